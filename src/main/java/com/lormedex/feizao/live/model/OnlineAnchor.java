package com.lormedex.feizao.live.model;

/**
 * 可邀请 PK 的在线主播
 */
public class OnlineAnchor {
    public String mid;
    public int time;
}
