/*
 * Drives a rebate auction's screens against the test server and checks what they show against the
 * server's own auction data. Each test opens a detail screen through open, which waits for the
 * loading view to go, then taps the bid button through tap, which first asserts the button's
 * label. The first test derives the expected deposit and rebate from the auction's JSON before
 * bidding, pays from the balance and then checks the server state, the detail screen and the bid
 * records. Other tests bid with a coupon, check the logged-out and non-running cases, and check
 * that a redraw doesn't change how many login screens a tap opens.
 */
package com.os.auction.auctions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.os.auction.R;
import com.os.auction.activity.BaseAuctionDetailActivity;
import com.os.auction.activity.LoginActivity;
import com.os.auction.activity.RebateAuctionDetailActivity;
import com.os.auction.activity.RebateBidActivity;
import com.os.auction.activity.RebateBidByCouponActivity;
import com.os.auction.activity.RebateBidRecordActivity;
import com.os.auction.bo.UserInfoBo;
import com.os.auction.enums.AuctionType;
import com.os.auction.utils.MoneyFormatter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A rebate auction's detail, bidding from the balance or with a coupon, and the bid records. */
public class RebateAuctionTest extends AuctionTestBase {

    /**
     * Product ids passed to open and auction; each test picks the auction whose state it needs.
     */
    private static final long HEADPHONES = 107, COFFEE = 103, KEYBOARD = 104, SPEAKER = 106; // 106: coupons only

