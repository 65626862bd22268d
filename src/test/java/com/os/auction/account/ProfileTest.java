/*
 * Drives the Mine tab and the personal data screens against the test server, both logged in and
 * logged out, using the shared screen helpers such as logIn, register, click, type, next and
 * waitForToast. Each test starts from a login or a new registration, acts on a screen, then checks
 * the activity started next, a toast, the shown text or the cached UserInfoBo. Several tests then
 * delete the cached user and log in again, so a change is checked as the server stored it and not
 * only as the app kept it locally.
 */
package com.os.auction.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.os.auction.R;
import com.os.auction.activity.LoginActivity;
import com.os.auction.activity.ModifyNickNameActivity;
import com.os.auction.activity.MyCouponActivity;
import com.os.auction.activity.MyGuessActivity;
import com.os.auction.activity.MyOrderActivity;
import com.os.auction.activity.MyRebateActivity;
import com.os.auction.activity.MyRemindActivity;
import com.os.auction.activity.MyTreasureActivity;
import com.os.auction.activity.MyWalletActivity;
import com.os.auction.activity.PersonalActivity;
import com.os.auction.activity.RealNameAuthenticationActivity;
import com.os.auction.activity.ResetLoginPasswordActivity;
import com.os.auction.activity.ResetPayPasswordActivity;
import com.os.auction.activity.SettingActivity;
import com.os.auction.activity.TabActivity;
import com.os.auction.bo.UserInfoBo;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** The Mine tab and the personal data screens, from their screens against the server. */
public class ProfileTest extends AccountScreens {

    /**
     * ENTRIES and SCREENS are parallel arrays: tapping ENTRIES[i] must open SCREENS[i], so a new
     * entry needs its screen at the same index. The edit entry must stay last, because the
     * logged-out test leaves out the final entry.
     */
    private static final int[] ENTRIES = {R.id.fg_mine_my_rebate, R.id.fg_mine_my_guess, R.id.fg_mine_my_treasure,
            R.id.fg_mine_my_order, R.id.fg_mine_my_remind_container, R.id.fg_mine_my_wallet,
            R.id.fg_mine_my_coupon_container, R.id.fg_mine_setting, R.id.fg_mine_edit};
    private static final Class<?>[] SCREENS = {MyRebateActivity.class, MyGuessActivity.class,
            MyTreasureActivity.class, MyOrderActivity.class, MyRemindActivity.class, MyWalletActivity.class,
            MyCouponActivity.class, SettingActivity.class, PersonalActivity.class};

    @Test
    public void mineTabShowsTheUserAndOpensEachEntry() {
        logIn("13900000001", "abc123");
        TabActivity tabs = openMine();
        waitForText(tabs, "小明");
        // Clears the record of started activities so the checks in the loop see only starts caused
        // by these taps, not the login or the tab screen.
        shadowOf(app()).clearNextStartedActivities();
        for (int i = 0; i < ENTRIES.length; i++) {
            click(tabs, ENTRIES[i]);
            assertEquals(SCREENS[i].getName(), startedClass());
        }
    }

    @Test
    public void mineTabLoggedOutSendsEachEntryToLogin() {
        TabActivity tabs = openMine();
        waitForText(tabs, "注册/登录");
        shadowOf(app()).clearNextStartedActivities();
        // Stops one short of the end, which leaves out the edit entry; the avatar container is
        // tapped after the loop instead.
        for (int i = 0; i < ENTRIES.length - 1; i++) {
            click(tabs, ENTRIES[i]);
            assertEquals(LoginActivity.class.getName(), startedClass());
        }
        click(tabs, R.id.fg_mine_avatar_container);
        assertEquals(LoginActivity.class.getName(), startedClass());
        // While logged out, the coupon red point is kept invisible.
        assertEquals(View.INVISIBLE, tabs.findViewById(R.id.fg_mine_my_coupon_red_point).getVisibility());
    }

    @Test
    public void personalDataShowsTheUser() {
        logIn("13900000001", "abc123");
        TabActivity tabs = openMine();
        click(tabs, R.id.fg_mine_edit);
        PersonalActivity personal = next(PersonalActivity.class);
        String shown = shown(personal);
        // The trailing line break keeps the check from matching a longer text that merely starts
        // with the nickname.
        assertTrue(shown, shown.contains("小明\n"));
        // The mobile is masked to its first three and last three digits with five stars between.
        assertTrue(shown, shown.contains("手机号： 139*****001"));
        assertTrue(shown, shown.contains("已认证"));
    }

