package com.lormedex.feizao.live.model;

/**
 * socket：PK 关闭
 */
public class OnPKClose {
}
