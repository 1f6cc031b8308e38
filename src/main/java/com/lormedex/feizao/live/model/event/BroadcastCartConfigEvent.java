/*
 * Immutable event wrapping the changed LiveBroadcastCard config so subscribers receive the new
 * broadcast card settings.
 */
package com.lormedex.feizao.live.model.event;

import com.lormedex.feizao.live.model.LiveBroadcastCard;

/**
 * 广播卡配置变化
 */
public class BroadcastCartConfigEvent {
    private final LiveBroadcastCard config;

    public BroadcastCartConfigEvent(LiveBroadcastCard config) {
        this.config = config;
    }

    public LiveBroadcastCard getConfig() {
        return config;
    }
}
