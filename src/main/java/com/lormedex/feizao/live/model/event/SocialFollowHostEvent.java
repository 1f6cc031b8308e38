/*
 * Immutable event carrying whether the user follows the host after a follow change.
 */
package com.lormedex.feizao.live.model.event;

/**
 * 关注主持人状态变化
 */
public class SocialFollowHostEvent {
    private final boolean following;

    public SocialFollowHostEvent(boolean following) {
        this.following = following;
    }

    public boolean isFollowing() {
        return following;
    }
}
