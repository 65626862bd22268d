/*
 * Loads the current user's auctions from the "myconcerns" endpoint, parsed as UserAuction, and
 * sends the result to one of the two callbacks.
 */
package com.os.auction.bo;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.volley.Request;
import com.os.auction.enums.ResultCode;
import com.os.auction.pojo.UserAuction;
import com.os.auction.utils.RequestManager;
import com.os.auction.utils.RequestParams;

import java.util.List;

import rx.functions.Action1;

/**
 * 用户的拍卖会
 */
public class UserAuctionBo {

    /* 显示用户的拍品 只有在登录后才能获取 */
    public static Request loadMyConcerns(@NonNull final Action1<List<UserAuction>> successAction, @Nullable final Action1<ResultCode> errorAction) {
        // Unlike RemindBo.requestMyRemindList, this makes no login check before building the
        // request.
        return RequestManager.newRequest("myconcerns", UserAuction.class,
                new RequestParams().addToken(), response -> {
                    ResultCode code = ResultCode.fromResponse(response);
                    // Only a Success code passes response.getList() on; any other code, or a
                    // transport error mapped to VolleyError, goes to errorAction when it was
                    // given.
                    if (code == ResultCode.Success) {
                        successAction.call(response.getList());
                    } else if (errorAction != null) {
                        errorAction.call(code);
                    }
                }, error -> {
                    if (errorAction != null) {
                        errorAction.call(ResultCode.VolleyError);
                    }
                });
    }

}
