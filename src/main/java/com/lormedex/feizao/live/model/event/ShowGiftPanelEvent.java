/*
 * Immutable event carrying the seat position the gift panel should preselect.
 */
package com.lormedex.feizao.live.model.event;

/**
 * 打开礼物面板，选中某个麦位
 */
public class ShowGiftPanelEvent {
    private final int position;

    public ShowGiftPanelEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
