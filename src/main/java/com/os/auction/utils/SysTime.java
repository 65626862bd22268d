/*
 * Keeps an estimate of server time. syncTime sets it from replies, and a one-second interval
 * subscribed when the class loads adds 1000 ms on the main thread between syncs.
 */
package com.os.auction.utils;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SysTime {

    private static long currentTime;
    private static long lastSyncTime;

    public final static Observable<Long> TICK_OBSERVABLE =
            Observable.interval(1, TimeUnit.SECONDS);

    static {
        TICK_OBSERVABLE.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long tick) {
                        currentTime += 1000;
                    }
                });
    }

    public static Observable<Long> observeTick() {
        return TICK_OBSERVABLE;
    }

    public static void syncTime(long sysTime) {
        Log.d("同步系统时间", "最新时间：" + sysTime + " 上次同步时间：" + lastSyncTime);
        // Time only moves forward: with a last sync of 5000, a sync of 4000 is ignored and 6000
        // resets both fields. Before the first sync, the estimate counts up from 0 by ticks alone.
        if (sysTime > lastSyncTime) {
            lastSyncTime = sysTime;
            currentTime = lastSyncTime;
        }
    }

    /**
     * 获取服务器的系统时间
     */
    public static long getImpreciseCurrentTime() {
        return currentTime;
    }
}
