/*
 * Immutable event for leaving the social room; finish is a flag set by the sender.
 */
package com.lormedex.feizao.live.model.event;

/**
 * 离开社交房
 */
public class SocialLeaveRoomEvent {
    private final boolean finish;

    public SocialLeaveRoomEvent(boolean finish) {
        this.finish = finish;
    }

    public boolean isFinish() {
        return finish;
    }
}
