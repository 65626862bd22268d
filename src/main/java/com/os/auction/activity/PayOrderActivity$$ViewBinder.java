/*
 * Wires PayOrderActivity's layout into its fields for ButterKnife. bind looks up each required
 * view in the source, casts it to the field's type and stores it on the target. It then attaches a
 * debounced click listener to the pay button that calls payOrder. unbind clears the same seven
 * view fields, so bind must run before any of them is used.
 */
package com.os.auction.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.os.auction.R;

public class PayOrderActivity$$ViewBinder<T extends com.os.auction.activity.PayOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // orderInfo is a plain View, so no cast is needed; the quoted string names the field in the
    // error thrown when the id is missing from the layout.
    target.orderInfo = finder.findRequiredView(source, R.id.order_auction, "field 'orderInfo'");
    target.orderAmount = finder.castView((View) finder.findRequiredView(source, R.id.order_amount, "field 'orderAmount'"), R.id.order_amount, "field 'orderAmount'");
    target.orderMargin = finder.castView((View) finder.findRequiredView(source, R.id.order_margin, "field 'orderMargin'"), R.id.order_margin, "field 'orderMargin'");
    target.orderRemainFund = finder.castView((View) finder.findRequiredView(source, R.id.order_remain_fund, "field 'orderRemainFund'"), R.id.order_remain_fund, "field 'orderRemainFund'");
    target.payAmount = finder.castView((View) finder.findRequiredView(source, R.id.pay_amount, "field 'payAmount'"), R.id.pay_amount, "field 'payAmount'");
    target.mPayChannelChooser = finder.castView((View) finder.findRequiredView(source, R.id.order_pay_channel_chooser, "field 'mPayChannelChooser'"), R.id.order_pay_channel_chooser, "field 'mPayChannelChooser'");
    target.refundTv = finder.castView((View) finder.findRequiredView(source, R.id.order_pay_refund_tv, "field 'refundTv'"), R.id.order_pay_refund_tv, "field 'refundTv'");
    View view;
    view = finder.findRequiredView(source, R.id.order_pay_btn, "method 'payOrder'");
    // DebouncingOnClickListener drops a second tap that lands before the first one's reset is
    // posted, so a double tap starts only one payment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payOrder(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.orderInfo = null;
    target.orderAmount = null;
    target.orderMargin = null;
    target.orderRemainFund = null;
    target.payAmount = null;
    target.mPayChannelChooser = null;
    target.refundTv = null;
  }
}
