/*
 * Finds the three views a ConfirmDialog uses in the given source, casts them and stores them in
 * its package-private fields, then clears those fields on unbind. Each lookup is required, so a
 * layout missing any of the three ids fails during bind.
 */
package com.os.auction.dialog;

import butterknife.ButterKnife;

import com.os.auction.R;

public class ConfirmDialog$$ViewBinder<T extends ConfirmDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mContent = finder.castView(finder.findRequiredView(source, R.id.dialog_configurable_content, "field 'mContent'"), R.id.dialog_configurable_content, "field 'mContent'");
    target.mNegativeBtn = finder.castView(finder.findRequiredView(source, R.id.dialog_configurable_negative_btn, "field 'mNegativeBtn'"), R.id.dialog_configurable_negative_btn, "field 'mNegativeBtn'");
    target.mPositiveBtn = finder.castView(finder.findRequiredView(source, R.id.dialog_configurable_positive_btn, "field 'mPositiveBtn'"), R.id.dialog_configurable_positive_btn, "field 'mPositiveBtn'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references after unbind lets the dialog's views be released along with it.
    target.mContent = null;
    target.mNegativeBtn = null;
    target.mPositiveBtn = null;
  }
}
