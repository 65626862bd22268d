/*
 * Connects PersonalActivity's layout for ButterKnife. bind stores three text views on the target,
 * then attaches one debounced click listener to each of five rows, and each listener forwards the
 * clicked view to the matching handler. unbind clears only the three view fields.
 */
package com.os.auction.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.os.auction.R;

public class PersonalActivity$$ViewBinder<T extends com.os.auction.activity.PersonalActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field name when the id is absent, and castView does
    // the same when the view is not the field's type, so a layout change shows up here at bind
    // time.
    target.mNickName = finder.castView((View) finder.findRequiredView(source, R.id.personal_nick_name, "field 'mNickName'"), R.id.personal_nick_name, "field 'mNickName'");
    target.mPhoneNumber = finder.castView((View) finder.findRequiredView(source, R.id.personal_phone_number, "field 'mPhoneNumber'"), R.id.personal_phone_number, "field 'mPhoneNumber'");
    target.mIndicator = finder.castView((View) finder.findRequiredView(source, R.id.personal_real_name_authentication_indicator, "field 'mIndicator'"), R.id.personal_real_name_authentication_indicator, "field 'mIndicator'");
    View view;
    view = finder.findRequiredView(source, R.id.personal_modify_nick_name, "method 'onModifyNickNameClick'");
    // Debouncing keeps a double tap from opening the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModifyNickNameClick(p0);
      }
    });
    // The local view is reused for each row, because only the listener it receives matters after
    // wiring.
    view = finder.findRequiredView(source, R.id.personal_modify_login_password, "method 'onModifyLoginPasswordClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModifyLoginPasswordClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_modify_pay_password, "method 'onModifyPayPasswordClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModifyPayPasswordClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_real_name_authentication_container, "method 'onRealNameAuthClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRealNameAuthClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_modify_delivery_address, "method 'onModifyDeliveryAddressClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModifyDeliveryAddressClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mNickName = null;
    target.mPhoneNumber = null;
    target.mIndicator = null;
  }
}
