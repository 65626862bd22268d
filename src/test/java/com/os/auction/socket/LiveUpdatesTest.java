/*
 * Checks that the app's live socket to the test server stays connected and that what the server
 * pushes updates the screens the user sees. Each test makes a change with a plain API call or a
 * server control, such as dropping sockets, freezing a user or giving a coupon. It then polls with
 * waitUntil until the views show the change. rows() walks the view tree and collects list rows
 * whose adapter item is an Auction with the given title. bidElsewhere() pays the lowest bid
 * through the deposit-record API and returns the price. Heartbeat and reconnect tests move both
 * the wall clock and the main looper's clock.
 */
package com.os.auction.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.os.auction.AppTestBase;
import com.os.auction.R;
import com.os.auction.activity.GuessAuctionDetailActivity;
import com.os.auction.activity.RebateAuctionDetailActivity;
import com.os.auction.activity.TabActivity;
import com.os.auction.bo.UserInfoBo;
import com.os.auction.enums.Tab;
import com.os.auction.pojo.Auction;
import com.os.auction.socket.pushreceiver.NewCouponReceiver;
import com.os.auction.utils.MoneyFormatter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The live socket (jobs.md S1-S8): what the server pushes reaches the screens the app shows. Bids,
 * guesses and payments made "on another device" are plain calls to the server's API.
 */
public class LiveUpdatesTest extends AppTestBase {

    @Test
    public void socketLogsInBeatsAndComesBackAfterTheServerDropsIt() {
        String mobile = freshMobile();
        newUserLoggedIn(mobile, 0, false, false);
        long uid = server.uidOf(mobile);
        // socketCount counts open sockets per user id; a count of 1 means the socket has logged in
        // as this user.
        waitUntil(() -> server.socketCount(uid) == 1);

        // The heartbeat count is taken before time is moved, so any later beat shows as an
        // increase.
        int beats = server.heartbeats();
        runFor(30_500); // the app times the silence by the wall clock, its timer by the main looper's
        // The looper is moved 31 s, past the 30.5 s of wall time just run, so both clocks have
        // gone through the silence.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        waitUntil(() -> server.heartbeats() > beats);

        server.dropSockets();
        // The server's count falls to 0 at once, so the later count of 1 can only come from a new
        // connection.
        assertEquals(0, server.socketCount(uid));
        // The reconnect needs looper time to pass, so this polls with waitAdvancing instead of
        // waitUntil.
        waitAdvancing(() -> server.socketCount(uid) == 1);
    }

    @Test
    public void aStoppedSocketStaysClosedUntilItStartsAgain() {
        String mobile = freshMobile();
        newUserLoggedIn(mobile, 0, false, false);
        long uid = server.uidOf(mobile);
        waitUntil(() -> server.socketCount(uid) == 1);

        SocketManager.Instance.stop(); // as the app does when it ends
        waitUntil(() -> server.socketCount(0) == 0);
        runFor(30_500); // the heartbeat's silence, by the wall clock
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        // One more wall-clock second is run, and the count is still 0: neither the heartbeat nor a
        // reconnect reopens a stopped socket.
        runFor(1_000);
        assertEquals(0, server.socketCount(0));

        // Starting again logs in as the same user, which the count for uid shows.
        SocketManager.Instance.start();
        waitUntil(() -> server.socketCount(uid) == 1);
    }

    @Test
    public void aBidElsewhereShowsItsPriceInTheListsAndTheDetail() {
        TabActivity tabs = start(TabActivity.class);
        waitUntil(() -> rows(tabs, "无线降噪耳机").size() == 2); // home and rebate lists
        RebateAuctionDetailActivity detail = openRow(tabs, "无线降噪耳机", RebateAuctionDetailActivity.class);
        waitForText(detail, "当前价(元)");

        // The bid comes from a new user who is not logged in on this device, so only the push can
        // bring the price to the screen.
        long price = bidElsewhere(newUser(freshMobile(), 0, false, false), 101);
        // The auction is read after the bid, so userCnt already counts the new bidder.
        JSONObject auction = (JSONObject) api("auction", "pid", 101);
        waitForText(detail, price + "\n当前价(元)");
        String bidders = auction.getIntValue("userCnt") + " 人待出价";
        // Both rows must show the server's bidder count.
        waitUntil(() -> rows(tabs, "无线降噪耳机").stream().filter(row -> texts(row).contains(bidders)).count() == 2);
    }

