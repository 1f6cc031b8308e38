package com.lormedex.feizao.websocket.service;

import com.google.gson.JsonObject;

/**
 * 语聊 socket 上行消息（JSON 文本，cmd 为命令）
 */
public final class MessageBuilder {

    private MessageBuilder() {
    }

    /** A message with the command and, when given, the chat it is about. */
    public static String create(String cmd, String chatId) {
        JsonObject message = new JsonObject();
        message.addProperty("cmd", cmd);
        if (chatId != null) {
            message.addProperty("chatId", chatId);
        }
        return message.toString();
    }

    /** 继续寻找匹配 */
    public static String createSeekMessage() {
        return create("seek", null);
    }

    /** 通话中心跳 */
    public static String chatPing(String chatId) {
        return create("chatPing", chatId);
    }

    /** 接听状态心跳 */
    public static String mPing() {
        return create("mPing", null);
    }
}
