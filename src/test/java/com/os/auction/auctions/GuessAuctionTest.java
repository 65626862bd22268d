/*
 * Opens guess auctions with fixed ids on the test server and plays the guessing flow: the keypad,
 * the confirm dialog, the server's verdict and the guess records. A fresh user is registered
 * before guessing, so each test starts with none of its five guesses used. Every guess is followed
 * by a wait for the verdict text, because the server's answer arrives later.
 */
package com.os.auction.auctions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.os.auction.R;
import com.os.auction.activity.BaseAuctionDetailActivity;
import com.os.auction.activity.GuessAuctionDetailActivity;
import com.os.auction.activity.GuessRecordActivity;
import com.os.auction.activity.LoginActivity;
import com.os.auction.bo.UserInfoBo;
import com.os.auction.enums.AuctionType;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A guess auction's detail, guessing with the keypad, and the guess records. */
public class GuessAuctionTest extends AuctionTestBase {

    /**
     * Ids of three guess auctions on the server: one open for guessing, one in preview and one
     * ended. The guesses below are judged against LAMP's price.
     */
    private static final long LAMP = 205, PREVIEW = 203, ENDED = 204; // LAMP's price is 500

    @Test
    public void guessesAreJudgedByTheServerAndListedInTheRecords() {
        // A new user per test keeps this user's guess count at zero.
        newUserLoggedIn(freshMobile(), 10000, true, false);
        GuessAuctionDetailActivity detail = open(LAMP);
        String shown = shown(detail);
        assertTrue(shown, shown.contains("共有5次机会，您已竞猜 0 次") && shown.contains("客官，快来试试眼力吧！")
                && shown.contains("50\n定金(元)") && shown.contains("?\n底价(元)"));

        // 700 is well above the price of 500, so the server answers with a far-too-high verdict.
        guess(detail, "立即竞猜", "700", "第1次猜价，共5次猜价机会。\n您猜的价格为700元,\n是否确认猜价?");
        waitForText(detail, "猜高了很多");
        assertEquals("您已成功猜价", toast());
        // 300 is well below 500, which gives the far-too-low verdict.
        guess(detail, "立即竞猜", "300", "第2次猜价");
        waitForText(detail, "猜低了很多");
        guess(detail, "立即竞猜", "500", "第3次猜价");
        waitForText(detail, "猜中了");
        waitForText(detail, "共有5次机会，您已竞猜 3 次");
        // After a hit, the left button turns to paying the deposit.
        assertEquals("付定金", button(detail, R.id.view_guess_btn_left_btn));

        detail.findViewById(R.id.at_guess_detail_guess_record).performClick();
        GuessRecordActivity records = next(GuessRecordActivity.class);
        waitForText(records, "猜价记录");
        ListView list = ((PullToRefreshListView) records.findViewById(R.id.at_rebate_record_refresh)).getRefreshableView();
        // Header rows are counted by the adapter, so they are added to the three guesses made.
        waitUntil(() -> list.getAdapter().getCount() >= 3 + list.getHeaderViewsCount());
        // The first row after the headers is the newest guess, the third one, shown as the user's
        // own.
        String first = texts(list.getAdapter().getView(list.getHeaderViewsCount(), null, list));
        assertTrue(first, first.contains("我") && first.contains("第3次猜价"));
    }

    @Test
    public void guessRulesAsTheScreenShowsThem() {
        // logged out: the guess button asks for a login
        GuessAuctionDetailActivity detail = open(LAMP);
        detail.findViewById(R.id.view_guess_btn_left_btn).performClick();
        assertEquals(LoginActivity.class.getName(), startedClass());

        // confirming the keypad at 0 sends nothing
        newUserLoggedIn(freshMobile(), 10000, true, false);
        detail = open(LAMP);
        detail.findViewById(R.id.view_guess_btn_left_btn).performClick();
        // Confirming the keypad with nothing typed only shows a toast.
        detail.findViewById(R.id.keyboard_confirm).performClick();
        assertEquals("请输入价格", toast());

        // a near guess offers another guess or the deposit; five guesses are all
        guess(detail, "立即竞猜", "550", "第1次猜价");
        waitForText(detail, "猜高了一点");
        assertEquals("继续竞猜", button(detail, R.id.view_guess_btn_left_btn));
        assertEquals("付定金", button(detail, R.id.view_guess_btn_right_btn));
        // The guess helper is given the left button's current label, which after a near miss is
        // the one for guessing again.
        guess(detail, "继续竞猜", "100", "第2次猜价");
        waitForText(detail, "共有5次机会，您已竞猜 2 次");
        for (int n = 3; n <= 5; n++) {
            guess(detail, "立即竞猜", "100", "第" + n + "次猜价");
            waitForText(detail, "共有5次机会，您已竞猜 " + n + " 次");
        }
        // After the fifth guess the button shows that all guesses are used, and tapping it leaves
        // the keypad hidden.
        assertEquals("猜满5次", button(detail, R.id.view_guess_btn_left_btn));
        ShadowDialog.reset();
        detail.findViewById(R.id.view_guess_btn_left_btn).performClick();
        assertEquals(View.GONE, detail.findViewById(R.id.at_guess_detail_keyboard).getVisibility());
        // The server's detail for this user lists exactly five records, so no sixth guess was
        // sent.
        assertEquals(5, ((JSONObject) api("aucdetail", "pid", LAMP, "token", UserInfoBo.getUserToken())).getJSONObject("auctionDetail").getJSONArray("userRecords").size());

        // a coming auction can't be guessed yet; an ended one shows no guess part
        detail = open(PREVIEW);
        // An auction in preview shows a preview label, and its button does not open the keypad.
        assertEquals("预展中", button(detail, R.id.view_guess_btn_left_btn));
        detail.findViewById(R.id.view_guess_btn_left_btn).performClick();
        assertEquals(View.GONE, detail.findViewById(R.id.at_guess_detail_keyboard).getVisibility());
        detail = open(ENDED);
        assertEquals(View.GONE, detail.findViewById(R.id.at_guess_detail_guess_btn).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.at_guess_detail_guess_module).getVisibility());
    }

    private static GuessAuctionDetailActivity open(long pid) {
        Intent intent = BaseAuctionDetailActivity.getStartIntent(app(), pid, AuctionType.Guess);
        GuessAuctionDetailActivity detail = start(GuessAuctionDetailActivity.class, intent);
        // Waits until the loading view is gone, so the detail from the server is shown before the
        // test acts.
        waitUntil(() -> detail.findViewById(R.id.at_guess_detail_loading).getVisibility() == View.GONE);
        return detail;
    }
}
