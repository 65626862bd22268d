/*
 * Fills AddressHolder's name, phone and address TextViews from the item layout by id, casting each
 * found view, and nulls all three in unbind. If an id is missing or its view has the wrong type,
 * bind throws with the quoted field name.
 */
package com.os.auction.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.os.auction.R;

public class AddressHolder$$ViewBinder<T extends AddressHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.holder_address_item_name, "field 'mName'");
        target.mName = finder.castView(view, R.id.holder_address_item_name, "field 'mName'");
        view = finder.findRequiredView(source, R.id.holder_address_phone_number, "field 'mPhoneNumber'");
        target.mPhoneNumber = finder.castView(view, R.id.holder_address_phone_number, "field 'mPhoneNumber'");
        view = finder.findRequiredView(source, R.id.holder_address_address, "field 'mAddress'");
        target.mAddress = finder.castView(view, R.id.holder_address_address, "field 'mAddress'");
    }

    /**
     * Clears only the three bound view fields; the holder's callback is left as it is.
     */
    @Override
    public void unbind(T target) {
        target.mName = null;
        target.mPhoneNumber = null;
        target.mAddress = null;
    }
}
