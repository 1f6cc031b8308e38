/*
 * Immutable event telling listeners whether the soft keyboard is now visible or hidden.
 */
package com.lormedex.feizao.live.model.event;

/**
 * 软键盘显示/隐藏
 */
public class OnKeyboardEvent {
    private final boolean visible;

    public OnKeyboardEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
