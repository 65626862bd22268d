/*
 * Pays the deposit of the PayDeposit passed in the start intent, by balance, AliPay, WeChat or
 * coupon, and handles UnionPay results; it finishes with a result code for the caller. The
 * balance, AliPay and WeChat methods call startPay, send a request through payDeposit, and call
 * finishPay in both their success and error callbacks. Balance and coupon payments finish with
 * PAY_RESULT_SUCCESS, while AliPay, UnionPay and WeChat successes finish with PAY_RESULT_UNKNOWN.
 * UnionPay results come back through onActivityResult, and WeChat results arrive as BaseResp
 * events on the bus, which the activity joins in onCreate.
 */
package com.os.auction.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.os.auction.R;
import com.os.auction.bo.PayDeposit;
import com.os.auction.enums.ResultCode;
import com.os.auction.pojo.PayResult;
import com.os.auction.utils.BusProvider;
import com.os.auction.utils.Font;
import com.os.auction.utils.MoneyFormatter;
import com.os.auction.utils.Resources;
import com.os.auction.utils.Toasts;
import com.os.auction.utils.UnionPayUtils;
import com.os.auction.wxapi.WXPayEntryActivity;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PayGuessAuctionDepositActivity extends BasePayActivity {
    /**
     * PAY_RESULT_SUCCESS follows a balance or coupon payment the server confirmed;
     * PAY_RESULT_UNKNOWN is set after an outside payment app reports success.
     */
    public final static int PAY_RESULT_SUCCESS = 101;
    public final static int PAY_RESULT_UNKNOWN = 103;
    public final static String PAY_ING = "正在提交保证金...";
    public static final int REQUEST_PAY_BY_COUPON = 0x01;
    private PayDeposit payDeposit;

    public static void start(@NonNull Activity context, @NonNull PayDeposit payDeposit, int requestCode) {
        Intent intent = new Intent(context, PayGuessAuctionDepositActivity.class);
        intent.putExtra(PayDeposit.class.getName(), payDeposit);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so any override the base class calls from its own onCreate,
        // such as getPayingDeposit, already finds it set.
        payDeposit = getIntent().getParcelableExtra(PayDeposit.class.getName());
        super.onCreate(savedInstanceState);
        Bus bus = BusProvider.getDefault();
        // Unregistering through beforeOnDestroy ties the bus subscription, and so
        // onWeiXinPayResult, to this activity's lifetime.
        bus.register(this);
        beforeOnDestroy(() -> bus.unregister(this));
        showAuction(payDeposit.auction);
    }

    @Override
    protected void payByCoupon() {
        PayGuessDepositByCouponActivity.startForPayDeposit(this, payDeposit,
                getValidCoupons(), REQUEST_PAY_BY_COUPON);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, including a cancelled coupon screen, is handed to onUnionPayResult,
        // which ignores intents it cannot parse.
        if (requestCode == REQUEST_PAY_BY_COUPON && resultCode == Activity.RESULT_OK) {
            setResult(PAY_RESULT_SUCCESS);
            finish();
        } else {
            onUnionPayResult(data);
        }
    }

    @Override
    protected void payByAliPay() {
        startPay(PAY_ING);
        Request payWaitEvaluate = payDeposit.payByAliPay(
                PayGuessAuctionDepositActivity.this, (result) -> {
                    finishPay();
                    Toasts.show(getContext(), result.getResultCode().getDescription());
                    // A toast shows for every AliPay result; only SUCCESS closes the screen, so
                    // other outcomes leave the user here to try again.
                    if (result.getResultCode() == PayResult.PayResultCode.SUCCESS) {
                        setResult(PayGuessAuctionDepositActivity.PAY_RESULT_UNKNOWN);
                        finish();
                    }
                }, (error) -> {
                    finishPay();
                    Toasts.show(getContext(), error.reason);
                }).setTag(CANCEL_ON_FINISH);
        beforeOnDestroy(payWaitEvaluate::cancel);
    }

    @Override
    protected void payByWeiXin() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, WXPayEntryActivity.APP_ID);
        // WeChat must be installed and must support the pay API before any request is sent; these
        // checks return early without calling startPay.
        if (!api.isWXAppInstalled()) {
            Toasts.show(this, getString(R.string.wxNoInstalled));
            return;
        }
        boolean isPaySupported = api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
        if (!isPaySupported) {
            Toasts.show(this, getString(R.string.wxVersionError));
            return;
        }
        startPay(PAY_ING);
        // The server answer is JSON for a PayReq. finishPay runs before WeChat opens, and the
        // outcome arrives later in onWeiXinPayResult.
        Request payWaitEvaluate = payDeposit.payByWeiXinPay((json) -> {
            finishPay();
            PayReq req = JSON.parseObject(json, PayReq.class);
            api.registerApp(WXPayEntryActivity.APP_ID);
            req.packageValue = "Sign=WXPay";
            req.extData = "app data";
            api.sendReq(req);
        }, (code) -> {
            finishPay();
            Toasts.show(mySelf(), code.reason);
        }).setTag(CANCEL_ON_FINISH);
        beforeOnDestroy(payWaitEvaluate::cancel);
    }

    /**
     * Returns false when the intent holds no UnionPay result, and true once the result has been
     * handled by finishing or by a toast.
     */
    private boolean onUnionPayResult(Intent data) {
        UnionPayUtils.PayResult payResult = UnionPayUtils.parsePayResult(data);
        if (payResult == null) {
            return false;
        }
        if (payResult == UnionPayUtils.PayResult.SUCCESS) {
            setResult(PayGuessAuctionDepositActivity.PAY_RESULT_UNKNOWN);
            finish();
        } else {
            Toasts.show(getContext(), payResult.description);
        }
        return true;
    }

    @Subscribe
    public void onWeiXinPayResult(BaseResp resp) {
        if (resp == null) {
            return;
        }
        // WeChat responses for commands other than payment are ignored.
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return;
        }
        UnionPayUtils.PayResult payResult;
        // ERR_OK finishes with PAY_RESULT_UNKNOWN; a common error or a user cancel reuses the
        // UnionPay descriptions for the toast; any other code returns silently.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                setResult(PayGuessAuctionDepositActivity.PAY_RESULT_UNKNOWN);
                finish();
                return;
            case BaseResp.ErrCode.ERR_COMM:
                payResult = UnionPayUtils.PayResult.FAIL;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                payResult = UnionPayUtils.PayResult.USER_CANCEL;
                break;
            default:
                return;
        }
        Toasts.show(getContext(), payResult.description);
    }

    @Override
    protected void payByBalance(String password) {
        startPay(PAY_ING);
        Request payWaitEvaluate = payDeposit.payByBalance(password, (result) -> {
            finishPay();
            if (result) {
                setResult(PayGuessAuctionDepositActivity.PAY_RESULT_SUCCESS);
                finish();
            } else {
                Toasts.show(mySelf(), "支付保证金失败");
            }
        }, (code) -> {
            finishPay();
            // A wrong payment password gets its own dialog instead of the server's message.
            if (code == ResultCode.PayPWDError) {
                showPasswordErrorDialog();
            } else {
                Toasts.show(mySelf(), code.reason);
            }
        }).setTag(CANCEL_ON_FINISH);
        beforeOnDestroy(payWaitEvaluate::cancel);
    }

    @Override
    protected double getPayingDeposit() {
        return payDeposit.getPayingDeposit();
    }

    @Override
    protected CharSequence formatDeposit(double payingDeposit) {
        // Formats the amount with a yuan suffix, then shows it bold in the highlight colour after
        // a plain label.
        String pay = MoneyFormatter.formatMoney(getPayingDeposit()) + "元";
        return Font.compose("定金  ", new Font(pay)
                .color(Resources.color(R.color.highlight)).bold());
    }
}
