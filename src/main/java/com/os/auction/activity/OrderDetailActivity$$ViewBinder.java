/*
 * Connects the views of the order-detail layout to the seven bound fields of an
 * OrderDetailActivity, and clears them again. bind looks up each view by id through the Finder in
 * source and assigns it to the target; unbind sets the same seven fields back to null. Both lists
 * must match the @Bind fields declared in the activity.
 */
package com.os.auction.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.os.auction.R;

public class OrderDetailActivity$$ViewBinder<T extends com.os.auction.activity.OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the field if the id is missing, and castView
        // converts the view to the field's declared type; mAuctionInfo is a plain View, so it
        // needs no cast.
        View view;
        view = finder.findRequiredView(source, R.id.at_order_detail_address, "field 'mAddress'");
        target.mAddress = finder.castView(view, R.id.at_order_detail_address, "field 'mAddress'");
        view = finder.findRequiredView(source, R.id.at_order_detail_auction_info, "field 'mAuctionInfo'");
        target.mAuctionInfo = view;
        view = finder.findRequiredView(source, R.id.at_order_detail_order_info, "field 'mOrderInfo'");
        target.mOrderInfo = finder.castView(view, R.id.at_order_detail_order_info, "field 'mOrderInfo'");
        view = finder.findRequiredView(source, R.id.detail_pay, "field 'mPayBtn'");
        target.mPayBtn = finder.castView(view, R.id.detail_pay, "field 'mPayBtn'");
        view = finder.findRequiredView(source, R.id.at_order_detail_loading, "field 'mLoadingView'");
        target.mLoadingView = finder.castView(view, R.id.at_order_detail_loading, "field 'mLoadingView'");
        view = finder.findRequiredView(source, R.id.at_order_detail_deposit_tv, "field 'mDepositTv'");
        target.mDepositTv = finder.castView(view, R.id.at_order_detail_deposit_tv, "field 'mDepositTv'");
        view = finder.findRequiredView(source, R.id.at_order_detail_final_payment_tv, "field 'mFinalPaymentTv'");
        target.mFinalPaymentTv = finder.castView(view, R.id.at_order_detail_final_payment_tv, "field 'mFinalPaymentTv'");
    }

    @Override
    public void unbind(T target) {
        target.mAddress = null;
        target.mAuctionInfo = null;
        target.mOrderInfo = null;
        target.mPayBtn = null;
        target.mLoadingView = null;
        target.mDepositTv = null;
        target.mFinalPaymentTv = null;
    }
}
