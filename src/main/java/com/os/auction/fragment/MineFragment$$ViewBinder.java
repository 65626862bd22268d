/*
 * Connects MineFragment to its layout: six view fields are looked up by id and assigned, and eight
 * clickable ids get listeners that pass the clicked view to the matching handler on the fragment.
 * unbind clears only the fields; the click listeners stay on the views.
 */
package com.os.auction.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.os.auction.R;

public class MineFragment$$ViewBinder<T extends com.os.auction.fragment.MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails, naming the quoted field or method, if its id is missing from
    // the source, so the layout must contain all fourteen ids.
    view = finder.findRequiredView(source, R.id.fg_mine_avatar, "field 'mAvatar'");
    target.mAvatar = finder.castView(view, R.id.fg_mine_avatar, "field 'mAvatar'");
    view = finder.findRequiredView(source, R.id.fg_mine_nick_name, "field 'mNickName'");
    target.mNickName = finder.castView(view, R.id.fg_mine_nick_name, "field 'mNickName'");
    view = finder.findRequiredView(source, R.id.fg_mine_remind_red_point, "field 'mRemindRedPoint'");
    target.mRemindRedPoint = finder.castView(view, R.id.fg_mine_remind_red_point, "field 'mRemindRedPoint'");
    view = finder.findRequiredView(source, R.id.fg_mine_my_coupon_red_point, "field 'mCouponRedPoint'");
    target.mCouponRedPoint = finder.castView(view, R.id.fg_mine_my_coupon_red_point, "field 'mCouponRedPoint'");
    view = finder.findRequiredView(source, R.id.fg_mine_avatar_container, "field 'mAvatarContainer'");
    // These two fields are typed as plain View, so the found view is assigned without castView.
    target.mAvatarContainer = view;
    view = finder.findRequiredView(source, R.id.fg_mine_edit, "field 'mEdit'");
    target.mEdit = view;
    view = finder.findRequiredView(source, R.id.fg_mine_my_rebate, "method 'onMyRebateClick'");
    // DebouncingOnClickListener drops clicks that follow another before the main thread re-enables
    // clicking, so a rapid double tap reaches onMyRebateClick once; the other seven listeners
    // follow the same pattern.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyRebateClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fg_mine_my_guess, "method 'onMyGuessClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyGuessClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fg_mine_my_treasure, "method 'onMyTreasureClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyTreasureClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fg_mine_my_order, "method 'onMyOrderClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyOrderClick(v);
      }
    });
    // The remind and coupon handlers attach to the container ids, not to the red point views bound
    // as fields.
    view = finder.findRequiredView(source, R.id.fg_mine_my_remind_container, "method 'onMyRemindClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyRemindClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fg_mine_my_wallet, "method 'onMyWalletClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyWalletClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fg_mine_my_coupon_container, "method 'onMyCouponClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyCouponClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fg_mine_setting, "method 'onSettingClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingClick(v);
      }
    });
  }

  /**
   * Nulls exactly the six fields bound above; the listeners set on the views still hold the
   * fragment as target.
   */
  @Override
  public void unbind(T target) {
    target.mAvatar = null;
    target.mNickName = null;
    target.mRemindRedPoint = null;
    target.mCouponRedPoint = null;
    target.mAvatarContainer = null;
    target.mEdit = null;
  }
}
