/*
 * Immutable event naming the user to address in chat by display name and uid; both are fixed at
 * construction.
 */
package com.lormedex.feizao.live.model.event;

/**
 * @某人聊天
 */
public class ChatToEvent {
    private final String userName;
    private final String uid;

    public ChatToEvent(String userName, String uid) {
        this.userName = userName;
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getUid() {
        return uid;
    }
}
