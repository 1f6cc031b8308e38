/*
 * Holds only tiUid, the id of the user removed from the room.
 */
package com.lormedex.feizao.live.model;

/**
 * socket：用户被踢出房间
 */
public class OnTiBean {
    public String tiUid;
}
