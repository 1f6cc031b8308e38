package com.lormedex.feizao.live.model;

/**
 * 礼物
 */
public class LiveGift {
    public String id;
    public String name;
    public String price;
    public String imgPreview;
    public int num;
}
