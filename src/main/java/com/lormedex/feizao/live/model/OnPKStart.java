package com.lormedex.feizao.live.model;

/**
 * socket：PK 开始
 */
public class OnPKStart {
}
