/*
 * Checks My orders and an order's detail for a fresh user who has won a guess auction.
 * userWithOrder produces the order through the API, and myOrders adds a default address, logs in
 * and opens the order list. The tests then open the order's detail and choose or add another
 * address through the pick screen, with the results passed back through forResult and giveResult.
 * The second test breaks the network for each screen's first load and reloads through the loading
 * prompt.
 */
package com.os.auction.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.os.auction.R;
import com.os.auction.activity.EditDeliveryAddressActivity;
import com.os.auction.activity.MyOrderActivity;
import com.os.auction.activity.OrderDetailActivity;
import com.os.auction.activity.PickAddressActivity;
import com.os.auction.bo.UserInfoBo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** My orders, an order's detail with its delivery address, and choosing another address for it. */
public class OrderTest extends MineTestBase {

    /** A fresh user who won a copy of the guess auction 203 (guessed its price, paid the deposit with a coupon). */
    private static String userWithOrder(String mobile) {
        String token = newUser(mobile, 0, false, false);
        long aid = server.copyAuction(203);
        // Guesses 2199 on a copy of auction 203.
        api("guessprice", "token", token, "pid", aid, "money", 2199);
        // Asks for the user's coupons with type 3 and money 200, then passes the first one's id as
        // info for the deposit of the same money.
        JSONArray coupons = (JSONArray) api("mycoupon", "token", token, "type", 3, "money", 200);
        api("guessDeposit", "token", token, "aucId", aid, "money", 200, "payType", 4,
                "info", coupons.getJSONObject(0).getLongValue("id"));
        return token;
    }

    /** Logs in a fresh winner (userWithOrder) whose default address is 王一 and opens My orders; gives its list. */
    private static ListView myOrders() {
        String mobile = freshMobile();
        String token = userWithOrder(mobile);
        // Added before login as the default, so the new order's detail shows 王一 as its recipient.
        api("addaddr", "token", token, "name", "王一", "phone", "13800000001", "region", "北京市 北京市 东城区",
                "address", "长安街1号", "zipCode", "100000", "isDefault", 1);
        logIn(mobile, "abc123");
        openMine().findViewById(R.id.fg_mine_my_order).performClick();
        MyOrderActivity orders = next(MyOrderActivity.class);
        return ((PullToRefreshListView) orders.findViewById(R.id.at_my_order_refresh)).getRefreshableView();
    }

    @Test
    public void myOrderOpensItsDetailWhereAnotherAddressIsChosen() {
        ListView list = myOrders();
        clickRow(list, "未支付");
        // The list's context is still the orders screen, which shows the product name, while the
        // detail is the next screen started.
        assertTrue(shown((Activity) list.getContext()).contains("电动自行车"));

        OrderDetailActivity detail = next(OrderDetailActivity.class);
        waitForText(detail, "收件人：王一");
        assertTrue(shown(detail).contains("使用免保证金券"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.detail_pay).getVisibility());

        detail.findViewById(R.id.view_address_info_container).performClick();
        PickAddressActivity pick = forResult(detail, PickAddressActivity.class);
        ListView addresses = pick.findViewById(R.id.at_pick_address_list);
        row(addresses, "王一");
        pick.findViewById(R.id.view_add_new_address).performClick();
        EditDeliveryAddressActivity add = forResult(pick, EditDeliveryAddressActivity.class);
        add.findViewById(R.id.at_edit_delivery_area).performClick();
        // Confirms the picker without turning it; the region it gives is the one asserted in the
        // address text below.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_address_confirm).performClick();
        fill(add, "李二", "13800000002", "南京路2号", "200000");
        waitUntil(add::isFinishing);
        giveResult(pick, add);
        clickRow(addresses, "李二");
        waitUntil(pick::isFinishing);
        // The pick screen must close with RESULT_OK for the detail to use the chosen address.
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        giveResult(detail, pick);
        waitForText(detail, "收件人：李二");
        assertTrue(shown(detail).contains("收件地址：  北京市 北京市 东城区 南京路2号"));

        // The server's first order now carries the chosen recipient.
        JSONObject order = (JSONObject) ((JSONArray) api("myorders", "token", UserInfoBo.getUserToken())).get(0);
        assertEquals("李二", order.getString("deliverName"));
    }

    @Test
    public void theOrderAndTheAddressesOfferAReloadWhenTheirLoadFails() throws IOException {
        ListView list = myOrders();
        // Waits for the row to load before the network breaks.
        row(list, "未支付");
        // Holds the screens started inside the lambdas.
        List<Activity> screens = new ArrayList<>();

        withBrokenNetwork(() -> {
            clickRow(list, "未支付");
            screens.add(next(OrderDetailActivity.class));
            waitForText(screens.get(0), "加载失败，重新加载");
        });
        OrderDetailActivity detail = (OrderDetailActivity) screens.get(0);
        tapLink(detail.findViewById(R.id.view_loading_prompt));
        waitForText(detail, "收件人：王一");

        // The pick screen's first load fails the same way, and its reload lists 王一.
        withBrokenNetwork(() -> {
            detail.findViewById(R.id.view_address_info_container).performClick();
            screens.add(forResult(detail, PickAddressActivity.class));
            waitForText(screens.get(1), "加载失败，重新加载");
        });
        tapLink(screens.get(1).findViewById(R.id.view_loading_prompt));
        row(screens.get(1).findViewById(R.id.at_pick_address_list), "王一");
    }
}
