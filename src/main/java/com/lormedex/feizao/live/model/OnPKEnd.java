/*
 * Holds the punishment flag, an int type, endMid and the punishment picture.
 */
package com.lormedex.feizao.live.model;

/**
 * socket：PK 结束
 */
public class OnPKEnd {
    public boolean showPunish;
    public int type;
    public String endMid;
    public String punishPic;
}
