/*
 * Binds the three views that MyAuctionFragment's layout must contain to the fragment's fields,
 * cast to each field's type, and clears those fields again on unbind. ButterKnife generates and
 * calls this class for the fragment's bind and unbind calls.
 */
package com.os.auction.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.os.auction.R;
import com.os.auction.widget.LoadingView;

public class MyAuctionFragment$$ViewBinder<T extends MyAuctionFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws when the id is missing from the inflated view, so a layout
		// without any one of these views fails at bind time rather than later.
		view = (View) finder.findRequiredView(source, R.id.fragment_my_auction_refresh, "field 'mRefresh'");
		target.mRefresh = (PullToRefreshListView) finder.castView(view, R.id.fragment_my_auction_refresh, "field 'mRefresh'");
		view = (View) finder.findRequiredView(source, R.id.fragment_my_auction_empty_tv, "field 'mEmptyTv'");
		target.mEmptyTv = (TextView) finder.castView(view, R.id.fragment_my_auction_empty_tv, "field 'mEmptyTv'");
		view = (View) finder.findRequiredView(source, R.id.fragment_my_auction_loading_view, "field 'mLoadingView'");
		target.mLoadingView = (LoadingView) finder.castView(view, R.id.fragment_my_auction_loading_view, "field 'mLoadingView'");
	}
	
	@Override
	public void unbind(T target) {
		// Clears the same three fields that bind set.
		target.mRefresh = null;
		target.mEmptyTv = null;
		target.mLoadingView = null;
	}
}
