/*
 * Lists the user's delivery addresses for an order received in the launch intent and saves the
 * tapped address to that order. onCreate reads the order, binds views, adds a footer that opens
 * the address editor, and starts loadAddress. A tap on a row reaches onUserSelectAddress, which
 * ends the screen with RESULT_OK or RESULT_CANCELED. Each network request's cancel is handed to
 * beforeOnDestroy.
 */
package com.os.auction.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.os.auction.R;
import com.os.auction.bo.AddressBo;
import com.os.auction.bo.OrderBo;
import com.os.auction.dialog.CycleProgressDialog;
import com.os.auction.enums.ResultCode;
import com.os.auction.pojo.Order;
import com.os.auction.pojo.UserDeliveryAddress;
import com.os.auction.utils.FontManager;
import com.os.auction.utils.Toasts;
import com.os.auction.viewholder.AddressHolder;
import com.os.auction.viewholder.base.ViewHolderAdapter;
import com.os.auction.widget.LoadingView;

import java.util.Collections;

import rx.functions.Action1;

public class PickAddressActivity extends BaseActivity {

    /**
     * Matched only in onActivityResult to recognise results coming back from the address editor.
     */
    private static final int REQUEST_ADD_NEW_ADDRESS = 11;

    /**
     * The order goes under its class name as the key, the same key onCreate reads back. The caller
     * gets RESULT_OK only after the address has been saved to the order.
     */
    public static void startForPickAddress(@NonNull Activity activity, @NonNull Order order, int requestCode) {
        activity.startActivityForResult(
                new Intent(activity, PickAddressActivity.class)
                        .putExtra(Order.class.getName(), order),
                requestCode);
    }

    private Order mOrder;

    /**
     * Runs when an AddressHolder reports a chosen address and relies on mOrder having been set in
     * onCreate. Success and failure both cancel the dialog and finish the screen, so the user
     * picks at most once per launch. On failure a toast first shows the code's reason.
     */
    private Action1<UserDeliveryAddress> onUserSelectAddress = address -> {
        CycleProgressDialog dialog = new CycleProgressDialog.Builder(getContext()).message("正在保存收货地址").show();
        Request request = OrderBo.setAddressForOrder(mOrder.getId(), address.getId(), () -> {
            dialog.cancel();
            setResult(RESULT_OK);
            finish();
        }, (ResultCode code) -> {
            dialog.cancel();
            Toasts.show(getContext(), code.reason);
            setResult(RESULT_CANCELED);
            finish();
        });
        beforeOnDestroy(request::cancel);
    };

    @Bind(R.id.at_pick_address_loading_view)
    LoadingView mLoadingView;
    @Bind(R.id.at_pick_address_list)
    ListView mAddressList;

    /**
     * The adapter starts with an empty list until loadAddress replaces its contents. Each row gets
     * a holder that reports taps to onUserSelectAddress.
     */
    private ViewHolderAdapter<UserDeliveryAddress> mAddressAdapter = new ViewHolderAdapter<>(
            Collections.emptyList(),
            R.layout.holder_address_item,
            () -> new AddressHolder(onUserSelectAddress));

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled edits and any other request code are ignored. The editor returns the new
        // address under its class name as the key.
        if (requestCode == REQUEST_ADD_NEW_ADDRESS && resultCode == RESULT_OK) {
            UserDeliveryAddress address = data.getParcelableExtra(UserDeliveryAddress.class.getName());
            // The new address is appended to the end of the list instead of triggering a reload
            // from the server.
            mAddressAdapter.getDataList().add(address);
            mAddressAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOrder = getIntent().getParcelableExtra(Order.class.getName());
        setContentView(R.layout.activity_pick_address);
        ButterKnife.bind(this);
        mAddressList.setAdapter(mAddressAdapter);
        {
            // This footer row stays below the addresses and opens the editor for a result, tagged
            // with REQUEST_ADD_NEW_ADDRESS.
            View view = View.inflate(this, R.layout.view_add_new_address, null);
            FontManager.changeFont(view);
            view.setOnClickListener(v -> EditDeliveryAddressActivity.startForAddNewAddress(((Activity) v.getContext()), REQUEST_ADD_NEW_ADDRESS));
            mAddressList.addFooterView(view);
        }
        mLoadingView.setReloadListener(v -> loadAddress());
        loadAddress();
    }

    /**
     * On success the loading view is marked done and the adapter's contents are replaced, so
     * repeated loads never duplicate rows. On failure the code is dropped and the loading view
     * shows its failed state, whose reload listener calls this method again. Each call registers
     * another cancel.
     */
    private void loadAddress() {
        Request request = AddressBo.getMyAddressList(list -> {
            mLoadingView.onLoadingSuccess();
            mAddressAdapter.clearAndAddAll(list);
            mAddressAdapter.notifyDataSetChanged();
        }, code -> mLoadingView.onLoadingFail());
        beforeOnDestroy(request::cancel);
    }

}
