/*
 * Holds one nearby user; isPlaying is a string, and HomeNearbyBinder treats "1" as live.
 */
package com.lormedex.feizao.social.model;

/**
 * 附近的人
 */
public class NearbyUser {
    public String uid;
    public String headPic;
    public String nickname;
    public String isPlaying;
    public String signature;
}
