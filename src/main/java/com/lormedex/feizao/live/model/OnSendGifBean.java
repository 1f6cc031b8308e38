/*
 * Carries one gift-send event: the sender, the gift, count and cost, effect sources, combo and
 * bonus data, and backpack and activity fields. Values such as cost and leftCoin are strings,
 * while counts are ints. locGift and and are transient, so serializers that honor the modifier,
 * such as Gson by default, leave them null when parsing. Both are local fields set on the device.
 */
package com.lormedex.feizao.live.model;

/**
 * socket：送礼物
 */
public class OnSendGifBean {
    public String msgId;
    public String androidSvgaEffect;
    public String fromUid;
    public String fromNickName;
    public String fromHeadPic;
    public String pId;
    public String pName;
    public int num;
    public String cost;
    public String giftPic;
    public String leftCoin;
    public String androidEffect1;
    public boolean useSkottie;
    public int animationTimes;
    public boolean combo;
    public int comboNum;
    public String comboGiftNum;
    public boolean bonusButtonEnabled;
    public boolean isWelfareBox;
    public GiftBonus giftBonus;
    /** 背包礼物的物品 id（用背包礼物送出时） */
    public String pkgItemsetId;
    /** 礼物所属活动：id、类型（4 为冲关）、累计数、冲关当前数与目标数、配对信息 */
    public String activityId;
    public int activityType;
    public int activityTotalGiftNum;
    public int stBoCurNum;
    public int stBoCurTarNum;
    public java.util.List<OnActivityPairInfo> pairInfos;
    /**
     * 本地动画（assets中的相对路径），非空时播放本地动画
     */
    public transient String locGift;
    /**
     * 多人结果动画中“和”一行的文字（本地）
     */
    public transient String and;

    /**
     * 送礼触发的倍数奖励
     */
    public static class GiftBonus {
        public String[] bonus_times;
    }
}
