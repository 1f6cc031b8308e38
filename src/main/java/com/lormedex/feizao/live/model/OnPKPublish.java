package com.lormedex.feizao.live.model;

/**
 * socket：PK 公布结果
 */
public class OnPKPublish {
    /** 惩罚时长（秒） */
    public int time;
}
