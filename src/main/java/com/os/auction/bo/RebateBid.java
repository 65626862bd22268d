/*
 * Describes one rebate bid, made up of the auction, the bid price, the full deposit and any
 * deposit the user already paid, and places it through one of four payment channels. Balance and
 * coupon bids go to the retbid endpoint and settle on the server. AliPay and WeiXin bids go to
 * insertDepositRecord with the bid price and get back a payment string, which AliPay passes to its
 * SDK. Instances are immutable and Parcelable so they can pass between Android components.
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

public class RebateBid implements Parcelable {

    public final Auction auction;
    public final long bidPrice;
    /**
     * Full deposit this bid requires, before any reduction.
     */
    public final double rawDeposit;
    /**
     * Amount given as already paid by the user; compared against a small threshold rather than
     * zero.
     */
    public final double userPaidDeposit;

    /**
     * Throws NullPointerException for a null auction and IllegalArgumentException for a bid price
     * of zero or less; the deposits are not checked.
     */
    public RebateBid(@NonNull Auction auction, long bidPrice, double rawDeposit, double userPaidDeposit) {
        Preconditions.checkNotNull(auction);
        Preconditions.checkArgument(bidPrice > 0);

        this.auction = auction;
        this.bidPrice = bidPrice;
        this.rawDeposit = rawDeposit;
        this.userPaidDeposit = userPaidDeposit;
    }

    /**
     * True when more than 0.001 has been paid, which keeps tiny double leftovers from counting,
     * and when the auction's getCurUid() is not the current user according to UserInfoBo.isMySelf.
     */
    public boolean isUserHasPaidAndCanReduceDepositForThisTime() {
        return userPaidDeposit > 0.001 && !UserInfoBo.isMySelf(auction.getCurUid());
    }

    /**
     * Example: rawDeposit 50 and userPaidDeposit 20 give 30 when the reduction applies, otherwise
     * the full 50.
     */
    public double getPayingDeposit() {
        return isUserHasPaidAndCanReduceDepositForThisTime() ? (rawDeposit - userPaidDeposit) : rawDeposit;
    }

    /**
     * Bid price comes from getNextMinRebateBidPrice and deposit from getRebateDeposit;
     * construction fails if that price is not positive.
     */
    public static RebateBid fromAuction(Auction auction, double userPaidDeposit) {
        return new RebateBid(auction, auction.getNextMinRebateBidPrice(), auction.getRebateDeposit(), userPaidDeposit);
    }

    /**
     * The deposit is derived from the typed price by AuctionBo.computeDepositByUserInputPrice.
     */
    public static RebateBid fromUseInput(long bidPrice, Auction auction, double userPaidDeposit) {
        return new RebateBid(auction, bidPrice, AuctionBo.computeDepositByUserInputPrice(bidPrice, auction), userPaidDeposit);
    }

    /**
     * Sends rawDeposit and bidPrice over the retbid path, with the pay password as info.
     */
    public Request bidByBalance(@NonNull String payPwd, Action1<Boolean> onSuccess, Action1<ResultCode> onFailure) {
        return rebateBidByBalance(rawDeposit, bidPrice, auction.getPid(), payPwd, onSuccess, onFailure);
    }

    public Request bidByAliPay(Activity activity, Action1<PayResult> onSuccess, Action1<ResultCode> onFailure) {
        return rebateBidByAliPay(activity, auction, rawDeposit, bidPrice, onSuccess, onFailure);
    }

    public Request bidByWeiXinPay(Action1<String> onSuccess, Action1<ResultCode> onFailure) {
        return rebateBidByWeiXinPay(auction, rawDeposit, bidPrice, onSuccess, onFailure);
    }

    public Request bidByCoupon(long couponId, Action1<Boolean> onSuccess, Action1<ResultCode> onFailure) {
        return rebateBidByCoupon(rawDeposit, bidPrice, auction.getPid(), couponId, onSuccess, onFailure);
    }

    private static Request rebateBidByCoupon(double deposit, long bidPrice, long pid, long couponId, Action1<Boolean> onSuccess, Action1<ResultCode> onFailure) {
        return rebateBid(PayChannel.Coupon, String.valueOf(couponId), deposit, bidPrice, pid, onSuccess, onFailure);
    }

    private static Request rebateBidByBalance(double deposit, long bidPrice, long pid, String payPwd, Action1<Boolean> onSuccess, Action1<ResultCode> onFailure) {
        return rebateBid(PayChannel.Balance, payPwd, deposit, bidPrice, pid, onSuccess, onFailure);
    }

    /**
     * Success is decided by fromResponse on the whole response. The server's string is then read
     * with Boolean.parseBoolean, so only "true" in any letter case gives true; anything else, null
     * included, gives false.
     */
    private static Request rebateBid(PayChannel payChannel, String info, double deposit, long bidPrice, long pid, @NonNull Action1<Boolean> onSuccess, Action1<ResultCode> onFailure) {
        return RequestManager.newRequest("retbid", String.class,
                new RequestParams()
                        .put("pid", pid)
                        .put("money", bidPrice)
                        .put("deposit", deposit)
                        .put("payType", payChannel.payType)
                        .put("info", info)
                        .addToken(),
                r -> {
                    ResultCode c = ResultCode.fromResponse(r);
                    if (c == ResultCode.Success)
                        onSuccess.call(Boolean.parseBoolean(r.getObj()));
                    else if (onFailure != null)
                        onFailure.call(c);
                }, e -> {
                    if (onFailure != null)
                        onFailure.call(ResultCode.VolleyError);
                });
    }

    /**
     * bidPrice arrives here as a double, widened from the long field.
     */
    private static Request rebateBidByWeiXinPay(@NonNull Auction auction, double deposit, double bidPrice, @NonNull Action1<String> onSuccess, Action1<ResultCode> onFailure) {
        return rebateBidByThirdParty(auction, deposit, PayChannel.WeiXin, bidPrice, onSuccess, onFailure);
    }

    /**
     * onSuccess fires only once AlipayUtil.pay returns a PayResult for the payment string the
     * server sent.
     */
    private static Request rebateBidByAliPay(@NonNull Activity activity, @NonNull Auction auction, double deposit, double bidPrice, @NonNull Action1<PayResult> onSuccess, Action1<ResultCode> onFailure) {
        return rebateBidByThirdParty(auction, deposit, PayChannel.AliPay, bidPrice,
                payInfo ->
                        AlipayUtil.pay(activity, payInfo, result ->
                                onSuccess.call(result)),
                onFailure);
    }

    /**
     * Same request as PayDeposit's third-party path, except that price carries the bid price
     * instead of 0. No argument checks are made here.
     */
    private static Request rebateBidByThirdParty(@NonNull Auction auction, double deposit, @NonNull PayChannel channel, double bidPrice, @NonNull Action1<String> onSuccess, @Nullable Action1<ResultCode> onFailure) {
        return RequestManager.newRequest("insertDepositRecord", String.class,
                new RequestParams()
                        .addToken()
                        .put("aucId", auction.getPid())
                        .put("type", auction.getType().code)
                        .put("deposit", deposit)
                        .put("t", channel.payType)
                        .put("price", bidPrice),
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
        // Fields are written in a fixed order (auction, bidPrice, rawDeposit, userPaidDeposit),
        // and the Parcel constructor must read them back in exactly that order.
        dest.writeParcelable(this.auction, 0);
        dest.writeLong(this.bidPrice);
        dest.writeDouble(this.rawDeposit);
        dest.writeDouble(this.userPaidDeposit);
    }

    /**
     * Bypasses the argument checks of the public constructor.
     */
    protected RebateBid(Parcel in) {
        this.auction = in.readParcelable(Auction.class.getClassLoader());
        this.bidPrice = in.readLong();
        this.rawDeposit = in.readDouble();
        this.userPaidDeposit = in.readDouble();
    }

    public static final Creator<RebateBid> CREATOR = new Creator<RebateBid>() {
        @Override
        public RebateBid createFromParcel(Parcel source) {
            return new RebateBid(source);
        }

        @Override
        public RebateBid[] newArray(int size) {
            return new RebateBid[size];
        }
    };
}
