package com.os.auction.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.os.auction.AppTestBase;
import com.os.auction.R;
import com.os.auction.activity.TabActivity;

import java.util.concurrent.atomic.AtomicInteger;

/** Helpers of the "mine" tests: fresh users made straight on the server, the Mine tab, list rows. */
public abstract class MineTestBase extends AppTestBase {

    private static final AtomicInteger COUNTER = new AtomicInteger();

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
