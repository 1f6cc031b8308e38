/*
 * Holds a chat message's id and text, and the sender's level, id, nickname, type and guard type.
 */
package com.lormedex.feizao.live.model;

/**
 * socket：聊天消息
 */
public class OnSendMsgBean {
    public String msgId;
    public int fromLevel;
    public String fromUid;
    public String fromNickName;
    public String fromType;
    public String guardType;
    public String msg;
}
