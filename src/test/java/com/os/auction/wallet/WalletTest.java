/*
 * Checks the wallet screen, recharging and the income, reward, deposit and withdraw records.
 * bidder() sets up a logged-in user with 1000 recharged and a bid of 100 on a copy of auction 101.
 * That leaves 990 available and 10 frozen, which the wallet and record checks read. rows() reaches
 * the inner ListView of the pull-to-refresh list that the record screens share.
 */
package com.os.auction.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.os.auction.R;
import com.os.auction.activity.AccountRecordDetailActivity;
import com.os.auction.activity.DepositRecordActivity;
import com.os.auction.activity.IncomeAndExpenseDetailActivity;
import com.os.auction.activity.MyWalletActivity;
import com.os.auction.activity.RechargeActivity;
import com.os.auction.activity.RewardDetailActivity;
import com.os.auction.activity.WithdrawActivity;
import com.os.auction.activity.WithdrawRecordActivity;
import com.os.auction.pay.PayTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** W1, W2, W5 to W7: my wallet, recharging it, and its records. */
public class WalletTest extends PayTestBase {

    /** A user with 1000 recharged who bid 100 on a rebate auction (deposit 10 frozen). */
    private static long bidder() {
        String token = newUserLoggedIn(freshMobile(), 1000, true, false);
        // The bid goes on a fresh copy of auction 101, so bids that other tests make on 101 do not
        // affect it.
        long aid = server.copyAuction(101);
        // The bid is paid with the pay password 123456, the same one that typePayPassword accepts
        // elsewhere.
        api("retbid", "token", token, "pid", aid, "money", 100, "payType", 1, "info", "123456");
        return aid;
    }

    private static ListView rows(Activity screen) {
        return ((PullToRefreshListView) screen.findViewById(R.id.comm_refreshListView)).getRefreshableView();
    }

    @Test
    public void showsTheBalancesAndOpensEachEntry() {
        bidder();
        // The available 990 is the 1000 recharged less the 10 frozen as deposit.
        MyWalletActivity wallet = wallet("990");
        assertEquals("1000元", ((TextView) wallet.findViewById(R.id.wallet_account)).getText().toString());
        assertEquals("10元", ((TextView) wallet.findViewById(R.id.wallet_frozen)).getText().toString());
        int[] entries = {R.id.cash_line_detail, R.id.reward_detail, R.id.margin_detail, R.id.withdraw_record,
                R.id.wallet_btn_recharge, R.id.wallet_btn_withdrawal};
        Class<?>[] screens = {IncomeAndExpenseDetailActivity.class, RewardDetailActivity.class,
                DepositRecordActivity.class, WithdrawRecordActivity.class, RechargeActivity.class, WithdrawActivity.class};
        // entries and screens pair by index; each tap must start the screen at the same index.
        for (int i = 0; i < entries.length; i++) {
            click(wallet, entries[i]);
            assertEquals(screens[i].getName(), startedClass());
        }
    }

    @Test
    public void rechargesByAliPayOrWeiXinUnpaid() {
        newUserLoggedIn(freshMobile(), 0, true, false);
        MyWalletActivity wallet = start(MyWalletActivity.class);
        click(wallet, R.id.wallet_btn_recharge);
        RechargeActivity recharge = next(RechargeActivity.class);
        type(recharge, R.id.recharge_amount_edt, "100");
        click(recharge, R.id.recharge_btn);
        // With no channel chosen, the first tap tries WeiXin and gets the app's not-installed
        // toast.
        waitForToast(recharge.getString(R.string.wxNoInstalled));
        int pending = server.pendingPayments().size();
        click(recharge, R.id.channel_ZHI_FU_BAO_container);
        click(recharge, R.id.recharge_btn);
        waitForToast("取消支付");
        // Choosing AliPay leaves exactly one new pending payment on the server, even though the
        // payment is cancelled.
        assertEquals(pending + 1, server.pendingPayments().size());
    }

    @Test
    public void rechargeChecksTheAmount() {
        newUserLoggedIn(freshMobile(), 0, true, false);
        RechargeActivity recharge = start(RechargeActivity.class);
        EditText amount = recharge.findViewById(R.id.recharge_amount_edt);
        click(recharge, R.id.recharge_btn);
        waitForToast("请输入您要充值的金额");
        amount.setText("12.5");
        click(recharge, R.id.recharge_btn);
        // A fractional amount such as 12.5 is refused.
        waitForToast("请输入合理的数值");
        // Earlier toasts are cleared, so toast() below reads only toasts from the next tap.
        ShadowToast.reset();
        int pending = server.pendingPayments().size();
        amount.setText("0");
        click(recharge, R.id.channel_ZHI_FU_BAO_container);
        click(recharge, R.id.recharge_btn);
        idle();
        // An amount of 0 gives no toast and no pending payment: the tap does nothing.
        assertEquals(null, toast());
        assertEquals(pending, server.pendingPayments().size());
    }

    @Test
    public void listsIncomeAndExpensesAndARecordsDetail() {
        bidder();
        click(wallet("990"), R.id.cash_line_detail);
        IncomeAndExpenseDetailActivity records = next(IncomeAndExpenseDetailActivity.class);
        waitForText(records, "缴纳保证金");
        // The frozen deposit appears as a -10 entry.
        waitForText(records, "金额：-10元");
        // The recharge row opens its detail, which shows the 1000 recharged and an "R" serial
        // number.
        clickRow(rows(records), "充值");
        AccountRecordDetailActivity detail = next(AccountRecordDetailActivity.class);
        String shown = shown(detail);
        assertTrue(shown, shown.contains("金额：1000元") && shown.contains("状态：交易成功")
                && shown.contains("转账账号：支付宝") && shown.contains("流水号：R"));
    }

    @Test
    public void listsRewardsAndDeposits() {
        long aid = bidder();
        MyWalletActivity wallet = wallet("990");
        // Finishing the auction is what makes the reward appear in its list.
        server.finishAuction(aid);
        click(wallet, R.id.reward_detail);
        waitForText(next(RewardDetailActivity.class), "金额：0.5元");
        click(wallet, R.id.margin_detail);
        DepositRecordActivity deposits = next(DepositRecordActivity.class);
        waitForText(deposits, "冻结：10元");
        waitForText(deposits, "无线降噪耳机");
    }

    @Test
    public void theWalletAndItsRecordsOfferAReloadWhenTheirLoadFails() throws IOException {
        bidder();
        List<Activity> screens = new ArrayList<>();
        // Both screens are started and must show the failure prompt while the network is broken.
        withBrokenNetwork(() -> {
            screens.add(start(MyWalletActivity.class));
            screens.add(start(IncomeAndExpenseDetailActivity.class));
            screens.forEach(screen -> waitForText(screen, "加载失败，重新加载"));
        });
        // Once the network works again, tapping the prompt's link reloads each screen.
        screens.forEach(screen -> tapLink(screen.findViewById(R.id.view_loading_prompt)));
        waitForText(screens.get(0), "990元");
        waitForText(screens.get(1), "缴纳保证金");
    }
}
