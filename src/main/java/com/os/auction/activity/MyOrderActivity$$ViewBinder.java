/*
 * Binds the pull-to-refresh list, the loading view and the empty-state view of MyOrderActivity by
 * id, failing at bind time if one is missing; unbind clears all three fields.
 */
package com.os.auction.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.os.auction.R;

public class MyOrderActivity$$ViewBinder<T extends MyOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.at_my_order_refresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.at_my_order_refresh, "field 'mRefresh'");
    view = finder.findRequiredView(source, R.id.at_my_order_loading, "field 'mLoading'");
    target.mLoading = finder.castView(view, R.id.at_my_order_loading, "field 'mLoading'");
    view = finder.findRequiredView(source, R.id.at_my_order_empty, "field 'mEmptyView'");
    // mEmptyView is declared as a plain View, so the found view is assigned directly, with no
    // castView type check.
    target.mEmptyView = view;
  }

  @Override
  public void unbind(T target) {
    target.mRefresh = null;
    target.mLoading = null;
    target.mEmptyView = null;
  }
}
