/*
 * Immutable event carrying whether the host avatar should be shown or hidden.
 */
package com.lormedex.feizao.live.model.event;

/**
 * 显示/隐藏主持人头像
 */
public class ShowHostAvatarEvent {
    private final boolean show;

    public ShowHostAvatarEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
