/*
 * Draws a row of dot images, one per ViewPager page, and highlights the dot of the current page.
 * setViewPager needs a pager that already has an adapter. It stores the pager, builds the dots
 * from the adapter count through onSetViewPager, and then registers itself as the pager's page
 * change listener. After that, onPageSelected repaints the dots. Subclasses can override
 * onSetViewPager and reuse addIndicator to build their own rows.
 */
package com.os.auction.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.os.auction.R;
import com.os.auction.utils.SmartScale;
import com.google.common.base.Preconditions;
import com.google.common.base.Verify;

/**
 * 圆形viewPager指示器
 */
public class CircleViewPagerIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    protected ViewPager mViewPager;
    protected static final int NORMAL_INDICATOR = R.drawable.indicator_slide_show;
    protected static final int HIGHLIGHT_INDICATOR = R.drawable.indicator_slideshow_checked;

    public CircleViewPagerIndicator(Context context) {
        this(context, null);
    }

    public CircleViewPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In the layout editor none of the orientation, padding or gravity settings are applied.
        if (isInEditMode()) {
            return;
        }
        setOrientation(HORIZONTAL);
        setBackgroundColor(getResources().getColor(android.R.color.transparent));
        setPadding(SmartScale.len(20), SmartScale.len(20), SmartScale.len(20), SmartScale.len(20));
        setGravity(Gravity.CENTER);
    }

    public final void setViewPager(ViewPager viewPager) {
        Preconditions.checkNotNull(viewPager);
        // Verify throws when the pager has no adapter, because the number of dots comes from the
        // adapter's count.
        Verify.verify(viewPager.getAdapter() != null, "viewPager adapter == null");
        this.mViewPager = viewPager;
        onSetViewPager(viewPager);
        // setOnPageChangeListener replaces any listener that was set on the pager the same way.
        viewPager.setOnPageChangeListener(this);
    }

    protected void onSetViewPager(ViewPager viewPager) {
        // Old dots are cleared first, so a second setViewPager rebuilds the row from the new
        // count. With a count of 1 no dots are drawn, and a count of 0 also yields none.
        removeAllViews();
        int count = viewPager.getAdapter().getCount();
        if (count == 1) {
            //不显示
            return;
        }
        for (int i = 0; i < count; i++) {
            addIndicator(i == viewPager.getCurrentItem());
        }
    }

    protected final void addIndicator(boolean highlighted) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(highlighted ? HIGHLIGHT_INDICATOR : NORMAL_INDICATOR);
        LayoutParams layoutParams = new LayoutParams(SmartScale.len(16), SmartScale.len(16));
        // Every dot, including the last one, gets a right margin of 24 scaled units.
        layoutParams.rightMargin = SmartScale.len(24);
        addView(imageView, layoutParams);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        if (mViewPager == null) {
            //还未设置viewPager就被回调了page select
            return;
        }
        // Child index is taken as page index. With a single page there are no children, so the
        // loop does nothing.
        int c = getChildCount();
        for (int i = 0; i < c; i++) {
            int res = i == position ? HIGHLIGHT_INDICATOR : NORMAL_INDICATOR;
            ((ImageView) getChildAt(i)).setImageResource(res);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
