package com.lormedex.feizao.live.model;

/**
 * socket：用户进入直播间
 */
public class OnLoginBean {
    public String uid;
    public String nickname;
    public String level;
    public String type;
}
