/*
 * Parsed from the getIndexInfo reply; HeadInfoCallback hands it to the index view.
 */
package com.lormedex.feizao.family.model;

import java.util.List;

/**
 * 家族首页头部数据
 */
public class FamilyIndexBean {
    /** 我的家族id，"0" 表示没有家族 */
    public String familyId;
    /** 创建家族费用 */
    public long price;
    /** 是否已支付创建费用 */
    public String isPayed;
    /** 家族收入榜 */
    public List<FamilyListBean> topList;
    /**
     * Each banner's url means something different depending on its type, as BannerBean describes.
     */
    public List<BannerBean> banner;
    public FamilyIndexCurrentBean familyInfo;
    /** 任务标记 */
    public int mission;
}
