/*
 * Room configuration for social chat rooms. It extends BaseRoomConfig with the social type, room
 * action, notice, share settings and message effects that Gson reads from JSON.
 */
package com.lormedex.feizao.live.model;

import com.google.gson.annotations.SerializedName;

/**
 * 社交聊天房间配置信息
 **/
public class SocialLiveConfig extends BaseRoomConfig {

    // 创建房间
    public static final int TYPE_CREATE = 1;
    // 房间列表接口
    public static final int TYPE_ENTER = 2;

    // 社交房间视频直播
    public static final int SOCIAL_LIVE_VIDEO = 1;
    // 社交房间语音直播
    public static final int SOCIAL_LIVE_AUDIO = 2;

    @SerializedName("socialType")
    public int socialType;

    @SerializedName("roomAct")
    public int roomAct;

    @SerializedName("isPaoPao")
    public boolean isPaoPao;

    @SerializedName("roomNotice")
    public String roomNotice; // 房间公告

    @SerializedName("share")
    public Share share;

    public LiveSocialRoomInfoMessageBean messages; // 消息特效

    public static class Share {
        @SerializedName("isShowShare")
        public boolean isShowShare;
        @SerializedName("shareTitle")
        public String shareTitle;
        @SerializedName("shareContent")
        public String shareContent;
        @SerializedName("sharePic")
        public String sharePic;
        @SerializedName("shareUrl")
        public String shareUrl;
    }

}
