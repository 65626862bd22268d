/*
 * Binds the withdrawal screen's views and handlers onto a WithdrawActivity after its layout is
 * set. bind finds each view by id, stores it in the matching target field, and attaches the text
 * watcher or debounced click listeners that call back into the activity. unbind clears the stored
 * fields again.
 */
package com.os.auction.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.os.auction.R;

public class WithdrawActivity$$ViewBinder<T extends WithdrawActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this description in its error if the id is missing from the
        // layout, so renaming an id or field means updating both strings.
        view = finder.findRequiredView(source, R.id.at_withdraw_amount_input, "field 'txtWithDrawAmount' and method 'onAmountChanged'");
        // castView casts the found view to the field's declared type, EditText here; a layout with
        // a different widget type under this id would fail at this point.
        target.txtWithDrawAmount = finder.castView(view, R.id.at_withdraw_amount_input, "field 'txtWithDrawAmount'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.onAmountChanged(s);
            }
        });
        view = finder.findRequiredView(source, R.id.at_withdraw_choose_card_container, "field 'mSetBankCardContainer' and method 'setUpBankCard'");
        target.mSetBankCardContainer = finder.castView(view, R.id.at_withdraw_choose_card_container, "field 'mSetBankCardContainer'");
        // The debouncing listener from ButterKnife drops rapid repeat clicks, so a double tap
        // opens the card picker once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.setUpBankCard(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.at_withdraw_confirm_card_container, "field 'mBankCardInfoContainer'");
        target.mBankCardInfoContainer = finder.castView(view, R.id.at_withdraw_confirm_card_container, "field 'mBankCardInfoContainer'");
        view = finder.findRequiredView(source, R.id.at_withdraw_bank, "field 'mBankName'");
        target.mBankName = finder.castView(view, R.id.at_withdraw_bank, "field 'mBankName'");
        view = finder.findRequiredView(source, R.id.at_withdraw_bank_number, "field 'mBankNumber'");
        target.mBankNumber = finder.castView(view, R.id.at_withdraw_bank_number, "field 'mBankNumber'");
        view = finder.findRequiredView(source, R.id.at_withdraw_real_name, "field 'mRealName'");
        target.mRealName = finder.castView(view, R.id.at_withdraw_real_name, "field 'mRealName'");
        view = finder.findRequiredView(source, R.id.at_withdraw_amount_fee, "field 'mFee'");
        target.mFee = finder.castView(view, R.id.at_withdraw_amount_fee, "field 'mFee'");
        view = finder.findRequiredView(source, R.id.at_withdraw_loading, "field 'mLoadingView'");
        target.mLoadingView = finder.castView(view, R.id.at_withdraw_loading, "field 'mLoadingView'");
        view = finder.findRequiredView(source, R.id.at_withdraw_info, "field 'mWithdrawInfo'");
        target.mWithdrawInfo = finder.castView(view, R.id.at_withdraw_info, "field 'mWithdrawInfo'");
        // The change-card view is bound to a method only, with no field, so unbind has nothing of
        // it to clear.
        view = finder.findRequiredView(source, R.id.at_withdraw_change_bank_card, "method 'setUpBankCard'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.setUpBankCard(clicked);
            }
        });
        // The withdraw button also debounces, which keeps a double tap from opening two password
        // dialogs.
        view = finder.findRequiredView(source, R.id.at_withdraw_btn_withdraw, "method 'onWithdraw'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onWithdraw(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // unbind nulls only the nine fields set in bind; the listeners attached in bind stay on
        // the views.
        target.txtWithDrawAmount = null;
        target.mSetBankCardContainer = null;
        target.mBankCardInfoContainer = null;
        target.mBankName = null;
        target.mBankNumber = null;
        target.mRealName = null;
        target.mFee = null;
        target.mLoadingView = null;
        target.mWithdrawInfo = null;
    }
}
