/*
 * Holds an applicant's head picture and the count of connect applications.
 */
package com.lormedex.feizao.live.model;

/**
 * socket：社交房连麦申请已处理
 */
public class OnSocialRoomConnectHandling {
    public String applyUserHeadPic;
    public int applyConnectNum;
}
