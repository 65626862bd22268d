/*
 * Binds the eight view fields of a BasePayActivity to views found by resource id in the given
 * source, and clears them again on unbind. bind and unbind touch the same fields, so a field added
 * to one must be added to the other.
 */
package com.os.auction.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.os.auction.R;

public class BasePayActivity$$ViewBinder<T extends com.os.auction.activity.BasePayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled in two steps: findRequiredView fails if the id is absent from the source,
   * then castView converts the view to the field's declared type. The quoted field name is only
   * used to describe the failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pay_deposit_title, "field 'mPageTitle'");
    target.mPageTitle = finder.castView(view, R.id.pay_deposit_title, "field 'mPageTitle'");
    view = finder.findRequiredView(source, R.id.pay_deposit_title_tv, "field 'mAuctionTitle'");
    target.mAuctionTitle = finder.castView(view, R.id.pay_deposit_title_tv, "field 'mAuctionTitle'");
    view = finder.findRequiredView(source, R.id.pay_deposit_subtitle, "field 'mAuctionSubtitle'");
    target.mAuctionSubtitle = finder.castView(view, R.id.pay_deposit_subtitle, "field 'mAuctionSubtitle'");
    view = finder.findRequiredView(source, R.id.pay_deposit_price, "field 'mDepositTv'");
    target.mDepositTv = finder.castView(view, R.id.pay_deposit_price, "field 'mDepositTv'");
    view = finder.findRequiredView(source, R.id.pay_deposit_explain_tv, "field 'mDepositExplain'");
    target.mDepositExplain = finder.castView(view, R.id.pay_deposit_explain_tv, "field 'mDepositExplain'");
    view = finder.findRequiredView(source, R.id.pay_deposit_confirm_btn, "field 'mConfirmPayBtn'");
    target.mConfirmPayBtn = finder.castView(view, R.id.pay_deposit_confirm_btn, "field 'mConfirmPayBtn'");
    view = finder.findRequiredView(source, R.id.pay_deposit_channel_chooser, "field 'mChannelChooserView'");
    target.mChannelChooserView = finder.castView(view, R.id.pay_deposit_channel_chooser, "field 'mChannelChooserView'");
    view = finder.findRequiredView(source, R.id.pay_deposit_loading_view, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.pay_deposit_loading_view, "field 'mLoadingView'");
  }

  /**
   * Nulls exactly the fields set by bind, so the activity keeps no view references after teardown.
   */
  @Override public void unbind(T target) {
    target.mPageTitle = null;
    target.mAuctionTitle = null;
    target.mAuctionSubtitle = null;
    target.mDepositTv = null;
    target.mDepositExplain = null;
    target.mConfirmPayBtn = null;
    target.mChannelChooserView = null;
    target.mLoadingView = null;
  }
}
