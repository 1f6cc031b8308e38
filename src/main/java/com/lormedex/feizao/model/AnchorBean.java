/*
 * Plain data for one recommended anchor's room, read and written through public fields; rType
 * decides which corner fields below are meaningful.
 */
package com.lormedex.feizao.model;

/**
 * 推荐位主播（直播间）
 */
public class AnchorBean {
    public String rid;
    public String headPic;
    public String videoPlayUrl;
    public String announcement;
    public int onlineNum;
    public String city;
    public String recommendTag;
    public String recommendTagBgColor;
    public String serviceQQ;
    public boolean isOfficialRecommend;
    /** 1, 2: hot corner (cornerTxt, hotIcon, hotBg); 3: tag corner (cornerTxt, bgColor). */
    public int rType;
    public String cornerTxt;
    public String hotIcon;
    public String hotBg;
    public String bgColor;
}
