/*
 * Shows one delivery address as a selectable row and passes the address to a caller-supplied
 * callback when the row is tapped. The callback is fixed at construction, while the views are
 * bound in onViewCreated and filled in refresh.
 */
package com.os.auction.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.auction.R;
import com.os.auction.pojo.UserDeliveryAddress;
import com.google.common.base.Preconditions;

import rx.functions.Action1;

public class AddressHolder extends BaseViewHolder<UserDeliveryAddress> {

    @Bind(R.id.holder_address_item_name)
    TextView mName;
    @Bind(R.id.holder_address_phone_number)
    TextView mPhoneNumber;
    @Bind(R.id.holder_address_address)
    TextView mAddress;

    private final Action1<UserDeliveryAddress> onUserSelectAddress;

    /**
     * Preconditions.checkNotNull throws NullPointerException for a null callback, so a holder
     * never exists without one.
     */
    public AddressHolder(Action1<UserDeliveryAddress> onUserSelectAddress) {
        this.onUserSelectAddress = Preconditions.checkNotNull(onUserSelectAddress);
    }

    @Override
    public void onViewCreated(View itemView) {
        super.onViewCreated(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void refresh(View itemView, final UserDeliveryAddress item, int position) {
        mName.setText("收件人：" + item.getName());
        mPhoneNumber.setText(item.getPhone());
        // Region and street address are joined with one space after a fixed label.
        mAddress.setText("收件地址：" + item.getRegion() + " " + item.getAddress());

        itemView.setOnClickListener(v -> onUserSelectAddress.call(item));
    }
}
