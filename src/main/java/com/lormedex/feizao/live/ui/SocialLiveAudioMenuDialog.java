/*
 * Builds the voice-room menu on the parent dialog's machinery by overriding only addItems. The
 * parent inflates the sheet and then calls this addItems with the Bundle from newInstance. A click
 * dismisses the sheet and reports one of the type values below to the listener.
 */
package com.lormedex.feizao.live.ui;

import android.os.Bundle;

import com.lormedex.feizao.R;
import com.lormedex.feizao.config.UserInfoConfig;

/**
 * 语音社交房主播菜单：分享、静音 / 取消静音、下麦（连麦主播）、特效开关
 */
public class SocialLiveAudioMenuDialog extends SocialLiveMenuDialog {

    /**
     * These values reuse numbers the parent gives to camera items (2, 3, 4), so a listener can
     * tell them apart only by which dialog it opened.
     */
    public static final int MENU_MUTE = 2;
    public static final int MENU_UNMUTE = 3;
    public static final int MENU_END_CONNECT = 4;

    public static SocialLiveAudioMenuDialog newInstance(boolean isHost, boolean muted) {
        SocialLiveAudioMenuDialog dialog = new SocialLiveAudioMenuDialog();
        Bundle args = new Bundle();
        args.putBoolean("isHost", isHost);
        args.putBoolean("muted", muted);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected void addItems(Bundle args) {
        addItem(MENU_SHARE, getString(R.string.social_menu_share));
        // Only one of mute or unmute is added, chosen by the state passed in, so the item always
        // offers the opposite of the current state.
        if (args.getBoolean("muted")) {
            addItem(MENU_UNMUTE, getString(R.string.social_live_menu_unmute));
        } else {
            addItem(MENU_MUTE, getString(R.string.social_live_menu_mute));
        }
        // The end-connect item appears only when isHost is false.
        if (!args.getBoolean("isHost")) {
            addItem(MENU_END_CONNECT, getString(R.string.disconnect_call));
        }
        addEffectItem(MENU_EFFECT, UserInfoConfig.getInstance().isSocialLiveEffectOpen);
    }
}
