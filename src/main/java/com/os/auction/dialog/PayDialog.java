/*
 * A six-digit payment password dialog. It shows the formatted amount, the title and the caption
 * from its Builder, and mirrors each character typed into an EditText into one of six masked
 * cells. When the sixth character arrives, it hides the keyboard, hands the whole input string to
 * the Builder's confirm callback and dismisses itself. onStart focuses the input field and asks
 * for the soft keyboard to stay visible, so typing can begin at once. The cancel view only
 * dismisses and never calls the callback.
 */
package com.os.auction.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.auction.R;
import com.os.auction.utils.FontManager;
import com.os.auction.utils.MoneyFormatter;
import com.os.auction.utils.SimpleTextWatcher;

import java.util.Arrays;
import java.util.List;

import rx.functions.Action1;

public class PayDialog extends Dialog {
    /**
     * This must equal the number of cells in mNums (six), because the text watcher writes one cell
     * per typed character.
     */
    public static final int MAX_PASS_LENGTH = 6;
    @Bind(R.id.dialog_balance_pay_money)
    TextView mMoney;
    @Bind(R.id.dialog_balance_pay_money_indicator)
    TextView mMoneyInfo;
    @Bind(R.id.dialog_balance_pay_num1)
    TextView mNum1;
    @Bind(R.id.dialog_balance_pay_num2)
    TextView mNum2;
    @Bind(R.id.dialog_balance_pay_num3)
    TextView mNum3;
    @Bind(R.id.dialog_balance_pay_num4)
    TextView mNum4;
    @Bind(R.id.dialog_balance_pay_num5)
    TextView mNum5;
    @Bind(R.id.dialog_balance_pay_num6)
    TextView mNum6;
    @Bind(R.id.dialog_balance_pay_focus_et)
    EditText mPayFocusEt;
    @Bind(R.id.dialog_balance_title)
    TextView mTitle;
    @Bind(R.id.dialog_balance_pay_cancel)
    View mCancel;
    /**
     * The cells in display order: index i shows character i of the current input.
     */
    private final List<TextView> mNums;


    private PayDialog(Builder builder) {
        super(builder.context, R.style.PayDialog);
        setContentView(R.layout.dialog_balance_pay);
        ButterKnife.bind(this);
        FontManager.changeFont(this);
        mCancel.setOnClickListener(view -> {
            PayDialog.this.dismiss();
        });
        // money defaults to 0 when the Builder never set it, so some amount is always shown,
        // formatted by MoneyFormatter with 元 appended.
        mMoney.setText(MoneyFormatter.formatMoney(builder.money) + "元");
        mNums = Arrays.asList(
                mNum1, mNum2, mNum3,
                mNum4, mNum5, mNum6
        );
        // Password masking draws each digit as a dot instead of the character itself.
        ButterKnife.apply(mNums, (view, index) -> {
            view.setTransformationMethod(PasswordTransformationMethod.getInstance());
        });
        mPayFocusEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The cells are redrawn from scratch on every change: all six are cleared, then
                // refilled from the current text. Typing "123" fills cells 0 to 2 with 1, 2 and 3,
                // and a backspace to "12" leaves cell 2 empty.
                for (TextView view : mNums) {
                    view.setText("");
                }
                String input = s.toString();
                for (int i = 0; i < input.length(); i++) {
                    mNums.get(i).setText(String.valueOf(input.charAt(i)));
                }
                // Completion triggers only at exactly six characters. The keyboard is hidden
                // first, then the callback receives the raw string, for example "123456", and the
                // dialog closes.
                if (input.length() == MAX_PASS_LENGTH) {
                    hideSoftKeyBoard(mPayFocusEt);
                    //向外部发送用户输入的密码
                    builder.mUserConfirmListener.call(input);
                    dismiss();
                }
            }
        });
        mTitle.setText(builder.title);
        mMoneyInfo.setText(builder.intro);
    }

    /**
     * 隐藏系统键盘
     */
    private void hideSoftKeyBoard(TextView editText) {
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive() with no arguments checks whether any view is currently served by the input
        // method, so the hide request is skipped when no keyboard session exists.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the dialog is shown, so focus and the always-visible keyboard
        // request are reapplied on every show.
        mPayFocusEt.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public static final class Builder {
        /**
         * The default ignores the password, so without setUserConfirmListener, entering six digits
         * just closes the dialog.
         */
        private Action1<String> mUserConfirmListener = (pass) -> {
        };
        private double money;
        private CharSequence title = "余额支付";
        private CharSequence intro = "支付金额";
        private final Context context;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder setUserConfirmListener(@NonNull Action1<String> mUserConfirmListener) {
            this.mUserConfirmListener = mUserConfirmListener;
            return this;
        }

        public Builder title(@NonNull CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder intro(@NonNull CharSequence intro) {
            this.intro = intro;
            return this;
        }

        public Builder money(double money) {
            this.money = money;
            return this;
        }

        public PayDialog build() {
            return new PayDialog(this);
        }

        /**
         * Like ConfirmDialog's show(), this returns nothing. Use build() to keep a reference to
         * the dialog.
         */
        public void show() {
            build().show();
        }
    }
}
