/*
 * Pairs a seat position with the mid of whoever opened voice there.
 */
package com.lormedex.feizao.live.model;

/**
 * socket：社交房某麦位开麦
 */
public class OnSocialRoomOpenVoice {
    public int position;
    public String mid;
}
