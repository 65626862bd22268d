/*
 * Fetches the signed-in user's account data using the stored token. It hands the MyAccount object
 * to onSuccess, or a ResultCode to onError on a server or network failure.
 */
package com.os.auction.bo;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.os.auction.enums.ResultCode;
import com.os.auction.pojo.MyAccount;
import com.os.auction.utils.RequestManager;
import com.os.auction.utils.RequestParams;
import com.os.soft.rad.beans.OSResponse;
import com.google.common.base.Preconditions;

import rx.functions.Action1;

public class MyAccountBo {
  public static Request getMyAccount(@NonNull final Action1<MyAccount> onSuccess,
                                     @Nullable final Action1<ResultCode> onError) {
    Preconditions.checkNotNull(onSuccess);
    return RequestManager.newRequest("myaccount", MyAccount.class, new RequestParams().addToken(),
        new Action1<OSResponse<MyAccount>>() {
          @Override
          public void call(OSResponse<MyAccount> response) {

            // The early return makes onSuccess run only for a success code. Failures reach onError
            // as their mapped ResultCode, or go nowhere if onError is null.
            if (!ResultCode.isSuccess(response.getCode())) {
              if (onError != null) {
                onError.call(ResultCode.of(response.getCode()));
              }
              return;
            }

            onSuccess.call(response.getObj());
          }
        },
        new Action1<VolleyError>() {
          @Override
          public void call(VolleyError volleyError) {
            if (onError != null) {
              // Transport failures carry no server code, so they are reported as
              // ResultCode.VolleyError.
              onError.call(ResultCode.VolleyError);
            }
          }
        });
  }

}
