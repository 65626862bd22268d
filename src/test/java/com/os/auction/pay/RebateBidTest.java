/*
 * Robolectric tests of the deposit a rebate bid needs. openPayPage opens
 * RebateAuctionDetailActivity for an auction, taps the bid button, confirms the keyboard and then
 * the dialog, and returns RebateBidActivity. Other bidders are created with newUser and bid
 * through the retbid api, which puts the test user in an outbid or overtaken state. bidders counts
 * the server's bid records, showing whether a bid really reached the server.
 */
package com.os.auction.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.os.auction.R;
import com.os.auction.activity.BaseAuctionDetailActivity;
import com.os.auction.activity.RebateAuctionDetailActivity;
import com.os.auction.activity.RebateBidActivity;
import com.os.auction.enums.AuctionType;

import org.junit.Test;

/** P2: paying a rebate bid's deposit from the rebate detail screen's 立即出价. */
public class RebateBidTest extends PayTestBase {

    /** Opens the rebate detail, bids the lowest price (keyboard or, coupon-only, the banner) and confirms. */
    private static RebateBidActivity openPayPage(long aid) {
        RebateAuctionDetailActivity detail = start(RebateAuctionDetailActivity.class,
                BaseAuctionDetailActivity.getStartIntent(app(), aid, AuctionType.Rebate));
        waitForText(detail, "立即出价");
        click(detail, R.id.at_rebate_detail_rebate_btn);
        // The keyboard is confirmed without any typing, so the amount it already holds is the one
        // bid.
        click(detail, R.id.keyboard_confirm);
        clickInDialog(R.id.dialog_configurable_positive_btn);
        RebateBidActivity pay = next(RebateBidActivity.class);
        waitForText(pay, "保证金说明");
        return pay;
    }

    private static String bidders(long aid) {
        // The count is returned as a string so it can be compared with a literal such as "3".
        return String.valueOf(((JSONArray) api("retrecord", "aid", aid)).size());
    }

    /** Bids 100 (deposit 10); once outbid at 110, bids 120 and tops the deposit up by 20 (30 less 10 held). */
    @Test
    public void paysTheBidAndATopUpFromTheBalance() {
        String token = newUserLoggedIn(freshMobile(), 1000, true, false);
        long aid = server.copyAuction(101);
        RebateBidActivity pay = openPayPage(aid);
        assertTrue(shown(pay).contains("保证金  10元"));
        payByBalance(pay, R.id.pay_deposit_confirm_btn, "123456");
        waitUntil(pay::isFinishing);
        waitForToast("您已成功出价");
        // 1000 less the 10 deposit leaves 990.
        assertEquals(990.0, available(token), 0.001);

        // A second user outbids at 110, paying from its own balance.
        api("retbid", "token", newUser(freshMobile(), 1000, true, false), "pid", aid, "money", 110,
                "payType", 1, "info", "123456");
        pay = openPayPage(aid);
        assertTrue(shown(pay).contains("追加保证金 20元"));
        payByBalance(pay, R.id.pay_deposit_confirm_btn, "123456");
        waitUntil(pay::isFinishing);
        // Three bid records: this user's two and the other user's one.
        assertEquals("3", bidders(aid));
        // 990 less the 20 top-up leaves 970.
        assertEquals(970.0, available(token), 0.001);
    }

    @Test
    public void aliPayAndWeiXinEndUnpaid() {
        newUserLoggedIn(freshMobile(), 0, true, false);
        long aid = server.copyAuction(101);
        RebateBidActivity pay = openPayPage(aid);
        click(pay, R.id.pay_deposit_confirm_btn);
        waitForToast(pay.getString(R.string.wxNoInstalled));
        click(pay, R.id.channel_ZHI_FU_BAO_container);
        click(pay, R.id.pay_deposit_confirm_btn);
        waitForToast("取消支付");
        assertFalse(pay.isFinishing());
        // An unpaid bid leaves no record on the server.
        assertEquals("0", bidders(aid));
    }

    @Test
    public void refusesAWrongPasswordAndABidOvertaken() {
        String token = newUserLoggedIn(freshMobile(), 1000, true, false);
        long aid = server.copyAuction(101);
        RebateBidActivity pay = openPayPage(aid);
        payByBalance(pay, R.id.pay_deposit_confirm_btn, "654321");
        waitUntil(() -> dialogTexts().contains("您输入的密码错误，请重新输入"));

        // While the pay page is open, another user bids 100, the same amount this page is about to
        // pay, so the next attempt fails.
        api("retbid", "token", newUser(freshMobile(), 1000, true, false), "pid", aid, "money", 100,
                "payType", 1, "info", "123456");
        click(pay, R.id.pay_deposit_confirm_btn);
        typePayPassword("123456");
        waitUntil(() -> dialogTexts().contains("出价失败，保证金已退回到个人账户"));
        // The failed bid returns the deposit, so the balance is back at 1000.
        assertEquals(1000.0, available(token), 0.001);
    }
}
