/*
 * Starts the tab screen against the test server and checks the home page, its banners, the rebate
 * and guess list tabs, leaving by two back presses, and the minimum-version dialog. Expected
 * counts come from calling the same server API the app uses, such as auclist with a type t,
 * indexStatistics and indexpic. So the checks follow the server's data and not fixed numbers.
 * Private helpers find a fragment or a list in the fragment manager, read the Auction items of a
 * list's adapter, and lay out the banner pager so that the shown banner can be found and tapped.
 */
package com.os.auction.auctions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.os.auction.R;
import com.os.auction.activity.RebateAuctionDetailActivity;
import com.os.auction.activity.TabActivity;
import com.os.auction.activity.TreasureActivity;
import com.os.auction.activity.WebContentActivity;
import com.os.auction.enums.AuctionType;
import com.os.auction.fragment.AuctionListFragment;
import com.os.auction.fragment.HomeFragment;
import com.os.auction.pojo.Auction;
import com.os.auction.widget.LoadingView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The tab screen: home page, banners, the two list tabs, leaving, and the forced-update check. */
public class HomeAndTabsTest extends AuctionTestBase {

    @Test
    public void homeShowsBannersStatisticsAndRowsUnfinishedFirst() {
        TabActivity tabs = start(TabActivity.class);
        View home = fragment(tabs, HomeFragment.class).getView();
        // Waiting for a known row title shows that the home list has loaded.
        waitForText(tabs, "无线降噪耳机");

        JSONObject stats = (JSONObject) api("indexStatistics");
        // The statistics load apart from the list, so the test waits for them too.
        waitUntil(() -> texts(home).contains(stats.getIntValue("auctionCount") + "\n可赚钱拍品数"));
        String shown = texts(home);
        assertTrue(shown, shown.contains(stats.getIntValue("auctionCount") + "\n可赚钱拍品数"));
        assertTrue(shown, shown.contains(stats.getIntValue("rebateCount") + "\n已获利人数"));
        assertTrue(shown, shown.contains("\n拍品平均可获利"));

        List<Auction> rows = rows(home.findViewById(R.id.fragment_home_refresh));
        // t 0 asks for the home list, and every auction of the server must have a row.
        assertEquals(((JSONArray) api("auclist", "t", 0)).size(), rows.size());
        // Walks adjacent pairs: a finished row directly above an unfinished one breaks the order.
        for (int i = 1; i < rows.size(); i++) {
            assertFalse("finished before unfinished", rows.get(i - 1).isFinished() && !rows.get(i).isFinished());
        }
        waitUntil(() -> bannerPager(home).getAdapter() != null);
        // The banner show has one page for each banner the server returns.
        assertEquals(((JSONArray) api("indexpic")).size(), bannerPager(home).getAdapter().getCount());
    }

    @Test
    public void homeReloadsByPullAndAfterAFailure() throws IOException {
        TabActivity tabs = start(TabActivity.class);
        View home = fragment(tabs, HomeFragment.class).getView();
        waitForText(tabs, "无线降噪耳机");
        PullToRefreshListView list = home.findViewById(R.id.fragment_home_refresh);
        View loading = home.findViewById(R.id.fragment_home_loading);

        // With the network broken, the pull starts a refresh that then fails and shows the failure
        // prompt.
        withBrokenNetwork(() -> {
            pullDown(list);
            assertTrue(list.isRefreshing());
            waitForText(tabs, "加载失败，重新加载");
        });
        // The failure ends the refreshing state once the network is back.
        assertFalse(list.isRefreshing());

        // Tapping the prompt reloads with the network restored, and the list fills again.
        tapLink(home.findViewById(R.id.view_loading_prompt));
        waitUntil(() -> loading.getVisibility() == View.GONE);
        assertEquals(((JSONArray) api("auclist", "t", 0)).size(), rows(list).size());
    }

