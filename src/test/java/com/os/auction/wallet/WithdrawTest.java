/*
 * Checks withdrawing from the wallet to a bound bank card, and the list of withdraw records.
 * bindCard() binds a card directly through the API. ask() types an amount and taps withdraw, after
 * which a pay password or a refusal toast follows. The refusals are checked in the order the
 * screen gives them, and each check of the balance reads the server.
 */
package com.os.auction.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.os.auction.R;
import com.os.auction.activity.MyWalletActivity;
import com.os.auction.activity.WithdrawActivity;
import com.os.auction.activity.WithdrawRecordActivity;
import com.os.auction.pay.PayTestBase;

import org.junit.Test;

/** W3 and W8: withdrawing to the bound bank card from my wallet, and the withdraw records. */
public class WithdrawTest extends PayTestBase {

    private static void bindCard(String token) {
        api("bankcard", "token", token, "name", "李小四", "cardno", "6222020200112233445", "bankname", "招商银行",
                "bankarea", "北京市 北京市 东城区", "bankbranch", "东城支行");
    }

    private static void ask(WithdrawActivity withdraw, String amount) {
        type(withdraw, R.id.at_withdraw_amount_input, amount);
        click(withdraw, R.id.at_withdraw_btn_withdraw);
    }

    @Test
    public void withdrawsToTheBoundCard() {
        String token = newUserLoggedIn(freshMobile(), 1000, true, true);
        bindCard(token);
        WithdrawActivity withdraw = openWithdraw("1000");
        EditText amount = withdraw.findViewById(R.id.at_withdraw_amount_input);
        // The hint shows the available balance passed to openWithdraw.
        assertEquals("可提现金额 1000 元", amount.getHint().toString());
        waitForText(withdraw, "开户银行  招商银行");
        ask(withdraw, "100");
        // The fee is 1% of the 100 asked, which is 1.00.
        assertEquals("提现手续费（费率1.00%）：1.00元",
                ((TextView) withdraw.findViewById(R.id.at_withdraw_amount_fee)).getText().toString());
        typePayPassword("123456");
        waitForToast("申请成功");
        assertTrue(withdraw.isFinishing());
        // Available drops by only the 100 asked, from 1000 to 900, so the fee is taken out of the
        // amount.
        assertEquals(900.0, available(token), 0.001);
    }

    @Test
    public void refusesTooLittleNoCardTooMuchAndAWrongPassword() {
        String token = newUserLoggedIn(freshMobile(), 100, true, true);
        WithdrawActivity withdraw = openWithdraw("100");
        // The checks run in order: empty amount, below 10, then no card. The amount is checked
        // before the card.
        click(withdraw, R.id.at_withdraw_btn_withdraw);
        waitForToast("请输入您要提现的金额");
        ask(withdraw, "5");
        waitForToast("提现金额小于10元，无法申请提现");
        ask(withdraw, "50");
        waitForToast("请设置银行卡");

        bindCard(token);
        // The screen is opened again after binding, so it loads the new card.
        withdraw = openWithdraw("100");
        ask(withdraw, "200");
        waitForToast("您的余额不足");
        ask(withdraw, "50");
        typePayPassword("654321");
        waitForToast("支付密码错误");
        // A wrong password leaves the balance untouched.
        assertEquals(100.0, available(token), 0.001);
    }

    @Test
    public void asksForTheRealNameAndAPayPassword() {
        newUserLoggedIn(freshMobile(), 100, false, false);
        WithdrawActivity withdraw = openWithdraw("100");
        // The real-name dialog shows as soon as the screen opens; the pay-password dialog shows
        // only when an amount is asked.
        assertTrue(dialogTexts().contains("您尚未实名认证，无法提现"));
        ask(withdraw, "50");
        assertTrue(dialogTexts().contains("您尚未设置支付密码"));
    }

    @Test
    public void listsWithdrawalsInEachState() {
        String token = newUserLoggedIn(freshMobile(), 1000, true, true);
        bindCard(token);
        String bankId = ((JSONArray) api("myBanks", "token", token)).getJSONObject(0).getString("id");
        for (int i = 0; i < 3; i++) {
            api("getcash", "token", token, "paycode", "123456", "money", 100, "bankid", bankId, "factorage", 100);
        }
        JSONArray cashes = (JSONArray) api("mycashes", "token", token);
        // Record 1 is settled as done and record 2 as failed, while record 0 stays pending, so
        // each state appears once.
        server.settleWithdrawal(cashes.getJSONObject(1).getLongValue("id"), true);
        server.settleWithdrawal(cashes.getJSONObject(2).getLongValue("id"), false);
        // 800 is 1000 less three withdrawals of 100, with the failed one's 100 returned.
        MyWalletActivity wallet = wallet("800");
        click(wallet, R.id.withdraw_record);
        WithdrawRecordActivity records = next(WithdrawRecordActivity.class);
        waitForText(records, "失败");
        String shown = shown(records);
        assertTrue(shown, shown.contains("处理中") && shown.contains("完成") && shown.contains("提现金额：100元")
                && shown.contains("招商银行  6222 **** **** 3445"));
        ListView list = ((PullToRefreshListView) records.findViewById(R.id.comm_refreshListView)).getRefreshableView();
        int errors = 0;
        // Only the drawn child rows are counted, and exactly one, the failed withdrawal, must show
        // the error mark.
        for (int i = 0; i < list.getChildCount(); i++) {
            View error = list.getChildAt(i).findViewById(R.id.holder_withdraw_bank_error);
            errors += error != null && error.getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(1, errors);
    }
}
