/*
 * Reuses the two-button confirm layout as a one-button notice.
 */
package com.lormedex.feizao.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lormedex.feizao.R;

/**
 * Shows a text with a single "知道了" button.
 */
public class TipDialog extends Dialog {

    public TipDialog(Context context, String text) {
        super(context, R.style.UiDialog);
        setContentView(R.layout.dialog_ui_confirm);
        ((TextView) findViewById(R.id.dialog_message)).setText(text);
        // Hiding the negative button and its divider leaves the positive button alone, and it only
        // closes the dialog.
        findViewById(R.id.dialog_negative).setVisibility(View.GONE);
        findViewById(R.id.dialog_button_divider).setVisibility(View.GONE);
        TextView button = (TextView) findViewById(R.id.dialog_positive);
        button.setText(R.string.ui_i_know);
        button.setOnClickListener(v -> dismiss());
    }
}
