/*
 * Holds only the uid of the user who got the backpack gift.
 */
package com.lormedex.feizao.live.model;

/**
 * socket：收到新的背包礼物
 */
public class OnNewPackageGift {
    public String uid;
}
