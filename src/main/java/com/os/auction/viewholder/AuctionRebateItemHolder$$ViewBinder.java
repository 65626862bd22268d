/*
 * Looks up the amount, flow-number and creation-time TextViews of AuctionRebateItemHolder by id
 * under source, casts each to the field type and stores it. unbind resets those three fields to
 * null. An absent id or a mismatched view type makes bind throw an error naming the quoted field.
 */
package com.os.auction.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.os.auction.R;

public class AuctionRebateItemHolder$$ViewBinder<T extends AuctionRebateItemHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.holder_my_rebate_detail_amount, "field 'mAmount'");
        target.mAmount = finder.castView(view, R.id.holder_my_rebate_detail_amount, "field 'mAmount'");
        view = finder.findRequiredView(source, R.id.holder_my_rebate_detail_flow_no, "field 'mFlowNo'");
        target.mFlowNo = finder.castView(view, R.id.holder_my_rebate_detail_flow_no, "field 'mFlowNo'");
        view = finder.findRequiredView(source, R.id.holder_my_rebate_detail_create_time, "field 'mCreateTime'");
        target.mCreateTime = finder.castView(view, R.id.holder_my_rebate_detail_create_time, "field 'mCreateTime'");
    }

    /**
     * Only the three view fields need clearing; the holder keeps no other state.
     */
    @Override
    public void unbind(T target) {
        target.mAmount = null;
        target.mFlowNo = null;
        target.mCreateTime = null;
    }
}
