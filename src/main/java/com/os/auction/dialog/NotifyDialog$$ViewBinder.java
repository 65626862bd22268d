/*
 * Binds the message text and the confirm button of a NotifyDialog from the source and nulls both
 * on unbind. Either id missing from the layout makes bind fail immediately rather than leaving the
 * field null.
 */
package com.os.auction.dialog;

import butterknife.ButterKnife;

import com.os.auction.R;

public class NotifyDialog$$ViewBinder<T extends NotifyDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mDialogNotifyMessage = finder.castView(finder.findRequiredView(source, R.id.dialog_notify_message, "field 'mDialogNotifyMessage'"), R.id.dialog_notify_message, "field 'mDialogNotifyMessage'");
    target.mDialogNotifyConfirmBtn = finder.castView(finder.findRequiredView(source, R.id.dialog_notify_confirm_btn, "field 'mDialogNotifyConfirmBtn'"), R.id.dialog_notify_confirm_btn, "field 'mDialogNotifyConfirmBtn'");
  }

  @Override
  public void unbind(T target) {
    target.mDialogNotifyMessage = null;
    target.mDialogNotifyConfirmBtn = null;
  }
}
