/*
 * Lets the user pick one coupon to pay a deposit and reports success to the calling activity.
 * startForPayDeposit passes the PayDeposit and the usable coupons as extras; onCreate reads them
 * back and lists the coupons; onConfirmPay sends the chosen coupon id through payDeposit.
 * RESULT_OK on success is what PayGuessAuctionDepositActivity turns into PAY_RESULT_SUCCESS.
 */
package com.os.auction.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import com.android.volley.Request;
import com.os.auction.bo.PayDeposit;
import com.os.auction.dialog.CycleProgressDialog;
import com.os.auction.pojo.UserCoupon;
import com.os.auction.utils.Toasts;

import java.util.ArrayList;
import java.util.List;

public class PayGuessDepositByCouponActivity extends BasePayByCouponActivity {
    private PayDeposit payDeposit;

    public static void startForPayDeposit(@NonNull Activity context, @NonNull PayDeposit payDeposit,
                                          @NonNull List<UserCoupon> mCoupons, int requestCode) {
        Intent intent = new Intent(context, PayGuessDepositByCouponActivity.class);
        intent.putExtra(PayDeposit.class.getName(), payDeposit)
                .putParcelableArrayListExtra(UserCoupon.class.getName(), new ArrayList<>(mCoupons));
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onConfirmPay(Context context, long couponId) {
        // The dialog cannot be cancelled, so the user stays on it while the request runs; both
        // callbacks close it.
        CycleProgressDialog dialog = new CycleProgressDialog.Builder(context).message("正在出价...")
                .cancelable(false).show();
        Request payByCoupon = payDeposit.payByCoupon(couponId,
                (isSucceed) -> {
                    dialog.cancel();
                    // A false result only logs and leaves this screen open with the dialog closed.
                    if (isSucceed) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        Log.e("this is a bug", "should not return this");
                    }
                }, (rce) -> {
                    dialog.cancel();
                    Toasts.show(mySelf(), rce.reason);
                });
        beforeOnDestroy(payByCoupon::cancel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both extras are read before super.onCreate, and the coupons are shown only after it.
        payDeposit = getIntent().getParcelableExtra(PayDeposit.class.getName());
        ArrayList<UserCoupon> validCoupons = getIntent()
                .getParcelableArrayListExtra(UserCoupon.class.getName());
        super.onCreate(savedInstanceState);
        showUserCoupons(validCoupons);
    }

    @Override
    protected CharSequence getMTitle() {
        return "选择定金券";
    }
}
