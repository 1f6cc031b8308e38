/*
 * Immutable event reporting the bottom bar's new height as a single int value.
 */
package com.lormedex.feizao.live.model.event;

/**
 * 底部栏高度变化
 */
public class OnBottomFragmentHeightChangedEvent {
    private final int height;

    public OnBottomFragmentHeightChangedEvent(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
