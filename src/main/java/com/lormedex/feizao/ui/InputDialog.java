/*
 * Shows the shared confirm layout as a one-line text prompt: the message is hidden and the edit
 * box shown and prefilled. The optional Kotlin listener receives the result on confirm.
 */
package com.lormedex.feizao.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.lormedex.feizao.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * An edit box prefilled with a text; confirm hands the entered text to the listener and closes.
 */
public class InputDialog extends Dialog {

    private final EditText input;
    private Function1<? super String, Unit> onConfirmListener;

    public InputDialog(Context context, String text) {
        super(context, R.style.UiDialog);
        setContentView(R.layout.dialog_ui_confirm);
        findViewById(R.id.dialog_message).setVisibility(View.GONE);
        input = (EditText) findViewById(R.id.dialog_input);
        input.setVisibility(View.VISIBLE);
        input.setText(text);
        if (text != null) {
            // This puts the cursor after the prefilled text; it is skipped for null, which leaves
            // the box empty.
            input.setSelection(text.length());
        }
        findViewById(R.id.dialog_negative).setOnClickListener(v -> dismiss());
        findViewById(R.id.dialog_positive).setOnClickListener(v -> {
            if (onConfirmListener != null) {
                // The text is trimmed before delivery, so "  abc " arrives as "abc"; the dialog
                // closes whether or not a listener is set.
                onConfirmListener.invoke(input.getText().toString().trim());
            }
            dismiss();
        });
    }

    public void setOnConfirmListener(Function1<? super String, Unit> listener) {
        this.onConfirmListener = listener;
    }
}
