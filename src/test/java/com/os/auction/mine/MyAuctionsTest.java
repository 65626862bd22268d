/*
 * Opens My rebate, My guess and My treasure from the Mine tab as the seeded users and checks which
 * tab each auction appears in. Each test reads the 进行中 and 已结束 pages through the local page
 * helper, which fixes the shared indicator and pager ids. Rows found on the ended page are then
 * opened to check that they lead to the auction's detail screen.
 */
package com.os.auction.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.os.auction.R;
import com.os.auction.activity.GuessAuctionDetailActivity;
import com.os.auction.activity.MyGuessActivity;
import com.os.auction.activity.MyRebateActivity;
import com.os.auction.activity.MyTreasureActivity;
import com.os.auction.activity.RebateAuctionDetailActivity;

import org.junit.Test;

/**
 * My rebate, guess and treasure auctions from the Mine tab, for the seeded users (only read here):
 * 13900000001 bid on the keyboard (104, ended, won by 13900000002), 13900000002 guessed on the robot (204, ended).
 */
public class MyAuctionsTest extends MineTestBase {

    @Test
    public void myRebateAuctionsListAnEndedAuctionWhereIWasOutbid() {
        logIn("13900000001", "abc123");
        openMine().findViewById(R.id.fg_mine_my_rebate).performClick();
        MyRebateActivity mine = next(MyRebateActivity.class);
        assertTrue(shown(mine).contains("我的拍拍赚"));
        View running = page(mine, "进行中");
        View ended = page(mine, "已结束");
        View row = row(list(ended), "机械键盘");
        // The row carries the indicator the list shows for an auction the user was outbid on.
        assertEquals(View.VISIBLE, row.findViewById(R.id.holder_auction_out_indicator_view).getVisibility());
        assertFalse(texts(running).contains("机械键盘"));
        // The row opens the rebate detail of the same keyboard.
        row.performClick();
        waitForText(next(RebateAuctionDetailActivity.class), "机械键盘");
    }

    @Test
    public void myGuessAuctionsListAnEndedGuess() {
        logIn("13900000002", "abc123");
        openMine().findViewById(R.id.fg_mine_my_guess).performClick();
        MyGuessActivity mine = next(MyGuessActivity.class);
        View running = page(mine, "进行中");
        row(list(page(mine, "已结束")), "扫地机器人").performClick();
        assertFalse(texts(running).contains("扫地机器人"));
        waitForText(next(GuessAuctionDetailActivity.class), "扫地机器人");
    }

    @Test
    public void myTreasureAuctionsAreEmptyWithoutTreasureBids() {
        logIn("13900000002", "abc123");
        openMine().findViewById(R.id.fg_mine_my_treasure).performClick();
        MyTreasureActivity mine = next(MyTreasureActivity.class);
        // Each of the three tabs shows the empty-list text.
        for (String tab : new String[]{"预展中", "进行中", "已结束"}) {
            View page = page(mine, tab);
            waitUntil(() -> texts(page).contains("目前您还没有参加珍宝拍"));
        }
    }

    /**
     * All three My screens share these indicator and pager ids.
     */
    private static View page(Activity mine, String tab) {
        return page(mine, R.id.my_auction_view_pager_indicator, R.id.my_auction_viewPager, tab);
    }

    /**
     * The list sits inside each page's pull-to-refresh view.
     */
    private static ListView list(View page) {
        return ((PullToRefreshListView) page.findViewById(R.id.fragment_my_auction_refresh)).getRefreshableView();
    }
}
