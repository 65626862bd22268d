/*
 * Fills the view fields of PayChannelChooserView from its inflated layout and clears them again,
 * through ButterKnife's ViewBinder interface. bind looks up each of the eleven ids under source
 * and casts the found view to the field's declared type, and unbind sets the same eleven fields
 * back to null. The ids and field names must stay in step with the @Bind annotations on
 * PayChannelChooserView, because ButterKnife.bind(this) in that view is what runs this class.
 */
package com.os.auction.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.os.auction.R;

public class PayChannelChooserView$$ViewBinder<T extends PayChannelChooserView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each pair of lines finds a view and then casts it
    // into its field.
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent from
    // source, so a layout missing any of these ids stops binding at that point and leaves the
    // later fields unset.
    view = finder.findRequiredView(source, R.id.channel_coupon_ck, "field 'mCouponCk'");
    // castView checks the type, so a view of the wrong class under this id raises an exception
    // carrying the same field description.
    target.mCouponCk = (CheckBox) finder.castView(view, R.id.channel_coupon_ck, "field 'mCouponCk'");
    view = finder.findRequiredView(source, R.id.channel_coupon_quantity_tv, "field 'mCouponQuantityTv'");
    target.mCouponQuantityTv = (TextView) finder.castView(view, R.id.channel_coupon_quantity_tv, "field 'mCouponQuantityTv'");
    view = finder.findRequiredView(source, R.id.channel_balance_quantity_tv, "field 'mBalanceQuantityTv'");
    target.mBalanceQuantityTv = (TextView) finder.castView(view, R.id.channel_balance_quantity_tv, "field 'mBalanceQuantityTv'");
    view = finder.findRequiredView(source, R.id.channel_balance_indicator_tv, "field 'mBalanceView'");
    target.mBalanceView = (TextView) finder.castView(view, R.id.channel_balance_indicator_tv, "field 'mBalanceView'");
    view = finder.findRequiredView(source, R.id.channel_balance_ck, "field 'mBalanceCk'");
    target.mBalanceCk = (CheckBox) finder.castView(view, R.id.channel_balance_ck, "field 'mBalanceCk'");
    view = finder.findRequiredView(source, R.id.channel_ZHI_FU_BAO_ck, "field 'mAliPayCk'");
    target.mAliPayCk = (CheckBox) finder.castView(view, R.id.channel_ZHI_FU_BAO_ck, "field 'mAliPayCk'");
    view = finder.findRequiredView(source, R.id.channel_WEI_XIN_ck, "field 'mWeiXinPayCk'");
    target.mWeiXinPayCk = (CheckBox) finder.castView(view, R.id.channel_WEI_XIN_ck, "field 'mWeiXinPayCk'");
    // The four containers are typed only as ViewGroup, so any layout class placed under these ids
    // will bind.
    view = finder.findRequiredView(source, R.id.channel_coupon_container, "field 'mCouponContainer'");
    target.mCouponContainer = (ViewGroup) finder.castView(view, R.id.channel_coupon_container, "field 'mCouponContainer'");
    view = finder.findRequiredView(source, R.id.channel_balance_container, "field 'mBalanceContainer'");
    target.mBalanceContainer = (ViewGroup) finder.castView(view, R.id.channel_balance_container, "field 'mBalanceContainer'");
    view = finder.findRequiredView(source, R.id.channel_ZHI_FU_BAO_container, "field 'mAliPayContainer'");
    target.mAliPayContainer = (ViewGroup) finder.castView(view, R.id.channel_ZHI_FU_BAO_container, "field 'mAliPayContainer'");
    view = finder.findRequiredView(source, R.id.channel_WEI_XIN_container, "field 'mWeiXinPayContainer'");
    target.mWeiXinPayContainer = (ViewGroup) finder.castView(view, R.id.channel_WEI_XIN_container, "field 'mWeiXinPayContainer'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the references into the view tree, and the target must not
    // read these fields again until it is bound anew.
    target.mCouponCk = null;
    target.mCouponQuantityTv = null;
    target.mBalanceQuantityTv = null;
    target.mBalanceView = null;
    target.mBalanceCk = null;
    target.mAliPayCk = null;
    target.mWeiXinPayCk = null;
    target.mCouponContainer = null;
    target.mBalanceContainer = null;
    target.mAliPayContainer = null;
    target.mWeiXinPayContainer = null;
  }
}
