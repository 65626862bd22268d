package com.os.auction.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.os.auction.R;
import com.os.auction.activity.BaseAuctionDetailActivity;
import com.os.auction.activity.GuessAuctionDetailActivity;
import com.os.auction.activity.LoginActivity;
import com.os.auction.activity.MyRemindActivity;
import com.os.auction.activity.RebateAuctionDetailActivity;
import com.os.auction.activity.RemindSettingActivity;
import com.os.auction.activity.SettingActivity;
import com.os.auction.activity.TabActivity;
import com.os.auction.application.BDApplication;
import com.os.auction.enums.AuctionType;
import com.os.auction.receiver.RemindManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Reminders: follow and unfollow, the automatic follow, my reminders, their settings and the local alarm. */
public class RemindTest extends MineTestBase {

    @Test
    public void followFromTheDetailShowsInMyRemindsWithARedPointAndUnfollowUndoesIt() throws Exception {
        String mobile = freshMobile(4);
        String token = newUser(mobile, 0, false, false);
        logIn(mobile, "abc123");
        TabActivity tabs = openMine();
        View point = tabs.findViewById(R.id.fg_mine_remind_red_point);
        assertEquals(View.INVISIBLE, point.getVisibility());

        BaseAuctionDetailActivity.startForShowDetail(tabs, 102L, AuctionType.Rebate);
        RebateAuctionDetailActivity detail = next(RebateAuctionDetailActivity.class);
        waitForText(detail, "智能手表");
        CheckBox follow = detail.findViewById(R.id.view_auction_info_concern);
        follow.performClick();
        waitUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ((JSONArray) api("myconcerns", "token", token)).size());
        // The alarm goes to RemindManager 30 minutes before the end.
        List<ShadowAlarmManager.ScheduledAlarm> alarms = alarms().getScheduledAlarms();
        assertEquals(1, alarms.size());
        assertEquals(RemindManager.class.getName(),
                shadowOf(alarms.get(0).operation).getSavedIntent().getComponent().getClassName());
        long end = ((JSONObject) api("auction", "pid", 102)).getLongValue("endTime");
        long expected = end - System.currentTimeMillis() - 30 * 60 * 1000L;
        assertTrue(Math.abs(alarms.get(0).triggerAtTime - SystemClock.elapsedRealtime() - expected) < 60_000);
        assertEquals(View.VISIBLE, point.getVisibility());

        tabs.findViewById(R.id.fg_mine_my_remind_container).performClick();
        MyRemindActivity reminds = next(MyRemindActivity.class);
        row(((PullToRefreshListView) reminds.findViewById(R.id.at_my_remind_refresh)).getRefreshableView(), "智能手表");
        assertEquals(View.INVISIBLE, point.getVisibility());

        follow.performClick();
        waitUntil(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((JSONArray) api("myconcerns", "token", token)).size());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void aGuessOrABidFollowsItsAuction() throws Exception {
        String mobile = freshMobile(4);
        String token = newUser(mobile, 0, false, false);
        logIn(mobile, "abc123");
        long aid = server.copyAuction(202);

        BaseAuctionDetailActivity.startForShowDetail(start(TabActivity.class), aid, AuctionType.Guess);
        GuessAuctionDetailActivity guess = next(GuessAuctionDetailActivity.class);
        waitForText(guess, "空气净化器");
        guess.findViewById(R.id.view_guess_btn_left_btn).performClick();
        for (int key : new int[]{R.id.keyboard_n5, R.id.keyboard_n0, R.id.keyboard_n0}) {
            guess.findViewById(key).performClick();
        }
        guess.findViewById(R.id.keyboard_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_configurable_positive_btn).performClick();
        waitUntil(() -> concern(token, aid) != null);
        assertEquals(0, concern(token, aid).getIntValue("initiative"));

        // A bid placed with the balance; its result comes over the socket to the open detail.
        api("recharge", "token", token, "money", 1000, "t", 2);
        List<String> pending = server.pendingPayments();
        assertTrue(server.confirmPayment(pending.get(pending.size() - 1)));
        api("smscode", "mobile", mobile, "smsCodeType", 2);
        api("paypwd", "mobile", mobile, "validcode", server.lastSmsCode(mobile), "paypwd", "123456");
        BaseAuctionDetailActivity.startForShowDetail(guess, 102L, AuctionType.Rebate);
        RebateAuctionDetailActivity rebate = next(RebateAuctionDetailActivity.class);
        waitForText(rebate, "智能手表");
        waitUntil(() -> server.socketCount(server.uidOf(mobile)) > 0);
        JSONObject watch = (JSONObject) api("auction", "pid", 102);
        api("retbid", "token", token, "pid", 102, "payType", 1, "info", "123456",
                "money", watch.getIntValue("bidCnt") == 0 ? 50 : watch.getIntValue("curPrice") + 5);
        waitUntil(() -> concern(token, 102) != null);
        assertEquals("您已成功出价", ShadowToast.getTextOfLatestToast());
        assertEquals(0, concern(token, 102).getIntValue("initiative"));
    }

