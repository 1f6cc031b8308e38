/*
 * Event exposing the loaded BaseRoomConfig as a public final field, with no getter.
 */
package com.lormedex.feizao.live.model.event;

import com.lormedex.feizao.live.model.BaseRoomConfig;

/**
 * 直播间配置已加载
 */
public class LiveRoomConfigEvent {
    public final BaseRoomConfig config;

    public LiveRoomConfigEvent(BaseRoomConfig config) {
        this.config = config;
    }
}
