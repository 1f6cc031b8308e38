/*
 * Plain data holder for a head picture string and an applicant connect count.
 */
package com.lormedex.feizao.live.model;

/**
 * socket：排队者离开社交房
 */
public class OnSocialRoomLeave {
    public String applyUserHeadPic;
    public int applyConnectNum;
}
