/*
 * A pushed message with only a command name and a text message.
 */
package com.lormedex.feizao.model;

/**
 * 服务器推送的结果（无数据）：cmd 为消息名
 */
public class Result {
    public String cmd;
    public String msg;
}
