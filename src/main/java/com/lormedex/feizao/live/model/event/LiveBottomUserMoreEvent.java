/*
 * Immutable event for the user's "more" button, carrying the unread count to display.
 */
package com.lormedex.feizao.live.model.event;

/**
 * 用户底部栏“更多”被点击
 */
public class LiveBottomUserMoreEvent {
    private final int unread;

    public LiveBottomUserMoreEvent(int unread) {
        this.unread = unread;
    }

    public int getUnread() {
        return unread;
    }
}
