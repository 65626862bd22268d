package com.os.auction.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.os.auction.AppTestBase;
import com.os.auction.R;
import com.os.auction.bo.UserInfoBo;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** What the pay and wallet tests share: fresh users made through the server's API, the pay dialog, toasts. */
public abstract class PayTestBase extends AppTestBase {

    private static int users;
    protected static String mobile;

    /** Calls the server as the app would and gives its obj; fails unless the call succeeds. */
    protected static Object api(String name, String... pairs) throws Exception {
        StringBuilder form = new StringBuilder("clientType=1&version=3");
        for (int i = 0; i < pairs.length; i += 2) {
            form.append('&').append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api/" + name).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        JSONObject reply = JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        assertEquals(name + ": " + reply.getString("message"), 1, reply.getIntValue("code"));
        return reply.get("obj");
    }

    /**
     * Registers a new user (password abc123, pay password 123456 if asked), gives it the balance (recharged and
     * confirmed as the provider would) and identifies it if asked. Returns its token.
     */
    protected static String newUser(int balance, boolean payPwd, boolean identified) throws Exception {
        mobile = String.format("1361111%04d", ++users);
        api("smscode", "mobile", mobile, "smsCodeType", "1");
        String token = ((JSONObject) api("regist", "mobile", mobile, "pwd", "abc123",
                "validcode", server.lastSmsCode(mobile))).getString("token");
        if (payPwd) {
            api("smscode", "mobile", mobile, "smsCodeType", "2");
            api("paypwd", "mobile", mobile, "paypwd", "123456", "validcode", server.lastSmsCode(mobile));
        }
        if (balance > 0) {
            api("recharge", "token", token, "t", "2", "money", String.valueOf(balance));
            List<String> pending = server.pendingPayments();
            server.confirmPayment(pending.get(pending.size() - 1));
        }
        if (identified) {
            api("identify", "token", token, "realname", "李小四", "cardno", "110101199001011235");
        }
        return token;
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
