/*
 * Describes the sharing user with an id, a nickname and several display strings for level, medals
 * and guard, plus the moderator level as an integer.
 */
package com.lormedex.feizao.live.model;

/**
 * socket：用户分享了直播间
 */
public class OnUserShareBean {
    public String uId;
    public String nickName;
    public String level;
    public String type;
    public String medals;
    public String guardType;
    public String familyMedal;
    public String fansMedal;
    public int moderatorLevel;
}
