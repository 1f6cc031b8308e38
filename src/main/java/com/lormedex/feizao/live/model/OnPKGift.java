package com.lormedex.feizao.live.model;

/**
 * socket：PK 中收到礼物
 */
public class OnPKGift {
    /** 得分变化的主播 */
    public String mid;
    public long score;
}
