/*
 * Immutable event delivering a loaded SocialLiveRoomInfoBean together with two flags, user and
 * recovery, which the poster sets. All three values are fixed at construction and read through
 * getters, with no defaults or null checks applied.
 */
package com.lormedex.feizao.live.model.event;

import com.lormedex.feizao.live.model.SocialLiveRoomInfoBean;

/**
 * 社交房信息已加载
 */
public class SocialRoomInfoEvent {
    private final SocialLiveRoomInfoBean info;
    private final boolean user;
    private final boolean recovery;

    public SocialRoomInfoEvent(SocialLiveRoomInfoBean info, boolean user, boolean recovery) {
        this.info = info;
        this.user = user;
        this.recovery = recovery;
    }

    public SocialLiveRoomInfoBean getInfo() {
        return info;
    }

    public boolean isUser() {
        return user;
    }

    public boolean isRecovery() {
        return recovery;
    }
}
