/*
 * Fields describing a received fan gift: medal picture, gift image, gift name and count.
 */
package com.lormedex.feizao.fansmedal.model;

/**
 * 获得粉丝礼物
 */
public class FansSendGiftInfoBean {
    public String medalPic;
    public String giftImage;
    public String giftName;
    public String count;
}
