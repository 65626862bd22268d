// Stand-in for com.handmark.pulltorefresh.library.internal.LoadingLayout (the app's modified copy
// of a pull-to-refresh library, which no registry serves): the header shown above a
// PullToRefreshBase, an image beside a label, built in code; the labels are the library's
// pull_to_refresh strings, merged into the app's R. Subclasses get mHeaderImage and mHeaderText
// (both protected) and hooks for each state.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.os.auction.R;

public abstract class LoadingLayout extends FrameLayout {

    protected ImageView mHeaderImage;
    protected TextView mHeaderText;

    public LoadingLayout(Context context, PullToRefreshBase.Mode mode,
                         PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context);
        LinearLayout inner = new LinearLayout(context);
        inner.setOrientation(LinearLayout.HORIZONTAL);
        inner.setGravity(Gravity.CENTER_VERTICAL);
        addView(inner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mHeaderImage = new ImageView(context);
        inner.addView(mHeaderImage, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mHeaderText = new TextView(context);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = Math.round(8 * context.getResources().getDisplayMetrics().density);
        inner.addView(mHeaderText, textParams);

        int drawableResId = getDefaultDrawableResId();
        if (drawableResId != 0) {
            Drawable drawable = context.getResources().getDrawable(drawableResId);
            mHeaderImage.setImageDrawable(drawable);
            onLoadingDrawableSet(drawable);
        }
    }

    /** Called by PullToRefreshBase as the pull grows; 1 is the header's full height. */
    public final void onPull(float scaleOfLayout) {
        onPullImpl(scaleOfLayout);
    }

    public final void pullToRefresh() {
        mHeaderText.setText(R.string.pull_to_refresh_pull_label);
        pullToRefreshImpl();
    }

    public final void releaseToRefresh() {
        mHeaderText.setText(R.string.pull_to_refresh_release_label);
        releaseToRefreshImpl();
    }

    public final void refreshing() {
        mHeaderText.setText(R.string.pull_to_refresh_refreshing_label);
        refreshingImpl();
    }

    public final void reset() {
        mHeaderText.setText(R.string.pull_to_refresh_pull_label);
        resetImpl();
    }

    protected abstract int getDefaultDrawableResId();

    protected abstract void onLoadingDrawableSet(Drawable imageDrawable);

    protected abstract void onPullImpl(float scaleOfLayout);

    protected abstract void pullToRefreshImpl();

    protected abstract void refreshingImpl();

    protected abstract void releaseToRefreshImpl();

    protected abstract void resetImpl();
}