    @Test
    public void bannersOpenAnAuctionAListAWebPageOrTheTreasureScreen() {
        // The controller is kept so a new intent can be delivered to this same TabActivity.
        ActivityController<TabActivity> controller = launch(TabActivity.class, new Intent(app(), TabActivity.class));
        TabActivity tabs = controller.get();
        View home = fragment(tabs, HomeFragment.class).getView();
        JSONArray banners = (JSONArray) api("indexpic");
        waitUntil(() -> bannerPager(home).getAdapter() != null);
        // Clears earlier starts so getNextStartedActivity returns the one started by each banner
        // tap.
        shadowOf(app()).clearNextStartedActivities();

        for (int i = 0; i < banners.size(); i++) {
            JSONObject banner = banners.getJSONObject(i);
            tapBanner(bannerPager(home), i);
            Intent started = shadowOf(app()).getNextStartedActivity();
            // The banner kind is chosen in order: type 1 is a web page; otherwise an auctionId
            // other than -1 opens that auction; otherwise the treasure auction type opens the
            // treasure screen; any other banner switches the tab screen to the guess list.
            if (banner.getIntValue("type") == 1) {
                assertEquals(WebContentActivity.class.getName(), started.getComponent().getClassName());
                WebContentActivity page = start(WebContentActivity.class, started);
                assertEquals(banner.getString("url"),
                        shadowOf((WebView) page.findViewById(R.id.at_web_content_webview)).getLastLoadedUrl());
            } else if (banner.getLongValue("auctionId") != -1) {
                assertEquals(RebateAuctionDetailActivity.class.getName(), started.getComponent().getClassName());
                RebateAuctionDetailActivity detail = start(RebateAuctionDetailActivity.class, started);
                waitForText(detail, banner.getJSONObject("auction").getString("title"));
            } else if (banner.getIntValue("auctionType") == AuctionType.Treasure.code) {
                assertEquals(TreasureActivity.class.getName(), started.getComponent().getClassName());
                TreasureActivity treasure = start(TreasureActivity.class, started);
                String shown = shown(treasure);
                assertTrue(shown, shown.contains("夺宝") && shown.contains("敬请期待"));
            } else {
                assertEquals(TabActivity.class.getName(), started.getComponent().getClassName());
                // The started intent targets TabActivity itself, so it is delivered to the running
                // screen, which then moves to page 2.
                controller.newIntent(started);
                waitUntil(() -> pager(tabs).getCurrentItem() == 2);
                waitForText(tabs, "疯狂猜");
            }
        }
    }

    @Test
    public void listTabsSwitchRefreshOnReTapAndDoubleBackLeaves() {
        TabActivity tabs = start(TabActivity.class);
        waitForText(tabs, "无线降噪耳机");

        tabs.findViewById(R.id.view_tab_rebate).performClick();
        assertEquals(1, pager(tabs).getCurrentItem());
        PullToRefreshListView rebate = listOf(tabs, AuctionType.Rebate);
        // t 2 is the rebate list on the server, and t 3 below is the guess list.
        waitUntil(() -> rows(rebate).size() == ((JSONArray) api("auclist", "t", 2)).size());
        for (Auction a : rows(rebate)) {
            assertEquals(AuctionType.Rebate, a.getType());
        }
        String shown = rowTexts(rebate);
        assertTrue(shown, shown.contains("出价即赚") && shown.contains("人待出价"));

        tabs.findViewById(R.id.view_tab_guess).performClick();
        assertEquals(2, pager(tabs).getCurrentItem());
        PullToRefreshListView guess = listOf(tabs, AuctionType.Guess);
        waitUntil(() -> rows(guess).size() == ((JSONArray) api("auclist", "t", 3)).size());
        shown = rowTexts(guess);
        assertTrue(shown, shown.contains("猜价中") && shown.contains("次竞猜"));

        // Tapping the tab that is already current starts a refresh of its list rather than
        // switching.
        tabs.findViewById(R.id.view_tab_guess).performClick();
        assertEquals(2, pager(tabs).getCurrentItem());
        assertTrue("re-tap refreshes", guess.isRefreshing());
        waitUntil(() -> !guess.isRefreshing());

        // The first back press only shows a toast, and the second one finishes the screen.
        tabs.onBackPressed();
        assertEquals("再点一次返回键退出", toast());
        assertFalse(tabs.isFinishing());
        tabs.onBackPressed();
        assertTrue(tabs.isFinishing());
    }

