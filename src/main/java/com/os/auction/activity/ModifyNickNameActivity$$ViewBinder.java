/*
 * Binds the nickname edit text into mEt and forwards debounced clicks on the save button to
 * onSaveNickClick; unbind clears only mEt, since the button has no field.
 */
package com.os.auction.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.os.auction.R;

public class ModifyNickNameActivity$$ViewBinder<T extends ModifyNickNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.at_edit_nick_name_et, "field 'mEt'");
    target.mEt = finder.castView(view, R.id.at_edit_nick_name_et, "field 'mEt'");
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // dispatched, so a double tap does not save twice.
    view = finder.findRequiredView(source, R.id.at_edit_nick_name_save_btn, "method 'onSaveNickClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveNickClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mEt = null;
  }
}
