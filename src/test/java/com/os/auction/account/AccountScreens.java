package com.os.auction.account;

import android.app.Activity;

import com.os.auction.AppTestBase;
import com.os.auction.R;
import com.os.auction.activity.LoginActivity;
import com.os.auction.activity.RegisterActivity;
import com.os.auction.bo.UserInfoBo;

import java.util.Objects;

/** Steps of the account screens shared by the account and profile tests. */
abstract class AccountScreens extends AppTestBase {

    /** Taps the send button and returns the code the server then sends to the phone. */
    static String sendCode(Activity activity, int sendButton, String mobile) {
        String before = server.lastSmsCode(mobile);
        click(activity, sendButton);
        waitUntil(() -> server.lastSmsCode(mobile) != null && !Objects.equals(before, server.lastSmsCode(mobile)));
        return server.lastSmsCode(mobile);
    }

    /** Registers a new user from the login screen, as its user does; the app then holds the user. */
    static RegisterActivity register(String mobile, String password) {
        return register(start(LoginActivity.class), mobile, password);
    }

    static RegisterActivity register(LoginActivity login, String mobile, String password) {
        click(login, R.id.at_login_register_btn);
        RegisterActivity register = next(RegisterActivity.class);
        type(register, R.id.at_register_phone_et, mobile);
        String code = sendCode(register, R.id.at_register_send_verify_code_btn, mobile);
        type(register, R.id.at_register_verification_code_et, code);
        type(register, R.id.at_register_password_et, password);
        click(register, R.id.at_register_agree_btn);
        waitUntil(() -> UserInfoBo.isLogin() && mobile.equals(UserInfoBo.getUserInfo().getMobile()));
        return register;
    }
}
