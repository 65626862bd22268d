/*
 * Reads three withdrawal settings from sysconfig endpoints and submits a cash-out request. Each
 * loader expects the server's object as a String, parses it to an int and passes the number to
 * successAction. A non-numeric value is reported as ResultCode.Fail, any other server code is
 * passed through, and a transport error becomes VolleyError. errorAction is optional throughout,
 * and failures are dropped when it is null. withDraw sends the token, pay code, amount, bank id
 * and a factorage value chosen by the caller, such as the one loadFactorage returned.
 */
package com.os.auction.bo;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.android.volley.Request;
import com.os.auction.enums.ResultCode;
import com.os.auction.pojo.UserBank;
import com.os.auction.utils.RequestManager;
import com.os.auction.utils.RequestParams;
import com.google.common.base.Preconditions;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 提现
 */
public class WithdrawBo {
    public static Request loadFactorage(@NonNull final Action1<Integer> successAction, @Nullable final Action1<ResultCode> errorAction) {
        // The params are empty, so no token is sent for this setting.
        return RequestManager.newRequest("sysconfig/Factorage", String.class, new RequestParams(),
                response -> {
                    final ResultCode result = ResultCode.fromResponse(response);
                    if (result == ResultCode.Success) {
                        try {
                            // Integer.parseInt accepts only whole numbers: "5" gives 5, while
                            // "5.0" or a null object throws NumberFormatException and is reported
                            // as Fail.
                            int factorage = Integer.parseInt(response.getObj());
                            Log.d("loadFactorage", "loadFactorage: " + factorage);
                            successAction.call(factorage);
                        } catch (NumberFormatException e) {
                            if (errorAction != null) {
                                errorAction.call(ResultCode.Fail);
                            }
                        }
                    } else {
                        if (errorAction != null) {
                            errorAction.call(result);
                        }
                    }
                }, error -> {
                    if (errorAction != null)
                        errorAction.call(ResultCode.VolleyError);
                });

    }

    public static Request loadMinimumWithdrawalAmount(@NonNull final Action1<Integer> successAction, @Nullable final
    Action1<ResultCode> errorAction) {
        // Uses the same parse-and-report steps as loadFactorage, without the log line.
        return RequestManager.newRequest("sysconfig/MinimumWithdrawalAmount", String.class, new RequestParams(),
                response -> {
                    final ResultCode result = ResultCode.fromResponse(response);
                    if (result == ResultCode.Success) {
                        try {
                            int minimumWithdrawalAmount = Integer.parseInt(response.getObj());
                            successAction.call(minimumWithdrawalAmount);
                        } catch (NumberFormatException e) {
                            if (errorAction != null) {
                                errorAction.call(ResultCode.Fail);
                            }
                        }
                    } else {
                        if (errorAction != null) {
                            errorAction.call(result);
                        }
                    }
                }, error -> {
                    if (errorAction != null)
                        errorAction.call(ResultCode.VolleyError);
                });
    }

    public static Request loadMinWithdrawFee(@NonNull final Action1<Integer> successAction, @Nullable final Action1<ResultCode>
            errorAction) {
        // Uses the same parse-and-report steps as loadFactorage, without the log line.
        return RequestManager.newRequest("sysconfig/MinWithdrawFee", String.class, new RequestParams(),
                response -> {
                    final ResultCode result = ResultCode.fromResponse(response);
                    if (result == ResultCode.Success) {
                        try {
                            int minWithdrawFee = Integer.parseInt(response.getObj());
                            successAction.call(minWithdrawFee);
                        } catch (NumberFormatException e) {
                            if (errorAction != null) {
                                errorAction.call(ResultCode.Fail);
                            }
                        }
                    } else {
                        if (errorAction != null) {
                            errorAction.call(result);
                        }
                    }
                }, error -> {
                    if (errorAction != null)
                        errorAction.call(ResultCode.VolleyError);
                });
    }

    /**
     * 提现
     *
     * @param payCode       : 支付密码
     * @param money         : 提现金额
     * @param bank          : 用户的银行卡信息
     * @param successAction : 提现成功回调
     * @param errorAction   : 提现失败回调
     */
    public static Request withDraw(String payCode, double money, UserBank bank, int factorage,
                                   @NonNull final Action0 successAction, final Action1<ResultCode> errorAction) {
        // A zero or negative amount throws IllegalArgumentException, and a null bank, payCode or
        // successAction throws NullPointerException, before the request is built; factorage is not
        // checked.
        Preconditions.checkArgument(money > 0);
        Preconditions.checkNotNull(bank);
        Preconditions.checkNotNull(payCode);
        Preconditions.checkNotNull(successAction);
        // The amount goes out as a double, while the bank id is sent as a long.
        return RequestManager.newRequest("getcash", String.class, new RequestParams()
                        .addToken().put("paycode", payCode).put("money", money)
                        .put("bankid", bank.getId().longValue()).put("factorage", factorage)
                , response -> {
                    final ResultCode result = ResultCode.of(response.getCode());
                    // Only Success runs successAction; any other code goes to errorAction when
                    // given.
                    if (result == ResultCode.Success) {
                        successAction.call();
                    } else {
                        if (errorAction != null) {
                            errorAction.call(result);
                        }
                    }
                }, error -> {
                    // A transport error is reported as VolleyError.
                    if (errorAction != null) {
                        errorAction.call(ResultCode.VolleyError);
                    }
                });
    }
}
