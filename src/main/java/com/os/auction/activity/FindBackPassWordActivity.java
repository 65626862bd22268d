/*
 * The password recovery screen, built on BaseResetPasswordActivity, which collects the phone
 * number, verification code and new password. This class supplies the reset request, the password
 * rule and the title. On success the returned user info is saved through UserInfoBo, RESULT_OK
 * goes back to the caller, and the screen finishes.
 */
package com.os.auction.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.android.volley.Request;
import com.os.auction.bo.UserInfoBo;
import com.os.auction.dialog.CycleProgressDialog;
import com.os.auction.utils.Toasts;
import com.google.common.base.Predicate;

public class FindBackPassWordActivity extends BaseResetPasswordActivity {
    public static void start(Activity activity, int requestCode){
        activity.startActivityForResult(new Intent(activity,FindBackPassWordActivity.class),requestCode);
    }

    @Override
    protected Request requestResetPassword(String phoneNumber, String verificationCode, String password) {
        CycleProgressDialog dialog = new CycleProgressDialog.Builder(this).message("正在保存...").show();
        // The request reads its values through the base-class getters. The progress dialog is
        // cancelled on both outcomes, and a failure shows the server's reason without closing the
        // screen.
        return UserInfoBo.resetLoginPassword(getPhoneNumber(), getVerificationCode(), getPassWord(), userInfo -> {
            dialog.cancel();
            UserInfoBo.save(userInfo);
            Toasts.show(getContext(),"成功设置密码");
            setResult(RESULT_OK);
            finish();
        },code -> {
            dialog.cancel();
            Toasts.show(getContext(),code.reason);
        });
    }

    @NonNull
    @Override
    protected Predicate<String> getPasswordValidator() {
        // Length is checked before the character set, each failure with its own toast. For
        // example, "abc12" fails for being under six characters, while "abc12!" passes the length
        // check and then fails on the "!".
        return password -> {
            if (password.length() < 6){
                Toasts.show(this,"密码不能小于6位");
                return false;
            }

            if (!password.matches("^[a-zA-Z0-9]*$")){
                Toasts.show(this,"密码只能使用字母、数字");
                return false;
            }
            return true;
        };
    }

    @Override
    protected CharSequence getMTitle() {
        return "找回密码";
    }
}
