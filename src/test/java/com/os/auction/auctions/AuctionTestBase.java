package com.os.auction.auctions;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.os.auction.AppTestBase;

/** Helpers of the browsing, guessing and bidding tests. */
abstract class AuctionTestBase extends AppTestBase {

    /** Pulls the view down by a finger as its user does. */
    static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 1210; y += 50) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, 100, 1210, 0));
    }
}
