/*
 * Full-width pop-up with a ti item and a ban item from its layout. Both share one click handler
 * that dismisses the pop-up first and then passes the tapped view on, so the listener tells the
 * two apart by view id. setBanned switches the ban item's label, setTiEnabled shows or hides the
 * ti item, and setPageSource only stores its value.
 */
package com.lormedex.feizao.live.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lormedex.feizao.R;

/**
 * 直播间用户管理菜单：踢出、禁言
 */
public class LiveMenuPopup extends PopupWindow {

    private final View tiView;
    private final TextView banView;
    private String pageSource;
    private View.OnClickListener listener;

    public LiveMenuPopup(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_live_menu, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        View root = getContentView();
        tiView = root.findViewById(R.id.dialog_tv_ti);
        // The listener is read at tap time, so it may be set after construction; with none set, a
        // tap still closes the pop-up.
        View.OnClickListener click = v -> {
            dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        };
        tiView.setOnClickListener(click);
        banView = root.findViewById(R.id.dialog_tv_banned);
        banView.setOnClickListener(click);
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    /** The user is banned already: the item lifts the ban. */
    public void setBanned(boolean banned) {
        banView.setText(banned ? R.string.unban_user : R.string.ban_user);
    }

    /** The page the menu is opened from ("2": the social room). */
    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    public void setTiEnabled(boolean enabled) {
        // GONE takes the item out of the layout, so the pop-up shrinks to the ban item alone.
        tiView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }
}
