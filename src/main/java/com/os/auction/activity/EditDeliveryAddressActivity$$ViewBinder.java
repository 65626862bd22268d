/*
 * Binds the eight form views of EditDeliveryAddressActivity to its fields and routes clicks on the
 * save button to onSaveClick. Every lookup is a required one, so a layout without any of these ids
 * fails at bind time instead of leaving a null field. unbind sets all eight fields back to null;
 * the click listener stays on the button view itself.
 */
package com.os.auction.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.os.auction.R;

public class EditDeliveryAddressActivity$$ViewBinder<T extends EditDeliveryAddressActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.at_edit_delivery_title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.at_edit_delivery_title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.at_edit_delivery_consignee_name, "field 'mConsigneeName'");
        target.mConsigneeName = finder.castView(view, R.id.at_edit_delivery_consignee_name, "field 'mConsigneeName'");
        view = finder.findRequiredView(source, R.id.at_edit_delivery_phone_number, "field 'mPhoneNumber'");
        target.mPhoneNumber = finder.castView(view, R.id.at_edit_delivery_phone_number, "field 'mPhoneNumber'");
        view = finder.findRequiredView(source, R.id.at_edit_delivery_area, "field 'mArea'");
        target.mArea = finder.castView(view, R.id.at_edit_delivery_area, "field 'mArea'");
        view = finder.findRequiredView(source, R.id.at_edit_delivery_detail_address, "field 'mDetailAddress'");
        target.mDetailAddress = finder.castView(view, R.id.at_edit_delivery_detail_address, "field 'mDetailAddress'");
        view = finder.findRequiredView(source, R.id.at_edit_delivery_postcode, "field 'mPostcode'");
        target.mPostcode = finder.castView(view, R.id.at_edit_delivery_postcode, "field 'mPostcode'");
        view = finder.findRequiredView(source, R.id.at_edit_delivery_set_default, "field 'mSetDefault'");
        target.mSetDefault = finder.castView(view, R.id.at_edit_delivery_set_default, "field 'mSetDefault'");
        // One lookup serves both the field and the click method, so the description names both for
        // the error that is raised when the view is missing.
        view = finder.findRequiredView(source, R.id.at_edit_delivery_save_btn, "field 'mSaveBtn' and method 'onSaveClick'");
        target.mSaveBtn = finder.castView(view, R.id.at_edit_delivery_save_btn, "field 'mSaveBtn'");
        // The debouncing listener ignores a second click that arrives before the main thread has
        // handled the first, so a quick double tap does not run onSaveClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onSaveClick(clickedView);
            }
        });
    }

    @Override public void unbind(T target) {
        target.mTitle = null;
        target.mConsigneeName = null;
        target.mPhoneNumber = null;
        target.mArea = null;
        target.mDetailAddress = null;
        target.mPostcode = null;
        target.mSetDefault = null;
        target.mSaveBtn = null;
    }
}
