/*
 * Binds the coupon tab indicator and ViewPager into the indicator and viewPager fields, throwing
 * with the quoted field name when either view is missing or has another type; unbind clears both
 * fields.
 */
package com.os.auction.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.os.auction.R;

public class MyCouponActivity$$ViewBinder<T extends MyCouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.at_my_coupon_view_pager_indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.at_my_coupon_view_pager_indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.at_my_coupon_view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.at_my_coupon_view_pager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    target.indicator = null;
    target.viewPager = null;
  }
}
