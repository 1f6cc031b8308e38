/*
 * Holds a private-live invite result: whether chat is allowed, and a room id.
 */
package com.lormedex.feizao.live.model;

/**
 * 邀请私密直播的结果
 */
public class InvitePrivateLiveInfo {
    public boolean canChat;
    public String rid;
}
