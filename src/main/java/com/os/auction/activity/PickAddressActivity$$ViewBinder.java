/*
 * Fills the pick-address screen's address list and loading view fields when bound. Unbinding sets
 * both back to null so the activity no longer holds those views.
 */
package com.os.auction.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.os.auction.R;
import com.os.auction.widget.LoadingView;

public class PickAddressActivity$$ViewBinder<T extends com.os.auction.activity.PickAddressActivity>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup fails if the layout lacks the id. The quoted field name is passed to both
        // calls so that an error names the field it was resolving.
        target.mAddressList = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.at_pick_address_list,
                "field 'mAddressList'"), R.id.at_pick_address_list, "field 'mAddressList'");
        target.mLoadingView = (LoadingView) finder.castView((View) finder.findRequiredView(source, R.id.at_pick_address_loading_view,
                "field 'mLoadingView'"), R.id.at_pick_address_loading_view, "field 'mLoadingView'");
    }

    @Override
    public void unbind(T target) {
        target.mAddressList = null;
        target.mLoadingView = null;
    }
}
