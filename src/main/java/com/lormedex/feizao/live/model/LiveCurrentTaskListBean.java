/*
 * Describes one current task: its id, the gift and count it needs, how many are done, a name and
 * an icon.
 */
package com.lormedex.feizao.live.model;

/**
 * 直播间当前任务
 */
public class LiveCurrentTaskListBean {
    public int id;
    public int giftId;
    public int giftNum;
    public int completeNum;
    public String giftIcon;
    public String name;
}
