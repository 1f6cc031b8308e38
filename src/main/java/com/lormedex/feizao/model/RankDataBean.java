package com.lormedex.feizao.model;

/**
 * 排行榜页的数据（接口返回的 data）：PK 榜与人气榜。
 */
public class RankDataBean {
    public RankBean pk;
    public RankBean hot;
}
