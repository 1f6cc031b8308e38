package com.lormedex.feizao.voicechat.model;

/**
 * 通话被拒（socket 推送 onChatRefuse）。uSeek 为 1 时重新寻找。
 */
public class OnChatRefuseBean {
    public int uSeek;
    public String msg;
}
