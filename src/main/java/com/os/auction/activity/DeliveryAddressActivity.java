/*
 * Shows the user's delivery addresses and lets the user delete one, mark one as default, edit one,
 * or add a new one, sending each change through AddressBo. The adapter's data list is the state
 * that every path shares: a load replaces its contents, a delete removes one entry, and a default
 * change rewrites the flags, each followed by notifyDataSetChanged. Adding and editing open
 * EditDeliveryAddressActivity for a result, and a RESULT_OK result reloads the whole list. Every
 * request's cancel is registered with beforeOnDestroy, so a late reply is not delivered after the
 * screen is gone.
 */
package com.os.auction.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.os.auction.R;
import com.os.auction.bo.AddressBo;
import com.os.auction.dialog.CycleProgressDialog;
import com.os.auction.pojo.UserDeliveryAddress;
import com.os.auction.utils.FontManager;
import com.os.auction.utils.Toasts;
import com.os.auction.viewholder.DeliveryAddressItemHolder;
import com.os.auction.viewholder.base.ViewHolderAdapter;
import com.os.auction.widget.LoadingView;

import java.util.Collections;
import java.util.ListIterator;

import rx.functions.Action1;
import rx.functions.Action2;

public class DeliveryAddressActivity extends BaseActivity {

    /**
     * These request codes tell the two editor results apart in onActivityResult, though both lead
     * to the same reload.
     */
    public static final int REQUEST_ADD_ADDRESS = 11;
    public static final int REQUEST_MODIFY_ADDRESS = 12;
    @Bind(R.id.at_delivery_list)
    ListView mAddressListView;
    @Bind(R.id.at_delivery_loading_view)
    LoadingView mLoadingView;
    private ViewHolderAdapter<UserDeliveryAddress> mAdapter;
    /**
     * Handed to each row holder; once the server confirms the delete, the entry is removed from
     * the local list instead of reloading everything, and a failure only shows the returned
     * reason.
     */
    final Action1<Long> deleteAction = new Action1<Long>() {
        @Override
        public void call(final Long addressId) {
            Request request = AddressBo.delAddress(addressId, () -> {
                if (mAdapter == null) return;
                ListIterator<UserDeliveryAddress> iterator = mAdapter.getDataList().listIterator();
                while (iterator.hasNext()) {
                    UserDeliveryAddress address = iterator.next();
                    if (address.getId() == addressId) {
                        iterator.remove();
                        // Stops at the first entry whose id matches, so only one row is removed
                        // even if ids repeat.
                        break;
                    }
                }
                mAdapter.notifyDataSetChanged();
            }, code -> Toasts.show(getContext(), code.reason));
            // Cancelling on destroy keeps the callback from touching the adapter of a finished
            // activity.
            beforeOnDestroy(request::cancel);
        }
    };
    /**
     * Receives a row and its new switch state from the row holder; only switching a row on sends a
     * request.
     */
    private Action2<UserDeliveryAddress, Boolean> changeDefaultAddressAction = new Action2<UserDeliveryAddress, Boolean>() {
        @Override
        public void call(UserDeliveryAddress address, Boolean isDefault) {
            // Switching a row off sends nothing and only redraws the rows from the current adapter
            // data.
            if (!isDefault) {
                mAdapter.notifyDataSetChanged();
                return;
            }
            Request request = AddressBo.changeDefaultAddress(address.getId(), () -> {
                // After the server accepts, the local flags are rewritten to match, so the list
                // can be redrawn without a reload.
                changeDefaultAddress(address.getId());
                mAdapter.notifyDataSetChanged();
                Toasts.show(getContext(), "成功设置默认收货地址");
            }, code -> Toasts.show(getContext(), code.reason));
            beforeOnDestroy(request::cancel);
        }
    };
    /**
     * Opens the editor prefilled with this address; a save there comes back as
     * REQUEST_MODIFY_ADDRESS.
     */
    private Action1<UserDeliveryAddress> modifyAddress = address -> EditDeliveryAddressActivity.startForEditAddress(mySelf(), address, REQUEST_MODIFY_ADDRESS);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_ADD_ADDRESS && resultCode == RESULT_OK) {
            loadMyAddresses();
        }
        if (requestCode == REQUEST_MODIFY_ADDRESS && resultCode == RESULT_OK) {
            loadMyAddresses();
        }
    }

    /**
     * Leaves exactly the entries with the given id flagged as default and clears every other, e.g.
     * ids 3, 5, 7 with 5 chosen become false, true, false.
     */
    private void changeDefaultAddress(long addressId) {
        for (UserDeliveryAddress item : mAdapter.getDataList()) {
            if (item.getId() == addressId) {
                item.setIsDefault(true);
            } else {
                item.setIsDefault(false);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_delivery_address);
        ButterKnife.bind(this);
        // Each row gets its own holder built with the same three actions, so all rows report into
        // this activity's shared list.
        mAdapter = new ViewHolderAdapter<>(Collections.emptyList(), R.layout.holder_delivery_address_item, () -> new DeliveryAddressItemHolder(deleteAction, changeDefaultAddressAction, modifyAddress));
        mAddressListView.setAdapter(mAdapter);
        View view = View.inflate(this, R.layout.view_add_new_address, null);
        FontManager.changeFont(view);
        // The cast to Activity holds because the footer was inflated with this activity as its
        // context, and startActivityForResult needs an Activity.
        view.setOnClickListener(view1 -> EditDeliveryAddressActivity.startForAddNewAddress((Activity) view1.getContext(), REQUEST_ADD_ADDRESS));
        mAddressListView.addFooterView(view);
        // The retry on the loading view simply runs the full load again.
        mLoadingView.setReloadListener(view1 -> loadMyAddresses());
        loadMyAddresses();
    }

    private void loadMyAddresses() {
        Dialog cycleProgressDialog = new CycleProgressDialog.Builder(this).message("正在加载...").build();
        // The modal dialog is shown only when the loading view is already in its success state, so
        // a list already on screen gets a dialog, while a first or failed load is shown by the
        // loading view itself.
        if (mLoadingView.isLoadingSuccess()) {
            cycleProgressDialog.show();
        }
        Request request = AddressBo.getMyAddressList(list -> {
            mLoadingView.onLoadingSuccess();
            cycleProgressDialog.cancel();
            // The list is cleared and refilled in place, so the adapter and the row holders keep
            // working on the same list object.
            mAdapter.getDataList().clear();
            mAdapter.getDataList().addAll(list);
            mAdapter.notifyDataSetChanged();
        }, code -> {
            mLoadingView.onLoadingFail();
            cycleProgressDialog.cancel();
        });
        beforeOnDestroy(request::cancel);
    }

}
