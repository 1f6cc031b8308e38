package com.lormedex.feizao.fansmedal.model;

/**
 * 粉丝礼物
 */
public class LiveFansGift {
}
