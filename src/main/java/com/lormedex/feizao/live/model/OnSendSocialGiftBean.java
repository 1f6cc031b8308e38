/*
 * Adds a pos string to all the gift-send fields it inherits.
 */
package com.lormedex.feizao.live.model;

/**
 * socket：社交房送礼物（可能是背包礼物）
 */
public class OnSendSocialGiftBean extends OnSendGifBean {
    public String pos;
}
