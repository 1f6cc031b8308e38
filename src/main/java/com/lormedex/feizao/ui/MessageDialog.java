/*
 * Builds a confirmation dialog from the dialog_ui_confirm layout and offers chained setters for
 * its message and the labels of its two buttons. builder() creates the Dialog and finds the three
 * text views, so every setter, show() and dismiss() relies on it having run.
 */
package com.lormedex.feizao.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lormedex.feizao.R;

/**
 * Message with two buttons; call builder() first. A button runs the caller's listener, then
 * closes the dialog.
 */
public class MessageDialog {

    private final Context context;
    private Dialog dialog;
    private TextView messageView;
    private TextView negativeView;
    private TextView positiveView;

    public MessageDialog(Context context) {
        this.context = context;
    }

    public MessageDialog builder() {
        dialog = new Dialog(context, R.style.UiDialog);
        dialog.setContentView(R.layout.dialog_ui_confirm);
        messageView = (TextView) dialog.findViewById(R.id.dialog_message);
        negativeView = (TextView) dialog.findViewById(R.id.dialog_negative);
        positiveView = (TextView) dialog.findViewById(R.id.dialog_positive);
        // These default handlers only close the dialog, so a button left without a setter call
        // still dismisses it.
        negativeView.setOnClickListener(v -> dialog.dismiss());
        positiveView.setOnClickListener(v -> dialog.dismiss());
        return this;
    }

    public MessageDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public MessageDialog setNegativeButton(String text, View.OnClickListener listener) {
        negativeView.setText(text);
        // This replaces the default handler. A null listener leaves the button close-only, and a
        // given listener runs before the dialog closes, while the dialog is still showing.
        negativeView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            dialog.dismiss();
        });
        return this;
    }

    public MessageDialog setPositiveButton(String text, View.OnClickListener listener) {
        positiveView.setText(text);
        positiveView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            dialog.dismiss();
        });
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