    @Test
    public void theAlarmOfAFollowedAuctionNotifiesUnlessRemindersAreOff() throws Exception {
        String mobile = freshMobile(4);
        String token = newUser(mobile, 0, false, false);
        api("concernit", "token", token, "aid", 102, "type", 2, "reminderType", 2, "isAdd", 1, "initiative", 1);
        api("concernit", "token", token, "aid", 202, "type", 3, "reminderType", 2, "isAdd", 1, "initiative", 1);
        logIn(mobile, "abc123");
        // Logging in fetches the user's reminders and sets their alarms.
        waitUntil(() -> alarms().getScheduledAlarms().size() == 2);

        openMine().findViewById(R.id.fg_mine_setting).performClick();
        next(SettingActivity.class).findViewById(R.id.at_setting_remind_setting).performClick();
        RemindSettingActivity settings = next(RemindSettingActivity.class);
        View toggle = settings.findViewById(R.id.at_remind_setting_witch_btn);
        TextView intro = settings.findViewById(R.id.at_remind_setting_indicator_tv);
        toggle.performClick();
        String offText = intro.getText().toString();

        // No screen of the app is shown any more (the count is static, so earlier tests' screens stay in it).
        ReflectionHelpers.setStaticField(BDApplication.class, "visibleComponentCount", 0);
        List<ShadowAlarmManager.ScheduledAlarm> alarms = alarms().getScheduledAlarms();
        alarms.get(0).operation.send();
        waitUntil(() -> true);
        assertTrue(notifications().getAllNotifications().isEmpty());

        toggle.performClick();
        assertNotEquals(offText, intro.getText().toString());
        alarms.get(1).operation.send();
        waitUntil(() -> !notifications().getAllNotifications().isEmpty());
        Notification shown = notifications().getNotification(RemindManager.REMIND_ID);
        assertEquals("您关注的拍品即将结束", shadowOf(shown).getContentText().toString());

        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MyRemindActivity.class.getName(), open.getComponent().getClassName());
        MyRemindActivity reminds = start(MyRemindActivity.class, open);
        ListView list = ((PullToRefreshListView) reminds.findViewById(R.id.at_my_remind_refresh)).getRefreshableView();
        row(list, "智能手表");
        row(list, "空气净化器");
    }

    @Test
    public void followNeedsALoginIsOffOnEndedAuctionsAndCountsWhenTheServerHadIt() throws Exception {
        TabActivity tabs = start(TabActivity.class);
        BaseAuctionDetailActivity.startForShowDetail(tabs, 102L, AuctionType.Rebate);
        RebateAuctionDetailActivity detail = next(RebateAuctionDetailActivity.class);
        waitForText(detail, "智能手表");
        CheckBox follow = detail.findViewById(R.id.view_auction_info_concern);
        follow.performClick();
        next(LoginActivity.class);
        assertFalse(follow.isChecked());

        BaseAuctionDetailActivity.startForShowDetail(tabs, 104L, AuctionType.Rebate);
        RebateAuctionDetailActivity ended = next(RebateAuctionDetailActivity.class);
        waitForText(ended, "机械键盘");
        assertFalse(ended.findViewById(R.id.view_auction_info_concern).isEnabled());

        // Followed on another device after the app had loaded the reminders: the server's repeat counts as followed.
        String mobile = freshMobile(4);
        String token = newUser(mobile, 0, false, false);
        logIn(mobile, "abc123");
        long settled = System.currentTimeMillis() + 1500; // the reminders the login fetches are in
        waitUntil(() -> System.currentTimeMillis() > settled);
        api("concernit", "token", token, "aid", 102, "type", 2, "reminderType", 2, "isAdd", 1, "initiative", 1);
        follow.performClick();
        waitUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(follow.isChecked());
        assertEquals(1, alarms().getScheduledAlarms().size());
    }

    private static JSONObject concern(String token, long aid) {
        try {
            for (Object o : (JSONArray) api("myconcerns", "token", token)) {
                if (((JSONObject) o).getJSONObject("auction").getLongValue("pid") == aid) {
                    return (JSONObject) o;
                }
            }
            return null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
    }

    private static org.robolectric.shadows.ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
