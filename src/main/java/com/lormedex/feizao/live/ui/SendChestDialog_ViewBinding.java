/*
 * Binds SendChestDialog's title, command field and send button by id and sends debounced button
 * clicks to onViewClicked. unbind clears those fields and the listener, and throws if it is called
 * twice.
 */
package com.lormedex.feizao.live.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;

public class SendChestDialog_ViewBinding implements Unbinder {
    private SendChestDialog target;

    private View sendChestView;

    @UiThread
    public SendChestDialog_ViewBinding(SendChestDialog target) {
        // Searches the dialog window's decor view, so the content view must already be set, as the
        // dialog's constructor does before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SendChestDialog_ViewBinding(final SendChestDialog target, View source) {
        this.target = target;

        View view;
        target.mTvSendChestTitle = Utils.findRequiredViewAsType(source, R.id.tv_send_chest_title, "field 'mTvSendChestTitle'", TextView.class);
        target.mEtChestCommand = Utils.findRequiredViewAsType(source, R.id.et_chest_command, "field 'mEtChestCommand'", EditText.class);
        // The button is looked up once, cast for its field and kept in sendChestView so unbind can
        // remove its click listener.
        view = Utils.findRequiredView(source, R.id.btn_send_chest, "field 'mBtnSendChest' and method 'onViewClicked'");
        target.mBtnSendChest = Utils.castView(view, R.id.btn_send_chest, "field 'mBtnSendChest'", Button.class);
        sendChestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SendChestDialog target = this.target;
        // target is cleared first, so a second unbind fails here instead of nulling the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvSendChestTitle = null;
        target.mEtChestCommand = null;
        target.mBtnSendChest = null;

        sendChestView.setOnClickListener(null);
        sendChestView = null;
    }
}
