package com.lormedex.feizao.live.model;

/**
 * socket：PK 中收到礼物
 */
public class OnPKGift {
}
