package com.os.auction.pay;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.os.auction.AppTestBase;
import com.os.auction.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the pay and wallet tests share: fresh users made through the server's API, the pay dialog, toasts. */
public abstract class PayTestBase extends AppTestBase {

    private static int users;
    protected static String mobile;

    /**
     * Registers a new user (password abc123, pay password 123456 if asked), gives it the balance (recharged and
     * confirmed as the provider would) and identifies it if asked. Returns its token.
     */
    protected static String newUser(int balance, boolean payPwd, boolean identified) throws Exception {
        mobile = String.format("1361111%04d", ++users);
        return newUser(mobile, balance, payPwd, identified);
    }

    /** A new user (see newUser) the app logs in as through its login screen. */
    protected static String freshUser(int balance, boolean payPwd, boolean identified) throws Exception {
        String token = newUser(balance, payPwd, identified);
        logIn(mobile, "abc123");
        return token;
    }

    protected static double available(String token) throws Exception {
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

    protected static String dialogTexts() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    protected static void waitForToast(String text) {
        waitUntil(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** Waits for the row of the list that shows the text, and taps it. */
    protected static void clickRow(ListView list, String text) {
        View[] row = new View[1];
        waitUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    row[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        int position = list.getPositionForView(row[0]);
        if (!row[0].performClick()) {
            list.performItemClick(row[0], position, list.getItemIdAtPosition(position));
        }
    }
}
