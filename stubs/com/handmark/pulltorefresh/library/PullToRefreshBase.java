// Stand-in for com.handmark.pulltorefresh.library.PullToRefreshBase (the app's modified copy of a
// pull-to-refresh library, which no registry serves). Only what the app calls: a vertical layout
// holding a loading header above the refreshable view; pulling the view down from its top past the
// header's height starts refreshing and calls the listener.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which edge can be pulled; the app only pulls from the top. */
    public enum Mode {
        PULL_FROM_START
    }

    /** Scroll direction of the refreshable view; the app only uses vertical views. */
    public enum Orientation {
        VERTICAL
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Makes the header of every pull-to-refresh view created after it is set. */
    public interface LoadingLayoutFactory {
        LoadingLayout create(Context context, Mode mode, Orientation orientation, TypedArray attrs);
    }

    /** The finger moves this many pixels for each pixel the header is pulled. */
    private static final float FRICTION = 2.0f;

    private static LoadingLayoutFactory sLoadingLayoutFactory;

    private final T mRefreshableView;
    private final LoadingLayout mHeaderLayout;
    private final int mTouchSlop;

    private OnRefreshListener<T> mOnRefreshListener;
    private boolean mRefreshing;
    private boolean mShowHeader;
    private boolean mBeingDragged;
    private boolean mReleaseToRefresh;
    private float mInitialY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The XML attributes also reach the refreshable view, which keeps the paddings.
        setPadding(0, 0, 0, 0);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mHeaderLayout = sLoadingLayoutFactory != null
                ? sLoadingLayoutFactory.create(context, Mode.PULL_FROM_START, Orientation.VERTICAL, null)
                : new DefaultLoadingLayout(context);
        super.addView(mHeaderLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mRefreshableView = createRefreshableView(context, attrs);
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        mHeaderLayout.reset();
    }

    public static void setCustomLoadingLayoutFactory(LoadingLayoutFactory factory) {
        sLoadingLayoutFactory = factory;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its top, so a pull down reveals the header. */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * Enters the refreshing state as a finished pull does, and calls the listener. Does nothing
     * while already refreshing. With showHeader false the header stays hidden.
     */
    public final void setRefreshing(boolean showHeader) {
        if (mRefreshing) return;
        startRefreshing(showHeader);
    }

    public final void onRefreshComplete() {
        if (!mRefreshing) return;
        mRefreshing = false;
        mHeaderLayout.reset();
        scrollTo(0, 0);
    }

    /** Children declared inside the layout's XML go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) mRefreshableView).addView(child, index, params);
    }

    private void startRefreshing(boolean showHeader) {
        mRefreshing = true;
        mShowHeader = showHeader;
        mHeaderLayout.refreshing();
        scrollTo(0, showHeader ? -mHeaderLayout.getHeight() : 0);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
    }

    /** The header sits above the top edge (negative top padding) until the view is pulled. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mHeaderLayout.measure(getChildMeasureSpec(widthMeasureSpec, 0, LayoutParams.MATCH_PARENT),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int headerHeight = mHeaderLayout.getMeasuredHeight();
        if (getPaddingTop() != -headerHeight) {
            setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), getPaddingBottom());
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A refresh started before the first layout shows the header once its height is known.
        if (mRefreshing && mShowHeader) {
            scrollTo(0, -mHeaderLayout.getHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child takes the touch, e.g. a list hidden by its empty view.
                if (mRefreshing || !isReadyForPull()) return false;
                mInitialY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(event.getY());
                if (mBeingDragged) {
                    pullTo(Math.max(0, event.getY() - mInitialY) / FRICTION);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mBeingDragged) return false;
                mBeingDragged = false;
                if (mReleaseToRefresh) {
                    startRefreshing(true);
                } else {
                    mHeaderLayout.reset();
                    scrollTo(0, 0);
                }
                mReleaseToRefresh = false;
                return true;
        }
        return false;
    }

    /** A downward move past the touch slop, from a view showing its top, starts the pull. */
    private void startDragIfPulled(float y) {
        if (mBeingDragged) return;
        if (mRefreshing || !isReadyForPull()) {
            mInitialY = y;
            return;
        }
        if (y - mInitialY > mTouchSlop) {
            mBeingDragged = true;
            mInitialY += mTouchSlop;
            mHeaderLayout.pullToRefresh();
        }
    }

    private void pullTo(float distance) {
        int headerHeight = mHeaderLayout.getHeight();
        scrollTo(0, -Math.round(distance));
        mHeaderLayout.onPull(headerHeight == 0 ? 0 : distance / headerHeight);
        boolean release = headerHeight > 0 && distance >= headerHeight;
        if (release && !mReleaseToRefresh) {
            mHeaderLayout.releaseToRefresh();
        } else if (!release && mReleaseToRefresh) {
            mHeaderLayout.pullToRefresh();
        }
        mReleaseToRefresh = release;
    }

    /** The header used when no factory is set: the base layout's image and text alone. */
    private static final class DefaultLoadingLayout extends LoadingLayout {

        DefaultLoadingLayout(Context context) {
            super(context, Mode.PULL_FROM_START, Orientation.VERTICAL, null);
        }

        @Override
        protected int getDefaultDrawableResId() {
            return 0;
        }

        @Override
        protected void onLoadingDrawableSet(Drawable imageDrawable) {
        }

        @Override
        protected void onPullImpl(float scaleOfLayout) {
        }

        @Override
        protected void pullToRefreshImpl() {
        }

        @Override
        protected void refreshingImpl() {
        }

        @Override
        protected void releaseToRefreshImpl() {
        }

        @Override
        protected void resetImpl() {
        }
    }
}
