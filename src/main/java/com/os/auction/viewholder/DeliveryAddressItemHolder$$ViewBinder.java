/*
 * Wires DeliveryAddressItemHolder's default-address CheckBox and its five TextViews (name, phone,
 * address, delete and edit) to views in the item layout, and nulls them in unbind. bind looks up
 * each id under source and casts the result to the field's type, so the layout must provide a
 * CheckBox for the check-box id and TextViews for the rest.
 */
package com.os.auction.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.os.auction.R;

public class DeliveryAddressItemHolder$$ViewBinder<T extends DeliveryAddressItemHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id throws at once with the quoted field description, and the later fields are
        // then left unassigned.
        view = finder.findRequiredView(source, R.id.view_delivery_item_check_box, "field 'mCheckBox'");
        target.mCheckBox = finder.castView(view, R.id.view_delivery_item_check_box, "field 'mCheckBox'");
        view = finder.findRequiredView(source, R.id.view_delivery_item_consignee_name, "field 'mConsigneeName'");
        target.mConsigneeName = finder.castView(view, R.id.view_delivery_item_consignee_name, "field 'mConsigneeName'");
        view = finder.findRequiredView(source, R.id.view_delivery_item_consignee_phone_number, "field 'mConsigneePhoneNumber'");
        target.mConsigneePhoneNumber = finder.castView(view, R.id.view_delivery_item_consignee_phone_number, "field 'mConsigneePhoneNumber'");
        view = finder.findRequiredView(source, R.id.view_delivery_item_consignee_address, "field 'mConsigneeAddress'");
        target.mConsigneeAddress = finder.castView(view, R.id.view_delivery_item_consignee_address, "field 'mConsigneeAddress'");
        view = finder.findRequiredView(source, R.id.view_delivery_item_delete_tv, "field 'mDeleteTv'");
        target.mDeleteTv = finder.castView(view, R.id.view_delivery_item_delete_tv, "field 'mDeleteTv'");
        view = finder.findRequiredView(source, R.id.view_delivery_item_edit_tv, "field 'mEditTv'");
        target.mEditTv = finder.castView(view, R.id.view_delivery_item_edit_tv, "field 'mEditTv'");
    }

    /**
     * Releases the six view references; the holder's three callbacks are final and are not touched
     * here.
     */
    @Override
    public void unbind(T target) {
        target.mCheckBox = null;
        target.mConsigneeName = null;
        target.mConsigneePhoneNumber = null;
        target.mConsigneeAddress = null;
        target.mDeleteTv = null;
        target.mEditTv = null;
    }
}
