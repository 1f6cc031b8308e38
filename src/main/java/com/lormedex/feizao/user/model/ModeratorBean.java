/*
 * Moderator row data read by the list adapters: mid, nickname, follow flag, head picture and
 * level.
 */
package com.lormedex.feizao.user.model;

/**
 * 主播（关注列表、主播搜索）
 */
public class ModeratorBean {
    public String mid;
    public String nickname;
    public boolean isAttention;
    public String headPic;
    public int moderatorLevel;
}
