/*
 * Builds a modal dialog from an indeterminate progress layout with one message line. Builder
 * collects the message and both cancel flags, which default to an empty message and a cancellable
 * dialog. The constructor reads them once, so flags changed on the builder afterwards don't reach
 * a dialog already built. show() is build() followed by Dialog.show().
 */
package com.os.auction.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.os.auction.R;
import com.os.auction.utils.FontManager;

/**
 * Modal spinner with a message. The constructor is private, so it can only be created through
 * Builder.
 */
public class CycleProgressDialog extends Dialog {

    private CycleProgressDialog(final Builder builder) {
        super(builder.context, R.style.ProgressDialog);
        setContentView(R.layout.dialog_indeterminate_progress);
        FontManager.changeFont(CycleProgressDialog.this);

        ((TextView) findViewById(R.id.dialog_indeterminate_message)).setText(builder.message);
        // Both flags default to true, so a builder that sets neither gives a dialog that both the
        // back key and a touch outside can close.
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.cancelOnTouchOutSide);
    }

    public static final class Builder {
        private CharSequence message = "";
        private boolean cancelOnTouchOutSide = true;
        private boolean cancelable = true;
        /**
         * Fixed for the life of the builder; it is passed to Dialog together with the
         * ProgressDialog style.
         */
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder message(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder cancelOnTouchOutSide(boolean cancelOnTouchOutSide) {
            this.cancelOnTouchOutSide = cancelOnTouchOutSide;
            return this;
        }

        public CycleProgressDialog build() {
            return new CycleProgressDialog(this);
        }

        /**
         * Returns the shown dialog so that the caller can cancel it when the work ends.
         */
        public CycleProgressDialog show() {
            CycleProgressDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
