/*
 * A RongCloud message content type tagged "app:CustomizeMsg" and flagged ISCOUNTED. It carries
 * text content and an optional extra string. obtain sets only the content; extra stays null until
 * setExtra is called.
 */
package com.lormedex.feizao.rongcloud.model;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 自定义消息：文字内容加 extra（JSON：formatType、jumpKey 等）
 */
@MessageTag(value = "app:CustomizeMsg", flag = MessageTag.ISCOUNTED)
public class CustomizeMessage extends MessageContent {

    private String content;
    private String extra;

    public static CustomizeMessage obtain(String content) {
        CustomizeMessage message = new CustomizeMessage();
        message.content = content;
        return message;
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
