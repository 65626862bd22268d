/*
 * Robolectric tests that drive the reminder screens against the test server and check three
 * things: the server's follow list through api calls, the alarms the app schedules on the shadowed
 * AlarmManager, and the notifications on the shadowed NotificationManager. Each test creates its
 * own user with freshMobile and newUser or newUserLoggedIn, so one test's follows never appear in
 * another test's list. Static app state is shared between tests, though, which is why the
 * visible-component count is reset by reflection. Alarm times are compared in wall-clock
 * milliseconds through due, always with a one-minute tolerance. concern polls the server for a
 * single auction's follow record.
 */
package com.os.auction.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.widget.CompoundButton;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Reminders: follow and unfollow, the automatic follow, my reminders, their settings and the local alarm. */
public class RemindTest extends MineTestBase {

    @Test
    public void followFromTheDetailShowsInMyRemindsWithARedPointAndUnfollowUndoesIt() {
        // The user is logged in before the follow is clicked, so the click goes to the server
        // rather than to LoginActivity as it does in the login test further down.
        String token = newUserLoggedIn(freshMobile(), 0, false, false);
        TabActivity tabs = openMine();
        View point = tabs.findViewById(R.id.fg_mine_remind_red_point);
        // A fresh user follows nothing, so the mine tab's red point starts hidden.
        assertEquals(View.INVISIBLE, point.getVisibility());

        BaseAuctionDetailActivity.startForShowDetail(tabs, 102L, AuctionType.Rebate);
        RebateAuctionDetailActivity detail = next(RebateAuctionDetailActivity.class);
        waitForText(detail, "智能手表");
        CheckBox follow = detail.findViewById(R.id.view_auction_info_concern);
        // performClick toggles the check box and fires its listener, so clicking the same box
        // again later unfollows.
        follow.performClick();
        waitForToast("关注成功");
        // The server, not only the check box, must hold exactly one follow for this new user.
        assertEquals(1, ((JSONArray) api("myconcerns", "token", token)).size());
        // The alarm goes to RemindManager 30 minutes before the end.
        List<ShadowAlarmManager.ScheduledAlarm> alarms = alarms().getScheduledAlarms();
        // Exactly one alarm, because this user follows nothing else.
        assertEquals(1, alarms.size());
        assertEquals(RemindManager.class.getName(),
                shadowOf(alarms.get(0).operation).getSavedIntent().getComponent().getClassName());
        long end = ((JSONObject) api("auction", "pid", 102)).getLongValue("endTime");
        // The tolerance is 60_000 ms. With an end time T, the alarm must fall between T -
        // 1,860,000 and T - 1,740,000 ms, which is 30 minutes before the end plus or minus one
        // minute.
        assertTrue(Math.abs(due(alarms.get(0)) - (end - 30 * 60 * 1000L)) < 60_000);
        // The red point on the mine tab lights up even though the tab sits behind the detail
        // screen.
        assertEquals(View.VISIBLE, point.getVisibility());

        tabs.findViewById(R.id.fg_mine_my_remind_container).performClick();
        MyRemindActivity reminds = next(MyRemindActivity.class);
        row(((PullToRefreshListView) reminds.findViewById(R.id.at_my_remind_refresh)).getRefreshableView(), "智能手表");
        // Opening my reminds clears the red point again.
        assertEquals(View.INVISIBLE, point.getVisibility());

        // The detail screen is still alive behind MyRemindActivity, so its check box can be
        // clicked again to unfollow.
        follow.performClick();
        waitForToast("取消关注成功");
        assertEquals(0, ((JSONArray) api("myconcerns", "token", token)).size());
        // Unfollowing cancels the alarm as well as removing the server record.
        assertTrue(alarms().getScheduledAlarms().isEmpty());

        // A preview auction's alarm is due at its start.
        BaseAuctionDetailActivity.startForShowDetail(tabs, 103L, AuctionType.Rebate);
        RebateAuctionDetailActivity preview = next(RebateAuctionDetailActivity.class);
        waitForText(preview, "全自动咖啡机");
        preview.findViewById(R.id.view_auction_info_concern).performClick();
        waitForToast("关注成功");
        long start = ((JSONObject) api("auction", "pid", 103)).getLongValue("startTime");
        // The unfollow above emptied the alarm list, so get(0) is this preview's alarm, which is
        // due at the start time rather than 30 minutes before the end.
        assertTrue(Math.abs(due(alarms().getScheduledAlarms().get(0)) - start) < 60_000);
    }

