package com.os.auction.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.os.auction.AppTestBase;
import com.os.auction.R;
import com.os.auction.activity.LoginActivity;
import com.os.auction.activity.RegisterActivity;
import com.os.auction.bo.UserInfoBo;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

/** Steps of the account screens shared by the account and profile tests. */
abstract class AccountScreens extends AppTestBase {

    private static final AtomicInteger COUNTER = new AtomicInteger();
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    /**
     * Ends the screens the test started. Their countdowns and ticks would otherwise keep posting to
     * the main looper and lay out their old windows while the next test is being set up.
     */
    @After
    public void destroyStartedScreens() {
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            STARTED.get(i).pause().stop().destroy();
        }
        STARTED.clear();
    }

    static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        STARTED.add(controller);
        return controller;
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return launch(type, new Intent(app(), type)).get();
    }

    /** Builds the screen the app started last, after checking its class. */
    protected static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", started " + intent);
        }
        return launch(type, intent).get();
    }

    /** A phone number no other test uses. */
    static String freshMobile() {
        return String.format("1369%07d", COUNTER.incrementAndGet());
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the view; then runs the main looper, which lets ButterKnife take the next tap. */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void waitForToast(String text) {
        waitUntil(() -> text.equals(toast()));
    }

    /** Taps the send button and returns the code the server then sends to the phone. */
    static String sendCode(Activity activity, int sendButton, String mobile) {
        String before = server.lastSmsCode(mobile);
        click(activity, sendButton);
        waitUntil(() -> server.lastSmsCode(mobile) != null && !Objects.equals(before, server.lastSmsCode(mobile)));
        return server.lastSmsCode(mobile);
    }

    /** Registers a new user from the login screen, as its user does; the app then holds the user. */
    static RegisterActivity register(String mobile, String password) {
        return register(start(LoginActivity.class), mobile, password);
    }

    static RegisterActivity register(LoginActivity login, String mobile, String password) {
        click(login, R.id.at_login_register_btn);
        RegisterActivity register = next(RegisterActivity.class);
        type(register, R.id.at_register_phone_et, mobile);
        String code = sendCode(register, R.id.at_register_send_verify_code_btn, mobile);
        type(register, R.id.at_register_verification_code_et, code);
        type(register, R.id.at_register_password_et, password);
        click(register, R.id.at_register_agree_btn);
        waitUntil(() -> UserInfoBo.isLogin() && mobile.equals(UserInfoBo.getUserInfo().getMobile()));
        return register;
    }
}