    @Test
    public void changesTheNickname() {
        String mobile = freshMobile();
        register(mobile, "abc123");
        // The controller is kept so the screen can be paused and resumed later, which makes it
        // show the changed nickname.
        ActivityController<PersonalActivity> personal = launch(PersonalActivity.class, new Intent(app(), PersonalActivity.class));
        click(personal.get(), R.id.personal_modify_nick_name);
        ModifyNickNameActivity modify = next(ModifyNickNameActivity.class);
        // The edit box starts filled with the cached nickname.
        assertEquals(UserInfoBo.getUserNicky(), ((TextView) modify.findViewById(R.id.at_edit_nick_name_et)).getText().toString());
        // Builds a nickname unique to this fresh mobile from its characters after index 3. An
        // 11-digit mobile gives "nick" plus 7 digits, 11 characters, inside the 3 to 16 range the
        // screen enforces.
        String nick = "nick" + mobile.substring(4);
        type(modify, R.id.at_edit_nick_name_et, nick);
        click(modify, R.id.at_edit_nick_name_save_btn);
        waitForToast("保存成功");
        assertTrue(modify.isFinishing());
        // Pausing and resuming makes PersonalActivity refill its views from the stored user.
        personal.pause().resume();
        assertEquals(nick, ((TextView) personal.get().findViewById(R.id.personal_nick_name)).getText().toString());

        // Dropping the cached user and logging in again proves the server kept the new nickname.
        UserInfoBo.deleteUserInfo();
        logIn(mobile, "abc123");
        assertEquals(nick, UserInfoBo.getUserNicky());
    }

    @Test
    public void nicknameScreenRefusesBadAndTakenNames() {
        String other = freshMobile();
        register(other, "abc123");
        // The first user's nickname is kept, to be tried later as a taken name by the second user.
        String taken = UserInfoBo.getUserNicky();
        register(freshMobile(), "abc123");
        String mine = UserInfoBo.getUserNicky();
        // The screen opens for the second user, the one registered last.
        ModifyNickNameActivity modify = start(ModifyNickNameActivity.class);
        // Each pair is an input and the toast it must give: empty, 2 characters, 17 characters,
        // and one character outside digits, letters and Chinese. The toast is read at once,
        // without waiting, so these inputs are refused on the phone before any request.
        String[][] cases = {{"", "请填写昵称"}, {"ab", "不能少于3个字符"}, {"abcdefghijklmnopq", "不能超过16个字符"},
                {"ab_c", "只能使用数字、英文和汉字"}};
        for (String[] c : cases) {
            type(modify, R.id.at_edit_nick_name_et, c[0]);
            click(modify, R.id.at_edit_nick_name_save_btn);
            assertEquals(c[1], toast());
        }
        // A taken name passes the local checks, so only the server refuses it, and the test
        // therefore has to wait for the toast.
        type(modify, R.id.at_edit_nick_name_et, taken);
        click(modify, R.id.at_edit_nick_name_save_btn);
        waitForToast("该昵称已被使用");
        assertFalse(modify.isFinishing());
        // After the refusal the cached nickname is still this user's own.
        assertEquals(mine, UserInfoBo.getUserNicky());
    }

    @Test
    public void changesTheLoginPasswordBySms() {
        String mobile = freshMobile();
        register(mobile, "abc123");
        click(start(PersonalActivity.class), R.id.personal_modify_login_password);
        ResetLoginPasswordActivity reset = next(ResetLoginPasswordActivity.class);
        TextView phone = reset.findViewById(R.id.at_pw_relate_phone_number_et);
        // The phone field shows the mobile masked: characters 0 to 2, five stars, then from index
        // 8. An 11-digit mobile shows 3 + 5 + 3 characters.
        assertEquals(mobile.substring(0, 3) + "*****" + mobile.substring(8), phone.getText().toString());
        // The field is disabled, so the code can only go to the account's own mobile.
        assertFalse(phone.isEnabled());
        // sendCode taps the send button and returns the code the server sent to this mobile.
        String code = sendCode(reset, R.id.at_pw_relate_send_verify_code_btn, mobile);
        type(reset, R.id.at_pw_relate_verify_code_et, code);
        type(reset, R.id.at_pw_relate_password_et, "pwd789");
        click(reset, R.id.at_pw_relate_finish_btn);
        waitForToast("\u6210\u529f\u8bbe\u7f6e\u5bc6\u7801");
        assertTrue(reset.isFinishing());

        UserInfoBo.deleteUserInfo();
        // Logging in with the new password is itself the check that the server changed it.
        logIn(mobile, "pwd789");
    }

