package com.lormedex.feizao.voicechat.model;

/**
 * Server settings of the 1v1 voice chat.
 */
public class VoiceChatConfig {
    /** Free talk time of a chat, in seconds. */
    public int freeChatTime;
    /** Seconds between two pings of a running chat. */
    public int chatPingInterval;
}
