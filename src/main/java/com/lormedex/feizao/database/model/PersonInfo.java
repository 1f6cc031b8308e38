/*
 * Plain holder for one cached profile that mirrors the person_info columns.
 * DatabaseHelper.savePersonInfo reads its getters to build a row keyed by uid.
 */
package com.lormedex.feizao.database.model;

/**
 * 本地缓存的用户资料（一行 person_info）
 */
public class PersonInfo {
    /**
     * Primary key of the row; PersonInfoDao skips anchors that have no uid.
     */
    private String uid;
    private String nickname;
    /**
     * Stored in the head_pic column.
     */
    private String headPic;
    private String sex;
    /**
     * Every profile value except attention is held as a string, which matches the TEXT columns.
     */
    private String level;
    private String moderatorLevel;
    private String verified;
    /**
     * DatabaseHelper stores this as 1 or 0 in the INTEGER attention column.
     */
    private boolean attention;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getModeratorLevel() {
        return moderatorLevel;
    }

    public void setModeratorLevel(String moderatorLevel) {
        this.moderatorLevel = moderatorLevel;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }
}
