/*
 * Drives the account flows through their real screens against the test server: registration,
 * login, password recovery, a refused token and logout. The register and sendCode steps come from
 * AccountScreens, and freshMobile supplies numbers the server does not know yet. The numbers
 * 13900000001 and 13900000002 are accounts the server already holds with password abc123. Most
 * checks are synchronous toasts from local validation, while server answers are awaited with
 * waitForToast or waitUntil.
 */
package com.os.auction.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.os.auction.R;
import com.os.auction.activity.FindBackPassWordActivity;
import com.os.auction.activity.LoginActivity;
import com.os.auction.activity.RegisterActivity;
import com.os.auction.activity.SettingActivity;
import com.os.auction.activity.TabActivity;
import com.os.auction.bo.UserInfoBo;
import com.os.auction.pojo.UserInfo;
import com.os.soft.rad.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Register, log in, find back the password, forced re-login and log out, from their screens. */
public class AccountTest extends AccountScreens {

    @Test
    public void registersWithSmsCodeAndLoginScreenCloses() {
        // A fresh number keeps the server from refusing the registration as already taken.
        String mobile = freshMobile();
        LoginActivity login = start(LoginActivity.class);
        // Returns only once UserInfoBo holds a logged-in user with this mobile.
        RegisterActivity register = register(login, mobile, "abc123");
        assertEquals("\u6ce8\u518c\u6210\u529f", toast());
        assertTrue(register.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        // Delivering the register screen's OK result to the login screen is what makes login
        // finish too.
        giveResult(login, register);
        assertTrue(login.isFinishing());
        // The locally stored user id must be the one the server assigned to this mobile.
        assertEquals(UserInfoBo.getUserId(), server.uidOf(mobile));
    }

    @Test
    public void registerScreenRefusesBadInputTakenPhoneAndWrongCode() {
        RegisterActivity register = start(RegisterActivity.class);
        // Each click fails at the first local check and toasts without reaching the server. The
        // steps below walk those checks in order.
        click(register, R.id.at_register_send_verify_code_btn);
        assertEquals("\u8bf7\u586b\u5199\u624b\u673a\u53f7\u7801", toast());
        click(register, R.id.at_register_agree_btn);
        assertEquals("\u8bf7\u586b\u5199\u624b\u673a\u53f7", toast());
        // Seven digits fail the local number-format check.
        type(register, R.id.at_register_phone_et, "1390000");
        click(register, R.id.at_register_agree_btn);
        assertEquals("\u60a8\u8f93\u5165\u7684\u624b\u673a\u53f7\u7801\u6709\u8bef", toast());
        String mobile = freshMobile();
        type(register, R.id.at_register_phone_et, mobile);
        click(register, R.id.at_register_agree_btn);
        assertEquals("\u8bf7\u586b\u5199\u9a8c\u8bc1\u7801", toast());
        // The password is checked locally before the code is sent, so the short password is
        // refused even with a code typed.
        type(register, R.id.at_register_verification_code_et, "123456");
        type(register, R.id.at_register_password_et, "abc12");
        click(register, R.id.at_register_agree_btn);
        assertEquals("\u5bc6\u7801\u4e0d\u80fd\u5c0f\u4e8e6\u4f4d", toast());
        // The underscore fails the letters-and-digits rule.
        type(register, R.id.at_register_password_et, "abc_123");
        click(register, R.id.at_register_agree_btn);
        assertEquals("\u5bc6\u7801\u53ea\u80fd\u4f7f\u7528\u5b57\u6bcd\u3001\u6570\u5b57", toast());

        String code = sendCode(register, R.id.at_register_send_verify_code_btn, mobile);
        // Types a six-digit code that is never the one sent: if the sent code is 111111 it types
        // 222222, otherwise 111111.
        type(register, R.id.at_register_verification_code_et, code.equals("111111") ? "222222" : "111111");
        type(register, R.id.at_register_password_et, "abc123");
        click(register, R.id.at_register_agree_btn);
        waitForToast("验证码错误");
        assertFalse(UserInfoBo.isLogin());
        // The button comes back enabled after the server refuses, so the user can retry.
        assertTrue(register.findViewById(R.id.at_register_agree_btn).isEnabled());

        // A fresh screen with an already registered number: the server refuses the send and the
        // button returns to its initial label.
        RegisterActivity again = start(RegisterActivity.class);
        type(again, R.id.at_register_phone_et, "13900000001");
        click(again, R.id.at_register_send_verify_code_btn);
        waitForToast("该手机号已注册");
        assertEquals("\u53d1\u9001\u9a8c\u8bc1\u7801",
                ((Button) again.findViewById(R.id.at_register_send_verify_code_btn)).getText().toString());
    }

    @Test
    public void logsInFromTheMineTab() {
        TabActivity tabs = openMine();
        // Clearing started activities lets next() see only what the avatar tap starts.
        shadowOf(app()).clearNextStartedActivities();
        click(tabs, R.id.fg_mine_avatar_container);
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.at_login_phone_number_et, "13900000001");
        type(login, R.id.at_login_pw_et, "abc123");
        click(login, R.id.at_login_btn);
        waitForToast("登录成功");
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The Mine tab must refresh to show the logged-in account's name.
        waitForText(tabs, "小明");
    }

