/*
 * Binds the common list layout's four views into CommonListViewActivity fields: bind finds each
 * required view by id and casts it into its field, attaching no listeners, and unbind sets the
 * same four fields back to null.
 */
package com.os.auction.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.os.auction.R;

// Generated code from Butter Knife. Do not modify!
public class CommonListViewActivity$$ViewBinder<T extends CommonListViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cash_line_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.cash_line_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.comm_refreshListView, "field 'mPullToRefreshListView'");
    target.mPullToRefreshListView = finder.castView(view, R.id.comm_refreshListView, "field 'mPullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.comm_loading, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.comm_loading, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.comm_listView_empty, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.comm_listView_empty, "field 'emptyView'");
  }

  /**
   * Called through ButterKnife.unbind in the activity's onDestroy, after which these fields are
   * null.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.mPullToRefreshListView = null;
    target.loadingView = null;
    target.emptyView = null;
  }
}
