/*
 * Holds one past voice chat: its id, the peer's profile, duration, time and follow state.
 */
package com.lormedex.feizao.voicechat.model;

/**
 * 一条语聊记录
 */
public class VoiceChatRecord {
    public String chatId;
    public String uid;
    public String nickname;
    public String headPic;
    /** Seconds the chat lasted. */
    public int duration;
    public String time;
    public boolean attention;
}
