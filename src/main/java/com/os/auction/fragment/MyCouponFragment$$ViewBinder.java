/*
 * Binds the list, loading view and empty-text view that MyCouponFragment uses from its shared list
 * layout, and clears those fields on unbind. ButterKnife generates and calls this class for the
 * fragment's bind and unbind calls. It looks up each view by id and casts it to the type of its
 * field.
 */
package com.os.auction.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.os.auction.R;
import com.os.auction.widget.LoadingView;

public class MyCouponFragment$$ViewBinder<T extends MyCouponFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// These ids come from the common list layout that MyCouponFragment inflates.
		// findRequiredView throws if any one of them is absent.
		view = (View) finder.findRequiredView(source, R.id.comm_refreshListView, "field 'mPullToRefreshListView'");
		target.mPullToRefreshListView = (PullToRefreshListView) finder.castView(view, R.id.comm_refreshListView, "field 'mPullToRefreshListView'");
		view = (View) finder.findRequiredView(source, R.id.comm_loading, "field 'loadingView'");
		target.loadingView = (LoadingView) finder.castView(view, R.id.comm_loading, "field 'loadingView'");
		view = (View) finder.findRequiredView(source, R.id.comm_listView_empty, "field 'emptyView'");
		target.emptyView = (TextView) finder.castView(view, R.id.comm_listView_empty, "field 'emptyView'");
	}
	
	@Override
	public void unbind(T target) {
		// Clears the same three fields that bind set.
		target.mPullToRefreshListView = null;
		target.loadingView = null;
		target.emptyView = null;
	}
}
