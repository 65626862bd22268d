/*
 * Loads the user's coupons from the server and filters them locally by use state. loadMyCoupon
 * fetches the coupons for the token. getMyCoupon asks the same endpoint for those matching a bid
 * amount in yuan and a limit type. Both report a list or a ResultCode. CouponUseType values act as
 * Guava predicates, which filterCouponByUseType and isValidCoupon apply to each coupon.
 */
package com.os.auction.bo;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.os.auction.enums.CouponUseType;
import com.os.auction.enums.ResultCode;
import com.os.auction.pojo.UserCoupon;
import com.os.auction.utils.RequestManager;
import com.os.auction.utils.RequestParams;
import com.os.soft.rad.beans.OSResponse;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 优惠卷服务
 */
public class CouponBo {

  public static boolean isValidCoupon(@NonNull UserCoupon coupon) {
    return CouponUseType.Valid.apply(coupon);
  }

  /**
   * 按优惠卷使用类型过滤优惠卷
   */
  public static List<UserCoupon> filterCouponByUseType(@NonNull List<UserCoupon> sources, @NonNull
  CouponUseType useType) {
    // Null entries are removed before the use-type predicate runs, so the predicate never receives
    // null. The result is a new mutable ArrayList, separate from sources.
    return new ArrayList<>(FluentIterable.from(sources).
        filter(Predicates.<UserCoupon>notNull())
        .filter(useType)
        .toList());
  }

  public static Request loadMyCoupon(@NonNull final Action1<List<UserCoupon>> onSuccess,
                                     final Action1<ResultCode> onError) {
    return RequestManager.newRequest("mycoupon", UserCoupon.class, new RequestParams().addToken(),
        new Action1<OSResponse<UserCoupon>>() {
          @Override
          public void call(OSResponse<UserCoupon> response) {
            ResultCode resultCode = ResultCode.fromResponse(response);

            // A Success response with a null list falls to the else branch, so in that case
            // onError is called with ResultCode.Success.
            if (resultCode == ResultCode.Success && response.getList() != null) {
              onSuccess.call(response.getList());
            } else if (onError != null) {
              onError.call(resultCode);
            }
          }
        },
        new Action1<VolleyError>() {
          @Override
          public void call(VolleyError volleyError) {
            if (onError != null) {
              onError.call(ResultCode.VolleyError);
            }
          }
        });
  }

  /**
   * @param moneyInYuan 参与竞价的金额，单位元
   * @param limitType   参与竞价的类型
   */
  public static Request getMyCoupon(double moneyInYuan, int limitType,
                                    @NonNull final Action1<List<UserCoupon>> onSuccess,
                                    @Nullable final Action1<ResultCode> onError) {
    // A zero or negative amount throws IllegalArgumentException before any request. This amount is
    // sent in yuan, unlike the cent amounts used by the charge and guess requests.
    Preconditions.checkArgument(moneyInYuan > 0);
    Preconditions.checkNotNull(onSuccess);

    return RequestManager.newRequest("mycoupon", UserCoupon.class,
        new RequestParams().addToken().put("money", moneyInYuan).put("type", limitType), new
            Action1<OSResponse<UserCoupon>>() {
              @Override
              public void call(OSResponse<UserCoupon> response) {
                // Same rule as loadMyCoupon: a null list on success goes to onError, here with the
                // code mapped through ResultCode.of.
                if (ResultCode.isSuccess(response.getCode()) && response.getList() != null) {
                  onSuccess.call(response.getList());
                } else if (onError != null) {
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
