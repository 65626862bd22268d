/*
 * Connects the four TextView fields of AccountRecordItemHolder to views in its item layout, and
 * clears them again. bind looks up each id under source and casts the view to the field's type.
 * unbind nulls the same four fields so the holder stops referencing the views.
 */
package com.os.auction.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.os.auction.R;

public class AccountRecordItemHolder$$ViewBinder<T extends AccountRecordItemHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception naming the quoted field if the id is absent, so
        // every layout used with this holder must contain all four ids.
        view = finder.findRequiredView(source, R.id.holder_income_and_expense_detail_amount, "field 'mAmount'");
        target.mAmount = finder.castView(view, R.id.holder_income_and_expense_detail_amount, "field 'mAmount'");
        view = finder.findRequiredView(source, R.id.holder_income_and_expense_flow_type, "field 'mFlowType'");
        target.mFlowType = finder.castView(view, R.id.holder_income_and_expense_flow_type, "field 'mFlowType'");
        view = finder.findRequiredView(source, R.id.holder_income_and_expense_detail_flow_no, "field 'mFlowNo'");
        target.mFlowNo = finder.castView(view, R.id.holder_income_and_expense_detail_flow_no, "field 'mFlowNo'");
        view = finder.findRequiredView(source, R.id.holder_income_and_expense_detail_create_time, "field 'mCreateTime'");
        target.mCreateTime = finder.castView(view, R.id.holder_income_and_expense_detail_create_time, "field 'mCreateTime'");
    }

    @Override
    public void unbind(T target) {
        target.mAmount = null;
        target.mFlowType = null;
        target.mFlowNo = null;
        target.mCreateTime = null;
    }
}
