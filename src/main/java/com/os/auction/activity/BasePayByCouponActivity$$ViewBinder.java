/*
 * Binds the title, coupon list and confirm button of a BasePayByCouponActivity from the source by
 * id, failing if any id is missing, and nulls the same three fields on unbind.
 */
package com.os.auction.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.os.auction.R;

public class BasePayByCouponActivity$$ViewBinder<T extends com.os.auction.activity.BasePayByCouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.at_choose_coupon_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.at_choose_coupon_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.at_choose_coupon_list, "field 'mCouponListView'");
    target.mCouponListView = finder.castView(view, R.id.at_choose_coupon_list, "field 'mCouponListView'");
    view = finder.findRequiredView(source, R.id.at_choose_coupon_confirm_btn, "field 'mConfirmBtn'");
    target.mConfirmBtn = finder.castView(view, R.id.at_choose_coupon_confirm_btn, "field 'mConfirmBtn'");
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mCouponListView = null;
    target.mConfirmBtn = null;
  }
}
