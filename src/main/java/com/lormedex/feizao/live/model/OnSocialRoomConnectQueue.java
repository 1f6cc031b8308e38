/*
 * Holds an applicant's head picture and the current number of connect applications.
 */
package com.lormedex.feizao.live.model;

/**
 * socket：社交房连麦排队变化
 */
public class OnSocialRoomConnectQueue {
    public String applyUserHeadPic;
    public int applyConnectNum;
}
