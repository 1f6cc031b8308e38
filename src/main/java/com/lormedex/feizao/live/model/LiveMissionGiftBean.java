/*
 * Holds one mission gift option: an int id, a name, the price as text and a preview image.
 */
package com.lormedex.feizao.live.model;

/**
 * 主播任务可选的礼物
 */
public class LiveMissionGiftBean {
    public int id;
    public String name;
    public String price;
    public String imgPreview;
}
