/*
 * Opens a rebate auction and a guess auction detail from the server, then checks the two ways into
 * the image browser dialog and the rule and service links. The browser is taken from the latest
 * dialog recorded by ShadowDialog, so that record is reset before a tap whose dialog must be told
 * apart from earlier ones. Each link's URL is compared with the server's /html/ path, then fetched
 * directly to see that it serves a page with a title.
 */
package com.os.auction.auctions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.os.auction.R;
import com.os.auction.activity.BaseAuctionDetailActivity;
import com.os.auction.activity.GuessAuctionDetailActivity;
import com.os.auction.activity.RebateAuctionDetailActivity;
import com.os.auction.enums.AuctionType;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The image browser and the rule and service pages opened from the two detail screens. */
public class DetailPagesTest extends AuctionTestBase {

    @Test
    public void tappingAPictureOpensTheImageBrowserAtThatPicture() {
        RebateAuctionDetailActivity rebate = start(RebateAuctionDetailActivity.class,
                BaseAuctionDetailActivity.getStartIntent(app(), 101, AuctionType.Rebate));
        ViewGroup strip = rebate.findViewById(R.id.at_rebate_detail_auction_img_container);
        // Auction 101 has three pictures on the server; the test waits until all three views exist
        // before tapping.
        waitUntil(() -> strip.getChildCount() == 3);
        // Tapping the middle picture, index 1, must open the browser at item 1 of 3.
        strip.getChildAt(1).performClick();
        ViewPager browser = shownBrowser();
        assertEquals(3, browser.getAdapter().getCount());
        assertEquals(1, browser.getCurrentItem());
        waitUntil(() -> browser.getChildCount() > 0);
        ImageView photo = browser.getChildAt(0).findViewById(R.id.image_browser_photo_item);
        waitUntil(() -> photo.getDrawable() instanceof GlideBitmapDrawable); // the server's picture, not the placeholder

        GuessAuctionDetailActivity guess = start(GuessAuctionDetailActivity.class,
                BaseAuctionDetailActivity.getStartIntent(app(), 201, AuctionType.Guess));
        ViewPager pictures = guess.findViewById(R.id.at_guess_detail_auction_images_viewPager);
        waitUntil(() -> pictures.getAdapter() != null && pictures.getChildCount() > 0);
        // Clears the dialogs recorded so far, including the rebate screen's browser, so
        // shownBrowser finds the one opened from the guess pager.
        ShadowDialog.reset();
        // Moves to the last picture without animation, so the current item is 2 at once.
        pictures.setCurrentItem(2, false);
        waitUntil(() -> pictures.getChildCount() > 0);
        // The pager holds only the pages near the current one, and every held page is tapped. The
        // check expects the browser at the pager's current item 2, whichever page opened it last.
        for (int i = 0; i < pictures.getChildCount(); i++) {
            pictures.getChildAt(i).performClick();
        }
        ViewPager guessBrowser = shownBrowser();
        assertEquals(3, guessBrowser.getAdapter().getCount());
        assertEquals(2, guessBrowser.getCurrentItem());
    }

    @Test
    public void rulesAndServiceLinksOpenTheirPages() throws IOException {
        GuessAuctionDetailActivity guess = start(GuessAuctionDetailActivity.class,
                BaseAuctionDetailActivity.getStartIntent(app(), 201, AuctionType.Guess));
        RebateAuctionDetailActivity rebate = start(RebateAuctionDetailActivity.class,
                BaseAuctionDetailActivity.getStartIntent(app(), 101, AuctionType.Rebate));
        assertPage(guess, R.id.at_guess_detail_rules_and_procedures, "intro_cai.html");
        assertPage(guess, R.id.at_guess_detail_service_ensure, "service.html");
        assertPage(rebate, R.id.at_rebate_detail_rules_and_procedures, "intro_bide.html");
        assertPage(rebate, R.id.at_rebate_detail_service_ensure, "service.html");
    }

    private static ViewPager shownBrowser() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails when no dialog was shown since the last reset, or when the latest one has been
        // closed.
        assertTrue(dialog != null && dialog.isShowing());
        return dialog.findViewById(R.id.image_browser_view_pager);
    }

    /** Taps the link and checks that the page screen loads the server's page of that name, a page with a title. */
    private static void assertPage(Activity detail, int link, String page) throws IOException {
        String url = openPage(detail, link);
        assertEquals(server.baseUrl() + "/html/" + page, url);
        // The page is fetched straight from the server, without a proxy, and its text is read as
        // UTF-8.
        try (InputStream in = new URL(url).openConnection(Proxy.NO_PROXY).getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>"));
        }
    }
}
