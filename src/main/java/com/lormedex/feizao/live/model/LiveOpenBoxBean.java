package com.lormedex.feizao.live.model;

/**
 * 开宝箱结果
 */
public class LiveOpenBoxBean {
}
