/*
 * Holds the string id of one live-room treasure box.
 */
package com.lormedex.feizao.live.model;

/**
 * 直播间宝箱
 */
public class LiveBoxBean {
    public String id;
}
