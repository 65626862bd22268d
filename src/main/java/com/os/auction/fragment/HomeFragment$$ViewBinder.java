/*
 * Wires HomeFragment's title, pull-to-refresh list and loading view fields to views found by id in
 * the given source, and clears those same fields again on unbind.
 */
package com.os.auction.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.os.auction.R;

public class HomeFragment$$ViewBinder<T extends com.os.auction.fragment.HomeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent, so all
        // three views must exist in the bound layout.
        view = finder.findRequiredView(source, R.id.fragment_home_title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.fragment_home_title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.fragment_home_refresh, "field 'mRefresh'");
        target.mRefresh = finder.castView(view, R.id.fragment_home_refresh, "field 'mRefresh'");
        view = finder.findRequiredView(source, R.id.fragment_home_loading, "field 'mLoading'");
        target.mLoading = finder.castView(view, R.id.fragment_home_loading, "field 'mLoading'");
    }

    @Override
    public void unbind(T target) {
        target.mTitle = null;
        target.mRefresh = null;
        target.mLoading = null;
    }
}
