package com.lormedex.feizao.live.model;

/**
 * socket：PK 结果（winner 为胜方主播 id，"0" 为平局）
 */
public class OnPKResult {
    public boolean showPunish;
    public String winner;
    public String punishPic;
}
