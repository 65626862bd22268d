/*
 * Static helpers for the user's bank card. uploadBankCardInfo sends a UserBank's fields to the
 * server, and loadMyBanks fetches the saved card. Two formatters mask the card number and the
 * holder name for display. Both requests share one pattern: a success callback, an optional error
 * callback with the server's ResultCode, and ResultCode.VolleyError for network failures.
 */
package com.os.auction.bo;

import android.support.annotation.NonNull;

import com.android.volley.Request;
import com.os.auction.enums.ResultCode;
import com.os.auction.pojo.UserBank;
import com.os.auction.utils.RequestManager;
import com.os.auction.utils.RequestParams;
import com.os.auction.utils.StarString;
import com.google.common.base.Preconditions;

import rx.functions.Action1;

public class BankBo {

    public static Request uploadBankCardInfo(@NonNull UserBank userBank,
                                             @NonNull Action1<Long> hook,
                                             Action1<ResultCode> onErr) {
        Preconditions.checkNotNull(userBank);
        Preconditions.checkNotNull(hook);
        // Each UserBank field goes under its own parameter name along with the user token; on
        // success, the Long in the response object goes to hook.
        return RequestManager.newRequest("bankcard", Long.class,
                new RequestParams().addToken()
                        .put("name", userBank.getIdName())
                        .put("cardno", userBank.getBankAccount())
                        .put("bankname", userBank.getBankName())
                        .put("bankarea", userBank.getBankRegion())
                        .put("bankbranch", userBank.getBankBranch()),
                response -> {
                    if (ResultCode.isSuccess(response.getCode())) {
                        hook.call(response.getObj());
                    } else if (onErr != null) {
                        onErr.call(ResultCode.of(response.getCode()));
                    }
                }, e -> {
                    if (onErr != null) {
                        onErr.call(ResultCode.VolleyError);
                    }
                });
    }

    public static Request loadMyBanks(@NonNull Action1<UserBank> action,
                                      Action1<ResultCode> onErr) {
        Preconditions.checkNotNull(action);
        return RequestManager.newRequest("myBanks", UserBank.class,
                new RequestParams().addToken(),
                response -> {
                    if (ResultCode.isSuccess(response.getCode())) {
                        // Only the first card is used, and an empty list reaches action as null,
                        // so action must accept null.
                        if (response.getList().isEmpty()) {
                            action.call(null);
                        } else {
                            action.call(response.getList().get(0));
                        }
                    } else if (onErr != null) {
                        onErr.call(ResultCode.of(response.getCode()));
                    }
                }, e -> {
                    if (onErr != null) {
                        onErr.call(ResultCode.VolleyError);
                    }
                });
    }

    public static CharSequence getHideMiddleBankNo(UserBank userBank) {
        String bankNo = userBank.getBankAccount();
        // Numbers shorter than 8 characters are returned unmasked, since keeping four leading and
        // four trailing characters would leave nothing to hide.
        if (bankNo.length() < 8) {
            return bankNo;
        }
        String leadingPart = bankNo.substring(0, 4);
        String tailPart = bankNo.substring(bankNo.length() - 4, bankNo.length());
        // Keeps the first and last four characters and passes the middle length to
        // StarString.getStarByCount: a 16-character number keeps 4 + 4 and masks 8.
        return leadingPart + StarString.getStarByCount(bankNo.length() - 8) + tailPart;
    }

    public static CharSequence getHideEndCardHolderName(UserBank userBank) {
        String cardHolderName = userBank.getIdName();
        // Empty and one-character names are returned as they are.
        if (cardHolderName.length() <= 1) {
            return cardHolderName;
        }
        // Keeps the first character and masks the rest: a three-character name keeps one character
        // and passes 2 to getStarByCount.
        return cardHolderName.substring(0, 1) + StarString.getStarByCount(cardHolderName.length() - 1);
    }

}