    @Test
    public void aBidFromTheBalanceRaisesThePriceByTheStepAndIsListed() {
        String mobile = freshMobile();
        newUserLoggedIn(mobile, 10000, true, false);
        long uid = server.uidOf(mobile);
        // Only this test waits for the user's socket, and only this test then checks screen text
        // that changes after the bid; the coupon test checks server state only.
        waitUntil(() -> server.socketCount(uid) > 0);
        RebateAuctionDetailActivity detail = open(HEADPHONES);
        JSONObject before = auction(HEADPHONES);
        long price = lowestBid(before);
        // The deposit is the bid over the start price plus one step: with a bid of 120, a start
        // price of 100 and a step of 10 it is 30.
        double raw = price - before.getDoubleValue("startPrice") + before.getDoubleValue("step");
        String deposit = money(raw);
        // The bid being placed is one more than the server's bidCnt.
        int n = before.getIntValue("bidCnt") + 1;
        // The factor 6n/((n+1)(2n+1)) shrinks as n grows: for n = 1 it is 6/(2*3) = 1, so the
        // rebate is raw * p / 100, and for n = 2 it is 12/(3*5) = 0.8.
        String rebate = MoneyFormatter.formatDecimalMoney(raw * before.getDoubleValue("p") / 100 * 6 * n / ((n + 1) * (2 * n + 1)));
        String shown = shown(detail);
        // The message argument is the whole screen text, so a failure shows what was displayed;
        // each value is matched with the label that follows it on the next line.
        assertTrue(shown, shown.contains(rebate + "元\n") && shown.contains(money(before.getDoubleValue("curPrice")) + "\n当前价(元)")
                && shown.contains(deposit + "\n当前保证金(元)") && shown.contains(money(before.getDoubleValue("step")) + "\n加价幅度(元)"));

        tap(detail, "立即出价");
        // The keyboard opens already holding the lowest allowed bid.
        assertEquals(price + "元", ((TextView) detail.findViewById(R.id.keyboard_number_tv)).getText().toString());
        detail.findViewById(R.id.keyboard_confirm).performClick();
        // The dialog must repeat both the bid and the deposit derived above.
        confirm("您的出价为" + price + "元\n需缴纳保证金" + deposit + "元");
        RebateBidActivity bid = next(RebateBidActivity.class);
        payFromBalance(bid, "123456");
        // The bid screen finishing is what signals that the payment went through.
        waitUntil(bid::isFinishing);
        waitForToast("您已成功出价");

        JSONObject after = auction(HEADPHONES);
        // curPrice is a double, so the long bid is compared with a small tolerance.
        assertEquals(price, after.getDoubleValue("curPrice"), 0.001);
        assertEquals(uid, after.getLongValue("curUid"));
        waitForText(detail, price + "\n当前价(元)");
        waitForText(detail, "领先中");

        detail.findViewById(R.id.at_rebate_detail_reward_record_container).performClick();
        RebateBidRecordActivity records = next(RebateBidRecordActivity.class);
        waitForText(records, "获利明细");
        ListView list = ((PullToRefreshListView) records.findViewById(R.id.at_rebate_record_refresh)).getRefreshableView();
        // Header rows come first in the adapter, so rows exist only once the count passes the
        // header count.
        waitUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount());
        // The first record row sits at the index equal to the header count.
        String first = texts(list.getAdapter().getView(list.getHeaderViewsCount(), null, list));
        assertTrue(first, first.contains("我") && first.contains(price + "元"));
    }

    @Test
    public void aCouponOnlyAuctionIsBidAtTheLowestPriceWithACoupon() {
        String mobile = freshMobile();
        newUserLoggedIn(mobile, 10000, true, false);
        long uid = server.uidOf(mobile);
        RebateAuctionDetailActivity detail = open(SPEAKER);
        JSONObject before = auction(SPEAKER);
        long price = lowestBid(before);

        tap(detail, "立即出价");
        TextView banner = detail.findViewById(R.id.at_rebate_detail_price_banner_tv);
        assertTrue(banner.isShown());
        assertEquals(price + "元", banner.getText().toString());
        tap(detail, "确认出价");
        confirm("您的出价为" + price + "元");
        RebateBidActivity bid = next(RebateBidActivity.class);
        // No balance option is shown here, so only the coupon channel can be chosen.
        waitUntil(() -> bid.findViewById(R.id.pay_deposit_loading_view).getVisibility() == View.GONE);
        assertEquals(View.GONE, bid.findViewById(R.id.channel_balance_container).getVisibility());
        bid.findViewById(R.id.channel_coupon_ck).performClick();
        bid.findViewById(R.id.pay_deposit_confirm_btn).performClick();
        RebateBidByCouponActivity coupons = forResult(bid, RebateBidByCouponActivity.class);
        ListView list = coupons.findViewById(R.id.at_choose_coupon_list);
        // Picks the first coupon listed.
        list.getAdapter().getView(0, null, list).performClick();
        coupons.findViewById(R.id.at_choose_coupon_confirm_btn).performClick();
        waitUntil(coupons::isFinishing);
        // Delivers the coupon screen's result to the bid screen; the next line asserts with no
        // wait, so the bid screen finishes while handling that result.
        giveResult(bid, coupons);
        assertTrue(bid.isFinishing());

        assertEquals(uid, auction(SPEAKER).getLongValue("curUid"));
        // Exactly one of the user's coupons must have type 2 with status 1 after the bid.
        assertEquals(1, ((JSONArray) api("mycoupon", "token", UserInfoBo.getUserToken())).stream()
                .filter(c -> ((JSONObject) c).getIntValue("type") == 2 && ((JSONObject) c).getIntValue("status") == 1).count());
    }

    @Test
    public void bidRulesAsTheScreensShowThem() {
        // logged out: bidding asks for a login; a coming auction can't be bid on, an ended one shows no button
        RebateAuctionDetailActivity detail = open(HEADPHONES);
        // Clicked directly rather than through tap, since the label isn't checked here.
        detail.findViewById(R.id.at_rebate_detail_rebate_btn).performClick();
        assertEquals(LoginActivity.class.getName(), startedClass());
        detail = open(COFFEE);
        // The label must read 预展中, and clicking it must leave the bid keyboard hidden.
        tap(detail, "预展中");
        assertEquals(View.GONE, detail.findViewById(R.id.at_rebate_detail_keyboard).getVisibility());
        detail = open(KEYBOARD);
        assertEquals(View.GONE, detail.findViewById(R.id.at_rebate_detail_rebate_btn).getVisibility());
    }

    @Test
    public void aTapOnACouponOnlyAuctionAsksForALoginAsOftenAfterARedraw() {
        RebateAuctionDetailActivity first = open(SPEAKER);
        runFor(1200); // the first tick's redraw
        int logins = loginsAfterTap(first);
        RebateAuctionDetailActivity detail = open(SPEAKER);
        runFor(1200);
        PullToRefreshScrollView scroll = detail.findViewById(R.id.at_rebate_detail_scroll_view);
        pullDown(scroll);
        assertTrue(scroll.isRefreshing());
        waitUntil(() -> !scroll.isRefreshing());
        assertEquals(logins, loginsAfterTap(detail));
    }

    /** Taps 立即出价 while logged out; gives how many login screens that opens. */
    private static int loginsAfterTap(RebateAuctionDetailActivity detail) {
        // Goes through the screens started earlier, so the count below starts from the tap.
        while (startedClass() != null) {
            // earlier screens
        }
        tap(detail, "立即出价");
        int logins = 0;
        // Counts LoginActivity starts in a row and stops at the first other screen or at none.
        while (LoginActivity.class.getName().equals(startedClass())) {
            logins++;
        }
        return logins;
    }

    /**
     * Returns only after the loading view is gone, so callers read loaded content.
     */
    private static RebateAuctionDetailActivity open(long pid) {
        Intent intent = BaseAuctionDetailActivity.getStartIntent(app(), pid, AuctionType.Rebate);
        RebateAuctionDetailActivity detail = start(RebateAuctionDetailActivity.class, intent);
        waitUntil(() -> detail.findViewById(R.id.at_rebate_detail_loading).getVisibility() == View.GONE);
        return detail;
    }

    private static JSONObject auction(long pid) {
        return (JSONObject) api("auction", "pid", pid);
    }

    private static String money(double value) {
        return MoneyFormatter.formatMoney(value);
    }

    /**
     * Asserting the label first makes each tap also check the button's state.
     */
    private static void tap(RebateAuctionDetailActivity detail, String buttonText) {
        TextView button = detail.findViewById(R.id.at_rebate_detail_rebate_btn);
        assertEquals(buttonText, button.getText().toString());
        button.performClick();
    }

    /** Chooses the balance on the pay screen, confirms, and types the pay password. */
    private static void payFromBalance(RebateBidActivity bid, String password) {
        waitUntil(() -> bid.findViewById(R.id.pay_deposit_loading_view).getVisibility() == View.GONE);
        bid.findViewById(R.id.channel_balance_ck).performClick();
        bid.findViewById(R.id.pay_deposit_confirm_btn).performClick();
        // Only the password is typed; no confirm tap follows, and the caller then waits for the
        // bid screen to finish.
        Dialog pay = ShadowDialog.getLatestDialog();
        ((EditText) pay.findViewById(R.id.dialog_balance_pay_focus_et)).setText(password);
    }
}
