/*
 * Fetches rebate statistics without a login token and passes the result to the caller.
 */
package com.os.auction.bo;

import android.support.annotation.NonNull;

import com.android.volley.Request;
import com.os.auction.enums.ResultCode;
import com.os.auction.pojo.RebateStatistics;
import com.os.auction.utils.RequestManager;
import com.os.auction.utils.RequestParams;

import rx.functions.Action1;

public class RebateStatisticsBo {

    public static Request loadRebateStatistics(@NonNull Action1<RebateStatistics> onSuccess) {
        return RequestManager.newRequest("indexStatistics", RebateStatistics.class,
                new RequestParams(),
                r -> {
                    // Only a Success result reaches the callback; error codes and network errors
                    // are dropped with no way to observe them.
                    if (ResultCode.fromResponse(r) == ResultCode.Success)
                        onSuccess.call(r.getObj());
                });
    }
}
