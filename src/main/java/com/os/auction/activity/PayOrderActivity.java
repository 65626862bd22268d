/*
 * Shows an auction order's amounts and takes payment of the sum due through AliPay, WeChat or the
 * account balance. Callers launch it with startForPayOrder; onCreate reads the Order from the
 * intent, registers on the Otto bus and, when something is owed, loads the account balance into
 * the channel chooser. payOrder routes a click to one channel method, and each of these shows a
 * non-cancelable progress dialog and sends a request through OrderBo. AliPay and balance answer in
 * their callbacks, while WeChat answers through a BaseResp that reaches onWeiXinPayResult on the
 * bus. Every success path ends in onPayOrderSuccess, which returns RESULT_OK to the caller.
 */
package com.os.auction.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.os.auction.R;
import com.os.auction.bo.MyAccountBo;
import com.os.auction.bo.OrderBo;
import com.os.auction.dialog.CycleProgressDialog;
import com.os.auction.dialog.PayDialog;
import com.os.auction.enums.PayChannel;
import com.os.auction.pojo.Order;
import com.os.auction.pojo.PayResult;
import com.os.auction.utils.BusProvider;
import com.os.auction.utils.MoneyFormatter;
import com.os.auction.utils.Toasts;
import com.os.auction.utils.UnionPayUtils;
import com.os.auction.viewholder.OrderDetailHolder;
import com.os.auction.widget.PayChannelChooserView;
import com.os.auction.wxapi.WXPayEntryActivity;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Locale;

public class PayOrderActivity extends BaseActivity {

    /**
     * The Order travels as a parcelable extra keyed by its class name, the same key onCreate
     * reads; the caller gets RESULT_OK on requestCode after a successful payment.
     */
    public static void startForPayOrder(final Activity activity, @NonNull final Order order
            , final int requestCode) {
        final Intent intent = new Intent(activity, PayOrderActivity.class);
        intent.putExtra(Order.class.getName(), order);

        activity.startActivityForResult(intent, requestCode);
    }

    @Bind(R.id.order_auction)
    View orderInfo;

    @Bind(R.id.order_amount)
    TextView orderAmount;

    @Bind(R.id.order_margin)
    TextView orderMargin;

    @Bind(R.id.order_remain_fund)
    TextView orderRemainFund;

    @Bind(R.id.pay_amount)
    TextView payAmount;

    @Bind(R.id.order_pay_channel_chooser)
    PayChannelChooserView mPayChannelChooser;

    @Bind(R.id.order_pay_refund_tv)
    TextView refundTv;

    /**
     * A payment above zero goes through the selected channel. Otherwise the balance password
     * dialog opens without asking for a channel.
     */
    @OnClick(R.id.order_pay_btn)
    public void payOrder(final View view) {
        // A zero or negative payment skips the chooser, which onCreate has hidden in that case,
        // and goes straight to the balance password dialog.
        if (!hasPositivePayment(mOrder)) {
            payByBalance();
        } else {
            final PayChannel channel = mPayChannelChooser.getSelectedChannel();
            // null means no channel is selected, so the user is asked to pick one and nothing is
            // sent.
            if (channel == null) {
                Toasts.show(getContext(), "请选择支付渠道");
            } else if (channel == PayChannel.AliPay) {
                payByAliPay();
            } else if (channel == PayChannel.WeiXin) {
                payByWeiXin();
            } else if (channel == PayChannel.Balance) {
                payByBalance();
            }
        }
    }

    private void payByBalance() {
        // The dialog shows the amount from OrderBo.getPayment, the same value populateData prints
        // as the amount to pay.
        new PayDialog.Builder(this)
                .money(OrderBo.getPayment(mOrder))
                .setUserConfirmListener(this::payByBalance)
                .show();
    }

    private void payByWeiXin() {
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, WXPayEntryActivity.APP_ID);
        // Both checks return before any request is made, so no progress dialog is left open.
        if (!msgApi.isWXAppInstalled()) {
            Toasts.show(this, getString(R.string.wxNoInstalled));
            return;
        }

        // 判断 是否支持微信支付
        final boolean isPaySupported =
                msgApi.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
        if (!isPaySupported) {
            Toasts.show(this, getString(R.string.wxVersionError));
            return;
        }

