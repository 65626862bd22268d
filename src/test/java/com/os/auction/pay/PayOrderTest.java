/*
 * Robolectric tests of paying the rest of a won order. openPayPage builds the order through the
 * api: an optional default address, a guess of 3000 on a copy of 201, and a 300 deposit paid from
 * the balance. It then opens the order from MyOrderActivity and taps the detail's pay button. It
 * returns the PayOrderActivity, or null when no address was added. A WeChat reply is simulated by
 * starting WXPayEntryActivity with a hand-built intent.
 */
package com.os.auction.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.os.auction.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.os.auction.activity.MyOrderActivity;
import com.os.auction.activity.OrderDetailActivity;
import com.os.auction.activity.PayOrderActivity;
import com.os.auction.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;

/** P3 and P4: paying an order won by a guess (deposit 300 of 3000 paid) from its detail screen's 去付款. */
public class PayOrderTest extends PayTestBase {

    /**
     * The order detail, kept in a field so the pay page's result can be handed back to it with
     * giveResult.
     */
    private OrderDetailActivity detail;

    /** A new logged-in user who won an order opens it from my orders and taps 去付款 (which needs an address). */
    private PayOrderActivity openPayPage(int balance, boolean address) {
        String mobile = freshMobile();
        String token = newUserLoggedIn(mobile, balance, true, false);
        // isDefault 1 makes this the address the detail shows and the payment uses.
        if (address) {
            api("addaddr", "token", token, "name", "李四", "phone", mobile, "region", "北京市 北京市 东城区",
                    "address", "长安街1号", "zipCode", "100000", "isDefault", 1);
        }
        long aid = server.copyAuction(201);
        api("guessprice", "token", token, "pid", aid, "money", 3000);
        // The deposit of 300 is paid from the balance, so openPayPage(300, true) leaves this user
        // nothing in the balance.
        api("guessDeposit", "token", token, "aucId", aid, "money", 300, "payType", 1, "info", "123456");
        MyOrderActivity orders = start(MyOrderActivity.class);
        clickRow(((PullToRefreshListView) orders.findViewById(R.id.at_my_order_refresh)).getRefreshableView(), "单反相机套机");
        detail = next(OrderDetailActivity.class);
        waitForText(detail, "去付款");
        if (address) {
            waitForText(detail, "长安街1号");
        }
        click(detail, R.id.detail_pay);
        // Without an address, no pay page opens; the caller checks the toast instead.
        if (!address) {
            return null;
        }
        // The pay page starts asynchronously, so the test waits until a start is queued before
        // next takes it.
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        PayOrderActivity pay = next(PayOrderActivity.class);
        // 2700 is the 3000 guess less the 300 deposit.
        assertTrue(shown(pay).contains("付款金额：2700元"));
        return pay;
    }

    @Test
    public void paysTheOrderFromTheBalance() {
        PayOrderActivity pay = openPayPage(3000, true);
        payByBalance(pay, R.id.order_pay_btn, "123456");
        waitForToast("成功支付订单");
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        giveResult(detail, pay);
        // Once the result reaches the detail, the detail hides its pay button.
        waitUntil(() -> detail.findViewById(R.id.detail_pay).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void aliPayAndWeiXinEndUnpaidAndWeChatsAnswerReachesThePayPage() {
        PayOrderActivity pay = openPayPage(300, true);
        click(pay, R.id.order_pay_btn);
        waitForToast(pay.getString(R.string.wxNoInstalled));
        click(pay, R.id.channel_ZHI_FU_BAO_container);
        click(pay, R.id.order_pay_btn);
        waitForToast("取消支付");

        // A user-cancel reply: the entry page finishes at once and shows the cancel toast, while
        // the pay page stays open.
        WXPayEntryActivity entry = start(WXPayEntryActivity.class, weChatAnswer(PayResp.ErrCode.ERR_USER_CANCEL));
        assertTrue(entry.isFinishing());
        waitForToast("你已取消了本次支付");
        assertFalse(pay.isFinishing());
    }

    /** The intent WeChat starts the entry page with after a payment. */
    private static Intent weChatAnswer(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=" + WXPayEntryActivity.APP_ID;
        // The extras carry the PayResp fields written by toBundle, plus message fields whose
        // content names this app's APP_ID.
        return new Intent(app(), WXPayEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum",
                        com.tencent.mm.opensdk.channel.a.b.a(content, Build.SDK_INT, "com.tencent.mm"));
    }

    @Test
    public void refusesAWrongPasswordAndAnOrderWithoutAddress() {
        PayOrderActivity pay = openPayPage(3000, true);
        payByBalance(pay, R.id.order_pay_btn, "654321");
        // A wrong pay password is refused with a toast, and the pay page stays open.
        waitForToast("支付密码错误");
        assertFalse(pay.isFinishing());

        // A second order, made without an address, shows the no-address toast after its pay button
        // is tapped.
        openPayPage(3000, false);
        waitForToast("没有收货地址");
    }
}
