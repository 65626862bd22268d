/*
 * Submits a user's price guess for an auction. guessPrice sends the auction's pid, the guess in
 * cents and the current user token. It then reports the resulting UserRecord on success, or a
 * ResultCode on a server or network failure.
 */
package com.os.auction.bo;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.os.auction.enums.ResultCode;
import com.os.auction.pojo.Auction;
import com.os.auction.pojo.UserRecord;
import com.os.auction.utils.RequestManager;
import com.os.auction.utils.RequestParams;
import com.os.soft.rad.beans.OSResponse;
import com.google.common.base.Preconditions;

import rx.functions.Action1;

public class GuessPriceBo {


  /**
   * @param guessPriceInfoInCent 以分为单位的整形数的价格
   * @param guessAuction         待猜价的拍品
   */
  public static Request guessPrice(long guessPriceInfoInCent,
                                   @NonNull Auction guessAuction,
                                   @NonNull final Action1<UserRecord> onSuccess,
                                   @Nullable final Action1<ResultCode> onError) {

    // A non-positive price throws IllegalArgumentException and a null argument throws
    // NullPointerException, so such input never reaches the server.
    Preconditions.checkArgument(guessPriceInfoInCent > 0);
    Preconditions.checkNotNull(guessAuction);
    Preconditions.checkNotNull(onSuccess);

    return RequestManager.newRequest("guessprice", UserRecord.class,
        new RequestParams()
            .put("pid", guessAuction.getPid())
            .put("money", guessPriceInfoInCent)
            .put("token", UserInfoBo.getUserToken()), new Action1<OSResponse<UserRecord>>() {
          @Override
          public void call(OSResponse<UserRecord> response) {

            // Any code other than Success goes to onError, and network errors map to
            // ResultCode.VolleyError. If onError is null, both are dropped.
            ResultCode code = ResultCode.of(response.getCode());

            if (code == ResultCode.Success) {
              onSuccess.call(response.getObj());
            } else if (onError != null) {
              onError.call(code);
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
