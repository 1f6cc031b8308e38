/*
 * Holds only the broadcast card count carried by the message.
 */
package com.lormedex.feizao.live.model;

/**
 * socket：广播卡消息
 */
public class OnBroadcastMessageBean {
    public int cardNum;
}
