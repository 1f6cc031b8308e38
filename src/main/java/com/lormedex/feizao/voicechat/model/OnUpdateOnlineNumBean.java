package com.lormedex.feizao.voicechat.model;

/**
 * 在线人数（socket 推送 onUpdateOnlineNum）
 */
public class OnUpdateOnlineNumBean {
    public int num;
}
