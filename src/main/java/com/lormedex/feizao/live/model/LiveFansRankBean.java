/*
 * Holds the fan ranking: the viewer's rank, the total fan count as text, and the ranked entries.
 */
package com.lormedex.feizao.live.model;

import java.util.List;

/**
 * 粉丝榜
 */
public class LiveFansRankBean {
    public int myRank;
    public String totalFans;
    public List<LiveRoomRankBean> list;
}
