package com.os.auction.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.os.auction.AppTestBase;
import com.os.auction.R;
import com.os.auction.activity.TabActivity;

import org.junit.After;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/** Helpers of the "mine" tests: fresh users made straight on the server, the Mine tab, list rows. */
public abstract class MineTestBase extends AppTestBase {

    private static final AtomicInteger COUNTER = new AtomicInteger();

    /** Calls the server as another client would (setup only): the answer's obj; fails unless code 1. */
    protected static Object api(String name, Object... pairs) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            form.append(form.length() == 0 ? "" : "&").append(pairs[i]).append('=')
                    .append(URLEncoder.encode(String.valueOf(pairs[i + 1]), "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api/" + name).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        JSONObject answer = JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        if (answer.getIntValue("code") != 1) {
            throw new AssertionError(name + ": " + answer);
        }
        return answer.get("obj");
    }

    /** Registers a fresh phone on the server (password abc123) and gives its token. */
    protected static String newUser(String mobile) throws Exception {
        api("smscode", "mobile", mobile, "smsCodeType", 1);
        api("regist", "mobile", mobile, "pwd", "abc123", "validcode", server.lastSmsCode(mobile));
        return ((JSONObject) api("login", "mobile", mobile, "pwd", "abc123")).getString("token");
    }

    /** A phone no other test uses: 13912 + a two-digit class mark + a counter. */
    protected static String freshMobile(int classMark) {
        return String.format("13912%02d%04d", classMark, COUNTER.incrementAndGet());
    }

    /** The tab screen on its Mine tab, as a logged-in user opens it. */
    protected static TabActivity openMine() {
        TabActivity tabs = start(TabActivity.class);
        tabs.findViewById(R.id.view_tab_mine).performClick();
        waitUntil(() -> true);
        return tabs;
    }

    /** The row of the list that shows the text, once it shows. */
    protected static View row(ListView list, String text) {
        waitUntil(() -> {
            shadowOf(list).populateItems();
            return shadowOf(list).findIndexOfItemContainingText(text) >= 0;
        });
        return list.getChildAt(shadowOf(list).findIndexOfItemContainingText(text) - list.getFirstVisiblePosition());
    }

    protected static void clickRow(ListView list, String text) {
        row(list, text).performClick();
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

    /** Taps the indicator's tab with the title and gives the view of the page it shows. */
    protected static View page(Activity activity, int indicatorId, int pagerId, String title) {
        ViewGroup indicator = activity.findViewById(indicatorId);
        for (int i = 0; i < indicator.getChildCount(); i++) {
            if (texts(indicator.getChildAt(i)).equals(title + "\n")) {
                indicator.getChildAt(i).performClick();
            }
        }
        ViewPager pager = activity.findViewById(pagerId);
        waitUntil(() -> true);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    protected static String shown(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
