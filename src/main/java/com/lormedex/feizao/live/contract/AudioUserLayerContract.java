/*
 * Pairs a listener-side View and Presenter for an audio room, both built on the base view and
 * presenter types. The View adds host and message display, and the Presenter adds an auto-login
 * switch.
 */
package com.lormedex.feizao.live.contract;

import com.lormedex.feizao.base.BasePresenter;
import com.lormedex.feizao.base.BaseView;

/**
 * 语音社交房观众层：收听房间的音频流
 */
public interface AudioUserLayerContract {

    interface AudioUserLayerView extends BaseView {
        void showModeratorHost(String hostId);

        void showMessage(String message);
    }

    interface AudioUserLayerPresenter extends BasePresenter {
        void setAutoLogin(boolean autoLogin);
    }
}
