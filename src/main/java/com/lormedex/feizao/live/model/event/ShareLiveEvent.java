package com.lormedex.feizao.live.model.event;

/**
 * 分享直播间
 */
public class ShareLiveEvent {
}
