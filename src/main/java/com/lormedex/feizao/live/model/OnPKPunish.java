package com.lormedex.feizao.live.model;

/**
 * socket：PK 惩罚（type 1 为聊天区消息，2 为惩罚特效）
 */
public class OnPKPunish {
    public int type;
    public String punishBoom;
    public String msg;
}
