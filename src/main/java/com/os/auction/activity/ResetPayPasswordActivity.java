/*
 * Resets the pay password on the shared reset screen. It restricts the password field to digits,
 * at most six, and requires exactly six digits before requesting. After the server confirms, the
 * saved user info is marked as having a pay password, and the screen returns RESULT_OK.
 */
package com.os.auction.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.InputType;

import com.android.volley.Request;
import com.os.auction.bo.UserInfoBo;
import com.os.auction.dialog.CycleProgressDialog;
import com.os.auction.pojo.UserInfo;
import com.os.auction.utils.FontManager;
import com.os.auction.utils.Toasts;
import com.google.common.base.Predicate;

public class ResetPayPasswordActivity extends BaseResetPasswordActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ResetPayPasswordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mPassWdEt is used only after super.onCreate, which must have made it available.
        super.onCreate(savedInstanceState);
        mPassWdEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        // LengthFilter caps entry at six characters but sets no minimum, so a shorter entry is
        // left for the validator to reject.
        mPassWdEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        FontManager.changeFont(mPassWdEt);
    }

    @NonNull
    @Override
    protected Predicate<String> getPasswordValidator() {
        return passWord -> {
            // The pattern needs exactly six digits: "123456" passes, while "12345" and "12a456"
            // fail.
            if (!passWord.matches("^[0-9]{6}$")) {
                Toasts.show(this, "\u652f\u4ed8\u5bc6\u7801\u53ea\u80fd\u4f7f\u75286\u4f4d\u6570\u5b57");
                return false;
            }
            return true;
        };
    }

    @Override
    protected Request requestResetPassword(String phoneNumber, String verificationCode, String password) {
        CycleProgressDialog dialog = new CycleProgressDialog.Builder(getContext()).message("\u6b63\u5728\u4fdd\u5b58...").show();
        // Unlike the login reset, this passes the method's own parameters straight to the request.
        return UserInfoBo.resetPayPassword(phoneNumber, verificationCode, password,
            () -> {
                dialog.cancel();
                Toasts.show(this, "\u6210\u529f\u8bbe\u7f6e\u5bc6\u7801");
                // The saved user info is updated before finish, so screens reading it afterwards
                // see the new state.
                updateUserInfo();
                setResult(RESULT_OK);
                finish();
            }, result -> {
                dialog.cancel();
                Toasts.show(getContext(), result.reason);
            });
    }

    private void updateUserInfo() {
        UserInfo userInfo = UserInfoBo.getUserInfo();
        // With no saved user info, nothing is changed or saved.
        if (userInfo != null) {
            // placeholder value marking that a pay password is now set
            userInfo.setPaypwd("\u6ca1\u6709\u4eba\u4f1a\u4f7f\u7528\u8fd9\u4e48\u5947\u8469\u7684\u5bc6\u7801");
            UserInfoBo.save(userInfo);
        }
    }

    @Override
    protected CharSequence getMTitle() {
        return "\u4fee\u6539\u652f\u4ed8\u5bc6\u7801";
    }
}