    @Test
    public void loginScreenRefusesBadInputWrongPasswordAndUnknownPhone() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.at_login_btn);
        assertEquals("请输入手机号码", toast());
        // Nine digits fail the local format check before the password is asked for.
        type(login, R.id.at_login_phone_number_et, "139000000");
        click(login, R.id.at_login_btn);
        assertEquals("您输入的手机号码有误", toast());
        type(login, R.id.at_login_phone_number_et, "13900000001");
        click(login, R.id.at_login_btn);
        assertEquals("请输入密码", toast());
        // A wrong password for a known number is refused by the server, and the button is enabled
        // again.
        type(login, R.id.at_login_pw_et, "abc124");
        click(login, R.id.at_login_btn);
        waitForToast("密码错误");
        assertTrue(login.findViewById(R.id.at_login_btn).isEnabled());
        // An unknown number is refused by the server, so nothing is stored and the screen stays
        // open.
        type(login, R.id.at_login_phone_number_et, freshMobile());
        click(login, R.id.at_login_btn);
        waitForToast("该用户不存在");
        assertFalse(UserInfoBo.isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void findsBackThePasswordBySmsAndIsLoggedIn() {
        String mobile = freshMobile();
        register(mobile, "abc123");
        // Dropping the local user makes the login screen behave as logged out, while the account
        // still exists on the server.
        UserInfoBo.deleteUserInfo();

        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.at_login_forget_pw_tv);
        FindBackPassWordActivity find = next(FindBackPassWordActivity.class);
        type(find, R.id.at_pw_relate_phone_number_et, mobile);
        String code = sendCode(find, R.id.at_pw_relate_send_verify_code_btn, mobile);
        type(find, R.id.at_pw_relate_verify_code_et, code);
        type(find, R.id.at_pw_relate_password_et, "new456");
        click(find, R.id.at_pw_relate_finish_btn);
        waitForToast("成功设置密码");
        assertEquals(mobile, UserInfoBo.getUserInfo().getMobile());
        assertTrue(find.isFinishing());
        // As with registration, the recovery screen's result closes the login screen.
        giveResult(login, find);
        assertTrue(login.isFinishing());

        UserInfoBo.deleteUserInfo();
        // Logging in with the new password shows the change reached the server.
        logIn(mobile, "new456");
    }

    @Test
    public void findBackRefusesUnknownPhoneBadPasswordAndWrongCode() {
        FindBackPassWordActivity find = start(FindBackPassWordActivity.class);
        click(find, R.id.at_pw_relate_send_verify_code_btn);
        assertEquals("请填写手机号码", toast());
        type(find, R.id.at_pw_relate_phone_number_et, freshMobile());
        click(find, R.id.at_pw_relate_send_verify_code_btn);
        waitForToast("该手机号不存在");
        Button send = find.findViewById(R.id.at_pw_relate_send_verify_code_btn);
        // After the server refuses an unknown number, the send button is usable again with its
        // initial label.
        assertTrue(send.isEnabled());
        assertEquals("发送验证码", send.getText().toString());

        type(find, R.id.at_pw_relate_phone_number_et, "13900000002");
        click(find, R.id.at_pw_relate_finish_btn);
        assertEquals("请填写验证码", toast());
        // No code was requested for this number in this test, so the server refuses 111111 once
        // the password passes the local checks.
        type(find, R.id.at_pw_relate_verify_code_et, "111111");
        type(find, R.id.at_pw_relate_password_et, "abc12");
        click(find, R.id.at_pw_relate_finish_btn);
        assertEquals("密码不能小于6位", toast());
        type(find, R.id.at_pw_relate_password_et, "abc|123");
        click(find, R.id.at_pw_relate_finish_btn);
        assertEquals("密码只能使用字母、数字", toast());
        type(find, R.id.at_pw_relate_password_et, "abc123");
        click(find, R.id.at_pw_relate_finish_btn);
        waitForToast("验证码错误");
        assertFalse(UserInfoBo.isLogin());
    }

    @Test
    public void aRefusedTokenDropsTheUserAndTheDialogLeadsToLogin() {
        logIn("13900000002", "abc123");
        UserInfo user = UserInfoBo.getUserInfo();
        // Replacing the stored token makes the next server request come back refused.
        user.setToken("no-longer-valid");
        SharedPreferencesUtils.savePreference(UserInfoBo.USER_INFO, JSON.toJSONString(user));

        start(TabActivity.class);
        // The dialog appears only after the screen's first request is answered, so the test waits
        // for it.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialogTexts().contains("登录已失效，请重新登录"));
        // The user is dropped as soon as the token is refused, before the dialog is confirmed.
        assertFalse(UserInfoBo.isLogin());
        // Cleared so next() finds the login screen started by the confirm button.
        shadowOf(app()).clearNextStartedActivities();
        dialog.findViewById(R.id.dialog_notify_confirm_btn).performClick();
        idle();
        next(LoginActivity.class);
    }

    @Test
    public void logsOutFromTheSettingsScreen() {
        logIn("13900000002", "abc123");
        TabActivity tabs = openMine();
        waitForText(tabs, "小红");
        click(tabs, R.id.fg_mine_setting);
        SettingActivity setting = next(SettingActivity.class);
        click(setting, R.id.at_setting_log_out);
        // Logging out asks for confirmation first. Only after confirming is the user dropped and
        // the settings screen finished.
        confirm("确定退出?");
        assertFalse(UserInfoBo.isLogin());
        assertTrue(setting.isFinishing());
        // Back on the Mine tab, the header returns to its logged-out text.
        waitForText(tabs, "注册/登录");
    }
}
