/*
 * Robolectric tests of paying a guess auction's deposit. Each test guesses through the api, opens
 * GuessAuctionDetailActivity with its start intent and reaches PayGuessAuctionDepositActivity
 * through the detail's left button, then pays by balance or coupon, tries the two outside
 * channels, or is refused. giveResult hands a finished screen's result to the screen that opened
 * it, which is how the detail and the pay page learn of a payment. Balances are read back from the
 * server with available.
 */
package com.os.auction.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.ListView;

import com.os.auction.R;
import com.os.auction.activity.BaseAuctionDetailActivity;
import com.os.auction.activity.GuessAuctionDetailActivity;
import com.os.auction.activity.PayGuessAuctionDepositActivity;
import com.os.auction.activity.PayGuessDepositByCouponActivity;
import com.os.auction.enums.AuctionType;

import org.junit.Test;

import java.util.List;

/** P1: paying a guess auction's deposit from the guess detail screen's 付定金. */
public class GuessDepositTest extends PayTestBase {

    /**
     * The detail that opened the pay page, kept in a field so a test can pass the pay page's
     * result back to it.
     */
    private GuessAuctionDetailActivity detail;

    /** The user guesses the price (right), opens the guess detail and taps 付定金. */
    private PayGuessAuctionDepositActivity openPayPage(String token, long aid, int price) {
        api("guessprice", "token", token, "pid", aid, "money", price);
        detail = start(GuessAuctionDetailActivity.class,
                BaseAuctionDetailActivity.getStartIntent(app(), aid, AuctionType.Guess));
        waitForText(detail, "付定金");
        click(detail, R.id.view_guess_btn_left_btn);
        PayGuessAuctionDepositActivity pay = next(PayGuessAuctionDepositActivity.class);
        waitForText(pay, "定金说明");
        return pay;
    }

    @Test
    public void paysTheDepositFromTheBalance() {
        String token = newUserLoggedIn(freshMobile(), 1000, true, false);
        // A guess of 3000 on a copy of 201 asks a deposit of 300: the balance of 1000 drops to the
        // 700 checked below.
        PayGuessAuctionDepositActivity pay = openPayPage(token, server.copyAuction(201), 3000);
        payByBalance(pay, R.id.pay_deposit_confirm_btn, "123456");
        waitUntil(pay::isFinishing);
        giveResult(detail, pay);
        waitForToast(GuessAuctionDetailActivity.PAY_DEPOSIT_SUCCESS_TOAST);
        assertEquals(700.0, available(token), 0.001);
    }

    @Test
    public void paysTheDepositByCoupon() {
        String token = newUserLoggedIn(freshMobile(), 0, true, false);
        PayGuessAuctionDepositActivity pay = openPayPage(token, server.copyAuction(201), 3000);
        // The coupon channel reports one usable coupon for this user, even though its balance is
        // 0.
        waitForText(pay, "1张可用");
        click(pay, R.id.channel_coupon_container);
        click(pay, R.id.pay_deposit_confirm_btn);
        PayGuessDepositByCouponActivity coupons = next(PayGuessDepositByCouponActivity.class);
        // Confirming before any coupon is chosen is refused with a toast, and the page stays open.
        click(coupons, R.id.at_choose_coupon_confirm_btn);
        waitForToast("请选择优惠券");
        ListView list = coupons.findViewById(R.id.at_choose_coupon_list);
        // The coupon list loads asynchronously, so the test waits for its single row before
        // clicking it.
        waitUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        click(coupons, R.id.at_choose_coupon_confirm_btn);
        waitUntil(coupons::isFinishing);
        // Passing the coupon screen's result to the pay page makes the pay page finish with
        // PAY_RESULT_SUCCESS.
        giveResult(pay, coupons);
        assertTrue(pay.isFinishing());
        assertEquals(PayGuessAuctionDepositActivity.PAY_RESULT_SUCCESS, shadowOf(pay).getResultCode());
        // The coupon has been used up: the user's type 3 coupon list is now empty.
        assertEquals(0, ((List<?>) api("mycoupon", "token", token, "type", 3)).size());
    }

    @Test
    public void aliPayAndWeiXinEndUnpaid() {
        String token = newUserLoggedIn(freshMobile(), 0, true, false);
        PayGuessAuctionDepositActivity pay = openPayPage(token, server.copyAuction(201), 3000);
        // The first confirm uses the channel chosen by default and ends in the wxNoInstalled
        // toast; the confirm through the Alipay channel ends in the cancel toast.
        click(pay, R.id.pay_deposit_confirm_btn);
        waitForToast(pay.getString(R.string.wxNoInstalled));
        click(pay, R.id.channel_ZHI_FU_BAO_container);
        click(pay, R.id.pay_deposit_confirm_btn);
        waitForToast("取消支付");
        assertFalse(pay.isFinishing());
    }

    @Test
    public void refusesAWrongPasswordAShortBalanceAndNoPayPassword() {
        String token = newUserLoggedIn(freshMobile(), 1000, true, false);
        PayGuessAuctionDepositActivity pay = openPayPage(token, server.copyAuction(201), 3000);
        // 654321 is a wrong password (the other tests pay with 123456), so an error dialog appears
        // and the balance stays at 1000.
        payByBalance(pay, R.id.pay_deposit_confirm_btn, "654321");
        waitUntil(() -> dialogTexts().contains("您输入的密码错误，请重新输入"));
        assertEquals(1000.0, available(token), 0.001);

        // With a balance of 100 and a deposit of 300, the balance box cannot be checked.
        token = newUserLoggedIn(freshMobile(), 100, false, false);
        pay = openPayPage(token, server.copyAuction(201), 3000);
        waitForText(pay, "余额不足");
        click(pay, R.id.channel_balance_container);
        assertFalse(((CheckBox) pay.findViewById(R.id.channel_balance_ck)).isChecked());
        // A guess of 899 on a copy of 202 asks a deposit that the balance of 100 covers, so the
        // balance box becomes enabled.
        pay = openPayPage(token, server.copyAuction(202), 899);
        waitUntil(((CheckBox) pay.findViewById(R.id.channel_balance_ck))::isEnabled);
        click(pay, R.id.channel_balance_container);
        click(pay, R.id.pay_deposit_confirm_btn);
        // This user was created with false as the third argument, and confirming with the balance
        // brings up the dialog asking for a pay password to be set.
        assertTrue(dialogTexts().contains("您尚未设置支付密码"));
    }
}
