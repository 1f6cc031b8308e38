/*
 * Per-slot state for one gift-combo display; everything but msgWhat is public and mutable.
 */
package com.lormedex.feizao.model;

/**
 * 礼物连击槽位的数据
 */
public class GiftEffectViewData {
    /**
     * 槽位超时消息
     */
    public final int msgWhat;
    public boolean isVisible;
    public boolean isActivityFlag;
    public boolean bonusButtonEnabled;
    public int giftNum;
    public int groupCount;
    public int totalNum;
    public int giftPrice;
    public long visibleTime;
    public String giftId;
    public String giftName;
    public String giftIcon;
    public String uid;
    public String nickname;
    public String avatar;

    /**
     * msgWhat is final, so a slot keeps the same timeout message id for its whole life.
     */
    public GiftEffectViewData(int msgWhat) {
        this.msgWhat = msgWhat;
    }
}
