/*
 * Pays the deposit for one Auction, always using auction.getDeposit() as the amount, and travels
 * between Android components as a Parcelable that holds only that auction. Balance and coupon
 * payments go to the guessDeposit endpoint with the password or coupon id as info and settle on
 * the server. AliPay and WeiXin payments go to insertDepositRecord, which returns a payment string
 * that the AliPay path passes into the SDK. Both paths reject a deposit that is not above zero and
 * report failures through an optional onFailure.
 */
package com.os.auction.bo;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.volley.Request;
import com.os.auction.enums.PayChannel;
import com.os.auction.enums.ResultCode;
import com.os.auction.pojo.Auction;
import com.os.auction.pojo.PayResult;
import com.os.auction.utils.AlipayUtil;
import com.os.auction.utils.RequestManager;
import com.os.auction.utils.RequestParams;
import com.google.common.base.Preconditions;

import rx.functions.Action1;

public class PayDeposit implements Parcelable {

    public final Auction auction;

    /**
     * Private, so instances come only from from() or from a Parcel.
     */
    private PayDeposit(Auction auction) {
        this.auction = auction;
    }

    public static PayDeposit from(@NonNull Auction auction) {
        return new PayDeposit(auction);
    }

    /**
     * Read from the auction on each call rather than stored, so it matches the amount the pay
     * methods send.
     */
    public double getPayingDeposit() {
        return auction.getDeposit();
    }

    /**
     * Balance payment needs the pay password; the Boolean passed on is the server's result object.
     */
    public Request payByBalance(String payPwd, Action1<Boolean> onSuccess, Action1<ResultCode> onFailure) {
        return payDepositByBalance(auction, auction.getDeposit(), payPwd, onSuccess, onFailure);
    }

    public Request payByAliPay(Activity activity, Action1<PayResult> onSuccess, Action1<ResultCode> onFailure) {
        return payDepositByAliPay(activity, auction, auction.getDeposit(), onSuccess, onFailure);
    }

    public Request payByWeiXinPay(Action1<String> onSuccess, Action1<ResultCode> onFailure) {
        return payDepositByWeiXin(auction, auction.getDeposit(), onSuccess, onFailure);
    }

    public Request payByCoupon(long couponId, Action1<Boolean> onSuccess, Action1<ResultCode> onFailure) {
        return payDepositByCoupon(auction, auction.getDeposit(), couponId, onSuccess, onFailure);
    }

    private static Request payDepositByBalance(@NonNull Auction auction, double deposit, @NonNull String payPwd, @NonNull Action1<Boolean> onSuccess, Action1<ResultCode> onFailure) {
        return payDeposit(auction, deposit, payPwd, PayChannel.Balance, Boolean.class, onSuccess, onFailure);
    }

    private static Request payDepositByCoupon(Auction auction, double deposit, long couponId, @NonNull Action1<Boolean> onSuccess, Action1<ResultCode> onFailure) {
        // The coupon id is sent as its decimal string, e.g. 7 becomes "7".
        return payDeposit(auction, deposit, String.valueOf(couponId), PayChannel.Coupon, Boolean.class, onSuccess, onFailure);
    }

    private static Request payDepositByWeiXin(@NonNull Auction auction, double deposit, @NonNull Action1<String> onSuccess, @Nullable Action1<ResultCode> onFailure) {
        return payDepositThoughThirdParty(auction, deposit, PayChannel.WeiXin, onSuccess, onFailure);
    }

    /**
     * onSuccess is wrapped so it fires only after AlipayUtil.pay reports a PayResult for the
     * server's payment string.
     */
    private static Request payDepositByAliPay(@NonNull Activity activity, @NonNull Auction auction, double deposit, @NonNull Action1<PayResult> onSuccess, Action1<ResultCode> onFailure) {
        Preconditions.checkNotNull(onSuccess);

        return payDepositThoughThirdParty(auction, deposit, PayChannel.AliPay,
                payInfo ->
                        AlipayUtil.pay(activity, payInfo, result ->
                                onSuccess.call(result)),
                onFailure);
    }

    /**
     * Throws on a null auction, a deposit of zero or less, or a null onSuccess, before any request
     * is built. The auction type code is sent as type and the channel as t, and price is fixed at
     * 0 because only a deposit is being paid.
     */
    private static Request payDepositThoughThirdParty(@NonNull Auction auction, double deposit, PayChannel channel, @NonNull Action1<String> onSuccess, Action1<ResultCode> onFailure) {
        Preconditions.checkNotNull(auction);
        Preconditions.checkArgument(deposit > 0);
        Preconditions.checkNotNull(onSuccess);

        return RequestManager.newRequest("insertDepositRecord", String.class,
                new RequestParams()
                        .addToken()
                        .put("aucId", auction.getPid())
                        .put("type", auction.getType().code)
                        .put("deposit", deposit)
                        .put("t", channel.payType)
                        .put("price", 0),
                r -> {
                    if (ResultCode.isSuccess(r.getCode()))
                        onSuccess.call(r.getObj());
                    else if (onFailure != null)
                        onFailure.call(ResultCode.of(r.getCode()));
                }, e -> {
                    if (onFailure != null)
                        onFailure.call(ResultCode.VolleyError);
                });
    }

    /**
     * The generic T ties the response class to the callback, so callers passing Boolean.class get
     * a Boolean from getObj(). info carries whatever the caller chose: the pay password for
     * Balance, the coupon id for Coupon.
     */
    private static <T> Request payDeposit(@NonNull Auction auction, double deposit, @NonNull String info, PayChannel channel, Class<T> responseClass, @NonNull Action1<T> onSuccess, Action1<ResultCode> onFailure) {
        Preconditions.checkNotNull(auction);
        Preconditions.checkNotNull(info);
        Preconditions.checkArgument(deposit > 0);
        Preconditions.checkNotNull(onSuccess);
        return RequestManager.newRequest("guessDeposit", responseClass,
                new RequestParams()
                        .put("aucId", auction.getPid())
                        .put("money", deposit)
                        .put("payType", channel.payType)
                        .put("info", info)
                        .addToken(),
                r -> {
                    if (ResultCode.isSuccess(r.getCode()))
                        onSuccess.call(r.getObj());
                    else if (onFailure != null)
                        onFailure.call(ResultCode.of(r.getCode()));
                }, e -> {
                    if (onFailure != null)
                        onFailure.call(ResultCode.VolleyError);
                });
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the auction is written; the Parcel constructor below must read back that same
        // single field.
        dest.writeParcelable(this.auction, 0);
    }

    protected PayDeposit(Parcel in) {
        this.auction = in.readParcelable(Auction.class.getClassLoader());
    }

    /**
     * Android uses this to rebuild instances from a Parcel.
     */
    public static final Creator<PayDeposit> CREATOR = new Creator<PayDeposit>() {
        @Override
        public PayDeposit createFromParcel(Parcel source) {
            return new PayDeposit(source);
        }

        @Override
        public PayDeposit[] newArray(int size) {
            return new PayDeposit[size];
        }
    };
}
