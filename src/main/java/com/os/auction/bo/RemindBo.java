/*
 * Keeps the in-memory list of auction reminders in step with the server and with the alarms
 * scheduled through RemindManager. Add and cancel calls all go through remindRequest, and its
 * response handler updates myReminds, the remindBalance counter and RemindManager only after the
 * server answers. The whole list is reloaded from the "myconcerns" endpoint when a login event or
 * a websocket-open event arrives on the Otto bus, which the singleton Instance subscribes to in
 * its constructor. Every change to the shared static counter is broadcast as a
 * RemindBalanceChangeEvent, and the counter survives restarts only through saveRemindBalance and
 * restoreRemindBalance.
 */
package com.os.auction.bo;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.os.auction.enums.RemindType;
import com.os.auction.enums.ResultCode;
import com.os.auction.pojo.Auction;
import com.os.auction.pojo.Remind;
import com.os.auction.receiver.RemindManager;
import com.os.auction.socket.WebSocketOpenEvent;
import com.os.auction.utils.BusProvider;
import com.os.auction.utils.RequestManager;
import com.os.auction.utils.RequestParams;
import com.os.soft.rad.beans.OSResponse;
import com.os.soft.rad.utils.SharedPreferencesUtils;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import rx.functions.Action0;

/**
 * 提醒
 */
public class RemindBo {

    /**
     * Posted on the bus carrying the new counter value after each change, so subscribers do not
     * need to read getRemindBalance.
     */
    public static class RemindBalanceChangeEvent {
        public final int remindBalance;

        public RemindBalanceChangeEvent(int remindBalance) {
            this.remindBalance = remindBalance;
        }
    }

    public static final String REMIND_BALANCE_KEY = "remind_balance";
    /**
     * Creating this singleton when the class loads registers it on the bus, so the subscriber
     * methods below receive events only once RemindBo has been touched.
     */
    public static RemindBo Instance = new RemindBo();
    /**
     * Replaced wholesale by requestMyRemindList, and edited by the private addRemind and
     * removeRemind only after the server confirms.
     */
    private final static List<Remind> myReminds = new ArrayList<>();
    private volatile static int remindBalance = 0;

    private RemindBo() {
        BusProvider.getDefault().register(this);
    }

    /**
     * Sends a passive add only when hasSetRemind is false, which includes every logged-out case;
     * otherwise no request is made and neither callback runs.
     */
    public static void autoRemind(@NonNull final Auction auction, @NonNull final Action0 successAction, @NonNull final Action0
            errorAction) {
        if (!hasSetRemind(auction)) {
            addPassiveRemind(auction, successAction, errorAction);
        }
    }

    /**
     * 判断拍卖会是否设置了提醒
     *
     * @param auction : {@code Auction} 拍卖会
     * @return 是否设置了提醒
     */
    public static boolean hasSetRemind(@NonNull Auction auction) {
        // Membership uses Auction.equals against each remind's auction, and the login check makes
        // a logged-out user always get false even while the list still holds entries.
        return FluentIterable.from(myReminds)
                .transform(Remind::getAuction)
                .contains(auction) && UserInfoBo.isLogin();
    }

    /* 添加提醒 */
    private static void addRemind(Auction auction) {
        // An auction with no RemindType is skipped entirely: no list entry, no counter increase
        // and no alarm.
        RemindType remindType = RemindType.from(auction);
        if (remindType == null) {
            return;
        }
        myReminds.add(Remind.newRemind(auction, remindType));
        incRemindBalance();
        RemindManager.addRemind(remindType, auction);
    }

    /* 移除提醒 */
    private static void removeRemind(Auction auction) {
        // Removes every remind for this auction, not just the first one.
        for (ListIterator<Remind> it = myReminds.listIterator(); it.hasNext(); ) {
            if (auction.equals(it.next().getAuction())) {
                it.remove();
            }
        }
        // The counter and the alarm are updated even when no entry matched, and decRemindBalance
        // stops at zero.
        decRemindBalance();
        RemindManager.cancelRemind(auction);
    }

    /* 显示用户的提醒 只有在登录后才能获取 */
    public static Request requestMyRemindList(@Nullable final Response.Listener<OSResponse<Remind>> listener) {
        // Returns null without building a request when no user is stored, so callers must accept a
        // null Request.
        if (!UserInfoBo.isLogin())
            return null;
        return RequestManager.newRequest("myconcerns", Remind.class,
                new RequestParams().addToken(), response -> {
                    // The caller's listener runs before the result check, so it also sees failed
                    // responses.
                    if (listener != null) {
                        listener.onResponse(response);
                    }
                    if (!ResultCode.isSuccess(response.getCode()) || response
                            .getList() == null)
                        return;
                    Log.d("我的提醒列表加载成功", response.getList().toString());
                    // Replaces rather than merges, which also drops any entry added locally by the
                    // repeat-remind path in remindRequest.
                    myReminds.clear();
                    myReminds.addAll(response.getList());
                    // Each remind that has an auction is handed to RemindManager again, and
                    // entries with a null auction are skipped; a reload never changes
                    // remindBalance.
                    for (Remind remind : myReminds) {
                        if (remind.getAuction() == null) {
                            continue;
                        }
                        RemindManager.addRemind(RemindType.from(remind.getAuction()), remind.getAuction());
                    }

                });
    }

