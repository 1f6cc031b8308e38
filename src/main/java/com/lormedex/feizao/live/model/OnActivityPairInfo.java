/*
 * Pairs an activity id with its content text; activity entries and gift messages nest lists of
 * these.
 */
package com.lormedex.feizao.live.model;

/**
 * socket：活动图标信息
 */
public class OnActivityPairInfo {
    public String activityId;
    public String content;
}
