/*
 * Immutable event carrying whether the gift button's red dot should show.
 */
package com.lormedex.feizao.live.model.event;

/**
 * 礼物按钮红点显示/隐藏
 */
public class BottomGiftRedShowEvent {
    private final boolean show;

    public BottomGiftRedShowEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
