/*
 * Collects a digit string on a pad built in code and anchored to the bottom of the screen. init()
 * inflates the layout, fills the key grid from KEYS and creates the Dialog, so the other methods
 * depend on it having run. Digit and delete keys both go through setNumber, which keeps the number
 * field and the shown text in step, and the confirm key passes the current string to the listener.
 */
package com.lormedex.feizao.ui;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormedex.feizao.R;

/**
 * Number pad at the bottom of the screen: digits build the number, 删除 takes the last digit off,
 * 确定 hands the number to the listener (and closes when auto-dismiss is on). Call init() first.
 */
public class NumberInputPopup {

    public interface NumberInputListener {
        void onClick(String value);
    }

    /**
     * Twelve slots are laid out three to a row, making four rows. The null at index 9 becomes the
     * delete key and the null at index 11 becomes the confirm key.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", null, "0", null};

    private final Context context;
    private final NumberInputListener listener;
    private Dialog dialog;
    private TextView titleView;
    private TextView numberView;
    private boolean autoDismiss = true;
    private String number = "";

    public NumberInputPopup(Context context, NumberInputListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public NumberInputPopup init() {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_number_input, null);
        titleView = (TextView) view.findViewById(R.id.number_title);
        numberView = (TextView) view.findViewById(R.id.number_value);
        LinearLayout keys = (LinearLayout) view.findViewById(R.id.number_keys);
        int height = context.getResources().getDimensionPixelSize(R.dimen.ui_item_height);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            // A new row starts at indexes 0, 3, 6 and 9, and each row is as tall as the
            // ui_item_height dimension.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                keys.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
            final String key = KEYS[i];
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            button.setTextColor(context.getResources().getColor(R.color.ui_text_dark));
            if (key != null) {
                button.setText(key);
                // A lone "0" is replaced rather than extended, so no leading zero builds up: "0"
                // then 5 gives "5", while "12" then 3 gives "123". An empty number plus 0 gives
                // "0".
                button.setOnClickListener(v -> setNumber("0".equals(number) ? key : number + key));
            } else if (i == 9) {
                button.setText(R.string.ui_number_delete);
                // Deleting from an empty number keeps it empty instead of calling substring with a
                // negative end.
                button.setOnClickListener(v -> setNumber(number.isEmpty() ? "" : number.substring(0, number.length() - 1)));
            } else {
                button.setText(R.string.ui_confirm);
                button.setOnClickListener(v -> confirm());
            }
            // Zero width with weight 1 splits each row into three equal cells.
            row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }

        dialog = new Dialog(context, R.style.UiDialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            // The pad fills the width at the bottom edge, and the layout change is skipped if the
            // dialog has no window.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public NumberInputPopup setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        // This covers both the back key and a tap outside the pad.
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public NumberInputPopup setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setNumber(String value) {
        // Null is stored as an empty string, so the digit handlers can call isEmpty, length and
        // equals on the field without a null check.
        number = value == null ? "" : value;
        numberView.setText(number);
    }

    public void show() {
        dialog.show();
    }

    private void confirm() {
        if (listener != null) {
            // The string may be empty or "0". With auto-dismiss off, the pad stays open after the
            // listener runs.
            listener.onClick(number);
        }
        if (autoDismiss) {
            dialog.dismiss();
        }
    }
}
