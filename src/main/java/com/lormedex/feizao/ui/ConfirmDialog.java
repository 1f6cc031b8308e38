/*
 * Builder collects the texts, gravity, listeners and cancel flags. Each call to build() creates a
 * new dialog from them and fills the views of a fixed layout. Button texts are overwritten only
 * when one was set, so the layout's own texts are kept otherwise. Both click handlers read the
 * Builder's listener fields at click time, so a listener set after build() still takes effect.
 */
package com.lormedex.feizao.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lormedex.feizao.R;

/**
 * Message dialog with a negative (left) and a positive (right) button. Built through
 * {@link Builder}, whose setters come in several names for the same part: message = content,
 * positive = primary = confirm, negative = secondary. Either button runs its listener and then
 * closes the dialog; with setSingleButton(true) only the positive button shows, and it runs both
 * listeners.
 */
public class ConfirmDialog extends Dialog {

    /**
     * Private, so dialogs are made only through Builder.build() or create().
     */
    private ConfirmDialog(Context context) {
        super(context, R.style.UiDialog);
        setContentView(R.layout.dialog_ui_confirm);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        /**
         * Applied to the message view; the message is centered unless another gravity is set.
         */
        private int gravity = Gravity.CENTER;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private View.OnClickListener positiveListener;
        private View.OnClickListener negativeListener;
        private boolean singleButton;
        private boolean cancelable = true;
        /**
         * Both cancel flags default to true; cancel on touch outside applies only while cancelable
         * is also true.
         */
        private boolean canceledOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int titleRes) {
            // Resolves the resource at once with the Builder's context.
            return setTitle(context.getString(titleRes));
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int messageRes) {
            return setMessage(context.getString(messageRes));
        }

        public Builder setMessageRes(int messageRes) {
            return setMessage(messageRes);
        }

        public Builder setContent(CharSequence content) {
            return setMessage(content);
        }

        public Builder setContent(int contentRes) {
            return setMessage(contentRes);
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setMessageGravity(int gravity) {
            return setGravity(gravity);
        }

        public Builder setContentGravity(int gravity) {
            return setGravity(gravity);
        }

        public Builder setPositiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder setPositiveText(int textRes) {
            return setPositiveText(context.getString(textRes));
        }

        public Builder setPositiveButton(CharSequence text) {
            return setPositiveText(text);
        }

        public Builder setPositiveButton(int textRes) {
            return setPositiveText(textRes);
        }

        public Builder setPrimaryText(int textRes) {
            return setPositiveText(textRes);
        }

        public Builder setConfirmText(CharSequence text) {
            return setPositiveText(text);
        }

        public Builder setConfirmText(int textRes) {
            return setPositiveText(textRes);
        }

        public Builder setNegativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder setNegativeText(int textRes) {
            return setNegativeText(context.getString(textRes));
        }

        public Builder setNegativeButton(CharSequence text) {
            return setNegativeText(text);
        }

        public Builder setNegativeButton(int textRes) {
            return setNegativeText(textRes);
        }

        public Builder setSecondaryText(int textRes) {
            return setNegativeText(textRes);
        }

        public Builder setPositiveListener(View.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder setOnPositiveClickListener(View.OnClickListener listener) {
            return setPositiveListener(listener);
        }

        public Builder setOnPositiveClick(View.OnClickListener listener) {
            return setPositiveListener(listener);
        }

        public Builder setConfirmListener(View.OnClickListener listener) {
            return setPositiveListener(listener);
        }

        public Builder setOnConfirmListener(View.OnClickListener listener) {
            return setPositiveListener(listener);
        }

        public Builder setOnConfirmClickListener(View.OnClickListener listener) {
            return setPositiveListener(listener);
        }

        public Builder setOnPrimaryClickListener(View.OnClickListener listener) {
            return setPositiveListener(listener);
        }

        public Builder setNegativeListener(View.OnClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public Builder setOnSecondaryClickListener(View.OnClickListener listener) {
            return setNegativeListener(listener);
        }

        /**
         * Stored until build(), where it hides the negative button, and read again on each
         * positive click.
         */
        public Builder setSingleButton(boolean singleButton) {
            this.singleButton = singleButton;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public ConfirmDialog build() {
            final ConfirmDialog dialog = new ConfirmDialog(context);
            TextView titleView = (TextView) dialog.findViewById(R.id.dialog_title);
            TextView messageView = (TextView) dialog.findViewById(R.id.dialog_message);
            TextView negativeView = (TextView) dialog.findViewById(R.id.dialog_negative);
            TextView positiveView = (TextView) dialog.findViewById(R.id.dialog_positive);

            // A null or empty title hides the title view.
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            titleView.setText(title);
            // The message is set even when it is null, and the message view stays visible.
            messageView.setText(message);
            messageView.setGravity(gravity);
            // A null text keeps whatever text the layout gives the button.
            if (positiveText != null) {
                positiveView.setText(positiveText);
            }
            if (negativeText != null) {
                negativeView.setText(negativeText);
            }
            // Hides the negative button and its divider; the negative listener then runs from the
            // positive button.
            if (singleButton) {
                negativeView.setVisibility(View.GONE);
                dialog.findViewById(R.id.dialog_button_divider).setVisibility(View.GONE);
            }
            // The listener runs before dismiss, so the dialog is still open while the listener
            // runs.
            negativeView.setOnClickListener(v -> {
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
                dialog.dismiss();
            });
            positiveView.setOnClickListener(v -> {
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
                // In single-button mode, the positive click also runs the negative listener, right
                // after the positive one.
                if (singleButton && negativeListener != null) {
                    negativeListener.onClick(v);
                }
                dialog.dismiss();
            });
            dialog.setCancelable(cancelable);
            // For example, cancelable false with canceledOnTouchOutside true gives false, so a
            // touch outside doesn't close a dialog that the back key can't close either.
            dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
            return dialog;
        }

        /**
         * Same as build(); each call returns a new dialog.
         */
        public ConfirmDialog create() {
            return build();
        }
    }
}
