/*
 * Binds the six fields of a DeliveryAddressView: the name, phone and address text views, the two
 * containers for the filled and empty states, and the arrow image. findRequiredView makes a
 * missing id fail during bind. castView checks the found view against each field's type and puts
 * the field name in the message. unbind sets the same six fields back to null, after which
 * setAddress and the listener setters of the view would see null fields.
 */
package com.os.auction.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.os.auction.R;

public class DeliveryAddressView$$ViewBinder<T extends DeliveryAddressView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.view_address_name, "field 'mName'"), R.id.view_address_name, "field 'mName'");
        target.mPhoneNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.view_address_phone_number, "field 'mPhoneNumber'"), R.id.view_address_phone_number, "field 'mPhoneNumber'");
        target.mAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.view_address_address, "field 'mAddress'"), R.id.view_address_address, "field 'mAddress'");
        target.mAddressInfoContainer = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.view_address_info_container, "field 'mAddressInfoContainer'"), R.id.view_address_info_container, "field 'mAddressInfoContainer'");
        target.mEmpty = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.view_address_empty, "field 'mEmpty'"), R.id.view_address_empty, "field 'mEmpty'");
        target.mAddressArrow = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.view_address_arrow, "field 'mAddressArrow'"), R.id.view_address_arrow, "field 'mAddressArrow'");
    }

    @Override
    public void unbind(T target) {
        target.mName = null;
        target.mPhoneNumber = null;
        target.mAddress = null;
        target.mAddressInfoContainer = null;
        target.mEmpty = null;
        target.mAddressArrow = null;
    }
}
