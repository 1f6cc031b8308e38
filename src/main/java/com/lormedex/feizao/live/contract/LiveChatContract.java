/*
 * Declares an empty Presenter type, which the chat fragment takes through setPresenter.
 */
package com.lormedex.feizao.live.contract;

/**
 * 直播间聊天区
 */
public interface LiveChatContract {

    interface Presenter {
    }
}
