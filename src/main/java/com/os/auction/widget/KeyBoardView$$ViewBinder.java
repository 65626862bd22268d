/*
 * Fills the sixteen view fields of KeyBoardView from its inflated layout and clears them again:
 * the number display, the backspace key, the two intro labels, the ten digit buttons, and the
 * cancel and confirm buttons.
 */
package com.os.auction.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.os.auction.R;

// Generated code from Butter Knife. Do not modify!
public class KeyBoardView$$ViewBinder<T extends KeyBoardView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first finds the view by id in source, failing with the quoted field name
   * when the layout lacks it, then casts it to the field's declared type, so a view of another
   * class also fails here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The number display is bound first; KeyBoardView's constructor writes to it through setNumber
    // right after binding.
    view = finder.findRequiredView(source, R.id.keyboard_number_tv, "field 'mNumberTv'");
    target.mNumberTv = finder.castView(view, R.id.keyboard_number_tv, "field 'mNumberTv'");
    view = finder.findRequiredView(source, R.id.keyboard_backspace, "field 'mBackspaceView'");
    target.mBackspaceView = finder.castView(view, R.id.keyboard_backspace, "field 'mBackspaceView'");
    view = finder.findRequiredView(source, R.id.keyboard_left_tv, "field 'mLeftTv'");
    target.mLeftTv = finder.castView(view, R.id.keyboard_left_tv, "field 'mLeftTv'");
    view = finder.findRequiredView(source, R.id.keyboard_right_tv, "field 'mRightTv'");
    target.mRightTv = finder.castView(view, R.id.keyboard_right_tv, "field 'mRightTv'");
    // The digit buttons are bound one by one; KeyBoardView then lists them in the order mN0 to
    // mN9, so each field must hold the button for the digit it names.
    view = finder.findRequiredView(source, R.id.keyboard_n0, "field 'mN0'");
    target.mN0 = finder.castView(view, R.id.keyboard_n0, "field 'mN0'");
    view = finder.findRequiredView(source, R.id.keyboard_n1, "field 'mN1'");
    target.mN1 = finder.castView(view, R.id.keyboard_n1, "field 'mN1'");
    view = finder.findRequiredView(source, R.id.keyboard_n2, "field 'mN2'");
    target.mN2 = finder.castView(view, R.id.keyboard_n2, "field 'mN2'");
    view = finder.findRequiredView(source, R.id.keyboard_n3, "field 'mN3'");
    target.mN3 = finder.castView(view, R.id.keyboard_n3, "field 'mN3'");
    view = finder.findRequiredView(source, R.id.keyboard_n4, "field 'mN4'");
    target.mN4 = finder.castView(view, R.id.keyboard_n4, "field 'mN4'");
    view = finder.findRequiredView(source, R.id.keyboard_n5, "field 'mN5'");
    target.mN5 = finder.castView(view, R.id.keyboard_n5, "field 'mN5'");
    view = finder.findRequiredView(source, R.id.keyboard_n6, "field 'mN6'");
    target.mN6 = finder.castView(view, R.id.keyboard_n6, "field 'mN6'");
    view = finder.findRequiredView(source, R.id.keyboard_n7, "field 'mN7'");
    target.mN7 = finder.castView(view, R.id.keyboard_n7, "field 'mN7'");
    view = finder.findRequiredView(source, R.id.keyboard_n8, "field 'mN8'");
    target.mN8 = finder.castView(view, R.id.keyboard_n8, "field 'mN8'");
    view = finder.findRequiredView(source, R.id.keyboard_n9, "field 'mN9'");
    target.mN9 = finder.castView(view, R.id.keyboard_n9, "field 'mN9'");
    view = finder.findRequiredView(source, R.id.keyboard_cancel, "field 'mCancel'");
    target.mCancel = finder.castView(view, R.id.keyboard_cancel, "field 'mCancel'");
    view = finder.findRequiredView(source, R.id.keyboard_confirm, "field 'mConfirm'");
    target.mConfirm = finder.castView(view, R.id.keyboard_confirm, "field 'mConfirm'");
  }

  /**
   * Sets every field that bind filled to null, in the same order, so the KeyBoardView no longer
   * holds references to those views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mNumberTv = null;
    target.mBackspaceView = null;
    target.mLeftTv = null;
    target.mRightTv = null;
    target.mN0 = null;
    target.mN1 = null;
    target.mN2 = null;
    target.mN3 = null;
    target.mN4 = null;
    target.mN5 = null;
    target.mN6 = null;
    target.mN7 = null;
    target.mN8 = null;
    target.mN9 = null;
    target.mCancel = null;
    target.mConfirm = null;
  }
}
