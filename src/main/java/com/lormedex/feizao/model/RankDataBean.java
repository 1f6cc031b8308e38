package com.lormedex.feizao.model;

/**
 * 排行榜数据（接口返回的 data；应用未读取其字段）
 */
public class RankDataBean {
}
