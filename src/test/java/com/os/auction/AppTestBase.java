package com.os.auction;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.os.auction.activity.LoginActivity;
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

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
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
            shadowOf(Looper.getMainLooper()).idle();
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

    /** Waits until the view tree of the activity shows the text. */
    protected static void waitForText(Activity activity, String text) {
        waitUntil(() -> texts(activity.getWindow().getDecorView()).contains(text));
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
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view, then runs the main looper as the next frame would. */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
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
            List<String> pending = server.pendingPayments();
            server.confirmPayment(pending.get(pending.size() - 1));
        }
        if (identified) {
            api("identify", "token", token, "realname", "李小四", "cardno", "110101199001011235");
        }
        return token;
    }

    /** Logs in through the login screen as its user does, and returns once the app holds the user. */
    protected static void logIn(String mobile, String password) {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.at_login_phone_number_et)).setText(mobile);
        ((EditText) login.findViewById(R.id.at_login_pw_et)).setText(password);
        click(login, R.id.at_login_btn);
        waitUntil(() -> UserInfoBo.isLogin() && mobile.equals(UserInfoBo.getUserInfo().getMobile()));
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
