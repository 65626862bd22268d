/*
 * Attaches DepositItemHolder's title, status-and-amount and creation-time TextViews to their ids
 * in the item layout, casting each found view, and sets all three back to null in unbind. bind
 * throws with the quoted field name if an id is missing or points at a widget of another type.
 */
package com.os.auction.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.os.auction.R;

public class DepositItemHolder$$ViewBinder<T extends DepositItemHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.holder_my_deposit_auction_title, "field 'mAuctionTitle'");
        target.mAuctionTitle = finder.castView(view, R.id.holder_my_deposit_auction_title, "field 'mAuctionTitle'");
        view = finder.findRequiredView(source, R.id.holder_my_deposit_status_and_amount, "field 'mStatusAndAmount'");
        target.mStatusAndAmount = finder.castView(view, R.id.holder_my_deposit_status_and_amount, "field 'mStatusAndAmount'");
        // Bound last, so a failure on an earlier id leaves this field unset.
        view = finder.findRequiredView(source, R.id.holder_my_deposit_create_time, "field 'mCreateTime'");
        target.mCreateTime = finder.castView(view, R.id.holder_my_deposit_create_time, "field 'mCreateTime'");
    }

    @Override
    public void unbind(T target) {
        target.mAuctionTitle = null;
        target.mStatusAndAmount = null;
        target.mCreateTime = null;
    }
}