    @Test
    public void aBidOnTheShownAuctionStaysShownWhenABidOnAnotherFollowsAtOnce() throws InterruptedException {
        TabActivity tabs = start(TabActivity.class);
        waitUntil(() -> !rows(tabs, "无线降噪耳机").isEmpty());
        RebateAuctionDetailActivity detail = openRow(tabs, "无线降噪耳机", RebateAuctionDetailActivity.class);
        waitForText(detail, "当前价(元)");

        String one = newUser(freshMobile(), 0, false, false), other = newUser(freshMobile(), 0, false, false);
        long price = bidElsewhere(one, 101);
        // This bid on auction 107 follows the one on 101 at once. The detail screen shows 101, so
        // the second push must not replace its price.
        bidElsewhere(other, 107);
        Thread.sleep(300); // both pushes wait on the main looper and reach the screen together
        waitForText(detail, price + "\n当前价(元)");
    }

    @Test
    public void aClearedAuctionLeavesTheLists() {
        TabActivity tabs = start(TabActivity.class);
        waitUntil(() -> !rows(tabs, "便携投影仪").isEmpty());
        server.clearAuction(105);
        // The rows must go from every list on the screen, not only from one.
        waitUntil(() -> rows(tabs, "便携投影仪").isEmpty());
    }

    @Test
    public void myBidShowsItsResultRebateAndDepositOnTheDetail() {
        String mobile = freshMobile();
        String token = newUserLoggedIn(mobile, 0, false, false);
        waitUntil(() -> server.socketCount(server.uidOf(mobile)) == 1);
        TabActivity tabs = start(TabActivity.class);
        waitUntil(() -> !rows(tabs, "智能手表").isEmpty());
        RebateAuctionDetailActivity detail = openRow(tabs, "智能手表", RebateAuctionDetailActivity.class);
        waitForText(detail, "当前价(元)");

        // The bid is made with the logged-in user's own token, so the push comes back on this
        // user's socket as a success toast.
        bidElsewhere(token, 102);
        waitForToast("您已成功出价");
        // The rebate is formatted with the app's own formatter, so the text matches what the
        // screen draws.
        String rebate = MoneyFormatter.formatDecimalMoney(detailOf(token, 102).getDoubleValue("userRebate"));
        waitForText(detail, rebate + "\n您已获利(元)");
        // This is the deposit already held after the first bid; it is subtracted from the deposit
        // needed below.
        double held = detailOf(token, 102).getDoubleValue("auctionBalance");

        long outbid = bidElsewhere(newUser(freshMobile(), 0, false, false), 102);
        waitForText(detail, outbid + "\n当前价(元)");
        // Bidding again after being outbid opens the keyboard. Confirming it brings the dialog
        // that asks for more deposit.
        detail.findViewById(R.id.at_rebate_detail_rebate_btn).performClick();
        detail.findViewById(R.id.keyboard_confirm).performClick();
        String message = dialogTexts();
        JSONObject auction = (JSONObject) api("auction", "pid", 102);
        // The deposit needed is lowestBid - startPrice + step. For example, 120 - 100 + 5 = 25;
        // with 10 held, the message asks for 15.
        double deposit = lowestBid(auction) - auction.getDoubleValue("startPrice") + auction.getDoubleValue("step");
        // The whole dialog text is passed as the failure message, to show what was asked instead.
        assertTrue(message, message.contains("需追加保证金" + MoneyFormatter.formatMoney(deposit - held) + "元"));
    }

    @Test
    public void aDepositPaidElsewhereIsToldOnTheGuessDetail() {
        String mobile = freshMobile();
        String token = newUser(mobile, 0, false, false);
        // The guess is placed through the API before login, so the detail screen opens on an
        // auction the user already takes part in.
        api("guessprice", "token", token, "pid", 202, "money", 899);
        logIn(mobile, "abc123");
        waitUntil(() -> server.socketCount(server.uidOf(mobile)) == 1);
        TabActivity tabs = start(TabActivity.class);
        waitUntil(() -> !rows(tabs, "空气净化器").isEmpty());
        GuessAuctionDetailActivity detail = openRow(tabs, "空气净化器", GuessAuctionDetailActivity.class);
        waitForText(detail, "底价");

        api("insertDepositRecord", "token", token, "aucId", 202, "type", 3, "t", 2, "price", 0);
        assertTrue(confirmLastPayment());
        // The success toast can only come from the push, since the payment was made through the
        // API.
        waitForToast("支付成功，请到“我的-我的订单”查看详情");
    }

