/*
 * Handles notification messages the user tapped. Each message is first reported as a click, then
 * its action type is mapped to an Intent, and that screen is started from the application context.
 * Screens in the user's own area go through loginFirst, which swaps in the login screen when
 * nobody is logged in. onError only logs, and onCompleted does nothing.
 */
package com.os.auction.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.os.auction.activity.BaseAuctionDetailActivity;
import com.os.auction.activity.LoginActivity;
import com.os.auction.activity.MyCouponActivity;
import com.os.auction.activity.MyOrderActivity;
import com.os.auction.activity.MyRemindActivity;
import com.os.auction.activity.MyWalletActivity;
import com.os.auction.activity.SplashActivity;
import com.os.auction.activity.TabActivity;
import com.os.auction.activity.WebContentActivity;
import com.os.auction.application.BDApplication;
import com.os.auction.bo.PushBo;
import com.os.auction.bo.UserInfoBo;
import com.os.auction.enums.AuctionType;
import com.os.auction.enums.Tab;
import com.os.auction.push.PushMessage;

import rx.Observer;

/**
 * 处理用户点击的推送通知：上报点击，然后按 ActionType 打开对应页面。
 * The "my ..." screens need a login, so a logged-out user gets the login screen instead.
 */
public class PushObserver implements Observer<PushMessage> {

    private static final String TAG = "PushObserver";

    @Override
    public void onNext(PushMessage message) {
        // Reported before any screen is chosen, so taps on NoAction messages and taps by
        // logged-out users are still counted.
        PushBo.reportClick(message);

        // The application context is used because there may be no activity to start from; that is
        // why FLAG_ACTIVITY_NEW_TASK is added below.
        Context context = BDApplication.getApplication();
        // Stays null for NoAction and for any action type without a case, so no screen is started.
        Intent intent = null;
        switch (message.getActionType()) {
            case ShowMyOrder:
                intent = loginFirst(context, MyOrderActivity.class);
                break;
            case ShowMyRemind:
                intent = loginFirst(context, MyRemindActivity.class);
                break;
            case ShowMyWallet:
                intent = loginFirst(context, MyWalletActivity.class);
                break;
            case ShowMyCoupon:
                intent = loginFirst(context, MyCouponActivity.class);
                break;
            case StartApp:
                intent = SplashActivity.getStartIntent(context);
                break;
            case ShowAuctionDetail:
                // The message carries the auction type as a raw value; AuctionType.of converts it
                // before the detail intent is built.
                intent = BaseAuctionDetailActivity.getStartIntent(context, message.getAuctionId(),
                        AuctionType.of(message.getAuctionType()));
                break;
            case ShowRebateAuctionList:
                intent = TabActivity.getStartIntent(context, Tab.REBATE);
                break;
            case ShowGuessAuctionList:
                intent = TabActivity.getStartIntent(context, Tab.GUESS);
                break;
            case ShowUrl:
                intent = WebContentActivity.getStartIntent(context, message.getUrl());
                break;
            case NoAction:
                break;
        }
        if (intent != null) {
            // Android throws when an activity is started from a non-Activity context without
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private static Intent loginFirst(Context context, Class<?> screen) {
        // Login is checked when the tap is handled, not when the push arrived. The login intent
        // does not carry the requested screen, so after logging in the user is not taken there by
        // this code.
        return new Intent(context, UserInfoBo.isLogin() ? screen : LoginActivity.class);
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "onError: ", e);
    }

    @Override
    public void onCompleted() {
    }
}
