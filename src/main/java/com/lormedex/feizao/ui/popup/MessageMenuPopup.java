package com.lormedex.feizao.ui.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lormedex.feizao.R;

/**
 * Long-press menu of a chat message with the items copy (R.id.copy) and delete (R.id.delete). An
 * item runs its listener, then closes the menu.
 */
public class MessageMenuPopup extends PopupWindow {

    public MessageMenuPopup(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_message_menu, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    public void setCopyVisibility(int visibility) {
        getContentView().findViewById(R.id.copy).setVisibility(visibility);
    }

    public void setItemClickListener(int id, final View.OnClickListener listener) {
        getContentView().findViewById(id).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            dismiss();
        });
    }
}
