/*
 * Sends a bid of a positive amount on an auction item to the "bid" endpoint, along with the stored
 * user token.
 */
package com.os.auction.bo;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.volley.Request;
import com.os.auction.enums.ResultCode;
import com.os.auction.pojo.Auction;
import com.os.auction.utils.RequestManager;
import com.os.auction.utils.RequestParams;
import com.google.common.base.Preconditions;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 夺宝
 */
public class TreasureBidBo {
    public static Request treasureBid(int money, @NonNull final Auction item, @NonNull final Action0 action, @Nullable
            final Action1<ResultCode> errorAction) {
        // A zero or negative amount throws IllegalArgumentException, and a null item or action
        // throws NullPointerException, before any request is built.
        Preconditions.checkArgument(money > 0);
        Preconditions.checkNotNull(item);
        Preconditions.checkNotNull(action);

        return RequestManager.newRequest("bid", String.class, new RequestParams()
                        .put("pid", item.getPid())
                        .put("money", money)
                        .put("token", UserInfoBo.getUserToken()),
                response -> {
                }, error -> {
                    // A transport error reaches errorAction as VolleyError, and is ignored when no
                    // errorAction is given.
                    if (errorAction != null) {
                        errorAction.call(ResultCode.VolleyError);
                    }
                });
    }
}
