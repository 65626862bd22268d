/*
 * Wires the wallet screen to its layout in two parts. First it looks up five required views (four
 * money text fields and the loading view) and stores them on the activity. Then it finds six more
 * required views and attaches a click listener to each. Every listener forwards the clicked view
 * to the matching activity method: the four detail pages, withdraw and recharge. A missing id or a
 * view of the wrong type fails during bind, with the quoted field or method name in the message,
 * so bind must run after the activity's layout is set.
 */
package com.os.auction.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.os.auction.R;
import com.os.auction.widget.LoadingView;

public class MyWalletActivity$$ViewBinder<T extends MyWalletActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each field lookup is followed by a typed cast that checks the view against the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.wallet_all_reward, "field 'txtAllReward'");
    target.txtAllReward = finder.<TextView>castView(view, R.id.wallet_all_reward, "field 'txtAllReward'");
    view = finder.findRequiredView(source, R.id.wallet_account, "field 'txtAccount'");
    target.txtAccount = finder.<TextView>castView(view, R.id.wallet_account, "field 'txtAccount'");
    view = finder.findRequiredView(source, R.id.wallet_balance, "field 'txtBalance'");
    target.txtBalance = finder.<TextView>castView(view, R.id.wallet_balance, "field 'txtBalance'");
    view = finder.findRequiredView(source, R.id.wallet_frozen, "field 'txtFrozen'");
    target.txtFrozen = finder.<TextView>castView(view, R.id.wallet_frozen, "field 'txtFrozen'");
    view = finder.findRequiredView(source, R.id.wallet_loading_view, "field 'loadingView'");
    target.loadingView = finder.<LoadingView>castView(view, R.id.wallet_loading_view, "field 'loadingView'");
    // These views are only needed to attach listeners, so they are not stored on the target.
    view = finder.findRequiredView(source, R.id.cash_line_detail, "method 'onIncomeAndExpenseDetailClick'");
    // DebouncingOnClickListener drops a click that arrives while a previous click is still being
    // handled. Quick repeated taps therefore start one screen, not several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onIncomeAndExpenseDetailClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.reward_detail, "method 'onRewardDetailClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onRewardDetailClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.margin_detail, "method 'onDepositRecordClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onDepositRecordClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.withdraw_record, "method 'onWithdrawRecordClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onWithdrawRecordClick(v);
      }
    });
    // The clicked view is passed in, but the withdraw method uses the account the activity has
    // already loaded.
    view = finder.findRequiredView(source, R.id.wallet_btn_withdrawal, "method 'withdraw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.withdraw(v);
      }
    });
    view = finder.findRequiredView(source, R.id.wallet_btn_recharge, "method 'recharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.recharge(v);
      }
    });
  }

  /**
   * Only the five stored view fields are cleared. The click listeners stay on their views, which
   * go away with the layout.
   */
  @Override public void unbind(T target) {
    target.txtAllReward = null;
    target.txtAccount = null;
    target.txtBalance = null;
    target.txtFrozen = null;
    target.loadingView = null;
  }
}
