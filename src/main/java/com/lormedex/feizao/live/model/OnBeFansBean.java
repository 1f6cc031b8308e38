/*
 * Holds the mid, the medal picture and the message text of a fans event.
 */
package com.lormedex.feizao.live.model;

/**
 * socket：成为粉丝
 */
public class OnBeFansBean {
    public String mid;
    public String medalPic;
    public String msg;
}
