/*
 * Immutable event carrying the system message text to add to the chat area.
 */
package com.lormedex.feizao.live.model.event;

/**
 * 系统消息显示到聊天区
 */
public class SysMessageToChatEvent {
    private final String content;

    public SysMessageToChatEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
