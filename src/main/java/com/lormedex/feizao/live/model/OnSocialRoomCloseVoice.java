/*
 * Holds the closed seat's int position and a mid string.
 */
package com.lormedex.feizao.live.model;

/**
 * socket：社交房某麦位闭麦
 */
public class OnSocialRoomCloseVoice {
    public int position;
    public String mid;
}
