/*
 * Base screen for resetting a password: it gathers a phone number, an SMS verification code and a
 * new password, checks them in that order, and hands them to the subclass through
 * requestResetPassword. Sending a code starts a countdown on an RxJava interval that disables the
 * send button and shows the seconds left. countdownSubscription is the shared state here: it is
 * unsubscribed when sending fails or the activity is destroyed, and unsubscribing restores the
 * button. When stored user info exists, the phone field shows a masked mobile and is disabled, and
 * getPhoneNumber reads the stored mobile instead of the field.
 */
package com.os.auction.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.os.auction.R;
import com.os.auction.bo.UserInfoBo;
import com.os.auction.enums.ResultCode;
import com.os.auction.pojo.UserInfo;
import com.os.auction.utils.LogError;
import com.os.auction.utils.Toasts;
import com.os.auction.widget.TitleView;
import com.google.common.base.Predicate;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public abstract class BaseResetPasswordActivity extends BaseActivity {
    /**
     * Number of one-second ticks in the countdown, which also sets the first label: with 60 the
     * button starts at 59.
     */
    public static final int COUNT_DOWN_INTERVAL = 60;
    @Bind(R.id.at_pw_relate_title)
    TitleView mTitle;
    @Bind(R.id.at_pw_relate_phone_number_et)
    EditText mPhoneNumberEt;
    @Bind(R.id.at_pw_relate_verify_code_et)
    EditText mVerifyCodeEt;
    @Bind(R.id.at_pw_relate_send_verify_code_btn)
    Button mSendVerifyCodeBtn;
    @Bind(R.id.at_pw_relate_password_et)
    EditText mPassWdEt;
    @Bind(R.id.at_pw_relate_password_visibility_img)
    CheckBox mVisibilityCk;

    /**
     * Holds the running countdown so it can be unsubscribed; it stays null until a code has been
     * sent once.
     */
    private Subscription countdownSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_relative);
        ButterKnife.bind(this);
        mTitle.setTitle(getMTitle());
        // Registered before setChecked below, so that call applies plain text whenever it changes
        // the state; checked shows the password, unchecked masks it.
        mVisibilityCk.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mPassWdEt.setTransformationMethod(null);
            } else {
                mPassWdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });
        mVisibilityCk.setChecked(true);
        UserInfo userInfo = UserInfoBo.getUserInfo();
        if (userInfo != null) {
            String mobile = userInfo.getMobile();
            int length = mobile.length();
            // Keeps the first three and last three characters, e.g. 13812345678 becomes
            // 138*****678; the substrings need a mobile at least three characters long.
            String replace = String.format(Locale.CHINA, "%1$s*****%2$s", mobile.substring(0, 3),
                    mobile.substring(length - 3, length));
            mPhoneNumberEt.setText(replace);
            // Disabled because getPhoneNumber ignores this field's masked text while user info
            // exists.
            mPhoneNumberEt.setEnabled(false);
        }
    }

    @OnClick(R.id.at_pw_relate_finish_btn)
    public final void onFinishBtnClick(View v) {
        // Phone, then code, then password are checked; the first failure shows its message,
        // focuses its field and stops the reset.
        if (validatePhoneNumbersFail()) {
            return;
        }
        if (validateVerificationCodeFail()) {
            return;
        }
        if (validatePasswordFail()) {
            return;
        }

        Request request = requestResetPassword(getPhoneNumber(), getVerificationCode(), getPassWord());
        // Passes the request's cancel to beforeOnDestroy; requestResetPassword must return
        // non-null, as the method reference is bound at once.
        beforeOnDestroy(request::cancel);
    }

    private boolean validatePasswordFail() {
        if (TextUtils.isEmpty(getPassWord())) {
            Toasts.show(this, "请填写密码");
            mPassWdEt.requestFocus();
            return true;
        }
        // This branch shows no toast itself, only refocuses, so any message for a rejected
        // password is left to the subclass predicate.
        if (!getPasswordValidator().apply(getPassWord())) {
            mPassWdEt.requestFocus();
            return true;
        }
        return false;
    }

    private boolean validatePhoneNumbersFail() {
        String phoneNumber = getPhoneNumber();
        if (TextUtils.isEmpty(phoneNumber)) {
            mPhoneNumberEt.requestFocus();
            Toasts.show(getContext(), "请填写手机号码");
            return true;
        }

        // Only the length is checked, and it must be exactly 11; with stored user info this is the
        // stored mobile's length.
        if (phoneNumber.length() != 11) {
            Toasts.show(getContext(), "您输入的手机号码有误");
            mPhoneNumberEt.requestFocus();
            return true;
        }
        return false;
    }

    private boolean validateVerificationCodeFail() {
        if (getVerificationCode().isEmpty()) {
            Toasts.show(this, "请填写验证码");
            mVerifyCodeEt.requestFocus();
            return true;
        }
        return false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unsubscribing runs the doOnUnsubscribe hook, which puts the send button back to its idle
        // text and enables it.
        resetCountdownState();
    }

    private void resetCountdownState() {
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
    }

    @OnClick(R.id.at_pw_relate_send_verify_code_btn)
    public void onSendVerifyCodeBtnClick(View v) {
        if (validatePhoneNumbersFail()) {
            return;
        }

        // The countdown starts right away without waiting for the reply; a failure reply stops it
        // again through resetCountdownState.
        sendVerifyCode();
        countdown();
    }

    private void sendVerifyCode() {
        // Only non-success codes act: UserNotExist gets its own message, any other failure shows
        // code.reason, then the countdown is cancelled.
        Request request = UserInfoBo.sendVerificationCodeForResetPassword(getPhoneNumber(), code -> {
            if (code != ResultCode.Success) {
                if (code == ResultCode.UserNotExist) {
                    Toasts.show(getContext(), "该手机号不存在");
                } else {
                    Toasts.show(getContext(), code.reason);
                }

                resetCountdownState();
            }
        });

        beforeOnDestroy(request::cancel);
    }

    private void countdown() {
        // Disabled so repeated taps cannot start overlapping countdowns;
        // resetSendVerifyCodeBtnState enables it again on completion or unsubscribe.
        mSendVerifyCodeBtn.setEnabled(false);
        // interval emits 0, 1, 2 and so on each second, take stops after 60, and map turns tick x
        // into 60 - x - 1, so labels run 59 down to 0; results are moved to the main thread before
        // touching the button.
        countdownSubscription =
                Observable.interval(1, TimeUnit.SECONDS)
                        .take(COUNT_DOWN_INTERVAL)
                        .map(x -> COUNT_DOWN_INTERVAL - x - 1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnUnsubscribe(this::resetSendVerifyCodeBtnState)
                        .subscribe(this::showRemindTime, new LogError(), this::resetSendVerifyCodeBtnState);
    }

    private void showRemindTime(Long second) {
        // %2d pads to two places, so 5 shows as " 5秒 重发".
        mSendVerifyCodeBtn.setText(String.format("%2d秒 重发", second));
    }

    private void resetSendVerifyCodeBtnState() {
        mSendVerifyCodeBtn.setText("发送验证码");
        mSendVerifyCodeBtn.setEnabled(true);
    }

    protected final String getPhoneNumber() {
        UserInfo userInfo = UserInfoBo.getUserInfo();
        // The stored mobile wins over the field, which holds only the masked text when a user is
        // stored.
        return userInfo != null ? userInfo.getMobile() : mPhoneNumberEt.getText().toString();
    }

    protected final String getPassWord() {
        return mPassWdEt.getText().toString();
    }


    protected final String getVerificationCode() {
        return mVerifyCodeEt.getText().toString();
    }

    /**
     * Subclass rule for an acceptable password; it must not return null, as validatePasswordFail
     * applies it directly.
     */
    @NonNull
    protected abstract Predicate<String> getPasswordValidator();

    protected abstract CharSequence getMTitle();

    /**
     * Subclass builds and sends the reset request from the three checked values; the returned
     * request is handed to beforeOnDestroy for cancelling.
     */
    protected abstract Request requestResetPassword(String phoneNumber, String verificationCode, String pass);
}
