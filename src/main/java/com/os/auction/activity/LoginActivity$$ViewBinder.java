/*
 * Connects LoginActivity's layout to its fields and click handlers. bind looks up the phone,
 * password and login views by id and casts them into the target's fields, then puts debounced
 * click listeners on the login, forgot-password and register views, each forwarding to the
 * matching target method; unbind clears the three view fields again.
 */
package com.os.auction.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.os.auction.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, with the quoted description in its message, when the layout has no
    // view with this id, so a renamed id fails at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.at_login_phone_number_et, "field 'mPhoneNumberEt'");
    target.mPhoneNumberEt = finder.castView(view, R.id.at_login_phone_number_et, "field 'mPhoneNumberEt'");
    view = finder.findRequiredView(source, R.id.at_login_pw_et, "field 'mPassWdEt'");
    target.mPassWdEt = finder.castView(view, R.id.at_login_pw_et, "field 'mPassWdEt'");
    view = finder.findRequiredView(source, R.id.at_login_btn, "field 'mLoginBtn' and method 'onLoginClick'");
    target.mLoginBtn = finder.castView(view, R.id.at_login_btn, "field 'mLoginBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.at_login_forget_pw_tv, "method 'onForgetPassWd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgetPassWd(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.at_login_register_btn, "method 'onRegisterClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mPhoneNumberEt = null;
    target.mPassWdEt = null;
    target.mLoginBtn = null;
  }
}
