/*
 * A plain Gson model of a social live room's state as received in JSON. It holds the msgIp/msgPort
 * and flowerIp/flowerPort pairs, stream and play URLs, the host, online users and mic application
 * counts, and has no behavior.
 */
package com.lormedex.feizao.live.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SocialLiveRoomInfoBean {

    // 直播中
    public static final int PLAYING = 1;

    @SerializedName("id")
    public String id; // 房间ID

    @SerializedName("socialType")
    public int socialType;

    /**
     * isPlaying is an int here, not a boolean as in LiveRoomInfoBean. The PLAYING constant names
     * the value 1 for a room that is live.
     */
    @SerializedName("isPlaying")
    public int isPlaying;

    @SerializedName("isAttention")
    public boolean isAttention;

    @SerializedName("oln")
    public String oln; // 观众总数

    @SerializedName("onlineNum")
    public int onlineNum;

    @SerializedName("userType")
    public int userType;

    @SerializedName("msgIp")
    public String msgIp;

    @SerializedName("msgPort")
    public int msgPort;

    @SerializedName("flowerIp")
    public String flowerIp;

    @SerializedName("flowerPort")
    public int flowerPort;

    /**
     * videoPlayFlv and videoPlayUrl come from two separate JSON keys here. LiveRoomInfoBean, by
     * contrast, stores videoPlayFlv in a field named videoPlayUrl.
     */
    @SerializedName("videoPlayFlv")
    public String videoPlayFlv;

    @SerializedName("videoPlayUrl")
    public String videoPlayUrl;

    @SerializedName("streamId")
    public String streamId;

    @SerializedName("moderatorHost")
    public ModeratorHostBean moderatorHost;

    @SerializedName("onlineUserList")
    public ArrayList<OnlineUserBean> onlineUserList;

    @SerializedName("playedTime")
    public long playedTime;

    @SerializedName("roomNotice")
    public String roomNotice;

    @SerializedName("isApplicant")
    public boolean isApplicant; // 是否已申请

    @SerializedName("applyConnectNum")
    public int applyConnectNum; // 申请数

    @SerializedName("applyUserHeadPic")
    public String applyUserHeadPic; // 申请用户头像

    @SerializedName("showOlU")
    public boolean showOlU; // 是否显示在线用户
}
