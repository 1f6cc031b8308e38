/*
 * Immutable event naming the user whose private chat should open, by display name and uid, both
 * fixed at construction.
 */
package com.lormedex.feizao.live.model.event;

/**
 * 打开与某人的私聊
 */
public class StartChatIM {
    private final String userName;
    private final String uid;

    public StartChatIM(String userName, String uid) {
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
