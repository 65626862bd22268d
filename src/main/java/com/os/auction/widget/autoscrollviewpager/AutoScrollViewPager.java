/*
 * A ViewPager that, between startAutoScroll and stopAutoScroll, posts a task on its own message
 * queue. The task advances one page and then reposts itself after the interval. The interval is
 * read each time the task reposts, so setInterval takes effect from the next step.
 */
package com.os.auction.widget.autoscrollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager that moves to the next page every interval while started, going back to the first
 * page after the last.
 */
public class AutoScrollViewPager extends ViewPager {

    private static final long DEFAULT_INTERVAL = 3000;

    private long mInterval = DEFAULT_INTERVAL;

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            // With no adapter or only one page there is nothing to move to, but the task still
            // reposts itself, so scrolling begins once pages appear.
            if (adapter != null && adapter.getCount() > 1) {
                // Wraps around: with 4 pages, from item 3 the next item is (3+1)%4 = 0.
                int next = (getCurrentItem() + 1) % adapter.getCount();
                // The jump back to page 0 is not animated, so the pager does not visibly sweep
                // back across every page.
                setCurrentItem(next, next != 0);
            }
            postDelayed(this, mInterval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        mInterval = interval;
    }

    public void startAutoScroll() {
        // Removing the task first keeps repeated starts from queuing a second copy, which would
        // double the pace.
        removeCallbacks(mScrollTask);
        postDelayed(mScrollTask, mInterval);
    }

    public void stopAutoScroll() {
        removeCallbacks(mScrollTask);
    }
}
