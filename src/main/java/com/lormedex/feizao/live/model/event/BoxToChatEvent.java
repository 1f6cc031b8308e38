/*
 * Immutable event carrying the box text to place in the chat input.
 */
package com.lormedex.feizao.live.model.event;

/**
 * 宝箱口令填入聊天框
 */
public class BoxToChatEvent {
    private final String content;

    public BoxToChatEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
