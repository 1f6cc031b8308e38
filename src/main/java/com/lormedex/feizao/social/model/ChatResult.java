/*
 * Holds one flag that says whether chatting with a user is allowed.
 */
package com.lormedex.feizao.social.model;

/**
 * 能否聊天
 */
public class ChatResult {
    public boolean canChat;
}
