/*
 * Plain data holder with public mutable fields and no behaviour.
 */
package com.lormedex.feizao.voicechat.model;

/**
 * 通话开始（socket 推送 onChatBegin）
 */
public class OnChatBeginBean {
    public String roomId;
    public String chatId;
    public String toUid;
    public String payUid;
    public int type;
    public boolean attention;
}
