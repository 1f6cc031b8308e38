/*
 * Holds the sender's uid, nickname, level, type and guard type, all as strings.
 */
package com.lormedex.feizao.live.model;

/**
 * socket：用户首次送花
 */
public class OnSendFirstFlowerBean {
    public String uid;
    public String nickname;
    public String level;
    public String type;
    public String guardType;
}
