/*
 * Registers a new account from a phone number, a texted verification code and a password. The
 * send-code button checks the number, asks UserInfoBo for a code and turns itself into a 60-second
 * countdown. readyForSendVerifyCode blocks resends until the countdown finishes or the request
 * reports an error. The agree button checks every field, then calls UserInfoBo.register with a
 * progress dialog showing. Each request's cancel and the countdown's unsubscribe are handed to
 * beforeOnDestroy. On success the caller of start receives RESULT_OK.
 */
package com.os.auction.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.os.auction.R;
import com.os.auction.bo.UserInfoBo;
import com.os.auction.dialog.CycleProgressDialog;
import com.os.auction.enums.ResultCode;
import com.os.auction.utils.Font;
import com.os.auction.utils.Resources;
import com.os.auction.utils.StatEvents;
import com.os.auction.utils.StaticPages;
import com.os.auction.utils.Toasts;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class RegisterActivity extends BaseActivity {

    @Bind(R.id.at_register_phone_et)
    EditText mPhoneEt;

    @Bind(R.id.at_register_verification_code_et)
    EditText mVerificationCodeEt;

    @Bind(R.id.at_register_password_et)
    EditText mPasswordEt;

    @Bind(R.id.at_register_passWd_visibility_ck)
    CheckBox mPassWdVisibilityCk;

    @Bind(R.id.at_register_legal_confirm_tv)
    TextView mLegalConfirmTv;

    @Bind(R.id.at_register_agree_btn)
    Button mAgreeBtn;

    @Bind(R.id.at_register_send_verify_code_btn)
    Button mSendVerifyCodeBtn;

    /**
     * startActivityForResult lets the caller match requestCode in onActivityResult when
     * setResult(RESULT_OK) runs after a successful registration.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, RegisterActivity.class), requestCode);
    }

    /**
     * Holds the countdown that is running. Each send replaces it, and an error result in the code
     * request unsubscribes it.
     */
    private Subscription mSubscription;

    @OnClick(R.id.at_register_send_verify_code_btn)
    public void onSendVerifyCodeBtnClick(View btn) {
        // The debounce only filters near-simultaneous taps; this flag ignores every tap for the
        // whole countdown.
        if (!readyForSendVerifyCode) {
            return;
        }
        String phoneNumber = getPhoneNumber();
        if (phoneNumber.isEmpty()) {
            mPhoneEt.requestFocus();
            Toasts.show(getContext(), "\u8bf7\u586b\u5199\u624b\u673a\u53f7\u7801");
            return;
        }
        // Only the length is checked, not the characters: a 10-character entry is rejected, and
        // any 11 characters pass.
        if (phoneNumber.length() != 11) {
            Toasts.show(getContext(), "\u60a8\u8f93\u5165\u7684\u624b\u673a\u53f7\u7801\u6709\u8bef");
            mPhoneEt.requestFocus();
            return;
        }
        beforeOnDestroy(UserInfoBo.sendVerificationCodeForRegister(phoneNumber, result -> {
            // on an error other than a plain failure, stop the countdown so the code can be requested again
            if (result != ResultCode.Success && result != ResultCode.Fail) {
                Toasts.show(getContext(), result.reason);
                if (mSubscription != null) {
                    mSubscription.unsubscribe();
                }
                mSendVerifyCodeBtn.setText("\u53d1\u9001\u9a8c\u8bc1\u7801");
                readyForSendVerifyCode = true;
            }
        })::cancel);
        readyForSendVerifyCode = false;

        // interval waits one second, then ticks once per second. take(60) completes after the 60th
        // tick, about a minute later. observeOn moves each callback to the main thread, because
        // they set the button's text.
        mSubscription = Observable.interval(1l, TimeUnit.SECONDS).take(60)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<Long>() {
                // count is decremented before it is shown: the first tick shows 59, the 60th shows
                // 0, and then onCompleted restores the label. "%2d" pads single digits, so 9
                // becomes " 9".
                private int count = 60;

                @Override
                public void onCompleted() {
                    mSendVerifyCodeBtn.setText("\u53d1\u9001\u9a8c\u8bc1\u7801");
                    readyForSendVerifyCode = true;
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(Long aLong) {
                    count--;
                    mSendVerifyCodeBtn.setText(String.format("%2d\u79d2 \u91cd\u53d1", count));
                }
            });
        // Each send registers another unsubscribe, one for each countdown started.
        beforeOnDestroy(mSubscription::unsubscribe);
    }

    /**
     * True at start, cleared when a code is requested, and set back when the countdown completes
     * or the request returns an error result.
     */
    private boolean readyForSendVerifyCode = true;

    /**
     * The raw text is used untrimmed, so spaces count: a single space is not empty, and it has
     * length 1.
     */
    private String getPhoneNumber() {
        return mPhoneEt.getText().toString();
    }

    private String getPassWord() {
        return mPasswordEt.getText().toString();
    }

    private String getVerificationCode() {
        return mVerificationCodeEt.getText().toString();
    }

    @OnClick(R.id.at_register_agree_btn)
    public void onAgreeBtnClick(View view) {
        // The checks run in a fixed order (phone empty, phone length, code, password empty,
        // password length, password characters). The first one that fails shows a toast and stops.
        // Only the phone-length check moves focus.
        if (getPhoneNumber().isEmpty()) {
            Toasts.show(this, "\u8bf7\u586b\u5199\u624b\u673a\u53f7");
            return;
        }
        if (getPhoneNumber().length() != 11) {
            Toasts.show(getContext(), "\u60a8\u8f93\u5165\u7684\u624b\u673a\u53f7\u7801\u6709\u8bef");
            mPhoneEt.requestFocus();
            return;
        }
        if (getVerificationCode().isEmpty()) {
            Toasts.show(this, "\u8bf7\u586b\u5199\u9a8c\u8bc1\u7801");
            return;
        }
        if (getPassWord().isEmpty()) {
            Toasts.show(this, "\u8bf7\u586b\u5199\u5bc6\u7801");
            return;
        }
        if (getPassWord().length() < 6) {
            Toasts.show(this, "\u5bc6\u7801\u4e0d\u80fd\u5c0f\u4e8e6\u4f4d");
            return;
        }
        // "abc123" passes and "abc12!" fails. The pattern's * would accept an empty string, but
        // empty was already rejected above.
        if (!getPassWord().matches("^[a-zA-Z0-9]*$")) {
            Toasts.show(this, "\u5bc6\u7801\u53ea\u80fd\u4f7f\u7528\u5b57\u6bcd\u3001\u6570\u5b57");
            return;
        }
        // The button stays disabled until one of the two callbacks runs. Both callbacks also close
        // the dialog, so neither is left behind.
        mAgreeBtn.setEnabled(false);
        CycleProgressDialog dialog = new CycleProgressDialog.Builder(getContext()).message("\u6b63\u5728\u4fdd\u5b58...").show();
        // The success callback uses this context taken from the clicked view; the failure callback
        // uses the activity itself.
        Context context = view.getContext();
        beforeOnDestroy(UserInfoBo.register(getPhoneNumber(), getVerificationCode(), getPassWord(),
            userInfo -> {
                dialog.cancel();
                mAgreeBtn.setEnabled(true);
                Toasts.show(context, "\u6ce8\u518c\u6210\u529f");
                StatEvents.onUserRegisterSuccess(context);
                // setResult comes before finish so the result reaches the caller of start.
                setResult(Activity.RESULT_OK);
                finish();
            }, result -> {
                dialog.cancel();
                mAgreeBtn.setEnabled(true);
                Toasts.show(this, result.reason);
            })::cancel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // bind needs the layout set just above, and the fields it fills are used by setListeners
        // and setChecked below.
        ButterKnife.bind(this);
        setListeners();
        // This runs after the listener is attached. If the box starts unchecked, the change calls
        // the listener, which removes the masking, so the password starts visible.
        mPassWdVisibilityCk.setChecked(true);

        // The link text is underlined, coloured with the highlight colour, and opens
        // WebContentActivity on StaticPages.readme() when tapped.
        Font font = new Font("\u300a\u76f8\u5173\u534f\u8bae\u4e0e\u901a\u77e5\u300b").clickableWithUnderline(
            view -> WebContentActivity.startWithUrl(view.getContext(), StaticPages.readme()),
            Resources.color(R.color.highlight));
        // Without LinkMovementMethod, the clickable span in this text would not receive taps.
        mLegalConfirmTv.setMovementMethod(LinkMovementMethod.getInstance());
        mLegalConfirmTv.setText(new SpannableStringBuilder("\u4e86\u89e3\u5e76\u540c\u610f\u62cd\u62cd\u8d5a\u5356\u7684").append(font));

    }

    private void setListeners() {
        // Checked shows the password as plain text by removing any transformation; unchecked masks
        // it with PasswordTransformationMethod.
        mPassWdVisibilityCk.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mPasswordEt.setTransformationMethod(null);
            } else {
                mPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });
    }
}
