package com.os.auction.auctions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.os.auction.R;
import com.os.auction.activity.BaseAuctionDetailActivity;
import com.os.auction.activity.GuessAuctionDetailActivity;
import com.os.auction.activity.RebateAuctionDetailActivity;
import com.os.auction.activity.WebContentActivity;
import com.os.auction.enums.AuctionType;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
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
        waitUntil(() -> strip.getChildCount() == 3);
        strip.getChildAt(1).performClick();
        ViewPager browser = shownBrowser();
        assertEquals(3, browser.getAdapter().getCount());
        assertEquals(1, browser.getCurrentItem());
        ViewPager shown = browser;
        waitUntil(() -> shown.getChildCount() > 0);
        ImageView photo = shown.getChildAt(0).findViewById(R.id.image_browser_photo_item);
        waitUntil(() -> photo.getDrawable() instanceof GlideBitmapDrawable); // the server's picture, not the placeholder

        GuessAuctionDetailActivity guess = start(GuessAuctionDetailActivity.class,
                BaseAuctionDetailActivity.getStartIntent(app(), 201, AuctionType.Guess));
        ViewPager pictures = guess.findViewById(R.id.at_guess_detail_auction_images_viewPager);
        waitUntil(() -> pictures.getAdapter() != null && pictures.getChildCount() > 0);
        ShadowDialog.reset();
        pictures.setCurrentItem(2, false);
        waitUntil(() -> pictures.getChildCount() > 0);
        for (int i = 0; i < pictures.getChildCount(); i++) {
            pictures.getChildAt(i).performClick();
        }
        browser = shownBrowser();
        assertEquals(3, browser.getAdapter().getCount());
        assertEquals(2, browser.getCurrentItem());
    }

    @Test
    public void rulesAndServiceLinksOpenTheirPages() throws Exception {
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
        assertTrue(dialog != null && dialog.isShowing());
        return dialog.findViewById(R.id.image_browser_view_pager);
    }

    /** Taps the link and checks that the page screen loads the server's page of that name. */
    private static void assertPage(Activity detail, int link, String page) throws Exception {
        detail.findViewById(link).performClick();
        WebContentActivity web = next(WebContentActivity.class);
        String url = shadowOf((WebView) web.findViewById(R.id.at_web_content_webview)).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "/html/" + page, url);
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection(Proxy.NO_PROXY);
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>"));
        }
    }
}