    /**
     * 此时是否有新的提醒
     *
     * @return 是否有新的提醒
     */
    public static boolean hasNewRemind() {
        return remindBalance > 0;
    }

    /**
     * Persists the counter under REMIND_BALANCE_KEY; restoreRemindBalance falls back to 0 when
     * nothing was saved.
     */
    public static void saveRemindBalance() {
        SharedPreferencesUtils.savePreference(REMIND_BALANCE_KEY, remindBalance);
    }

    public static void restoreRemindBalance() {
        remindBalance = SharedPreferencesUtils.getPreference(REMIND_BALANCE_KEY, 0);
    }

    private void onRemindBalanceChanged(int remindBalance) {
        BusProvider.getDefault().post(new RemindBalanceChangeEvent(remindBalance));
    }

    private static void incRemindBalance() {
        // A negative value is clamped first, so -3 becomes 1 after this call, not -2.
        if (remindBalance < 0) {
            remindBalance = 0;
        }
        remindBalance++;
        Instance.onRemindBalanceChanged(remindBalance);
    }

    private static void decRemindBalance() {
        // Decrements and notifies only when the value is above zero, so this path never makes it
        // negative.
        if (remindBalance > 0) {
            remindBalance--;
            Instance.onRemindBalanceChanged(remindBalance);
        }
    }

    /**
     * Notifies subscribers even when the counter was already zero.
     */
    public static void resetRemindBalance() {
        remindBalance = 0;
        Instance.onRemindBalanceChanged(remindBalance);
    }

    public static int getRemindBalance() {
        return remindBalance;
    }

    /**
     * 用户取消拍卖会的提醒
     *
     * @param auction       : {@code Auction } 需要取消提醒的拍卖会
     * @param successAction : 执行成功回调
     * @param errorAction   : 执行失败回调
     */
    public static void cancelRemind(final Auction auction, final Action0 successAction, final Action0 errorAction) {
        // Uses initiative=true like addRemind; the returned Request is discarded.
        remindRequest(false, auction, successAction, errorAction, true);
    }

    /**
     * 用户添加提醒
     *
     * @param successAction : 执行成功回调
     * @param errorAction   : 执行失败回调
     */
    public static Request addRemind(final Auction auction, final Action0 successAction, final Action0 errorAction) {
        return remindRequest(true, auction, successAction, errorAction, true);
    }


    /**
     * 被动添加提醒
     *
     * @param successAction : 被动添加提醒成功回调
     * @param errorAction   : 被动添加提醒失败回调
     */
    public static Request addPassiveRemind(final Auction auction, final Action0 successAction, final Action0 errorAction) {
        return remindRequest(true, auction, successAction, errorAction, false);
    }

    /**
     * 重提醒请求 封装主动/被动的提醒请求
     *
     * @param isAdd         : {@code boolean } 是否是添加提醒 true  为添加提醒  false 为移除提醒
     * @param auction       : {@code Auction } 需要添加提醒的拍卖会
     * @param successAction : 执行成功回调
     * @param errorAction   : 执行失败回调
     * @param initiative    : 是否主动出发(用户点击)
     * @return 提醒请求
     */
    @Nullable
    private static Request remindRequest(final boolean isAdd, final Auction auction,
                                         final Action0 successAction,
                                         final Action0 errorAction, final boolean initiative) {
        // A null callback throws NullPointerException here, before any request is built.
        Preconditions.checkNotNull(successAction);
        Preconditions.checkNotNull(errorAction);
        RemindType remindType = RemindType.from(auction);
        // With no RemindType, no request is sent and neither callback runs.
        if (remindType == null) return null;
        // Flags go to the server as 1 or 0: a user-tapped add sends isAdd=1, initiative=1, while
        // addPassiveRemind sends isAdd=1, initiative=0.
        return RequestManager.newRequest("concernit", String.class, new RequestParams()
                        .put("type", auction.getType().code)
                        .put("aid", auction.getPid())
                        .put("token", UserInfoBo.getUserToken())
                        .put("reminderType", remindType.type)
                        .put("isAdd", isAdd ? 1 : 0).put("initiative", initiative ? 1 : 0),
                response -> {
                    ResultCode result = ResultCode.of(response.getCode());
                    // Local state changes before successAction runs, so the callback already sees
                    // the updated list and counter.
                    if (result == ResultCode.Success) {
                        if (isAdd)
                            addRemind(auction);
                        else
                            removeRemind(auction);
                        successAction.call();
                    } else if (result == ResultCode.RepeatRemindCode && isAdd) {
                        addRemind(auction);
                        successAction.call();
                        requestMyRemindList(null);
                    } else {
                        // Any other code, including a repeat code on a cancel, leaves local state
                        // untouched.
                        errorAction.call();
                    }
                }, error -> {
                    errorAction.call();
                });
    }

    @Subscribe
    public void onUserLogin(UserInfoBo.UserLoginSuccessEvent event) {
        Log.d("接收到登录成功消息", "请求我的提醒列表数据");
        // The login event is posted by UserInfoBo.save after the user is stored, so the login
        // check in requestMyRemindList passes here.
        requestMyRemindList(null);
    }

    @Subscribe
    public void onWebSocketOpen(WebSocketOpenEvent event) {
        // Reloads on every websocket open, and the request is skipped while logged out.
        requestMyRemindList(null);
    }
}
