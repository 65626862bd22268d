/*
 * A single-button notice dialog built from a Builder, which holds the message, button label, click
 * callback, cancel flags, listeners and an auto-dismiss flag until build() hands it to the private
 * constructor. The constructor inflates the layout, binds the views, applies the shared font and
 * copies the Builder values onto the dialog. Unlike ConfirmDialog, pressing the button leaves the
 * dialog open when autoDismiss is false. show() also returns the dialog, so the caller can close
 * it later.
 */
package com.os.auction.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.auction.R;
import com.os.auction.utils.FontManager;

public class NotifyDialog extends Dialog {
    @Bind(R.id.dialog_notify_confirm_btn)
    Button mDialogNotifyConfirmBtn;
    @Bind(R.id.dialog_notify_message)
    TextView mDialogNotifyMessage;

    private NotifyDialog(final Builder builder) {
        super(builder.context, R.style.NotifyDialog);
        setContentView(R.layout.dialog_notify);
        ButterKnife.bind(this);
        FontManager.changeFont(NotifyDialog.this);

        mDialogNotifyMessage.setText(builder.message);
        mDialogNotifyConfirmBtn.setText(builder.confirmBtnName);
        mDialogNotifyConfirmBtn.setOnClickListener(v -> {
            // The callback always receives 0 as "which" and runs before the optional dismiss. With
            // autoDismiss false, the callback or the caller must dismiss the dialog itself, for
            // example through the DialogInterface passed in.
            builder.onConfirmClickListener.onClick(NotifyDialog.this, 0);
            if (builder.autoDismiss) NotifyDialog.this.dismiss();
        });

        // Cancelable and cancel-on-outside-touch both default to true. Cancelling goes to the
        // cancel listener, never to the confirm callback.
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.cancelOnTouchOutSide);
        setOnCancelListener(builder.onCancel);
        setOnDismissListener(builder.onDismiss);
    }

    public static final class Builder {
        private DialogInterface.OnCancelListener onCancel;
        private DialogInterface.OnDismissListener onDismiss;
        /**
         * A no-op default, so a Builder without a callback just closes the dialog on press while
         * autoDismiss keeps its default of true.
         */
        private DialogInterface.OnClickListener onConfirmClickListener = (DialogInterface di, int which) -> {};
        private CharSequence confirmBtnName = "确定";
        private CharSequence message = "";
        private boolean cancelOnTouchOutSide = true;
        private boolean cancelable = true;
        private boolean autoDismiss = true;
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder onConfirmClickListener(DialogInterface.OnClickListener onConfirmClickListener) {
            this.onConfirmClickListener = onConfirmClickListener;
            return this;
        }

        /**
         * false keeps the dialog showing after the confirm press. The constructor reads this value
         * each time the button is clicked.
         */
        public Builder autoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder confirmBtnName(CharSequence confirmBtnName) {
            this.confirmBtnName = confirmBtnName;
            return this;
        }

        public Builder message(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder cancelOnTouchOutSide(boolean cancelOnTouchOutSide) {
            this.cancelOnTouchOutSide = cancelOnTouchOutSide;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder onDismiss(DialogInterface.OnDismissListener onDismiss) {
            this.onDismiss = onDismiss;
            return this;
        }

        public Builder onCancel(DialogInterface.OnCancelListener onCancel) {
            this.onCancel = onCancel;
            return this;
        }

        public NotifyDialog build() {
            return new NotifyDialog(this);
        }

        /**
         * Returns the shown dialog. This is needed when autoDismiss(false) leaves closing it to
         * the caller.
         */
        public NotifyDialog show() {
            NotifyDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
