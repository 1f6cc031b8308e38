/*
 * Extends the base room config with a share title, text, link and picture, a mini-program share
 * config and timed messages.
 */
package com.lormedex.feizao.live.model;

/**
 * 直播间配置：分享内容、小程序分享与定时消息
 */
public class LiveRoomConfig extends BaseRoomConfig {
    public String shareTitle;
    public String shareContent;
    public String shareUrl;
    public String sharePic;
    public LiveMiniAppBean shareMp;
    public LiveRoomInfoMessageBean messages;
}
