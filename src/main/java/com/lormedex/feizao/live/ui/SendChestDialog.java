/*
 * Dialog where the user types a chest command; pressing send passes the text to a
 * ChestCommandListener and closes the dialog. Input that is non-empty but only whitespace is
 * rejected with a toast, while an empty field sends the hint text instead.
 */
package com.lormedex.feizao.live.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lormedex.feizao.R;
import com.lormedex.feizao.app.helper.ToastUtils;

/**
 * 定制送礼命令
 *
 */
public class SendChestDialog extends Dialog {

    @BindView(R.id.tv_send_chest_title)
    TextView mTvSendChestTitle;
    @BindView(R.id.et_chest_command)
    EditText mEtChestCommand;
    @BindView(R.id.btn_send_chest)
    Button mBtnSendChest;

    private Context context;
    private ChestCommandListener listener;

    public SendChestDialog(@NonNull Context context, ChestCommandListener listener) {
        super(context, R.style.base_dialog);
        this.context = context;
        setContentView(R.layout.dialog_send_box);
        ButterKnife.bind(this);
        this.listener = listener;
    }

    @OnClick({R.id.btn_send_chest})
    public void onViewClicked() {
        // Example: "  " shows the toast, "" falls through and sends the hint, and " go " is sent
        // untrimmed.
        if (!mEtChestCommand.getText().toString().isEmpty() && mEtChestCommand.getText().toString().trim().isEmpty()) {
            ToastUtils.showToast(R.string.live_send_chest_empliy);
            return;
        }
        listener.onCommandSent((mEtChestCommand.getText().toString().trim().equals("")) ? mEtChestCommand.getHint().toString() : mEtChestCommand.getText().toString());
        mEtChestCommand.setText(R.string.live_chest_sent_command_hind);
        dismiss();
    }

    @Override
    public void show() {
        // Calling show on an already open dialog does nothing.
        if (!isShowing()) {
            super.show();
        }
    }

    interface ChestCommandListener {
        public void onCommandSent(String text);
    }
}
