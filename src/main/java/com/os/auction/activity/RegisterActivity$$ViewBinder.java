/*
 * Connects the register screen's layout to its fields and click handlers. bind looks up each
 * required view by id in the source, casts it to the field's type and stores it on the target. The
 * agree and send-code buttons also get click listeners that call the matching target methods.
 * unbind nulls the same seven fields after the screen is done with them.
 */
package com.os.auction.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.os.auction.R;

public class RegisterActivity$$ViewBinder<T extends com.os.auction.activity.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field, or the field and method, so a missing id can be reported
    // against the right member.
    view = finder.findRequiredView(source, R.id.at_register_phone_et, "field 'mPhoneEt'");
    target.mPhoneEt = finder.castView(view, R.id.at_register_phone_et, "field 'mPhoneEt'");
    view = finder.findRequiredView(source, R.id.at_register_verification_code_et, "field 'mVerificationCodeEt'");
    target.mVerificationCodeEt = finder.castView(view, R.id.at_register_verification_code_et, "field 'mVerificationCodeEt'");
    view = finder.findRequiredView(source, R.id.at_register_password_et, "field 'mPasswordEt'");
    target.mPasswordEt = finder.castView(view, R.id.at_register_password_et, "field 'mPasswordEt'");
    view = finder.findRequiredView(source, R.id.at_register_passWd_visibility_ck, "field 'mPassWdVisibilityCk'");
    target.mPassWdVisibilityCk = finder.castView(view, R.id.at_register_passWd_visibility_ck, "field 'mPassWdVisibilityCk'");
    view = finder.findRequiredView(source, R.id.at_register_legal_confirm_tv, "field 'mLegalConfirmTv'");
    target.mLegalConfirmTv = finder.castView(view, R.id.at_register_legal_confirm_tv, "field 'mLegalConfirmTv'");
    view = finder.findRequiredView(source, R.id.at_register_agree_btn, "field 'mAgreeBtn' and method 'onAgreeBtnClick'");
    target.mAgreeBtn = finder.castView(view, R.id.at_register_agree_btn, "field 'mAgreeBtn'");
    // DebouncingOnClickListener drops quick repeat clicks, so a double tap reaches onAgreeBtnClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onAgreeBtnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.at_register_send_verify_code_btn, "field 'mSendVerifyCodeBtn' and method 'onSendVerifyCodeBtnClick'");
    target.mSendVerifyCodeBtn = finder.castView(view, R.id.at_register_send_verify_code_btn, "field 'mSendVerifyCodeBtn'");
    // The listener is set on the raw view, which is the same object just cast into
    // mSendVerifyCodeBtn.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onSendVerifyCodeBtnClick(view);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mPhoneEt = null;
    target.mVerificationCodeEt = null;
    target.mPasswordEt = null;
    target.mPassWdVisibilityCk = null;
    target.mLegalConfirmTv = null;
    target.mAgreeBtn = null;
    target.mSendVerifyCodeBtn = null;
  }
}
