/*
 * Holds the room's selectable send counts and its gift list.
 */
package com.lormedex.feizao.live.model;

import java.util.List;

/**
 * 直播间礼物信息
 */
public class LiveRoomGifts {
    public List<LiveGiftNum> giftSendItem;
    public List<LiveGift> gifts;
}
