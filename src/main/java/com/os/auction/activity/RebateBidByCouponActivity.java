/*
 * Coupon picker for a rebate bid: RebateBidActivity starts it for a result with a copy of the
 * valid coupons and the bid. Confirming a coupon sends bidByCoupon; on success it sets RESULT_OK
 * and finishes, which makes the caller close too, and on failure it shows the reason and stays
 * open.
 */
package com.os.auction.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.android.volley.Request;
import com.os.auction.bo.RebateBid;
import com.os.auction.dialog.CycleProgressDialog;
import com.os.auction.pojo.UserCoupon;
import com.os.auction.utils.Toasts;

import java.util.ArrayList;
import java.util.List;

public class RebateBidByCouponActivity extends BasePayByCouponActivity {

  private RebateBid rebateBid;

  /**
   * The list is copied into an ArrayList because putParcelableArrayListExtra accepts only
   * ArrayList.
   */
  public static void start(Activity client, @NonNull RebateBid rebateBid,
      @NonNull List<UserCoupon> coupons, int requestCode) {

    Intent couponIntent = new Intent(client, RebateBidByCouponActivity.class)
      .putParcelableArrayListExtra(UserCoupon.class.getName(), new ArrayList<>(coupons))
      .putExtra(RebateBid.class.getName(), rebateBid);

    client.startActivityForResult(couponIntent, requestCode);
  }

  /**
   * Both extras are read before super.onCreate, so they are set before the inherited setup runs.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    ArrayList<UserCoupon> coupons = getIntent().getParcelableArrayListExtra(UserCoupon.class.getName());

    this.rebateBid = getIntent().getParcelableExtra(RebateBid.class.getName());

    super.onCreate(savedInstanceState);

    showUserCoupons(coupons);
  }

  /**
   * The non-cancelable progress dialog blocks further confirms while the request is pending, and
   * both callbacks dismiss it.
   */
  @Override protected void onConfirmPay(Context client, long couponId) {
    CycleProgressDialog payDialog =
      new CycleProgressDialog.Builder(client).message("正在出价...").cancelable(false).show();

    Request request = rebateBid.bidByCoupon(couponId, onCouponBidSuccess -> {
      payDialog.cancel();

      setResult(RESULT_OK);

      finish();
    }, onFail ->{
      payDialog.cancel();

      Toasts.show(client, onFail.reason);
    });

    // Cancels the pending bid on destroy so its callbacks do not run against a finished screen.
    beforeOnDestroy(request::cancel);

  }

  @Override protected CharSequence getMTitle() {
    return "选择优惠券";
  }
}
