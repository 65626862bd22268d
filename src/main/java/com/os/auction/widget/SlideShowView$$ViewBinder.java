/*
 * Wires SlideShowView's slide-show pager and page indicator fields to views found by id in the
 * given source, and clears both fields on unbind. Each lookup is required, so a missing id makes
 * bind fail instead of leaving a field null; castView then checks that the view fits the field's
 * type.
 */
package com.os.auction.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.os.auction.R;
import com.os.auction.widget.autoscrollviewpager.AutoScrollViewPager;

public class SlideShowView$$ViewBinder<T extends SlideShowView> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.view_home_header_slide_show, "field 'mSlideShow'");
        target.mSlideShow = finder.castView(view, R.id.view_home_header_slide_show, "field 'mSlideShow'");
        view = finder.findRequiredView(source, R.id.view_home_header_view_pager_indicator, "field 'mViewPagerIndicator'");
        target.mViewPagerIndicator = finder.castView(view, R.id.view_home_header_view_pager_indicator, "field 'mViewPagerIndicator'");
    }

    @Override public void unbind(T target) {
        target.mSlideShow = null;
        target.mViewPagerIndicator = null;
    }
}
