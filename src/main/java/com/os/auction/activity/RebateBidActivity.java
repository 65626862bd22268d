/*
 * Runs the deposit payment for a rebate auction bid, with coupon, Alipay, WeiXin, UnionPay and
 * balance paths that each call into the RebateBid carried in the launching Intent. The bid is read
 * before super.onCreate, so it is already set if the parent class calls the overridden deposit
 * methods while it sets itself up. Results arrive three ways: network callbacks for Alipay, WeiXin
 * and balance, onActivityResult for the coupon screen and UnionPay, and an Otto bus event for the
 * WeiXin app's pay response. Each pending request and the bus registration are undone through
 * beforeOnDestroy.
 */
package com.os.auction.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.os.auction.R;
import com.os.auction.bo.RebateBid;
import com.os.auction.dialog.NotifyDialog;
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

public class RebateBidActivity extends BasePayActivity {

  /**
   * Log tag used by the balance payment path.
   */
  public static final String TAG = RebateBidActivity.class.getName();

  private RebateBid rebateBid;

  /**
   * Request code for the coupon screen; a RESULT_OK return under this code closes this screen as
   * well.
   */
  public static final int REQUEST_PAY_BY_COUPON = 1;

  /**
   * WeiXin results come through the bus rather than onActivityResult, so onActivityResult skips
   * UnionPay parsing for this code.
   */
  public static final int REQUEST_PAY_BY_WeiXin = 2;
  public static final String PAY_ING = "正在出价...";

  /**
   * Puts the bid into the Intent under the RebateBid class name, the same key onCreate reads it
   * back with.
   */
  public static void start(@NonNull Context client, @NonNull RebateBid rebateBid) {
    Intent qualificationIntent = new Intent(client, RebateBidActivity.class);

    qualificationIntent.putExtra(RebateBid.class.getName(), rebateBid);

    client.startActivity(qualificationIntent);
  }

  /**
   * Registers on the shared bus so onWeiXinPayResult receives BaseResp events, and queues the
   * unregister so no event reaches this activity after it is destroyed.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    this.rebateBid = getIntent().getParcelableExtra(RebateBid.class.getName());

    super.onCreate(savedInstanceState);

    Bus eventBus = BusProvider.getDefault();

    eventBus.register(this);

    beforeOnDestroy(() -> eventBus.unregister(this));

    showAuction(rebateBid.auction);
  }

  /**
   * A coupon return with RESULT_OK finishes the screen. Any other result under the coupon code,
   * and every request code other than the WeiXin one, goes to onUnionPayResult, which does nothing
   * when the data does not parse as a UnionPay result.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (REQUEST_PAY_BY_COUPON == requestCode && RESULT_OK == resultCode) {
      finish();
    } else if (REQUEST_PAY_BY_WeiXin != requestCode) {

      onUnionPayResult(data);
    }
  }

  /**
   * The coupon list comes from getValidCoupons, and the outcome comes back to onActivityResult
   * under REQUEST_PAY_BY_COUPON.
   */
  @Override protected void payByCoupon() {
    RebateBidByCouponActivity.start(this, rebateBid, getValidCoupons(), REQUEST_PAY_BY_COUPON);
  }

  /**
   * startPay and finishPay bracket the request, and finishPay runs in both callbacks. The screen
   * closes only on SUCCESS; any other result code just shows its description.
   */
  @Override protected void payByAliPay() {
    startPay(PAY_ING);

    Request request = rebateBid.bidByAliPay(this, alipayResult -> {
      finishPay();

      Toasts.show(getContext(), alipayResult.getResultCode().getDescription());

      if (alipayResult.getResultCode() == PayResult.PayResultCode.SUCCESS) {
        finish();
      }
    }, onFail -> {
      finishPay();

      Toasts.show(getContext(), onFail.reason);
    });

    // Cancels the pending request on destroy so its callbacks do not touch a destroyed activity.
    beforeOnDestroy(request::cancel);
  }

