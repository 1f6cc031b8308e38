/*
 * Describes one activity entry: its id, two progress counts, pair infos, and a jump key and URL
 * for its logo.
 */
package com.lormedex.feizao.live.model;

/**
 * 直播间活动入口
 */
public class LiveRoomActivityBean {
    public String activityId;
    public int activityPropertyCount;
    public int targetNum;
    public java.util.List<OnActivityPairInfo> pairInfos;
    public String logoJumpKey;
    public String logoJumpUrl;
}
