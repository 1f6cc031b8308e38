/*
 * Holds one room entry: the user's id, name, level and type, the online count, the guard flag and
 * time type, the low-key value, and the mount's id, name, action and Android animation sources.
 */
package com.lormedex.feizao.live.model;

/**
 * socket：用户进入直播间
 */
public class OnLoginBean {
    public String uId;
    public String nickName;
    public int level;
    public String type;
    public int onlineNumber;
    public boolean isGuard;
    public String guardTimeType;
    public String lowKeyEnter;
    public String mountId;
    public String mountName;
    public String mountAction;
    public String androidMount;
    public String androidSvgaMount;
    public boolean useSkottie;
}