  /**
   * Checks that WeiXin is installed and supports payment before any server request is made.
   */
  @Override protected void payByWeiXin() {
    IWXAPI msgApi = WXAPIFactory.createWXAPI(this, WXPayEntryActivity.APP_ID);
    if (!msgApi.isWXAppInstalled()) {
      Toasts.show(this, getString(R.string.wxNoInstalled));
      return;
    }

    // The installed WeiXin app must support payment, or payment is refused before any request is
    // sent.
    boolean result = msgApi.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    if (!result) {
      Toasts.show(this, getString(R.string.wxVersionError));
      return;
    }

    startPay(PAY_ING);

    // The server returns pay parameters as JSON, which are parsed into a PayReq, given a fixed
    // packageValue and sent to the WeiXin app. The payment outcome arrives later through
    // onWeiXinPayResult, not in this callback.
    Request request = rebateBid.bidByWeiXinPay(weixinPayInfo -> {
      finishPay();

      PayReq req = JSON.parseObject(weixinPayInfo, PayReq.class);
      msgApi.registerApp(WXPayEntryActivity.APP_ID);
      req.packageValue = "Sign=WXPay";
      req.extData = "app data";

      msgApi.sendReq(req);
    }, onFail -> {
      finishPay();

      Toasts.show(getContext(), onFail.reason);
    });

    beforeOnDestroy(request::cancel);
  }

  /**
   * Returns false when the data does not parse as a UnionPay result and true otherwise; SUCCESS
   * closes the screen and other results show their description. The caller does not use the return
   * value.
   */
  private boolean onUnionPayResult(Intent data) {
    UnionPayUtils.PayResult payResult = UnionPayUtils.parsePayResult(data);

    if (payResult == null) {
      return false;
    }

    if (payResult == UnionPayUtils.PayResult.SUCCESS) {
      finish();
    } else {
      Toasts.show(getContext(), payResult.description);
    }

    return true;
  }

  /**
   * Otto calls this for every BaseResp posted on the bus, so the type check lets non-payment
   * responses fall through untouched.
   */
  @Subscribe public void onWeiXinPayResult(BaseResp resp) {
    if (resp == null) {
      return;
    }

    if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
      // Only ERR_OK, ERR_COMM and ERR_USER_CANCEL produce a message. Any other code is ignored and
      // the screen stays open.
      switch (resp.errCode) {
        case BaseResp.ErrCode.ERR_OK:
          Toasts.show(getContext(), UnionPayUtils.PayResult.SUCCESS.description);

          this.finish();
          break;
        case BaseResp.ErrCode.ERR_COMM:
          Toasts.show(getContext(), UnionPayUtils.PayResult.FAIL.description);
          break;
        case BaseResp.ErrCode.ERR_USER_CANCEL:
          Toasts.show(getContext(), UnionPayUtils.PayResult.USER_CANCEL.description);
          break;
      }
    }
  }

  /**
   * A true result closes the screen. A wrong password opens the password error dialog so the user
   * can retry. A socket timeout only dismisses the progress indicator and shows nothing. Any other
   * failure shows a dialog saying the deposit was returned to the user's account.
   */
  @Override protected void payByBalance(String password) {
    startPay(PAY_ING);

    Request request = rebateBid.bidByBalance(password, bidSuccess -> {

      if (bidSuccess) {
        finishPay();
        finish();
      } else {
        Log.e(TAG, "rebateBidByBalance: return false this should not happen");
      }
    }, onFail -> {

      finishPay();

      if (onFail == ResultCode.PayPWDError) {
        showPasswordErrorDialog();
      } else if (onFail == ResultCode.SocketOutTime) {
        //do nothing
      } else {
        onRebateFail();
      }
    });

    beforeOnDestroy(request::cancel);
  }

  /**
   * The amount is taken from the bid, not computed here.
   */
  @Override protected double getPayingDeposit() {
    return rebateBid.getPayingDeposit();
  }

  /**
   * The label depends on whether the user has already paid and can reduce the deposit. The amount
   * shown comes from getPayingDeposit() rather than the deposit argument, followed by the currency
   * unit, and is highlighted and bold.
   */
  @Override protected CharSequence formatDeposit(double deposit) {
    String action =
        rebateBid.isUserHasPaidAndCanReduceDepositForThisTime() ? "追加保证金 " : "保证金  ";

    String value = MoneyFormatter.formatMoney(getPayingDeposit()) + "元";

    return Font.compose(action,
        new Font(value).color(Resources.color(R.color.highlight)).bold());
  }

  private void onRebateFail() {
    new NotifyDialog.Builder(this).message("出价失败，保证金已退回到个人账户").show();
  }
}
