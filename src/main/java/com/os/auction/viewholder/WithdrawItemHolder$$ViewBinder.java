/*
 * Attaches the five TextView fields of a WithdrawItemHolder to views found by id, and clears them
 * on unbind. bind uses findRequiredView followed by castView for each field. A missing or mistyped
 * view therefore stops binding with an error naming the quoted field.
 */
package com.os.auction.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.os.auction.R;

public class WithdrawItemHolder$$ViewBinder<T extends WithdrawItemHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.holder_withdraw_amount, "field 'mAmount'");
        target.mAmount = finder.castView(view, R.id.holder_withdraw_amount, "field 'mAmount'");
        view = finder.findRequiredView(source, R.id.holder_withdraw_deal_status, "field 'mDealStatus'");
        target.mDealStatus = finder.castView(view, R.id.holder_withdraw_deal_status, "field 'mDealStatus'");
        view = finder.findRequiredView(source, R.id.holder_withdraw_bank, "field 'mBank'");
        target.mBank = finder.castView(view, R.id.holder_withdraw_bank, "field 'mBank'");
        view = finder.findRequiredView(source, R.id.holder_withdraw_create_time, "field 'mCreateTime'");
        target.mCreateTime = finder.castView(view, R.id.holder_withdraw_create_time, "field 'mCreateTime'");
        // The bank error view is required even though it is often hidden, so the layout must
        // always contain it.
        view = finder.findRequiredView(source, R.id.holder_withdraw_bank_error, "field 'mBankError'");
        target.mBankError = finder.castView(view, R.id.holder_withdraw_bank_error, "field 'mBankError'");
    }

    /**
     * Nulls the same five fields that bind assigns, in the same order.
     */
    @Override
    public void unbind(T target) {
        target.mAmount = null;
        target.mDealStatus = null;
        target.mBank = null;
        target.mCreateTime = null;
        target.mBankError = null;
    }
}
