/*
 * Binds the two views that DeliveryAddressActivity needs through ButterKnife. bind looks up the
 * address list and the loading view by id in the given source and assigns them to the target's
 * fields. unbind sets both fields back to null so the target no longer holds the views.
 */
package com.os.auction.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.os.auction.R;

public class DeliveryAddressActivity$$ViewBinder<T extends DeliveryAddressActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is missing from the layout, and the description string
        // names the field in that error, so layout ids and these field names must stay in step.
        view = finder.findRequiredView(source, R.id.at_delivery_list, "field 'mAddressListView'");
        target.mAddressListView = finder.castView(view, R.id.at_delivery_list, "field 'mAddressListView'");
        view = finder.findRequiredView(source, R.id.at_delivery_loading_view, "field 'mLoadingView'");
        target.mLoadingView = finder.castView(view, R.id.at_delivery_loading_view, "field 'mLoadingView'");
    }

    @Override public void unbind(T target) {
        target.mAddressListView = null;
        target.mLoadingView = null;
    }
}
