/*
 * Shows one order's details and lets the user set its delivery address and pay for it. onCreate
 * binds the views and starts two requests: the user's address list and the order itself. Each
 * request reports a condition name to a shared Barrier, whose runnable fills in the address and
 * marks the loading view successful. The order callback stores mOrder and fills the views, and
 * refreshAddress and onPayClick later read mOrder and mDefaultAddress. Returning from address
 * picking or payment with RESULT_OK reloads the order.
 */
package com.os.auction.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.os.auction.R;
import com.os.auction.bo.AddressBo;
import com.os.auction.bo.OrderBo;
import com.os.auction.dialog.CycleProgressDialog;
import com.os.auction.modalpresenter.OrderPresenter;
import com.os.auction.pojo.Order;
import com.os.auction.pojo.UserDeliveryAddress;
import com.os.auction.utils.Barrier;
import com.os.auction.utils.Toasts;
import com.os.auction.viewholder.OrderDetailHolder;
import com.os.auction.widget.DeliveryAddressView;
import com.os.auction.widget.LoadingView;

public class OrderDetailActivity extends BaseActivity {
    @Bind(R.id.at_order_detail_address)
    DeliveryAddressView mAddress;
    @Bind(R.id.at_order_detail_deposit_tv)
    TextView mDepositTv;
    @Bind(R.id.at_order_detail_auction_info)
    View mAuctionInfo;
    @Bind(R.id.at_order_detail_final_payment_tv)
    TextView mFinalPaymentTv;
    @Bind(R.id.at_order_detail_order_info)
    TextView mOrderInfo;
    @Bind(R.id.detail_pay)
    Button mPayBtn;
    @Bind(R.id.at_order_detail_loading)
    LoadingView mLoadingView;
    /**
     * The two request codes only need to differ, so onActivityResult can tell the address picker
     * from payment.
     */
    private final int REQUEST_ADDRESS = 0x0c;
    private final int REQUEST_PAY_ORDER = 0x0d;
    private final static String LOAD_ORDER_FINISH = "loadOrderFinished";
    private final static String LOAD_ADDRESS_FINISH = "loadAddressFinish";
    /**
     * Built with the two condition names below: the address callback reports LOAD_ADDRESS_FINISH
     * and the order callback reports LOAD_ORDER_FINISH. The runnable reads mOrder through
     * refreshAddress.
     */
    private Barrier mBarrier = new Barrier(new Runnable() {
        @Override
        public void run() {
            refreshAddress();
            mLoadingView.onLoadingSuccess();
        }
    }, new String[]{LOAD_ADDRESS_FINISH, LOAD_ORDER_FINISH});
    private Order mOrder;
    private final static String EXTRA_ORDER_ID = "extra_order_id";

    /**
     * The order id travels as a long extra; loadDetailOrder reads it back with -1 when it is
     * absent.
     */
    public static void startForShowOrderDetail(Context context, long orderId) {
        context.startActivity(new Intent(context, OrderDetailActivity.class)
                .putExtra(EXTRA_ORDER_ID, orderId));
    }

