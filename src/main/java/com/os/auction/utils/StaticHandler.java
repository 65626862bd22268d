/*
 * Runs delayed tasks on the main thread through one Handler created on first use.
 */
package com.os.auction.utils;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.concurrent.TimeUnit;

public class StaticHandler {

    static Handler mStaticHandler;

    public static void delay(long timeout, @NonNull TimeUnit unit, @NonNull Runnable runnable) {
        if (mStaticHandler == null)
            mStaticHandler = new Handler(Looper.getMainLooper());

        // The timeout is converted to milliseconds, e.g. 2 SECONDS posts after 2000 ms.
        mStaticHandler.postDelayed(runnable, unit.toMillis(timeout));
    }

    public static void cancel(Runnable runnable) {
        // Before the first delay call there is nothing to cancel; removeCallbacks drops every
        // pending post of this runnable.
        if (mStaticHandler != null)
            mStaticHandler.removeCallbacks(runnable);
    }

}
