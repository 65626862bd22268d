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

import org.junit.Test;

/** My coupons in their three tabs, and the red points for new coupons. */
public class CouponTest extends MineTestBase {

    @Test
    public void newCouponsShowARedPointUntilMyCouponsOpensWithItsThreeTabs() {
        String mobile = freshMobile();
        String token = newUser(mobile, 0, false, false);
        // The 50 yuan rebate coupon pays the deposit of a bid on the coffee machine: it is used.
        long aid = server.copyAuction(103);
        JSONObject coffee = (JSONObject) api("auction", "pid", aid);
        JSONArray coupons = (JSONArray) api("mycoupon", "token", token, "type", 2, "money", 20);
        api("retbid", "token", token, "pid", aid, "payType", 4, "info", coupons.getJSONObject(0).getLongValue("id"),
                "money", lowestBid(coffee));
        logIn(mobile, "abc123");
        // The app starts with no new coupons; the static receiver still holds the count an earlier test left.
        NewCouponReceiver.Instance.resetNewCouponCount();
        TabActivity tabs = openMine();
        View couponPoint = tabs.findViewById(R.id.fg_mine_my_coupon_red_point);
        waitUntil(() -> couponPoint.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.tab_red_point).getVisibility());

        tabs.findViewById(R.id.fg_mine_my_coupon_container).performClick();
        MyCouponActivity mine = next(MyCouponActivity.class);
        waitUntil(() -> couponPoint.getVisibility() == View.INVISIBLE);
        assertEquals(View.INVISIBLE, tabs.findViewById(R.id.tab_red_point).getVisibility());

        View valid = page(mine, R.id.at_my_coupon_view_pager_indicator, R.id.at_my_coupon_view_pager, "未使用");
        waitUntil(() -> texts(valid).contains("免定金券"));
        assertTrue(texts(valid).contains("500元"));
        assertFalse(texts(valid).contains("免保证金券"));
        View used = page(mine, R.id.at_my_coupon_view_pager_indicator, R.id.at_my_coupon_view_pager, "已使用");
        waitUntil(() -> texts(used).contains("免保证金券"));
        assertFalse(texts(used).contains("免定金券"));
        View expired = page(mine, R.id.at_my_coupon_view_pager_indicator, R.id.at_my_coupon_view_pager, "已过期");
        waitUntil(() -> texts(expired).contains("没有相关数据"));
        assertEquals(0, ((Number) api("myCouponList", "token", token)).intValue());
    }
}
