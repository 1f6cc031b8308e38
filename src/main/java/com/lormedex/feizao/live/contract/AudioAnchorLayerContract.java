/*
 * Pairs a View and a Presenter for the anchor layer of an audio room. The View gets its Presenter
 * through setPresenter and exposes a LifecycleOwner. The Presenter holds the mute state and the
 * actions for muting, ending the link, refreshing, reacting to phone ringing and idle, and
 * stopping.
 */
package com.lormedex.feizao.live.contract;

import android.arch.lifecycle.LifecycleOwner;

/**
 * 语音社交房主播层：推音频流、静音、下麦
 */
public interface AudioAnchorLayerContract {

    interface View {
        void setPresenter(Presenter presenter);

        LifecycleOwner getLifecycleOwner();

        void showAnchorId(String uid);

        void onEndLive();

        void showSettingsMenu();

        void showAnchorMenu();

        void openUserList();

        void showErrorDialog(String msg);

        void onRefresh();
    }

    interface Presenter {
        boolean isMuted();

        void muteAudio(boolean mute);

        void endConnect();

        void refresh();

        void onPhoneRinging();

        void onPhoneIdle();

        void stopLive();

        void onErrorConfirmed();
    }
}
