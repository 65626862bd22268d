/*
 * Fills a PayDialog's fields with views found in the source: the amount and caption texts, the
 * title, six digit cells, the password input field and the cancel control. Unbind sets all eleven
 * fields back to null. Every lookup is required, so a layout missing any of these ids fails during
 * bind instead of later with a null field.
 */
package com.os.auction.dialog;

import butterknife.ButterKnife;

import com.os.auction.R;

public class PayDialog$$ViewBinder<T extends PayDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mMoney = finder.castView(finder.findRequiredView(source, R.id.dialog_balance_pay_money, "field 'mMoney'"), R.id.dialog_balance_pay_money, "field 'mMoney'");
    target.mMoneyInfo = finder.castView(finder.findRequiredView(source, R.id.dialog_balance_pay_money_indicator, "field 'mMoneyInfo'"), R.id.dialog_balance_pay_money_indicator, "field 'mMoneyInfo'");
    // The six cells are bound individually. Their order matters only in PayDialog, which lists
    // them from num1 to num6 and writes the i-th typed character into the i-th cell.
    target.mNum1 = finder.castView(finder.findRequiredView(source, R.id.dialog_balance_pay_num1, "field 'mNum1'"), R.id.dialog_balance_pay_num1, "field 'mNum1'");
    target.mNum2 = finder.castView(finder.findRequiredView(source, R.id.dialog_balance_pay_num2, "field 'mNum2'"), R.id.dialog_balance_pay_num2, "field 'mNum2'");
    target.mNum3 = finder.castView(finder.findRequiredView(source, R.id.dialog_balance_pay_num3, "field 'mNum3'"), R.id.dialog_balance_pay_num3, "field 'mNum3'");
    target.mNum4 = finder.castView(finder.findRequiredView(source, R.id.dialog_balance_pay_num4, "field 'mNum4'"), R.id.dialog_balance_pay_num4, "field 'mNum4'");
    target.mNum5 = finder.castView(finder.findRequiredView(source, R.id.dialog_balance_pay_num5, "field 'mNum5'"), R.id.dialog_balance_pay_num5, "field 'mNum5'");
    target.mNum6 = finder.castView(finder.findRequiredView(source, R.id.dialog_balance_pay_num6, "field 'mNum6'"), R.id.dialog_balance_pay_num6, "field 'mNum6'");
    target.mPayFocusEt = finder.castView(finder.findRequiredView(source, R.id.dialog_balance_pay_focus_et, "field 'mPayFocusEt'"), R.id.dialog_balance_pay_focus_et, "field 'mPayFocusEt'");
    target.mTitle = finder.castView(finder.findRequiredView(source, R.id.dialog_balance_title, "field 'mTitle'"), R.id.dialog_balance_title, "field 'mTitle'");
    // mCancel is declared as a plain View, so no cast is needed and any view type with this id can
    // be used.
    target.mCancel = finder.findRequiredView(source, R.id.dialog_balance_pay_cancel, "field 'mCancel'");
  }

  @Override
  public void unbind(T target) {
    // Every reference set in bind is cleared here, so nothing from the layout stays reachable
    // through the dialog after unbind.
    target.mMoney = null;
    target.mMoneyInfo = null;
    target.mNum1 = null;
    target.mNum2 = null;
    target.mNum3 = null;
    target.mNum4 = null;
    target.mNum5 = null;
    target.mNum6 = null;
    target.mPayFocusEt = null;
    target.mTitle = null;
    target.mCancel = null;
  }
}
