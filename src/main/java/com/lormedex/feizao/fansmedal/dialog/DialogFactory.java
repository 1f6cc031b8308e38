/*
 * Wraps AlertDialog.Builder in a chained builder that adds a window size. Each setter forwards to
 * the wrapped builder and returns this. create builds the AlertDialog and, when a size was set,
 * applies that size in a show listener.
 */
package com.lormedex.feizao.fansmedal.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 通用对话框：消息或自定义内容、确定/取消按钮、可指定窗口大小
 */
public final class DialogFactory {

    /**
     * Only the nested Builder is used, so no instance is ever made.
     */
    private DialogFactory() {
    }

    public static class Builder {
        private final AlertDialog.Builder builder;
        /**
         * Stays 0 until setSize is called, which leaves the window at its default size.
         */
        private int width;
        private int height;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public Builder setMessage(int message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setContentView(View view) {
            builder.setView(view);
            return this;
        }

        public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        /** Window size in px once shown (-1 = match parent); 0 keeps the default. */
        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Dialog create() {
            final AlertDialog dialog = builder.create();
            // Both values must be non-zero. For example, setSize(-1, 0) changes neither dimension,
            // and the window keeps its default layout.
            if (width != 0 && height != 0) {
                // getWindow is read inside the listener, once the dialog is showing.
                dialog.setOnShowListener(d -> dialog.getWindow().setLayout(width, height));
            }
            return dialog;
        }
    }
}
