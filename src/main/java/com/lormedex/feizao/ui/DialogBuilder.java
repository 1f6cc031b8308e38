package com.lormedex.feizao.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.lormedex.feizao.R;

/**
 * A dialog made from a caller's layout: look its views up with findView, give clicks with
 * setOnClickListener (a click runs the listener, then closes the dialog) and create() it.
 * {@link Builder} makes a plain message dialog with two buttons.
 */
public class DialogBuilder {

    private final Dialog dialog;
    private final View contentView;

    public DialogBuilder(Context context, int layoutRes) {
        contentView = LayoutInflater.from(context).inflate(layoutRes, null);
        dialog = new Dialog(context, R.style.UiDialog);
        dialog.setContentView(contentView);
    }

    public View findView(int id) {
        return contentView.findViewById(id);
    }

    public DialogBuilder setOnClickListener(int id, final View.OnClickListener listener) {
        contentView.findViewById(id).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            dialog.dismiss();
        });
        return this;
    }

    public Dialog create() {
        return dialog;
    }

    public static class Builder {
        private final AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public Builder setMessage(int messageRes) {
            builder.setMessage(messageRes);
            return this;
        }

        public Builder setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(textRes, listener);
            return this;
        }

        public Builder setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(textRes, listener);
            return this;
        }

        public Dialog create() {
            return builder.create();
        }
    }
}
