/*
 * Pager holding one fragment per Tab value that the user cannot swipe, so pages change only
 * through TabChangeEvents from the bus. A checked event jumps to the page at the tab's ordinal
 * without animation. A repeated checked event for the same tab instead calls refresh if that
 * fragment implements TabRefreshable. The host context must be a FragmentActivity, and bus
 * registration lasts from attach to detach.
 */
package com.os.auction.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.os.auction.adapter.StaticFragmentPagerAdapter;
import com.os.auction.enums.Tab;
import com.os.auction.utils.BusProvider;
import com.google.common.collect.FluentIterable;
import com.squareup.otto.Subscribe;

import java.util.List;

public class TabFragmentLayout extends ViewPager {

    /**
     * Implemented by tab fragments that should refresh, rather than be re-selected, when their
     * selected tab is chosen again.
     */
    public interface TabRefreshable {
        void refresh();
    }

    /**
     * Holds the last checked event. It stays null until the first one, so the first event always
     * switches pages.
     */
    private TabChangeEvent lastEvent = null;

    private final List<Fragment> fragments;

    public TabFragmentLayout(Context context) {
        this(context, null);
    }

    public TabFragmentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOverScrollMode(OVER_SCROLL_NEVER);

        // Tab.getFragment is called once per tab at construction. List index equals tab ordinal,
        // which getFragmentByTab and setCurrentItem rely on.
        fragments = getFragments();
        setAdapter(new StaticFragmentPagerAdapter<>(getFragmentManager(), fragments));

        // Setting the limit to the tab count keeps every built page alive; for example, with 4
        // tabs a limit of 4 covers the 3 other pages.
        setOffscreenPageLimit(Tab.values().length);
    }

    @Subscribe
    public void onTabChanged(TabChangeEvent event) {

        Log.d("TAG", "onTabChanged() called with: " + "event = [" + event + "]");

        // An event for a tab being unchecked is ignored. A repeated event for the same tab asks a
        // TabRefreshable fragment to refresh instead of switching. Other fragments fall through to
        // setCurrentItem.
        if (!event.isChecked) {
            return;
        }
        if (lastEvent != null && lastEvent.tab == event.tab) {
            lastEvent = event;
            Fragment fragment = getFragmentByTab(event);
            if (fragment instanceof TabRefreshable) {
                ((TabRefreshable) fragment).refresh();
                return;
            }
        }

        lastEvent = event;
        setCurrentItem(event.tab.ordinal(), false);
    }

    private Fragment getFragmentByTab(TabChangeEvent event) {
        return fragments.get(event.tab.ordinal());
    }

    @NonNull
    private List<Fragment> getFragments() {
        return FluentIterable
                .from(Tab.values())
                .transform(Tab::getFragment)
                .toList();
    }

    private FragmentManager getFragmentManager() {
        // A context that is not a FragmentActivity makes this cast throw ClassCastException during
        // construction.
        return ((FragmentActivity) getContext()).getSupportFragmentManager();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BusProvider.getDefault().unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        BusProvider.getDefault().register(this);
    }

    /**
     * Both touch methods return false, so the pager never intercepts or consumes touches and
     * swipes cannot change pages; children still get their own touches.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
