/*
 * Holds a danmu's int btype, the sender uid, openUid and cost as text.
 */
package com.lormedex.feizao.live.model;

/**
 * socket：新弹幕
 */
public class OnNewBulletBarrageBean {
    public int btype;
    public String uid;
    public String openUid;
    public String cost;
}
