/*
 * Binds the title view, the tab indicator and the ViewPager of MyAuctionActivity and its
 * subclasses by id, throwing with the quoted field name if a view is missing or has the wrong
 * type; unbind sets all three fields back to null.
 */
package com.os.auction.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.os.auction.R;

public class MyAuctionActivity$$ViewBinder<T extends MyAuctionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_auction_view_pager_indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.my_auction_view_pager_indicator, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.my_auction_viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.my_auction_viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.my_auction_title, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.my_auction_title, "field 'mTitleView'");
  }

  @Override
  public void unbind(T target) {
    target.mIndicator = null;
    target.mViewPager = null;
    target.mTitleView = null;
  }
}
