/*
 * Holds the data for one grid cell: string and icon resource ids and an id are fixed at
 * construction, and only unread can change afterward.
 */
package com.lormedex.feizao.social.model;

/**
 * “我的”页面九宫格的一项：文字、图标、编号（点击时交回），unread 时显示红点。
 */
public class UserMenu {
    public final int strRes;
    public final int icon;
    public final int id;
    public boolean unread;

    public UserMenu(int strRes, int icon, int id) {
        this.strRes = strRes;
        this.icon = icon;
        this.id = id;
    }
}
