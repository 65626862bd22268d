/*
 * Starts a top-up payment through Alipay or WeChat Pay. charge posts the amount in cents, the
 * channel's pay type and the user token, and the server answers with a payment string.
 * aliPayCharge passes that string to the Alipay helper and reports the PayResult it produces.
 * weiXinPayCharge instead hands the raw string to the caller, who launches the payment.
 */
package com.os.auction.bo;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.os.auction.enums.PayChannel;
import com.os.auction.enums.ResultCode;
import com.os.auction.pojo.PayResult;
import com.os.auction.utils.AlipayUtil;
import com.os.auction.utils.RequestManager;
import com.os.auction.utils.RequestParams;
import com.os.soft.rad.beans.OSResponse;
import com.google.common.base.Preconditions;

import rx.functions.Action1;

public class ChargeBo {

  /**
   * onSuccess fires with the PayResult once AlipayUtil reports completion, not when the server
   * answers; the server step only yields the payment string.
   */
  public static Request aliPayCharge(@NonNull final Activity activity, long moneyInCent,
                                     @NonNull final Action1<PayResult> onSuccess,
                                     Action1<ResultCode> onError) {
    Preconditions.checkNotNull(onSuccess);
    return charge(PayChannel.AliPay, moneyInCent, new Action1<String>() {
      @Override
      public void call(String payInfo) {
        AlipayUtil.pay(activity, payInfo, new AlipayUtil.OnPayResultListener() {
          @Override
          public void onComplete(PayResult payResult) {
            onSuccess.call(payResult);
          }
        });
      }
    }, onError);
  }

  public static Request weiXinPayCharge(long moneyInCent,
                                        @NonNull Action1<String> onSuccess,
                                        Action1<ResultCode> onError) {
    return charge(PayChannel.WeiXin, moneyInCent, onSuccess, onError);
  }

  private static Request charge(PayChannel channel, long moneyInCent,
                                @NonNull final Action1<String> onSuccess,
                                final Action1<ResultCode> onError) {
    Preconditions.checkNotNull(onSuccess);
    // A zero or negative amount throws IllegalArgumentException before any request is made.
    Preconditions.checkArgument(moneyInCent > 0);

    return RequestManager.newRequest("recharge", String.class, new RequestParams()
        .put("t", channel.payType)
        .put("money", moneyInCent)
        .addToken(), new Action1<OSResponse<String>>() {
      @Override
      public void call(OSResponse<String> response) {

        if (ResultCode.isSuccess(response.getCode())) {
          onSuccess.call(response.getObj());
        } else if (onError != null) {
          // A failing server code maps to a ResultCode and a network error becomes
          // ResultCode.VolleyError. If onError is null, both are dropped.
          onError.call(ResultCode.of(response.getCode()));
        }
      }
    }, new Action1<VolleyError>() {
      @Override
      public void call(VolleyError volleyError) {
        if (onError != null) {
          onError.call(ResultCode.VolleyError);
        }
      }
    });

  }

}