    @Test
    public void aGuessOrABidFollowsItsAuction() {
        String mobile = freshMobile();
        // Unlike the first test, this user starts with a balance of 1000, so the guess and the
        // balance bid can be paid.
        String token = newUserLoggedIn(mobile, 1000, true, false);
        // A copy of auction 202 with its own id, so the record that concern finds belongs to this
        // guess alone.
        long aid = server.copyAuction(202);

        BaseAuctionDetailActivity.startForShowDetail(start(TabActivity.class), aid, AuctionType.Guess);
        GuessAuctionDetailActivity guess = next(GuessAuctionDetailActivity.class);
        waitForText(guess, "空气净化器");
        guess(guess, "立即竞猜", "500", "第1次猜价");
        // The follow is made in the background after the guess, which is why the test polls the
        // server instead of asserting at once.
        waitUntil(() -> concern(token, aid) != null);
        // initiative is 0 here, unlike the 1 that the other tests send to concernit for follows
        // made by hand.
        assertEquals(0, concern(token, aid).getIntValue("initiative"));

        // A bid placed with the balance; its result comes over the socket to the open detail.
        BaseAuctionDetailActivity.startForShowDetail(guess, 102L, AuctionType.Rebate);
        RebateAuctionDetailActivity rebate = next(RebateAuctionDetailActivity.class);
        waitForText(rebate, "智能手表");
        // The bid goes straight through the api, so the app learns of its result only over the
        // socket; waiting until this user has a socket makes sure the result is not sent before
        // the detail screen is listening.
        waitUntil(() -> server.socketCount(server.uidOf(mobile)) > 0);
        JSONObject watch = (JSONObject) api("auction", "pid", 102);
        // payType 1 with the pay password pays from the balance, and the amount is what lowestBid
        // gives for the auction's current JSON.
        api("retbid", "token", token, "pid", 102, "payType", 1, "info", "123456", "money", lowestBid(watch));
        waitUntil(() -> concern(token, 102) != null);
        // The toast shows that the socket message reached the open detail screen.
        assertEquals("您已成功出价", toast());
        assertEquals(0, concern(token, 102).getIntValue("initiative"));
    }