    @Test
    public void setsThePayPasswordBySms() {
        String mobile = freshMobile();
        register(mobile, "abc123");
        // A fresh account starts with no pay password.
        assertFalse(UserInfoBo.hasSetPayPwd());
        click(start(PersonalActivity.class), R.id.personal_modify_pay_password);
        ResetPayPasswordActivity reset = next(ResetPayPasswordActivity.class);
        String code = sendCode(reset, R.id.at_pw_relate_send_verify_code_btn, mobile);
        type(reset, R.id.at_pw_relate_verify_code_et, code);
        type(reset, R.id.at_pw_relate_password_et, "654321");
        click(reset, R.id.at_pw_relate_finish_btn);
        waitForToast("\u6210\u529f\u8bbe\u7f6e\u5bc6\u7801");
        assertTrue(reset.isFinishing());
        assertTrue(UserInfoBo.hasSetPayPwd());

        UserInfoBo.deleteUserInfo();
        // Setting the pay password leaves the login password as it was, and after the new login
        // the flag is read from the server's user data.
        logIn(mobile, "abc123");
        assertTrue(UserInfoBo.hasSetPayPwd());
    }

    @Test
    public void passwordScreensRefuseBadPasswordsAndWrongCode() {
        logIn("13900000002", "abc123");
        ResetLoginPasswordActivity login = start(ResetLoginPasswordActivity.class);
        // An arbitrary code: the local password checks run first, so the code only matters once a
        // password passes them.
        type(login, R.id.at_pw_relate_verify_code_et, "111111");
        // Five characters, one below the minimum of six.
        type(login, R.id.at_pw_relate_password_et, "abc12");
        click(login, R.id.at_pw_relate_finish_btn);
        assertEquals("\u5bc6\u7801\u4e0d\u80fd\u5c0f\u4e8e6\u4f4d", toast());
        // The bar is a character outside letters and digits.
        type(login, R.id.at_pw_relate_password_et, "abc|123");
        click(login, R.id.at_pw_relate_finish_btn);
        assertEquals("\u5bc6\u7801\u53ea\u80fd\u4f7f\u7528\u5b57\u6bcd\u3001\u6570\u5b57", toast());

        ResetPayPasswordActivity pay = start(ResetPayPasswordActivity.class);
        type(pay, R.id.at_pw_relate_verify_code_et, "111111");
        // Five digits, while a pay password must be exactly six digits.
        type(pay, R.id.at_pw_relate_password_et, "12345");
        click(pay, R.id.at_pw_relate_finish_btn);
        assertEquals("\u652f\u4ed8\u5bc6\u7801\u53ea\u80fd\u4f7f\u75286\u4f4d\u6570\u5b57", toast());
        // Six digits pass the local check, so the request is sent and the server refuses the code;
        // hence the wait.
        type(pay, R.id.at_pw_relate_password_et, "123456");
        click(pay, R.id.at_pw_relate_finish_btn);
        waitForToast("验证码错误");
        assertFalse(pay.isFinishing());
    }

    @Test
    public void authenticatesTheRealName() {
        register(freshMobile(), "abc123");
        ActivityController<PersonalActivity> personal = launch(PersonalActivity.class, new Intent(app(), PersonalActivity.class));
        // A fresh account is not yet authenticated, so the entry offers authentication.
        waitForText(personal.get(), "立即认证");
        click(personal.get(), R.id.personal_real_name_authentication_container);
        RealNameAuthenticationActivity auth = next(RealNameAuthenticationActivity.class);
        type(auth, R.id.real_name_auth_name_et, "李四");
        // An 18-character ID number whose last character is X.
        type(auth, R.id.real_name_auth_id_et, "11010519491231002X");
        click(auth, R.id.real_name_auth_agree_btn);
        waitForToast("认证成功");
        assertTrue(auth.isFinishing());
        personal.pause().resume();
        waitForText(personal.get(), "已认证");

        // Once the account is authenticated, reopening the screen shows the stored data masked and
        // turns the button off.
        Activity again = start(RealNameAuthenticationActivity.class);
        String shown = shown(again);
        // The name keeps only its first character; the ID keeps its first three and last three
        // characters, with twelve stars between.
        assertTrue(shown, shown.contains("李*") && shown.contains("110************02X"));
        assertFalse(again.findViewById(R.id.real_name_auth_agree_btn).isEnabled());
    }

    @Test
    public void realNameScreenRefusesMissingAndWrongData() {
        logIn("13900000002", "abc123");
        RealNameAuthenticationActivity auth = start(RealNameAuthenticationActivity.class);
        // Required fields are checked in order, the name first and then the ID.
        click(auth, R.id.real_name_auth_agree_btn);
        assertEquals("请输入姓名", toast());
        type(auth, R.id.real_name_auth_name_et, "李四");
        click(auth, R.id.real_name_auth_agree_btn);
        assertEquals("请输入身份证号", toast());
        // A malformed ID passes the local presence checks and is refused by the server, so the
        // test waits for the toast.
        type(auth, R.id.real_name_auth_id_et, "12345");
        click(auth, R.id.real_name_auth_agree_btn);
        waitForToast("输入信息有误");
        // A refused authentication leaves the cached identified flag false.
        assertFalse(UserInfoBo.isIdentified());
    }
}
