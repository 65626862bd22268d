/*
 * Binds the reminder screen's three required views by id into the activity's fields and clears
 * them again on unbind. bind must run after the layout is set, since every lookup is required.
 */
package com.os.auction.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.os.auction.R;
import com.os.auction.widget.LoadingView;

public class MyRemindActivity$$ViewBinder<T extends MyRemindActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source. The quoted text names the
    // field in that failure message. castView then checks the view against the field's type.
    view = finder.findRequiredView(source, R.id.at_my_remind_refresh, "field 'mRefresh'");
    target.mRefresh = finder.<PullToRefreshListView>castView(view, R.id.at_my_remind_refresh, "field 'mRefresh'");
    view = finder.findRequiredView(source, R.id.at_my_remind_loading, "field 'mLoading'");
    target.mLoading = finder.<LoadingView>castView(view, R.id.at_my_remind_loading, "field 'mLoading'");
    view = finder.findRequiredView(source, R.id.at_my_remind_empty, "field 'mEmptyView'");
    target.mEmptyView = finder.<TextView>castView(view, R.id.at_my_remind_empty, "field 'mEmptyView'");
  }

  /**
   * Only the three view fields are nulled, so the activity stops holding views once it is torn
   * down.
   */
  @Override public void unbind(T target) {
    target.mRefresh = null;
    target.mLoading = null;
    target.mEmptyView = null;
  }
}
