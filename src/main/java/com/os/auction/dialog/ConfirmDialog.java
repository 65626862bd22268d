/*
 * A two-button confirmation dialog assembled from a Builder. Callers set the message, button
 * labels, click callbacks, cancel flags and listeners on the Builder, and build() or show() passes
 * the whole Builder to the private constructor. The constructor inflates the layout, binds the
 * views, applies the shared font, and then copies every Builder value onto the views and the
 * dialog. Either button runs its callback first and then dismisses, so a dismiss listener fires
 * after the click callback.
 */
package com.os.auction.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.auction.R;
import com.os.auction.utils.FontManager;

public class ConfirmDialog extends Dialog {
    /**
     * These are passed as the "which" argument of the click callbacks, so one listener shared by
     * both buttons can tell them apart: 0 for negative, 1 for positive.
     */
    public static final int NEGATIVE_BUTTON = 0;
    public static final int POSITIVE_BUTTON = 1;

    @Bind(R.id.dialog_configurable_content)
    TextView mContent;
    @Bind(R.id.dialog_configurable_negative_btn)
    Button mNegativeBtn;
    @Bind(R.id.dialog_configurable_positive_btn)
    Button mPositiveBtn;

    /**
     * Private, so instances come only from Builder.build(). setContentView must run before
     * ButterKnife.bind, because bind searches the inflated layout. Bind must run before the fields
     * below are touched, since they are null until then.
     */
    private ConfirmDialog(final Builder builder) {
        super(builder.context, R.style.ConfirmDialog);
        setContentView(R.layout.dialog_confirm);
        ButterKnife.bind(this);
        FontManager.changeFont(ConfirmDialog.this);

        mContent.setText(builder.message);
        mNegativeBtn.setText(builder.negativeBtnName);
        // The callback gets this dialog and NEGATIVE_BUTTON while the dialog is still showing.
        // dismiss() follows unconditionally.
        mNegativeBtn.setOnClickListener(view -> {
            builder.onNegativeClick.onClick(this, NEGATIVE_BUTTON);
            dismiss();
        });
        mPositiveBtn.setText(builder.positiveBtnName);
        mPositiveBtn.setOnClickListener(v -> {
            builder.onPositiveClick.onClick(this, POSITIVE_BUTTON);
            dismiss();
        });

        // Both flags default to true, so a back press or an outside touch cancels the dialog
        // unless turned off. Cancelling reaches the cancel listener, not the button callbacks.
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.cancelOnTouchOutSide);
        // Both listeners stay null unless set on the Builder, and Dialog treats null as no
        // listener.
        setOnCancelListener(builder.onCancel);
        setOnDismissListener(builder.onDismiss);
    }


    /**
     * Each setter stores one value and returns the same Builder for chaining. Values are read only
     * when build() runs the constructor, so later setter calls do not change a dialog already
     * built.
     */
    public static final class Builder {

        private DialogInterface.OnCancelListener onCancel;
        private DialogInterface.OnDismissListener onDismiss;
        private CharSequence negativeBtnName = "取消";
        private CharSequence positiveBtnName = "确定";
        private CharSequence message = "";
        /**
         * No-op defaults mean that a button with no callback set simply dismisses the dialog.
         */
        private DialogInterface.OnClickListener onPositiveClick = (di, i) -> {};
        private DialogInterface.OnClickListener onNegativeClick = (di, i) -> {};
        private boolean cancelOnTouchOutSide = true;
        private boolean cancelable = true;
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder negativeBtnName(@NonNull CharSequence negativeBtnName) {
            this.negativeBtnName = negativeBtnName;
            return this;
        }

        public Builder positiveBtnName(CharSequence positiveBtnName) {
            this.positiveBtnName = positiveBtnName;
            return this;
        }

        public Builder message(@NonNull CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder onPositiveClick(@NonNull DialogInterface.OnClickListener onPositiveClick) {
            this.onPositiveClick = onPositiveClick;
            return this;
        }

        public Builder onNegativeClick(@NonNull DialogInterface.OnClickListener onNegativeClick) {
            this.onNegativeClick = onNegativeClick;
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

        public Builder onDismiss(@NonNull DialogInterface.OnDismissListener onDismiss) {
            this.onDismiss = onDismiss;
            return this;
        }

        public Builder onCancel(@NonNull DialogInterface.OnCancelListener onCancel) {
            this.onCancel = onCancel;
            return this;
        }

        public ConfirmDialog build() {
            return new ConfirmDialog(this);
        }

        /**
         * Builds and shows a new dialog on every call but returns nothing, so use build() when the
         * caller needs a reference to dismiss it later.
         */
        public void show() {
            build().show();
        }
    }
}