        final CycleProgressDialog dialog = showPayProgressDialog();
        final Request request = OrderBo.payOrderByWeiXinPay(mOrder
                , response -> {
                    dialog.cancel();

                    // The server's JSON answer is read straight into the SDK's PayReq. Before
                    // sendReq, the app is registered with the same APP_ID used to create msgApi,
                    // and packageValue is set to the fixed value the WeChat app-pay request takes.
                    final PayReq req = JSON.parseObject(response, PayReq.class);

                    msgApi.registerApp(WXPayEntryActivity.APP_ID);
                    req.packageValue = "Sign=WXPay";
                    req.extData = "app data";

                    // sendReq only hands the request to WeChat; the outcome is handled when a
                    // BaseResp reaches onWeiXinPayResult.
                    msgApi.sendReq(req);
                }
                , code -> {
                    dialog.cancel();
                    Toasts.show(getContext(), code.reason);
                })
                .setTag(CANCEL_ON_FINISH);
        // The request's cancel is handed to beforeOnDestroy, the same hook onCreate uses to
        // unregister from the bus.
        beforeOnDestroy(request::cancel);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every activity result goes to the UnionPay parser, whatever its requestCode; a null
        // parse is ignored.
        final UnionPayUtils.PayResult payResult = UnionPayUtils.parsePayResult(data);
        if (payResult != null) {
            if (payResult == UnionPayUtils.PayResult.SUCCESS) {
                onPayOrderSuccess();
            } else {
                Toasts.show(getContext(), payResult.description);
            }
        }
    }

    @Subscribe
    public void onWeiXinPayResult(final BaseResp resp) {
        if (resp == null) {
            return;
        }

        // Only pay responses are handled, so BaseResp objects of other types posted on the bus are
        // ignored.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Codes other than these three show nothing and leave the screen as it is.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Toasts.show(getContext()
                            , UnionPayUtils.PayResult.USER_CANCEL.description);
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    Toasts.show(getContext()
                            , UnionPayUtils.PayResult.FAIL.description);
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    onPayOrderSuccess();
                    break;
            }
        }
    }

    /**
     * Sends the given pay password with the order id only. A false success closes the progress
     * dialog with no message and leaves the screen open.
     */
    private void payByBalance(final String payPassword) {
        final CycleProgressDialog dialog = showPayProgressDialog();
        final Request request = OrderBo.payOrderByBalance(payPassword
                , mOrder.getId(), success -> {
                    dialog.cancel();
                    if (success) {
                        onPayOrderSuccess();
                    }
                }, code -> {
                    dialog.cancel();
                    Toasts.show(getContext(), code.reason);
                });
        beforeOnDestroy(request::cancel);
    }

    private void payByAliPay() {
        final CycleProgressDialog dialog = showPayProgressDialog();
        final Request request = OrderBo.payOrderByAliPay(mySelf()
                , mOrder, result -> {
                    dialog.cancel();
                    // Any result code other than SUCCESS shows its own description and keeps the
                    // screen open for another try.
                    if (result.getResultCode() == PayResult.PayResultCode.SUCCESS) {
                        onPayOrderSuccess();
                    } else {
                        Toasts.show(getContext(), result.getResultCode().getDescription());
                    }
                }, code -> {
                    dialog.cancel();
                    Toasts.show(getContext(), code.reason);
                });
        beforeOnDestroy(request::cancel);
    }

    @NonNull
    private CycleProgressDialog showPayProgressDialog() {
        // cancelable(false) keeps the user from dismissing the dialog mid-payment, so each caller
        // cancels it itself in both its success and error callbacks.
        return new CycleProgressDialog.Builder(this)
                .message("正在付款...")
                .cancelable(false)
                .show();
    }

    private void onPayOrderSuccess() {
        Toasts.show(getContext(), "成功支付订单");
        // setResult must come before finish so the caller of startForPayOrder receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Read once in onCreate and assumed non-null by every payment and display method.
     */
    private Order mOrder;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mOrder must be set before hasPositivePayment and populateData below, because both read
        // it.
        mOrder = getIntent().getParcelableExtra(Order.class.getName());

        setContentView(R.layout.activity_pay_order);
        ButterKnife.bind(this);

        // 注册事件总线
        final Bus bus = BusProvider.getDefault();
        bus.register(this);
        beforeOnDestroy(() -> bus.unregister(this));

        // All three channels are offered; the visibility set below decides whether the chooser is
        // shown at all.
        mPayChannelChooser.setValidChannels(new PayChannel[]{PayChannel.AliPay, PayChannel.Balance, PayChannel.WeiXin});

        // Example: a payment of 0 hides the chooser, shows refundTv and skips the balance request,
        // while a payment of 50 does the reverse.
        if (hasPositivePayment(mOrder)) {
            refundTv.setVisibility(View.GONE);
            mPayChannelChooser.setVisibility(View.VISIBLE);
            loadAvailableBalance();
        } else {
            // 不需要付款则显示退款信息
            refundTv.setVisibility(View.VISIBLE);
            mPayChannelChooser.setVisibility(View.GONE);
        }
        populateData();
    }

    /**
     * True only for a payment above zero; zero or less counts as none.
     */
    private static boolean hasPositivePayment(final Order order) {
        // Example: a payment of 0.01 gives true, while 0 or -20 gives false.
        return OrderBo.getPayment(order) > 0;
    }

    private void populateData() {
        new OrderDetailHolder(orderInfo).refresh(orderInfo, mOrder);

        // The order amount comes from getPrice, while both the remaining-fund and pay-amount lines
        // show getPayment, so those two always match.
        final double price = mOrder.getPrice().doubleValue();
        orderAmount
                .setText(String.format(Locale.CHINA, "订单金额：%1$s元", MoneyFormatter.formatMoney(price)));

        // 保证金
        orderMargin.setText(String.format(Locale.CHINA
                , "保证金：%1$s元 (%2$s)"
                , MoneyFormatter.formatMoney(mOrder.getDeposit())
                , OrderBo.getDepositDescription(mOrder)));

        final double remainFund = OrderBo.getPayment(mOrder);
        orderRemainFund.setText(String.format(Locale.CHINA, "尾款：%1$s元", MoneyFormatter.formatMoney(remainFund)));
        payAmount.setText(String.format(Locale.CHINA, "付款金额：%1$s元", MoneyFormatter.formatMoney(remainFund)));
    }

    private void loadAvailableBalance() {
        final Request accountRequest = MyAccountBo.getMyAccount(account -> {
            final double availablebalance = account.getAvailablebalance();
            // The second argument tells the chooser whether the balance covers the payment: a
            // balance of 100 against a payment of 120 passes false, and 120 against 120 passes
            // true.
            mPayChannelChooser.setBalance(availablebalance
                    , availablebalance >= OrderBo.getPayment(mOrder));
        }, code -> Toasts.show(getContext(), code.reason));

        beforeOnDestroy(accountRequest::cancel);
    }
}
