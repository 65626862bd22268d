/*
 * Renders one delivery address in an address-management list, with a default-address check box and
 * edit and delete actions. Three callbacks passed at construction receive the user's actions. A
 * check-box change sends the address and its new checked state, and edit sends the address. Delete
 * asks for confirmation first and then sends only the address id. Views are bound in
 * onViewCreated, and each refresh re-attaches every listener to the current item.
 */
package com.os.auction.viewholder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.auction.R;
import com.os.auction.dialog.ConfirmDialog;
import com.os.auction.pojo.UserDeliveryAddress;

import rx.functions.Action1;
import rx.functions.Action2;

public class DeliveryAddressItemHolder extends BaseViewHolder<UserDeliveryAddress> {
    @Bind(R.id.view_delivery_item_check_box)
    CheckBox mCheckBox;
    @Bind(R.id.view_delivery_item_consignee_name)
    TextView mConsigneeName;
    @Bind(R.id.view_delivery_item_consignee_phone_number)
    TextView mConsigneePhoneNumber;
    @Bind(R.id.view_delivery_item_consignee_address)
    TextView mConsigneeAddress;
    @Bind(R.id.view_delivery_item_delete_tv)
    TextView mDeleteTv;
    @Bind(R.id.view_delivery_item_edit_tv)
    TextView mEditTv;

    /**
     * Receives the id of the address to delete, and only after the user confirms the dialog.
     */
    private final Action1<Long> onDeleteAction;
    private final Action2<UserDeliveryAddress, Boolean> onChangeDefaultAddressAction;
    private final Action1<UserDeliveryAddress> onModifyAddressAction;

    public DeliveryAddressItemHolder(@NonNull Action1<Long> onDeleteAction,
                                      @NonNull Action2<UserDeliveryAddress, Boolean> onChangeDefaultAddressAction,
                                      @NonNull Action1<UserDeliveryAddress> onModifyAddressAction) {
        this.onDeleteAction = onDeleteAction;
        this.onChangeDefaultAddressAction = onChangeDefaultAddressAction;
        this.onModifyAddressAction = onModifyAddressAction;
    }

    @Override
    public void onViewCreated(View itemView) {
        super.onViewCreated(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void refresh(View itemView, final UserDeliveryAddress item, int position) {
        mConsigneeName.setText(item.getName());
        mConsigneePhoneNumber.setText(item.getPhone());
        mConsigneeAddress.setText(item.getRegion() + " " + item.getAddress());

        // detach the listener so setting the initial state does not trigger it
        mCheckBox.setOnCheckedChangeListener(null);
        mCheckBox.setChecked(item.isDefault());
        // Attached only after setChecked, so a later user toggle reports the item together with
        // its new checked state.
        mCheckBox.setOnCheckedChangeListener((compoundButton, isChecked) -> onChangeDefaultAddressAction.call(item, isChecked));

        mEditTv.setOnClickListener(view -> onModifyAddressAction.call(item));
        mDeleteTv.setOnClickListener(view -> showConfirmDialog(item, view));
    }

    /**
     * Opens a ConfirmDialog using the clicked view's context; dismissing it without the positive
     * button deletes nothing.
     */
    public void showConfirmDialog(UserDeliveryAddress item, View view) {
        new ConfirmDialog.Builder(view.getContext())
            .message("您确定删除该收货地址吗？")
            .onPositiveClick((dialog, which) -> {
                // Only the id is passed on, not the whole address.
                onDeleteAction.call(item.getId());
            })
            .show();
    }
}
