/*
 * Shared constants for the chat layer: string keys, the customer-service target id, and the four
 * conversation types used for chat configuration. The conversation list adapter compares each
 * row's target id with SERVICE_ID to pick the service avatar and show the badge.
 */
package com.lormedex.feizao.rongcloud.model;

import io.rong.imlib.model.Conversation;

/**
 * 融云聊天的常量
 */
public class RongConstants {

    /**
     * These keys are plain static fields, not final, so they can be reassigned at runtime.
     */
    public static String ROOM_KEY = "room";
    public static String URL_KEY = "url";
    public static String USER_KEY = "user";
    public static String USER_DETAIL_KEY = "userDetail";
    public static String UPLOAD_USER_HEADER_PIC_KEY = "uploadUserHeaderPic";

    /**
     * 系统客服聊天用户id
     */
    public static final String SERVICE_ID = "KEFU149138605951635";

    /**
     * 融云会话类型声明配置
     */
    public static final Conversation.ConversationType[] CONVERSATION_TYPES = new Conversation.ConversationType[]{
            Conversation.ConversationType.PRIVATE,
            Conversation.ConversationType.SYSTEM,
            Conversation.ConversationType.DISCUSSION,
            Conversation.ConversationType.CUSTOMER_SERVICE
    };
}
