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
}
