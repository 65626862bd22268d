/*
 * Checks how the app works with the push service: it registers at start-up, binds the user's
 * mobile number as the alias at login, unbinds it at logout, and opens a screen when a
 * notification is tapped. commands() reads back every command broadcast the app has sent. click()
 * fakes a tap by broadcasting a clicked message with the given extras, then returns the activity
 * intent the app started, or null if it started none. Reported openings are checked against the
 * test server's record.
 */
package com.os.auction.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.os.auction.AppTestBase;
import com.os.auction.R;
import com.os.auction.activity.LoginActivity;
import com.os.auction.activity.MyCouponActivity;
import com.os.auction.activity.MyOrderActivity;
import com.os.auction.activity.MyRemindActivity;
import com.os.auction.activity.MyWalletActivity;
import com.os.auction.activity.RebateAuctionDetailActivity;
import com.os.auction.activity.SettingActivity;
import com.os.auction.activity.SplashActivity;
import com.os.auction.enums.Tab;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Xiaomi push (jobs.md M1, M2): registration, the user alias, and what a tapped notification opens. */
public class MiPushTest extends AppTestBase {

    @Test
    public void registersAtStartBindsTheAliasAtLoginAndUnbindsItAtLogout() {
        // The register command is already present before any login, so it must come from the app's
        // start-up.
        assertTrue(commands().contains("register"));
        logIn("13900000001", "abc123");
        // The alias is the mobile number itself; commands() renders it as "set-alias" plus the
        // first command argument.
        assertTrue(commands().contains("set-alias 13900000001"));

        // Logout goes through the settings screen and a confirm dialog, and the alias is unset
        // only after the dialog's positive button is tapped.
        openMine().findViewById(R.id.fg_mine_setting).performClick();
        next(SettingActivity.class).findViewById(R.id.at_setting_log_out).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_configurable_positive_btn).performClick();
        assertTrue(commands().contains("unset-alias 13900000001"));
    }

    @Test
    public void aTappedNotificationOpensItsAuctionAndReportsTheOpening() {
        logIn("13900000002", "abc123");
        // The extras are key/value pairs. actionType 6 opens the rebate detail of auctionId 101,
        // and reportClick "true" asks for the opening to be reported.
        Intent opened = click("messageId", "77", "actionType", "6", "auctionId", "101", "auctionType", "2",
                "reportClick", "true");
        // Robolectric only records the started intent. start() builds the activity from it, so the
        // auction can be seen loading.
        waitForText(start(RebateAuctionDetailActivity.class, opened), "无线降噪耳机");
        // The server records each reported opening as "mobile/messageId".
        waitUntil(() -> server.openedPushes().contains("13900000002/77"));
    }

    @Test
    public void eachActionTypeOpensItsScreenAndOnlyAskedOpeningsAreReported() {
        // With no user logged in, action 3 opens the login screen instead of its own screen.
        assertEquals(LoginActivity.class.getName(), click("actionType", "3").getComponent().getClassName());
        logIn("13900000002", "abc123");
        Class<?>[] screens = {MyOrderActivity.class, MyRemindActivity.class, MyWalletActivity.class,
                MyCouponActivity.class, SplashActivity.class};
        // Actions 1 to 5 map by index action - 1; for example, action 3 gives screens[2], the
        // wallet.
        for (int action = 1; action <= 5; action++) {
            assertEquals(screens[action - 1].getName(),
                    click("messageId", "88", "actionType", String.valueOf(action)).getComponent().getClassName());
        }
        // Actions 7 and 8 are told apart by the Tab extra, stored under the Tab class name, not by
        // the screen they start.
        assertEquals(Tab.REBATE, click("actionType", "7").getSerializableExtra(Tab.class.getName()));
        assertEquals(Tab.GUESS, click("actionType", "8").getSerializableExtra(Tab.class.getName()));
        // Action 9 passes the url extra through unchanged as extra_url.
        assertEquals(server.baseUrl() + "/html/aboutus.html", click("actionType", "9",
                "url", server.baseUrl() + "/html/aboutus.html").getStringExtra("extra_url"));
        // A negative, an unknown or a non-numeric action type starts nothing, so click() returns
        // null.
        assertNull(click("actionType", "-1"));
        assertNull(click("actionType", "42"));
        assertNull(click("actionType", "x"));
        // None of these taps set reportClick, so no opening of message 88 may reach the server.
        assertTrue(server.openedPushes().stream().noneMatch(p -> p.endsWith("/88")));
    }

    /** Delivers a notification tap with these extras as the push service does; returns what it opened. */
    private static Intent click(String... extras) {
        Map<String, String> map = new HashMap<>();
        // The extras must come in pairs; an odd count throws at extras[i + 1].
        for (int i = 0; i < extras.length; i += 2) {
            map.put(extras[i], extras[i + 1]);
        }
        MiPushMessage message = new MiPushMessage();
        message.setExtra(map);
        // Intents started by earlier taps are dropped, so the one returned belongs to this tap, or
        // is null.
        shadowOf(app()).clearNextStartedActivities();
        // setPackage limits delivery to the app's own receiver.
        app().sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(app().getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE_TYPE, PushMessageReceiver.TYPE_CLICKED));
        // The receiver runs only when the looper is idled, so this must come before the started
        // intent is read.
        idle();
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The push commands the app has given, each "command argument". */
    private static List<String> commands() {
        List<String> commands = new ArrayList<>();
        // Every broadcast since the test began is scanned, so the list grows over the test and the
        // checks do not depend on order.
        for (Intent intent : shadowOf(app()).getBroadcastIntents()) {
            if (PushMessageReceiver.TYPE_COMMAND.equals(intent.getStringExtra(PushMessageReceiver.EXTRA_MESSAGE_TYPE))) {
                MiPushCommandMessage command = (MiPushCommandMessage) intent.getSerializableExtra(PushMessageReceiver.EXTRA_MESSAGE);
                // "register" has no argument added; every other command adds only its first
                // argument, as in "unset-alias 13900000001".
                commands.add(command.getCommand() + (command.getCommand().equals("register") ? ""
                        : " " + command.getCommandArguments().get(0)));
            }
        }
        return commands;
    }
}
