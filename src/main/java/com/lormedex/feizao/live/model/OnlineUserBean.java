/*
 * Minimal online-user record: uid, head picture and nickname strings.
 */
package com.lormedex.feizao.live.model;

/**
 * 在线用户
 */
public class OnlineUserBean {
    public String uid;
    public String headPic;
    public String nickname;
}
