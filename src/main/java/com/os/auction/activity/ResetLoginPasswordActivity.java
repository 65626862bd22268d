/*
 * Resets the login password as one screen built on BaseResetPasswordActivity. It supplies the
 * password check, the reset request and the title. The check matches the rules used at
 * registration: at least six characters, letters and digits only. A successful reset saves the
 * returned user info and returns RESULT_OK.
 */
package com.os.auction.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.android.volley.Request;
import com.os.auction.bo.UserInfoBo;
import com.os.auction.dialog.CycleProgressDialog;
import com.os.auction.utils.Toasts;
import com.google.common.base.Predicate;

public class ResetLoginPasswordActivity extends BaseResetPasswordActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ResetLoginPasswordActivity.class));
    }

    @NonNull
    @Override
    protected Predicate<String> getPasswordValidator() {
        // Stops at the first rule broken and shows a toast: "ab12" fails the length rule,
        // "abc!123" fails the character rule, and "abc123" returns true.
        return input -> {
            if (input.length() < 6) {
                Toasts.show(this, "\u5bc6\u7801\u4e0d\u80fd\u5c0f\u4e8e6\u4f4d");
                return false;
            }
            // Letters of either case and digits only, as at registration.
            if (!input.matches("^[a-zA-Z0-9]*$")) {
                Toasts.show(this, "\u5bc6\u7801\u53ea\u80fd\u4f7f\u7528\u5b57\u6bcd\u3001\u6570\u5b57");
                return false;
            }
            return true;
        };
    }

    @Override
    protected Request requestResetPassword(String phoneNumber, String verificationCode, String password) {
        CycleProgressDialog dialog =  new CycleProgressDialog.Builder(this).message("\u6b63\u5728\u4fdd\u5b58...").show();
        // The progress dialog is closed on both the success and the failure path. The returned
        // Request goes back to the base class.
        return UserInfoBo.resetLoginPassword(getPhoneNumber(), getVerificationCode(), getPassWord(), (userInfo) -> {
            dialog.cancel();
            // The user info returned by the server replaces the saved copy before the screen
            // closes.
            UserInfoBo.save(userInfo);
            Toasts.show(getContext(), "\u6210\u529f\u8bbe\u7f6e\u5bc6\u7801");
            setResult(RESULT_OK);
            finish();
        }, (resultCode) -> {
            dialog.cancel();
            Toasts.show(getContext(), resultCode.reason);
        });
    }

    @Override
    protected CharSequence getMTitle() {
        return "\u4fee\u6539\u767b\u5f55\u5bc6\u7801";
    }
}
