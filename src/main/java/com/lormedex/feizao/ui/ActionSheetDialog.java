/*
 * Builds a full-width bottom dialog with an optional title, a cancel button and one text row per
 * added item, in the order the items were added, with one-pixel dividers between rows. The dialog,
 * title and content views exist only after builder(), so setTitle, the two cancel setters,
 * getDialog and show all rely on it. Items are only kept in a list until show(), which turns them
 * into rows and then closes the dialog on every row tap.
 */
package com.lormedex.feizao.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormedex.feizao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet of text items plus a cancel button. Call builder() (or init()) first, add the items,
 * then show(). An item's listener gets its 1-based position.
 */
public class ActionSheetDialog {

    public enum SheetItemColor {
        /**
         * The values are hex strings read by Color.parseColor; an item with a null color falls
         * back to BLACK.
         */
        BLACK("#333333"), DARKGRAY("#666666");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }

        public String getColor() {
            return color;
        }
    }

    public interface SheetItemClickListener {
        void onClick(int which);
    }

    /**
     * Adds no methods, so any of its instances can be passed wherever a SheetItemClickListener is
     * expected.
     */
    public interface OnSheetItemClickListener extends SheetItemClickListener {
    }

    private final Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private LinearLayout content;
    /**
     * Kept in insertion order; each show() turns every entry into a row.
     */
    private final List<SheetItem> sheetItems = new ArrayList<>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_action_sheet, null);
        // Stretches the sheet to the full screen width in pixels.
        view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
        txtTitle = (TextView) view.findViewById(R.id.action_sheet_title);
        content = (LinearLayout) view.findViewById(R.id.action_sheet_content);
        // The cancel button only dismisses the dialog; no item listener runs.
        view.findViewById(R.id.action_sheet_cancel).setOnClickListener(v -> dialog.dismiss());

        dialog = new Dialog(context, R.style.UiDialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            // Anchored bottom-left with zero offsets and full width, so the sheet spans the bottom
            // edge.
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        return this;
    }

    public ActionSheetDialog init() {
        return builder();
    }

    public ActionSheetDialog setTitle(String title) {
        // A null or empty title hides the title view.
        txtTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        txtTitle.setText(title);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String name, SheetItemColor color, SheetItemClickListener listener) {
        sheetItems.add(new SheetItem(name, color, listener));
        return this;
    }

    public ActionSheetDialog addSheetItem(int nameRes, SheetItemColor color, SheetItemClickListener listener) {
        return addSheetItem(context.getString(nameRes), color, listener);
    }

    public ActionSheetDialog addItem(String name, SheetItemColor color, SheetItemClickListener listener) {
        return addSheetItem(name, color, listener);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void show() {
        fillItems();
        dialog.show();
    }

    private void fillItems() {
        // Cleared first, so calling show() again doesn't add the rows twice.
        content.removeAllViews();
        int height = context.getResources().getDimensionPixelSize(R.dimen.ui_item_height);
        for (int i = 0; i < sheetItems.size(); i++) {
            // Positions start at 1: the first item reports 1 and the third reports 3.
            final int index = i + 1;
            final SheetItem item = sheetItems.get(i);
            // Dividers go only between rows, so three items get two dividers.
            if (i > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(context.getResources().getColor(R.color.ui_divider));
                content.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView textView = new TextView(context);
            textView.setText(item.name);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.parseColor((item.color == null ? SheetItemColor.BLACK : item.color).getColor()));
            textView.setOnClickListener(v -> {
                if (item.listener != null) {
                    item.listener.onClick(index);
                }
                // Closes after every tap, including taps on items that have no listener.
                dialog.dismiss();
            });
            content.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
    }

    private static class SheetItem {
        final String name;
        final SheetItemColor color;
        final SheetItemClickListener listener;

        SheetItem(String name, SheetItemColor color, SheetItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }
}
