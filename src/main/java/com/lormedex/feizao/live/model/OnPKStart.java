package com.lormedex.feizao.live.model;

/**
 * socket：PK 开始
 */
public class OnPKStart {
    /** 对手主播 */
    public String pkMid;
    public String nickname;
    /** 剩余时长（秒） */
    public int time;
}
