/*
 * Checks My coupons: the red points for new coupons, the coupons under each of the three tabs, the
 * reload offered after a failed first load, and the tab widths of the indicator. The first test
 * uses a coupon through a bid, resets the static new-coupon count, and checks that the Mine tab's
 * red points show and then hide once My coupons opens. Tab pages come from the shared page helper,
 * which taps the tab title and returns the page's view.
 */
package com.os.auction.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.os.auction.R;
import com.os.auction.activity.MyCouponActivity;
import com.os.auction.activity.TabActivity;
import com.os.auction.socket.pushreceiver.NewCouponReceiver;
import com.os.auction.widget.viewpagerindicator.ViewPagerIndicator;

import org.junit.Test;

import java.io.IOException;

/** My coupons in their three tabs, their reload after a failed load, and the red points for new coupons. */
public class CouponTest extends MineTestBase {

    @Test
    public void newCouponsShowARedPointUntilMyCouponsOpensWithItsThreeTabs() {
        String mobile = freshMobile();
        String token = newUser(mobile, 0, false, false);
        // The 50 yuan rebate coupon pays the deposit of a bid on the coffee machine: it is used.
        long aid = server.copyAuction(103);
        // Reads the copied auction so the bid below uses its lowest allowed price.
        JSONObject coffee = (JSONObject) api("auction", "pid", aid);
        JSONArray coupons = (JSONArray) api("mycoupon", "token", token, "type", 2, "money", 20);
        api("retbid", "token", token, "pid", aid, "payType", 4, "info", coupons.getJSONObject(0).getLongValue("id"),
                "money", lowestBid(coffee));
        logIn(mobile, "abc123");
        // The app starts with no new coupons; the static receiver still holds the count an earlier test left.
        NewCouponReceiver.Instance.resetNewCouponCount();
        TabActivity tabs = openMine();
        View couponPoint = tabs.findViewById(R.id.fg_mine_my_coupon_red_point);
        // The red points are set once the app has the new-coupon count, so the test waits for
        // them.
        waitUntil(() -> couponPoint.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.tab_red_point).getVisibility());

        tabs.findViewById(R.id.fg_mine_my_coupon_container).performClick();
        MyCouponActivity mine = next(MyCouponActivity.class);
        // Opening My coupons hides both points as INVISIBLE, not GONE.
        waitUntil(() -> couponPoint.getVisibility() == View.INVISIBLE);
        assertEquals(View.INVISIBLE, tabs.findViewById(R.id.tab_red_point).getVisibility());

        View valid = page(mine, R.id.at_my_coupon_view_pager_indicator, R.id.at_my_coupon_view_pager, "未使用");
        // The unused tab lists the 500 元 免定金券 but not the 免保证金券 spent on the bid.
        waitUntil(() -> texts(valid).contains("免定金券"));
        assertTrue(texts(valid).contains("500元"));
        assertFalse(texts(valid).contains("免保证金券"));
        View used = page(mine, R.id.at_my_coupon_view_pager_indicator, R.id.at_my_coupon_view_pager, "已使用");
        waitUntil(() -> texts(used).contains("免保证金券"));
        assertFalse(texts(used).contains("免定金券"));
        View expired = page(mine, R.id.at_my_coupon_view_pager_indicator, R.id.at_my_coupon_view_pager, "已过期");
        waitUntil(() -> texts(expired).contains("没有相关数据"));
        // The server's myCouponList answer is 0 once My coupons has been opened.
        assertEquals(0, ((Number) api("myCouponList", "token", token)).intValue());
    }

    @Test
    public void aFailedFirstLoadOffersAReloadThatShowsTheCoupons() throws IOException {
        newUserLoggedIn(freshMobile(), 0, false, false);
        openMine().findViewById(R.id.fg_mine_my_coupon_container).performClick();
        // One-element holder, so the lambda can hand the screen out.
        MyCouponActivity[] mine = new MyCouponActivity[1];
        withBrokenNetwork(() -> {
            mine[0] = next(MyCouponActivity.class);
            // The first load fails while the network is broken.
            waitForText(mine[0], "加载失败，重新加载");
        });
        View valid = page(mine[0], R.id.at_my_coupon_view_pager_indicator, R.id.at_my_coupon_view_pager, "未使用");
        // Tapping the prompt's link reloads with the network back, and the coupons then show.
        tapLink(valid.findViewById(R.id.view_loading_prompt));
        waitUntil(() -> valid.findViewById(R.id.comm_loading).getVisibility() == View.GONE);
        assertTrue(texts(valid).contains("免定金券"));
    }

    @Test
    public void moreTabsThanShownEachTakeTheIndicatorsWidth() {
        MyCouponActivity mine = start(MyCouponActivity.class);
        ViewPagerIndicator indicator = new ViewPagerIndicator(mine, null);
        indicator.setTabItemTitles(new String[]{"一", "二", "三", "四", "五"});
        // Three visible tabs out of five, so every tab takes a third of the measured width.
        indicator.setVisibleTabCount(3);
        int screen = mine.getResources().getDisplayMetrics().widthPixels;
        indicator.measure(View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        for (int i = 0; i < 5; i++) {
            // Integer division: on a 1080-pixel-wide screen each tab is 360 pixels wide.
            assertEquals(screen / 3, indicator.getChildAt(i).getMeasuredWidth());
        }
    }
}
