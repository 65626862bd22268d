/*
 * Pull-to-refresh header that replaces the library's default look. The constructor clears the
 * backgrounds of the header text and image, applies the app font and a scaled text size, adds top
 * and bottom margins to the image, and has Glide load the loading GIF into it at 66 by 66 scaled
 * pixels. The state hooks for pull, release, refreshing and reset are left empty, so the header
 * looks the same in every state.
 */
package com.os.auction.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.os.auction.R;
import com.os.auction.utils.FontManager;
import com.os.auction.utils.Resources;
import com.os.auction.utils.SmartScale;

public class CustomLoadingLayout extends LoadingLayout {

    public CustomLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
        mHeaderText.setBackgroundResource(0);
        mHeaderText.setTypeface(FontManager.getCustomTypeFace(context));
        mHeaderText.setTextSize(TypedValue.COMPLEX_UNIT_PX, SmartScale.len(18));
        mHeaderImage.setBackgroundResource(0);
        // The cast assumes the image's layout params already support margins; otherwise it throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mHeaderImage.getLayoutParams();
        lp.topMargin = Resources.dimenInPx(R.dimen._10);
        lp.bottomMargin = Resources.dimenInPx(R.dimen._10);
        mHeaderImage.setLayoutParams(lp);
        Glide.with(context)
                .load(R.drawable.loading_small)
                .asGif()
                .override(SmartScale.len(66), SmartScale.len(66))
                .into(mHeaderImage);
    }

    @Override
    protected void resetImpl() {

    }

    @Override
    protected void onLoadingDrawableSet(Drawable drawable) {

    }

    @Override
    protected void releaseToRefreshImpl() {

    }

    @Override
    protected void pullToRefreshImpl() {

    }

    @Override
    protected void refreshingImpl() {

    }

    @Override
    protected void onPullImpl(float scaleOfLayout) {

    }

    /**
     * Reported to the base class as the default drawable. It is the same resource that Glide loads
     * into the header image.
     */
    @Override
    protected int getDefaultDrawableResId() {
        return R.drawable.loading_small;
    }
}
