/*
 * User row data; the fans adapter reads its picture, nickname, level and follow flag.
 */
package com.lormedex.feizao.user.model;

/**
 * 用户（粉丝、搜索结果）
 */
public class UserBean {
    public String id;
    public boolean isAttention;
    public String headPic;
    public String nickname;
    public int sex;
    public int level;
}
