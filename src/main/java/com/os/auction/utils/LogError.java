/*
 * An Rx error callback that writes the throwable with its stack trace to logcat and otherwise
 * swallows it.
 */
package com.os.auction.utils;

import android.util.Log;

import rx.functions.Action1;

/**
 * Observable.subscribe 的 onError：只记录日志
 */
public class LogError implements Action1<Throwable> {

    private static final String TAG = "LogError";

    @Override
    public void call(Throwable throwable) {
        // The message is empty because the stack trace carries the detail.
        Log.e(TAG, "", throwable);
    }
}
