package com.lormedex.feizao.rongcloud.model;

/**
 * 消息跳转类型（extra 里的 jumpKey）
 */
public class ConversationTypes {

    /**
     * 跳转到帖子
     */
    public static final String JUMP_KEY_POST = "post";
}
