package com.lormedex.feizao.family.model;

/**
 * 家族首页 banner：type 1 网页，2 直播间，5 家族
 */
public class BannerBean {
    public String pic;
    public int type;
    public String bannerInfo;
    public String roomInfo;
    /** 网页地址、主播房间号或家族id，依 type 而定 */
    public String url;
}
