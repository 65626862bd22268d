package com.os.auction.pay;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.os.auction.AppTestBase;
import com.os.auction.R;
import com.os.auction.activity.MyWalletActivity;
import com.os.auction.activity.WithdrawActivity;

import org.robolectric.shadows.ShadowDialog;

/** What the pay and wallet tests share: balances, the pay dialog, paying by balance, the wallet screens. */
public abstract class PayTestBase extends AppTestBase {

    protected static double available(String token) {
        return ((JSONObject) api("myaccount", "token", token)).getDoubleValue("availablebalance");
    }

    /** Types the pay password into the pay dialog showing now (it submits at six digits). */
    protected static void typePayPassword(String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_balance_pay_focus_et)).setText(password);
    }

    /** Clicks the view with the id in the dialog showing now. */
    protected static void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** Chooses the balance on the pay screen once it can be chosen, taps the pay button and types the pay password. */
    protected static void payByBalance(Activity pay, int payButton, String password) {
        waitUntil(((CheckBox) pay.findViewById(R.id.channel_balance_ck))::isEnabled);
        click(pay, R.id.channel_balance_container);
        click(pay, payButton);
        typePayPassword(password);
    }

    /** My wallet, once it shows the balance. */
    protected static MyWalletActivity wallet(String balance) {
        MyWalletActivity wallet = start(MyWalletActivity.class);
        waitForText(wallet, balance + "元");
        return wallet;
    }

    /** From my wallet (showing the balance) to the withdraw screen, loaded. */
    protected static WithdrawActivity openWithdraw(String balance) {
        click(wallet(balance), R.id.wallet_btn_withdrawal);
        WithdrawActivity withdraw = next(WithdrawActivity.class);
        waitForText(withdraw, "2. 单笔提现金额不得少于10元；");
        return withdraw;
    }
}