    @Test
    public void aMinimumVersionAboveTheAppsShowsADialogThatStays() {
        // Sets a minimum above the app's version; the finally block restores 2.0.0 so later tests
        // see no dialog.
        server.setMinVersion("2.0.5");
        try {
            TabActivity tabs = start(TabActivity.class);
            waitUntil(() -> dialogTexts().contains("您使用的版本已不再支持，请升级后使用"));
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Neither back nor the confirm button closes the dialog; confirm opens a VIEW intent
            // instead.
            dialog.onBackPressed();
            assertTrue(dialog.isShowing());
            shadowOf(app()).clearNextStartedActivities();
            dialog.findViewById(R.id.dialog_notify_confirm_btn).performClick();
            assertTrue(dialog.isShowing());
            Intent browser = shadowOf(app()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());

            ShadowDialog.reset();
            // A minimum equal to the app's 2.0.4 is not above it, so no dialog may appear.
            server.setMinVersion("2.0.4");
            TabActivity again = start(TabActivity.class);
            waitForText(again, "无线降噪耳机");
            // Runs the clock for 1.5 seconds so a late version check would have shown its dialog
            // by now.
            runFor(1500);
            assertNull(ShadowDialog.getLatestDialog());

            // A newer build installed passes a minimum above 2.0.4.
            server.setMinVersion("2.0.5");
            // Raising the installed version name to 2.1.0 lifts the app above the minimum of
            // 2.0.5.
            shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = "2.1.0";
            waitForText(start(TabActivity.class), "无线降噪耳机");
            runFor(1500);
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            server.setMinVersion("2.0.0");
        }
    }

    @Test
    public void aReloadThatFailsAtOnceShowsItsFailure() {
        // A standalone LoadingView uses the tab screen only as its context.
        LoadingView loading = new LoadingView(start(TabActivity.class));
        loading.setReloadListener(v -> loading.onLoadingFail()); // as a load refused at once, offline
        loading.onLoadingFail();
        TextView prompt = loading.findViewById(R.id.view_loading_prompt);
        // The reload fails inside the tap, so the prompt must still show the failure text
        // afterwards.
        tapLink(prompt);
        assertEquals("加载失败，重新加载", prompt.getText().toString());
    }

    private static <T extends Fragment> T fragment(TabActivity tabs, Class<T> type) {
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static PullToRefreshListView listOf(TabActivity tabs, AuctionType type) {
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (f instanceof AuctionListFragment
                    && f.getArguments().getInt(AuctionType.class.getName()) == type.ordinal()) {
                return f.getView().findViewById(R.id.auction_list_pull_to_refresh);
            }
        }
        throw new AssertionError("no list of " + type);
    }

    private static ViewPager pager(TabActivity tabs) {
        return tabs.findViewById(R.id.at_tab_tabLayout);
    }

    private static List<Auction> rows(PullToRefreshListView list) {
        ListView view = list.getRefreshableView();
        List<Auction> out = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            // Only Auction items are kept; any other item of the adapter is skipped.
            if (view.getAdapter().getItem(i) instanceof Auction) {
                out.add((Auction) view.getAdapter().getItem(i));
            }
        }
        return out;
    }

    /** The texts of all rows, as the list draws them when scrolled through. */
    private static String rowTexts(PullToRefreshListView list) {
        ListView view = list.getRefreshableView();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            // getView with no view to reuse builds each row fresh, so rows off screen are
            // included.
            out.append(texts(view.getAdapter().getView(i, null, view)));
        }
        return out.toString();
    }

    private static ViewPager bannerPager(View home) {
        return home.findViewById(R.id.view_home_header_slide_show);
    }

    /** Swipes the banner show to the banner and taps it. */
    private static void tapBanner(ViewPager pager, int index) {
        pager.setCurrentItem(index, false);
        idle();
        // A fixed 1080 by 400 layout gives the pages positions. With no page margin, banner 2
        // starts at left 2160, the scroll offset once it is current.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 400);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                page.performClick();
                return;
            }
        }
        // No page lines up with the scroll offset, so the requested banner was not laid out.
        throw new AssertionError("banner " + index + " not shown");
    }
}
