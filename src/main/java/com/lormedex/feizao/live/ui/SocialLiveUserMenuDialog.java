/*
 * Builds the viewer's "more" menu by overriding addItems from the parent dialog. It shows a
 * message entry and an effect toggle, both read from the arguments set in newInstance. The type
 * values reuse 0 and 1 from the parent's beauty and camera items, so the opening code must know
 * which dialog reports them.
 */
package com.lormedex.feizao.live.ui;

import android.os.Bundle;

import com.lormedex.feizao.R;

/**
 * 社交房观众的“更多”菜单：私信（带未读数）、特效开关。
 */
public class SocialLiveUserMenuDialog extends SocialLiveMenuDialog {

    public static final int MENU_MESSAGE = 0;
    public static final int MENU_TOGGLE_EFFECT = 1;

    public static SocialLiveUserMenuDialog newInstance(int unread, boolean effectOpen) {
        SocialLiveUserMenuDialog dialog = new SocialLiveUserMenuDialog();
        Bundle args = new Bundle();
        args.putInt("unread", unread);
        args.putBoolean("effectOpen", effectOpen);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected void addItems(Bundle args) {
        int unread = args.getInt("unread");
        // The count appears only when positive: unread 3 formats the unread string with 3, while 0
        // or a negative value uses the plain label.
        addItem(MENU_MESSAGE, unread > 0 ? getString(R.string.social_menu_message_unread, unread) : getString(R.string.social_menu_message));
        addEffectItem(MENU_TOGGLE_EFFECT, args.getBoolean("effectOpen"));
    }
}
