/*
 * Binds the reset-password screen's views into fields of a BaseResetPasswordActivity and wires its
 * two button handlers. bind finds each view by id in the source with findRequiredView, casts it
 * into the matching target field, and gives the send-code and finish buttons a debouncing listener
 * that forwards to the target's handler. unbind sets the six fields back to null, so bind must run
 * before those fields are read.
 */
package com.os.auction.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.os.auction.R;

// Generated code from Butter Knife. Do not modify!
public class BaseResetPasswordActivity$$ViewBinder<T extends BaseResetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.at_pw_relate_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.at_pw_relate_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.at_pw_relate_phone_number_et, "field 'mPhoneNumberEt'");
    target.mPhoneNumberEt = finder.castView(view, R.id.at_pw_relate_phone_number_et, "field 'mPhoneNumberEt'");
    view = finder.findRequiredView(source, R.id.at_pw_relate_verify_code_et, "field 'mVerifyCodeEt'");
    target.mVerifyCodeEt = finder.castView(view, R.id.at_pw_relate_verify_code_et, "field 'mVerifyCodeEt'");
    // This view fills a field and also gets a click listener, so its lookup description names both
    // the field and the method.
    view = finder.findRequiredView(source, R.id.at_pw_relate_send_verify_code_btn, "field 'mSendVerifyCodeBtn' and method 'onSendVerifyCodeBtnClick'");
    target.mSendVerifyCodeBtn = finder.castView(view, R.id.at_pw_relate_send_verify_code_btn, "field 'mSendVerifyCodeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSendVerifyCodeBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.at_pw_relate_password_et, "field 'mPassWdEt'");
    target.mPassWdEt = finder.castView(view, R.id.at_pw_relate_password_et, "field 'mPassWdEt'");
    view = finder.findRequiredView(source, R.id.at_pw_relate_password_visibility_img, "field 'mVisibilityCk'");
    target.mVisibilityCk = finder.castView(view, R.id.at_pw_relate_password_visibility_img, "field 'mVisibilityCk'");
    // The finish button is only looked up for its listener and has no field, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.at_pw_relate_finish_btn, "method 'onFinishBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFinishBtnClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; the listeners attached in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mPhoneNumberEt = null;
    target.mVerifyCodeEt = null;
    target.mSendVerifyCodeBtn = null;
    target.mPassWdEt = null;
    target.mVisibilityCk = null;
  }
}
