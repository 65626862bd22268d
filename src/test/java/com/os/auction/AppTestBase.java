package com.os.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.os.auction.activity.GuessAuctionDetailActivity;
import com.os.auction.activity.LoginActivity;
import com.os.auction.activity.TabActivity;
import com.os.auction.activity.WebContentActivity;
import com.os.auction.bo.UserInfoBo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backend.AuctionServer;

/**
 * Runs the app under Robolectric against the stubs/ server: one server a sandbox, started before the
 * application (and so the app's Api setting) is created.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static AuctionServer server;

    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    private static final AtomicInteger MOBILES = new AtomicInteger();

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = AuctionServer.start(0);
            System.setProperty("auction.api", server.baseUrl());
        }
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper's due tasks once. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper's due tasks for that much wall-clock time. */
    protected static void runFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        try {
            while (System.currentTimeMillis() < end) {
                idle();
                Thread.sleep(20);
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the view tree of the activity shows the text. */
    protected static void waitForText(Activity activity, String text) {
        waitUntil(() -> shown(activity).contains(text));
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app(), type));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return launch(type, intent).get();
    }

    /** Creates, starts and resumes the screen; it is ended after the test. */
    protected static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        STARTED.add(controller);
        return controller;
    }

    /**
     * Ends the screens the test started, whose ticks and bus subscriptions would otherwise reach into
     * the next test, and runs what is left on the main looper: among it ButterKnife's re-enabling of
     * clicks, which would otherwise be dropped with the looper's queue.
     */
    @After
    public void endScreens() {
        // Android closes the windows an activity leaves open when it is destroyed; Robolectric does not.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = STARTED.get(i);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        STARTED.clear();
        idle();
    }

    /** Taps the view, then runs the main looper as the next frame would. */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Types the text into the edit field. */
    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The text of the latest toast, or null. */
    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the latest toast says the text. */
    protected static void waitForToast(String text) {
        waitUntil(() -> text.equals(toast()));
    }

    /** The texts of the dialog showing now, one a line; empty when none shows. */
    protected static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
    }

    /** Confirms the dialog that asks, after checking its question. */
    protected static void confirm(String question) {
        assertTrue(dialogTexts(), dialogTexts().contains(question));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_configurable_positive_btn).performClick();
    }

    /** The row of the list that shows the text, once it shows (the list laid out to show all its rows). */
    protected static View row(ListView list, String text) {
        waitUntil(() -> {
            shadowOf(list).populateItems();
            return shadowOf(list).findIndexOfItemContainingText(text) >= 0;
        });
        return list.getChildAt(shadowOf(list).findIndexOfItemContainingText(text) - list.getFirstVisiblePosition());
    }

    /** Waits for the row of the list that shows the text and taps it; a row that takes no tap is an item click. */
    protected static void clickRow(ListView list, String text) {
        View row = row(list, text);
        int position = list.getPositionForView(row);
        if (!row.performClick()) {
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        }
    }

    /** Taps the link (a clickable span) in the text view. */
    protected static void tapLink(TextView view) {
        ClickableSpan[] spans = ((Spanned) view.getText()).getSpans(0, view.getText().length(), ClickableSpan.class);
        spans[0].onClick(view);
        idle();
    }

    /**
     * Runs the body while every HTTP call of the app fails (a proxy that answers 503), as when the
     * network breaks.
     */
    protected static void withBrokenNetwork(Runnable body) throws IOException {
        ProxySelector old = ProxySelector.getDefault();
        try (ServerSocket broken = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            Thread t = new Thread(() -> {
                while (!broken.isClosed()) {
                    try (Socket s = broken.accept(); OutputStream out = s.getOutputStream()) {
                        out.write("HTTP/1.1 503 Unavailable\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
                                .getBytes(StandardCharsets.US_ASCII));
                    } catch (IOException e) {
                        // closed
                    }
                }
            });
            t.setDaemon(true);
            t.start();
            Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", broken.getLocalPort()));
            ProxySelector.setDefault(new ProxySelector() {
                @Override
                public List<Proxy> select(URI uri) {
                    return Collections.singletonList(proxy);
                }

                @Override
                public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
                }
            });
            body.run();
        } finally {
            ProxySelector.setDefault(old);
        }
    }

    /**
     * Calls the server's API as another client would (a test's set-up and checks) and gives the
     * answer's obj; fails unless the server answers success.
     */
    protected static Object api(String name, Object... pairs) {
        StringBuilder form = new StringBuilder("clientType=1&version=3");
        for (int i = 0; i < pairs.length; i += 2) {
            form.append('&').append(pairs[i]).append('=')
                    .append(URLEncoder.encode(String.valueOf(pairs[i + 1]), StandardCharsets.UTF_8));
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api/" + name)
                    .openConnection(Proxy.NO_PROXY);
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            JSONObject answer = JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
            assertEquals(name + ": " + answer, 1, answer.getIntValue("code"));
            return answer.get("obj");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A phone number that no other test of the run uses (the seeded users have 1390000000x). */
    protected static String freshMobile() {
        return String.format("1370%07d", MOBILES.incrementAndGet());
    }

    /**
     * Registers the phone at the server (password abc123) as another client would, with the pay
     * password 123456 and a balance recharged and confirmed as the payment provider does, and
     * real-name checked, where asked; gives its token.
     */
    protected static String newUser(String mobile, int balance, boolean payPassword, boolean identified) {
        api("smscode", "mobile", mobile, "smsCodeType", 1);
        String token = ((JSONObject) api("regist", "mobile", mobile, "pwd", "abc123",
                "validcode", server.lastSmsCode(mobile))).getString("token");
        if (payPassword) {
            api("smscode", "mobile", mobile, "smsCodeType", 2);
            api("paypwd", "mobile", mobile, "paypwd", "123456", "validcode", server.lastSmsCode(mobile));
        }
        if (balance > 0) {
            api("recharge", "token", token, "t", 2, "money", balance);
            assertTrue(confirmLastPayment());
        }
        if (identified) {
            api("identify", "token", token, "realname", "李小四", "cardno", "110101199001011235");
        }
        return token;
    }

    /** A new user (see newUser) that the app then logs in as through its login screen; gives its token. */
    protected static String newUserLoggedIn(String mobile, int balance, boolean payPassword, boolean identified) {
        String token = newUser(mobile, balance, payPassword, identified);
        logIn(mobile, "abc123");
        return token;
    }

    /** Confirms the latest pending payment as the payment provider does; false if the server had none such. */
    protected static boolean confirmLastPayment() {
        List<String> pending = server.pendingPayments();
        return server.confirmPayment(pending.get(pending.size() - 1));
    }

    /** Logs in through the login screen as its user does, and returns once the app holds the user. */
    protected static void logIn(String mobile, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.at_login_phone_number_et, mobile);
        type(login, R.id.at_login_pw_et, password);
        click(login, R.id.at_login_btn);
        waitUntil(() -> UserInfoBo.isLogin() && mobile.equals(UserInfoBo.getUserInfo().getMobile()));
    }

    /** The tab screen on its Mine tab, as the user opens it. */
    protected static TabActivity openMine() {
        TabActivity tabs = start(TabActivity.class);
        click(tabs, R.id.view_tab_mine);
        return tabs;
    }

    /** Builds the activity that the app started last, after checking its class. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", started " + intent);
        }
        return start(type, intent);
    }

    /** The class name of the next activity that the app started (see next), or null. */
    protected static String startedClass() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Builds the activity the caller started last for a result, after checking its class. */
    protected static <T extends Activity> T forResult(Activity caller, Class<T> type) {
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(app()).getNextStartedActivity();
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", started " + intent);
        }
        return start(type, intent);
    }

    /** Hands the result the finished callee set to its caller, as Android does. */
    protected static void giveResult(Activity caller, Activity callee) {
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(),
                shadowOf(callee).getResultIntent());
    }

    /**
     * Taps the link, checks that the page screen it opens loads a page the server serves (fetched
     * past any proxy), and gives the page's address.
     */
    protected static String openPage(Activity activity, int link) {
        click(activity, link);
        WebContentActivity web = next(WebContentActivity.class);
        String url = shadowOf((WebView) web.findViewById(R.id.at_web_content_webview)).getLastLoadedUrl();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection(Proxy.NO_PROXY);
            assertEquals(url, 200, c.getResponseCode());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return url;
    }

    /**
     * The lowest price the next bid on the rebate auction (as the server's API gives it) may have:
     * its start price before the first bid, then the current price and a step.
     */
    protected static long lowestBid(JSONObject auction) {
        return (long) Math.ceil(auction.getIntValue("bidCnt") == 0 ? auction.getDoubleValue("startPrice")
                : auction.getDoubleValue("curPrice") + auction.getDoubleValue("step"));
    }

    /** The text of the guess detail's button, or "" while it is not shown. */
    protected static String button(GuessAuctionDetailActivity detail, int id) {
        View v = detail.findViewById(id);
        return v.isShown() ? ((TextView) v).getText().toString() : "";
    }

    /** Taps the guess button, types the price on the keypad, confirms and confirms the dialog. */
    protected static void guess(GuessAuctionDetailActivity detail, String buttonText, String price, String question) {
        assertEquals(buttonText, button(detail, R.id.view_guess_btn_left_btn));
        detail.findViewById(R.id.view_guess_btn_left_btn).performClick();
        assertTrue(detail.findViewById(R.id.at_guess_detail_keyboard).isShown());
        for (char c : price.toCharArray()) {
            detail.findViewById(KEYS[c - '0']).performClick();
        }
        detail.findViewById(R.id.keyboard_confirm).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        confirm(question);
        assertFalse(dialog.isShowing());
    }

    private static final int[] KEYS = {R.id.keyboard_n0, R.id.keyboard_n1, R.id.keyboard_n2, R.id.keyboard_n3,
            R.id.keyboard_n4, R.id.keyboard_n5, R.id.keyboard_n6, R.id.keyboard_n7, R.id.keyboard_n8, R.id.keyboard_n9};

    /** The texts the activity's screen shows, one a line. */
    protected static String shown(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the shown text views under the view, one a line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
