/*
 * Holds the message text; LivePresenter fills it with Gson from onSysMessage frames.
 */
package com.lormedex.feizao.live.model;

/**
 * socket：系统消息
 */
public class OnSysMessageBean {
    public String msg;
}
