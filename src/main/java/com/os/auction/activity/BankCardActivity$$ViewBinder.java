/*
 * Binds the bank card form's five input and display fields and its commit button into the target.
 * It also attaches click handlers to the commit button, the region container and the bank
 * container. Each handler is a DebouncingOnClickListener that forwards the clicked view to the
 * matching target method, so rapid repeated taps are dropped. unbind clears the six fields but
 * leaves the listeners on the views.
 */
package com.os.auction.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.os.auction.R;

public class BankCardActivity$$ViewBinder<T extends BankCardActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.at_bank_card_input_owner_name, "field 'mBankOwnerNameTv'");
    target.mBankOwnerNameTv = finder.castView(view, R.id.at_bank_card_input_owner_name, "field 'mBankOwnerNameTv'");
    view = finder.findRequiredView(source, R.id.at_bank_card_input_card_no, "field 'mBankNumberTv'");
    target.mBankNumberTv = finder.castView(view, R.id.at_bank_card_input_card_no, "field 'mBankNumberTv'");
    view = finder.findRequiredView(source, R.id.at_bank_card_choose_bank, "field 'mBankInfoTv'");
    target.mBankInfoTv = finder.castView(view, R.id.at_bank_card_choose_bank, "field 'mBankInfoTv'");
    view = finder.findRequiredView(source, R.id.at_bank_card_choose_area, "field 'mRegionInfoTv'");
    target.mRegionInfoTv = finder.castView(view, R.id.at_bank_card_choose_area, "field 'mRegionInfoTv'");
    view = finder.findRequiredView(source, R.id.at_bank_card_choose_branch, "field 'mBranchInfoTv'");
    target.mBranchInfoTv = finder.castView(view, R.id.at_bank_card_choose_branch, "field 'mBranchInfoTv'");
    // The commit button serves both as the setupBankCardBtn field and as a click target, so one
    // lookup covers both and its error message names both.
    view = finder.findRequiredView(source, R.id.at_bank_card_btn_commit, "field 'setupBankCardBtn' and method 'onClickCommitSettings'");
    target.setupBankCardBtn = finder.castView(view, R.id.at_bank_card_btn_commit, "field 'setupBankCardBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onClickCommitSettings(clicked);
      }
    });
    // The two containers are looked up only to receive listeners; neither is stored in a field.
    view = finder.findRequiredView(source, R.id.at_bank_card_input_area_container, "method 'onChooseBankRegion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onChooseBankRegion(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.at_bank_card_input_bank_container, "method 'onClickChooseBank'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onClickChooseBank(clicked);
      }
    });
  }

  /**
   * Click listeners are not removed here; they keep referencing target until the views themselves
   * are released.
   */
  @Override public void unbind(T target) {
    target.mBankOwnerNameTv = null;
    target.mBankNumberTv = null;
    target.mBankInfoTv = null;
    target.mRegionInfoTv = null;
    target.mBranchInfoTv = null;
    target.setupBankCardBtn = null;
  }
}