    @Test
    public void theAlarmOfAFollowedAuctionNotifiesUnlessRemindersAreOff() throws Exception {
        String mobile = freshMobile();
        // newUser, not newUserLoggedIn: the follows exist on the server before the app logs in, so
        // any alarms must come from the reminders fetched at login.
        String token = newUser(mobile, 0, false, false);
        // Auction 102 is followed with type 2 and 202 with type 3, the same split the next test
        // makes between ids below and above 200.
        api("concernit", "token", token, "aid", 102, "type", 2, "reminderType", 2, "isAdd", 1, "initiative", 1);
        api("concernit", "token", token, "aid", 202, "type", 3, "reminderType", 2, "isAdd", 1, "initiative", 1);
        logIn(mobile, "abc123");
        // Logging in fetches the user's reminders and sets their alarms.
        waitUntil(() -> alarms().getScheduledAlarms().size() == 2);

        openMine().findViewById(R.id.fg_mine_setting).performClick();
        next(SettingActivity.class).findViewById(R.id.at_setting_remind_setting).performClick();
        RemindSettingActivity settings = next(RemindSettingActivity.class);
        CompoundButton toggle = settings.findViewById(R.id.at_remind_setting_witch_btn);
        TextView intro = settings.findViewById(R.id.at_remind_setting_indicator_tv);
        // Reminders are on by default, with the intro text for the on state.
        assertTrue(toggle.isChecked());
        assertEquals("开拍提醒及结束前30分钟提醒", intro.getText().toString());
        toggle.performClick();
        // The switch takes effect at once, as RemindManager.acceptRemind shows, and the setting is
        // kept, since a freshly started RemindSettingActivity also shows it unchecked.
        assertFalse(RemindManager.acceptRemind());
        assertEquals("\u65e0\u6cd5\u83b7\u53d6\u4efb\u4f55\u63d0\u9192\u901a\u77e5", intro.getText().toString());
        assertFalse(((CompoundButton) start(RemindSettingActivity.class)
                .findViewById(R.id.at_remind_setting_witch_btn)).isChecked());

        // No screen of the app is shown any more (the count is static, so earlier tests' screens stay in it).
        ReflectionHelpers.setStaticField(BDApplication.class, "visibleComponentCount", 0);
        List<ShadowAlarmManager.ScheduledAlarm> alarms = alarms().getScheduledAlarms();
        // send fires the PendingIntent by hand, because the shadow AlarmManager never fires alarms
        // on its own.
        alarms.get(0).operation.send();
        // idle runs the main looper so the receiver has finished before the test checks that
        // nothing was posted.
        idle();
        assertTrue(notifications().getAllNotifications().isEmpty());

        toggle.performClick();
        // Switching back on restores acceptRemind and the escaped intro text.
        assertTrue(RemindManager.acceptRemind());
        assertEquals("\u5f00\u62cd\u63d0\u9192\u53ca\u7ed3\u675f\u524d30\u5206\u949f\u63d0\u9192", intro.getText().toString());
        // The second follow's alarm fires now that reminders are on again.
        alarms.get(1).operation.send();
        waitUntil(() -> !notifications().getAllNotifications().isEmpty());
        // REMIND_ID is the id RemindManager posts under, so the lookup finds this reminder.
        Notification shown = notifications().getNotification(RemindManager.REMIND_ID);
        assertEquals("您关注的拍品即将结束", shadowOf(shown).getContentText().toString());

        // The notification's content intent is taken apart to check that tapping it would open
        // MyRemindActivity.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MyRemindActivity.class.getName(), open.getComponent().getClassName());
        // Starting MyRemindActivity with that exact intent must list both followed auctions.
        MyRemindActivity reminds = start(MyRemindActivity.class, open);
        ListView list = ((PullToRefreshListView) reminds.findViewById(R.id.at_my_remind_refresh)).getRefreshableView();
        row(list, "智能手表");
        row(list, "空气净化器");
    }

    @Test
    public void myRemindsKeepsItsPlaceWhenItLoadsAgainOnComingBack() {
        String mobile = freshMobile();
        String token = newUser(mobile, 0, false, false);
        // Nine follows: ids below 200 get type 2 and the rest type 3, so 107 gets 2 and 201 gets
        // 3.
        for (long aid : new long[]{101, 102, 103, 106, 107, 201, 202, 203, 205}) {
            api("concernit", "token", token, "aid", aid, "type", aid < 200 ? 2 : 3, "reminderType", 2, "isAdd", 1, "initiative", 1);
        }
        logIn(mobile, "abc123");
        // launch returns the controller, so the test can pause and resume the same instance
        // instead of starting a new one.
        ActivityController<MyRemindActivity> controller = launch(MyRemindActivity.class, new Intent(app(), MyRemindActivity.class));
        PullToRefreshListView refresh = controller.get().findViewById(R.id.at_my_remind_refresh);
        ListView list = refresh.getRefreshableView();
        // Wait until all nine rows are in and the pull-to-refresh spinner has stopped.
        waitUntil(() -> !refresh.isRefreshing() && list.getCount() == 9);
        runFor(300); // the load that the first resume asks for is in too
        // Scroll so that row 5 is at the top of the list with no offset.
        list.setSelectionFromTop(5, 0);
        idle();
        assertEquals(5, list.getFirstVisiblePosition());

        controller.pause().resume(); // back from an auction opened from the list
        // The resume starts a reload; the test waits for it and another 300 ms so the scroll
        // position is checked only after the list has been refilled.
        waitUntil(() -> !refresh.isRefreshing());
        runFor(300);
        assertEquals(5, list.getFirstVisiblePosition());
    }

