/*
 * Binds the three views of AuctionListFragment by id and clears them again. bind finds each
 * required view in source and casts it into the target field; ButterKnife throws when a required
 * view is absent, naming the field in the message. unbind nulls the same three fields.
 */
package com.os.auction.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.os.auction.R;

public class AuctionListFragment$$ViewBinder<T extends AuctionListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.auction_list_pull_to_refresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.auction_list_pull_to_refresh, "field 'mRefresh'");
    view = finder.findRequiredView(source, R.id.auction_list_loading, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.auction_list_loading, "field 'mLoadingView'");
    view = finder.findRequiredView(source, R.id.auction_list_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.auction_list_title, "field 'mTitle'");
  }

  @Override
  public void unbind(final T target) {
    // Dropping the references lets the destroyed view hierarchy be collected while the fragment
    // instance lives on.
    target.mRefresh = null;
    target.mLoadingView = null;
    target.mTitle = null;
  }
}