    /**
     * Prefers the address stored on the order and falls back to the user's default, which may
     * still be null; once the order is paid, the address can no longer be changed.
     */
    private void refreshAddress() {
        UserDeliveryAddress addressFromOrder = OrderBo.getAddressFromOrder(mOrder);
        mAddress.setAddress(addressFromOrder == null ? mDefaultAddress : addressFromOrder);
        if (OrderBo.hasPayForOrder(mOrder)) {
            mAddress.disableChangeAddress();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_ADDRESS) {
            loadDetailOrder();
        }
        if (requestCode == REQUEST_PAY_ORDER && resultCode == Activity.RESULT_OK) {
            loadDetailOrder();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        // One listener serves both adding and changing the address, since either action opens the
        // picker for this order under REQUEST_ADDRESS.
        View.OnClickListener listener = (view) -> {
            PickAddressActivity.startForPickAddress((Activity) view.getContext(), mOrder, REQUEST_ADDRESS);
        };
        mAddress.setAddNewAddressListener(listener);
        mAddress.setChangeAddressListener(listener);
        mLoadingView.setReloadListener((view) -> loadAddressAndOrder());
        loadAddressAndOrder();
    }

    private UserDeliveryAddress mDefaultAddress;

    private void loadAddressAndOrder() {
        // An address-list failure still reports its condition, so the page is not held back by it;
        // mDefaultAddress then keeps its previous value.
        Request myAddress = AddressBo.getMyAddressList((addresses) -> {
            mDefaultAddress = AddressBo.getDefaultAddress(addresses);
            // On a reload after a failed load the barrier may have run already, before this answer.
            if (mOrder != null) refreshAddress();
            mBarrier.onConditionSatisfied(LOAD_ADDRESS_FINISH);
        }, (code) -> {
            mBarrier.onConditionSatisfied(LOAD_ADDRESS_FINISH);
        });
        beforeOnDestroy(myAddress::cancel);
        loadDetailOrder();
    }

    private void loadDetailOrder() {
        long orderId = getIntent().getLongExtra(EXTRA_ORDER_ID, -1);
        // The progress dialog is shown only after the loading view has already succeeded, that is,
        // on a reload. On the first load the loading view shows progress itself, and an order
        // failure switches it to its failed state, whose reload listener calls
        // loadAddressAndOrder.
        Dialog dialog = mLoadingView.isLoadingSuccess() ?
                new CycleProgressDialog.Builder(this).message("正在加载...").show() : null;
        Request deliveryInfo = OrderBo.getDetailOrder(orderId, (order) -> {
            this.mOrder = order;
            if (dialog != null) dialog.cancel();
            populateData(order);
            mBarrier.onConditionSatisfied(LOAD_ORDER_FINISH);
        }, (code) -> {
            if (dialog != null) dialog.cancel();
            else mLoadingView.onLoadingFail();
        });
        beforeOnDestroy(deliveryInfo::cancel);
    }

    private void populateData(Order mOrder) {
        OrderPresenter presenter = new OrderPresenter(mOrder);
        new OrderDetailHolder(mAuctionInfo)
                .refresh(mAuctionInfo, mOrder);
        mOrderInfo.setText(presenter.getTimeLineDescription());
        // INVISIBLE rather than GONE keeps the button's space in the layout, and clearing the
        // listener means a paid order cannot reach onPayClick.
        boolean hasPay = presenter.hasPayForOrder();
        mPayBtn.setVisibility(hasPay ? View.INVISIBLE : View.VISIBLE);
        mPayBtn.setOnClickListener(hasPay ? null : (view) -> onPayClick());
        mDepositTv.setText(presenter.getDepositDescription());
        mFinalPaymentTv.setText(presenter.getFinalPaymentDescription());
        refreshAddress();
    }

    /**
     * There are three cases. With no valid order address and no default address, it shows a toast.
     * With no valid order address but a default one, it first saves the default to the order.
     * Otherwise it opens payment at once.
     */
    private void onPayClick() {
        boolean validAddress = OrderBo.hasValidAddress(mOrder);
        if (!validAddress && mDefaultAddress == null) {
            Toasts.show(getContext(), "没有收货地址");
        } else if (mDefaultAddress != null && !validAddress) {
            CycleProgressDialog dialog = new CycleProgressDialog.Builder(getContext())
                    .message("正在保存地址...").show();
            // After the server accepts the default address, its fields are copied into the local
            // mOrder, so the payment screen receives an order that already carries them.
            Request savingAddressForOrder = OrderBo.setAddressForOrder(mOrder.getId(),
                    mDefaultAddress.getId(), () -> {
                        dialog.cancel();
                        mOrder.setDeliverAddress(mDefaultAddress.getAddress());
                        mOrder.setDeliverName(mDefaultAddress.getName());
                        mOrder.setDeliverPhone(mDefaultAddress.getPhone());
                        mOrder.setDeliveryZipCode(mDefaultAddress.getZipCode());
                        PayOrderActivity.startForPayOrder(mySelf(), mOrder, REQUEST_PAY_ORDER);
                    }, (code) -> {
                        dialog.cancel();
                        Toasts.show(getContext(), code.reason);
                    });
            beforeOnDestroy(savingAddressForOrder::cancel);
        } else {
            PayOrderActivity.startForPayOrder(mySelf(), mOrder, REQUEST_PAY_ORDER);
        }
    }
}
