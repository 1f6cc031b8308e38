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
