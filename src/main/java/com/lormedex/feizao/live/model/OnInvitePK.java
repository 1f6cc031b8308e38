package com.lormedex.feizao.live.model;

/**
 * socket：收到 PK 邀请
 */
public class OnInvitePK {
    /** 发起邀请的主播 */
    public String mid;
    public String nickname;
    /** PK 时长（秒） */
    public int time;
}