    @Test
    public void followNeedsALoginIsOffOnEndedAuctionsAndCountsWhenTheServerHadIt() {
        // Nobody is logged in here, so the follow click opens LoginActivity and the box stays
        // unchecked.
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
        // Auction 104 has ended, and its follow box is disabled.
        assertFalse(ended.findViewById(R.id.view_auction_info_concern).isEnabled());

        // Followed on another device after the app had loaded the reminders: the server's repeat counts as followed.
        String token = newUserLoggedIn(freshMobile(), 0, false, false);
        runFor(1500); // the reminders the login fetches are in
        // The follow is added on the server after the app has fetched the reminders, so the app
        // still shows the auction as not followed. The click then sends a follow the server
        // already holds, and the app treats that answer as success.
        api("concernit", "token", token, "aid", 102, "type", 2, "reminderType", 2, "isAdd", 1, "initiative", 1);
        follow.performClick();
        waitForToast("关注成功");
        assertTrue(follow.isChecked());
        // The repeated follow still schedules exactly one alarm.
        assertEquals(1, alarms().getScheduledAlarms().size());
    }

    @Test
    public void aFollowedPreviewThatStartsRemindsOfItsEnd() throws Exception {
        String mobile = freshMobile();
        String token = newUser(mobile, 0, false, false);
        // A copy of 103 set to start 600,000 ms (ten minutes) from now, so it is still a preview
        // when the first login fetches the reminders.
        long aid = server.copyAuction(103);
        server.startAt(aid, System.currentTimeMillis() + 600_000L);
        // reminderType 1 here, where the other tests send 2.
        api("concernit", "token", token, "aid", aid, "type", 2, "reminderType", 1, "isAdd", 1, "initiative", 1);
        logIn(mobile, "abc123");
        waitUntil(() -> alarms().getScheduledAlarms().size() == 1); // due at its start

        // Moving the start to now turns the preview into a running auction before the second login
        // fetches the reminders again.
        server.startAt(aid, System.currentTimeMillis());
        logIn(mobile, "abc123"); // fetches the reminders again: the auction is running now
        long end = ((JSONObject) api("auction", "pid", aid)).getLongValue("endTime");
        // The alarm is moved after that fetch, so the test polls until it falls within a minute of
        // 30 minutes before the end.
        waitUntil(() -> Math.abs(due(alarms().getScheduledAlarms().get(0)) - (end - 30 * 60 * 1000L)) < 60_000);
        // Still a single alarm: the start alarm was replaced, not joined by a second one.
        assertEquals(1, alarms().getScheduledAlarms().size());

        // As in the notification test, no screen counts as shown, so the alarm must post a
        // notification.
        ReflectionHelpers.setStaticField(BDApplication.class, "visibleComponentCount", 0);
        alarms().getScheduledAlarms().get(0).operation.send();
        waitUntil(() -> !notifications().getAllNotifications().isEmpty());
        assertEquals("您关注的拍品即将结束",
                shadowOf(notifications().getNotification(RemindManager.REMIND_ID)).getContentText().toString());
    }

    private static JSONObject concern(String token, long aid) {
        // Each call fetches the user's whole myconcerns list again, which lets waitUntil poll it.
        for (Object o : (JSONArray) api("myconcerns", "token", token)) {
            if (((JSONObject) o).getJSONObject("auction").getLongValue("pid") == aid) {
                return (JSONObject) o;
            }
        }
        // null means the auction is not followed, the state the waitUntil callers wait to leave.
        return null;
    }

    /** The wall-clock time the alarm is due at. */
    private static long due(ShadowAlarmManager.ScheduledAlarm alarm) {
        // triggerAtTime is on the elapsed-realtime clock; adding the current gap between the wall
        // clock and elapsed realtime converts it. For example, a trigger at 5,000 with elapsed
        // realtime 2,000 and wall clock W gives W + 3,000.
        return alarm.triggerAtTime - SystemClock.elapsedRealtime() + System.currentTimeMillis();
    }

    private static ShadowAlarmManager alarms() {
        // The shadow's getScheduledAlarms lists the alarms that are still pending on the app's
        // AlarmManager.
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
