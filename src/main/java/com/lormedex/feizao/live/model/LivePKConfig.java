/*
 * isPk is a boxed Boolean, so it is null when unset, and unboxing it directly would throw.
 */
package com.lormedex.feizao.live.model;

/**
 * PK 配置
 */
public class LivePKConfig {
    public Boolean isPk;
}
