/*
 * Binds RechargeActivity's views: bind looks up the amount field and channel chooser by ID into
 * the target's fields and throws if either is missing, then wires the recharge button to
 * onRechargeClick. unbind clears only those two fields.
 */
package com.os.auction.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.os.auction.R;
import com.os.auction.widget.PayChannelChooserView;

public class RechargeActivity$$ViewBinder<T extends com.os.auction.activity.RechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recharge_amount_edt, "field 'edtAmount'");
    target.edtAmount = (EditText) finder.castView(view, R.id.recharge_amount_edt, "field 'edtAmount'");
    view = finder.findRequiredView(source, R.id.recharge_pay_channel_chooser, "field 'mChannelChooser'");
    target.mChannelChooser = (PayChannelChooserView) finder.castView(view, R.id.recharge_pay_channel_chooser, "field 'mChannelChooser'");
    view = finder.findRequiredView(source, R.id.recharge_btn, "method 'onRechargeClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRechargeClick(p0);
      }
    });
  }

  /**
   * The button's click listener is left in place; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.edtAmount = null;
    target.mChannelChooser = null;
  }
}