    @Test
    public void aNewCouponLightsTheRedPoints() {
        String mobile = freshMobile();
        // The welcome coupons, listed on another device, are no longer new (CouponTest opens them in the app).
        api("mycoupon", "token", newUser(mobile, 0, false, false));
        logIn(mobile, "abc123");
        waitUntil(() -> server.socketCount(server.uidOf(mobile)) == 1);
        NewCouponReceiver.Instance.resetNewCouponCount(); // the count an earlier test left in the static receiver
        TabActivity tabs = start(TabActivity.class);
        View minePoint = tabs.findViewById(R.id.fg_mine_my_coupon_red_point);
        View tabPoint = tabs.findViewById(R.id.tab_red_point);
        runFor(500); // lets every count asked for at the start come back before the coupon is given
        // Both red points must be hidden first; otherwise the check after the coupon proves
        // nothing.
        waitUntil(() -> minePoint.getVisibility() != View.VISIBLE && tabPoint.getVisibility() != View.VISIBLE);

        server.giveCoupon(mobile, 2, 20);
        // The single push must light both the mine-page point and the tab point.
        waitUntil(() -> minePoint.getVisibility() == View.VISIBLE && tabPoint.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aFrozenAccountIsLoggedOutAndSentHome() {
        String mobile = freshMobile();
        newUserLoggedIn(mobile, 0, false, false);
        waitUntil(() -> server.socketCount(server.uidOf(mobile)) == 1);
        openMine();

        server.freezeUser(mobile);
        // Waits for both the logout and the dialog, since the push brings both.
        waitUntil(() -> !UserInfoBo.isLogin() && ShadowDialog.getLatestDialog() != null);
        assertTrue(dialogTexts().contains("你的账户已被冻结"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_notify_confirm_btn).performClick();
        // Idling lets the confirm button's navigation run before the started screen is read.
        idle();
        // The home screen is chosen by the Tab extra, not by a separate activity.
        assertEquals(Tab.HOME, next(TabActivity.class).getIntent().getSerializableExtra(Tab.class.getName()));
    }

    // ------------------------------------------------------------------ helpers

    /** Bids the lowest price on a rebate auction through AliPay, as another device would; returns the price. */
    private static long bidElsewhere(String token, long pid) {
        // The price is read from the server's auction at this moment, so it follows any bids made
        // before.
        long price = lowestBid((JSONObject) api("auction", "pid", pid));
        api("insertDepositRecord", "token", token, "aucId", pid, "type", 2, "t", 2, "price", price);
        // The payment must be confirmed, or the bid would stay pending and no push would come.
        assertTrue(confirmLastPayment());
        return price;
    }

    /**
     * The aucdetail response wraps the user's view of the auction under "auctionDetail"; this
     * returns that inner object.
     */
    private static JSONObject detailOf(String token, long pid) {
        return ((JSONObject) api("aucdetail", "token", token, "pid", pid)).getJSONObject("auctionDetail");
    }

    /** Runs the main looper on, half a second of its time at a step, until the condition holds. */
    private static void waitAdvancing(BooleanSupplier condition) {
        waitUntil(() -> {
            // Each poll first moves the main looper 500 ms, so timers posted on it fire while the
            // condition is awaited.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /** Taps the list row that shows the auction and builds the detail screen it opens. */
    private static <T extends Activity> T openRow(Activity activity, String title, Class<T> type) {
        // Taps the first matching row; get(0) throws when no list holds the title.
        rows(activity, title).get(0).performClick();
        return next(type);
    }

    /** The rows, as their lists draw them, of the screen's lists that hold the auction of that title. */
    private static List<View> rows(Activity activity, String title) {
        List<View> rows = new ArrayList<>();
        // The search starts at the decor view, so it covers every list in the window, including
        // those inside fragments.
        collectRows(activity.getWindow().getDecorView(), title, rows);
        return rows;
    }

    private static void collectRows(View view, String title, List<View> rows) {
        if (view instanceof ListView) {
            ListAdapter adapter = ((ListView) view).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                if (adapter.getItem(i) instanceof Auction && title.equals(((Auction) adapter.getItem(i)).getTitle())) {
                    // Rows are built from the adapter with getView(i, null, …), so items scrolled
                    // out of sight are included. Items that are not an Auction are skipped.
                    rows.add(adapter.getView(i, null, (ListView) view));
                }
            }
        } else if (view instanceof ViewGroup) {
            // Other groups are searched child by child; a ListView's own children are not entered,
            // and plain views end the search.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectRows(((ViewGroup) view).getChildAt(i), title, rows);
            }
        }
    }
}
