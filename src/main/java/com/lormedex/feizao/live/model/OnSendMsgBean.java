package com.lormedex.feizao.live.model;

/**
 * socket：聊天消息
 */
public class OnSendMsgBean {
    public String msgId;
    public int fromLevel;
}
