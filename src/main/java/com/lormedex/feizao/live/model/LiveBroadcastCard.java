/*
 * Holds the number of broadcast cards left and the price of one card, both as ints.
 */
package com.lormedex.feizao.live.model;

/**
 * 广播卡：剩余张数与单价
 */
public class LiveBroadcastCard {
    public int cardNum;
    public int price;
}
