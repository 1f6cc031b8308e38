package com.lormedex.feizao.ui.dialog;

import android.content.Context;

import com.lormedex.feizao.ui.ConfirmDialog;

/**
 * The builder of {@link ConfirmDialog} under the name LiveRecordStreamActivity imports.
 */
public class ConfirmDialogBuilder extends ConfirmDialog.Builder {

    public ConfirmDialogBuilder(Context context) {
        super(context);
    }
}
