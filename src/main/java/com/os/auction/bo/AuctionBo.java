/*
 * Static loaders for auction data, built on RequestManager. Each request maps the response through
 * ResultCode.fromResponse. Success passes the parsed list or object to the caller's action, other
 * codes go to the optional error callback, and network failures arrive as ResultCode.VolleyError.
 * Auction lists are reordered so unfinished items come first. Two helpers derive a deposit and a
 * rebate from a price the user enters.
 */
package com.os.auction.bo;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.volley.Request;
import com.os.auction.enums.AuctionRequestType;
import com.os.auction.enums.AuctionType;
import com.os.auction.enums.ResultCode;
import com.os.auction.pojo.AucDetail;
import com.os.auction.pojo.Auction;
import com.os.auction.pojo.BidRecord;
import com.os.auction.utils.RequestManager;
import com.os.auction.utils.RequestParams;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;

public class AuctionBo {

    public static Request loadGuessRecord(@NonNull Auction auction,
                                          @NonNull Action1<List<BidRecord>> action,
                                          Action1<ResultCode> onErr) {
        // Guess records and rebate records share loadBidRecord and differ only in the endpoint
        // name.
        return loadBidRecord("guessrecord", auction, action, onErr);
    }

    @NonNull
    private static Request loadBidRecord(@NonNull String apiName,
                                         @NonNull Auction auction,
                                         @NonNull Action1<List<BidRecord>> action,
                                         Action1<ResultCode> onErr) {
        // A null onErr is replaced with a no-op, so both callbacks below can call it without null
        // checks.
        final Action1<ResultCode> nonNullErrHook = onErr != null ? onErr : resultCode -> {
        };
        // The auction is identified by its pid, sent as aid.
        return RequestManager.newRequest(apiName, BidRecord.class,
                new RequestParams().put("aid", auction.getPid()),
                response -> {
                    ResultCode resultCode = ResultCode.fromResponse(response);
                    if (resultCode == ResultCode.Success) {
                        action.call(response.getList());
                    } else {
                        nonNullErrHook.call(resultCode);
                    }
                },
                error -> nonNullErrHook.call(ResultCode.VolleyError)
        );
    }

    public static Request loadRebateRecord(@NonNull Auction auction,
                                           @NonNull Action1<List<BidRecord>> action,
                                           Action1<ResultCode> onErr) {
        return loadBidRecord("retrecord", auction, action, onErr);
    }

    public static Request loadAuction(long pid, @NonNull AuctionType type,
                                @NonNull Action1<Auction> action, @Nullable Action1<ResultCode> onError) {
        // The request type t is derived from the AuctionType through AuctionRequestType.from.
        return RequestManager.newRequest("auction", Auction.class,
                new RequestParams()
                        .put("a", "auction")
                        .put("pid", pid)
                        .put("t", AuctionRequestType.from(type).getType()),
                response -> {
                    ResultCode resultCode = ResultCode.fromResponse(response);
                    if (resultCode == ResultCode.Success) {
                        action.call(response.getObj());
                    } else if (onError != null) {
                        onError.call(resultCode);
                    }
                }, (e) -> {
                    if (onError != null) {
                        onError.call(ResultCode.VolleyError);
                    }
                });
    }

    /**
     * Orders unfinished auctions before finished ones and treats two of the same state as equal.
     * Collections.sort is stable, so server order is kept within each group: finished A, open B,
     * finished C sorts to B, A, C.
     */
    public static final Comparator<Auction> FINISHED_LAST = (lhs, rhs) -> {
        boolean leftFinished = lhs.isFinished();
        boolean rightFinished = rhs.isFinished();
        if (leftFinished && !rightFinished) {
            return 1;
        } else if (!leftFinished && rightFinished) {
            return -1;
        }
        return 0;
    };

    public static Request loadAuctions(@NonNull AuctionRequestType requestType,
                                       @NonNull Action1<List<Auction>> action,
                                       @Nullable Action1<ResultCode> onError) {
        return RequestManager.newRequest("auclist", Auction.class,
                new RequestParams().put("t", requestType.getType()),
                response -> {
                    ResultCode resultCode = ResultCode.fromResponse(response);
                    if (resultCode == ResultCode.Success) {
                        List<Auction> auctions = response.getList();
                        // Sorts the response list in place before handing it on.
                        Collections.sort(auctions, FINISHED_LAST);
                        action.call(auctions);
                    } else if (onError != null) {
                        onError.call(resultCode);
                    }
                }, (e) -> {
                    if (onError != null) {
                        onError.call(ResultCode.VolleyError);
                    }
                });
    }

    /**
     * 拍品及其详细信息，由 {@link #loadAuctionAndDetail} 一次载入
     */
    static class AuctionAndDetail {
        /**
         * Filled from the aucdetail response; loadAuctionAndDetail passes both fields to its
         * action in one call.
         */
        public Auction auction;
        public AucDetail auctionDetail;

        @Override
        public String toString() {
            return "AuctionAndDetail{" +
                    "auction=" + auction +
                    ", auctionDetail=" + auctionDetail +
                    '}';
        }
    }

    /**
     * 载入拍品及拍品的详细信息
     *
     * @param pid      拍品的 pid
     * @param type     拍卖的类型
     * @param action   操作的动作
     * @param onErr    操作的错误
     * @return Request
     */
    public static Request loadAuctionAndDetail(long pid, AuctionType type,
                                               Action2<Auction, AucDetail> action,
                                               Action1<ResultCode> onErr) {
        // Unlike loadAuction, this request also carries the user token and the device id.
        return RequestManager.newRequest("aucdetail", AuctionAndDetail.class,
                new RequestParams()
                        .put("pid", pid)
                        .put("t", AuctionRequestType.from(type).getType())
                        .addToken()
                        .addDeviceId(),
                response -> {
                    ResultCode code = ResultCode.fromResponse(response);
                    if (code == ResultCode.Success) {
                        AuctionAndDetail obj = response.getObj();
                        action.call(obj.auction, obj.auctionDetail);
                    } else if (onErr != null) {
                        onErr.call(code);
                    }
                }, (e) -> {
                    if (onErr != null) {
                        onErr.call(ResultCode.VolleyError);
                    }
                });
    }

    /**
     * 根据用户的出价来计算返利
     *
     * @param priceUserInput 用户的出价
     * @param auction        拍品主体
     * @return 返利
     */
    public static double computeRebateByUserInputPrice(long priceUserInput, Auction auction) {
        // The bid amount is the input price minus the start price plus one step: start 100, step
        // 10 and input 150 give 60. Both count arguments are bidCnt + 1, counting the user's bid
        // as the next one.
        double priceBidded = priceUserInput - auction.getStartPrice() + auction.getStep();
        return Auction.computeRebate(priceBidded, auction.getP(),
                auction.getBidCnt() + 1, auction.getBidCnt() + 1);
    }

    /**
     * 根据用户的出价来计算保证金
     *
     * @param priceUserInput  用户出价
     * @param auction         拍品主体
     * @return 保证金
     */
    public static double computeDepositByUserInputPrice(long priceUserInput, Auction auction) {
        // Same formula as the rebate's bid amount: start 100, step 10 and input 150 give a deposit
        // of 60.
        return priceUserInput - auction.getStartPrice() + auction.getStep();
    }
}
