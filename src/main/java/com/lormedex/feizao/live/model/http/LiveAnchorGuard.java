/*
 * Plain record of one guard: user identity, guard type, time type and cost strings.
 */
package com.lormedex.feizao.live.model.http;

/**
 * 主播的守护
 */
public class LiveAnchorGuard {
    public String uid;
    public String nickname;
    public String headPic;
    public String type;
    public String timeType;
    public String cost;
}
