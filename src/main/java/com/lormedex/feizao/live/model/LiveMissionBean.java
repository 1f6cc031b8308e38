/*
 * Holds one anchor mission as parsed by Gson, with the gift fields mapped from snake_case keys. It
 * also carries two UI flags that the mission list row reads and writes.
 */
package com.lormedex.feizao.live.model;

import com.google.gson.annotations.SerializedName;

/**
 * 主播任务 实体类
 */
public class LiveMissionBean {
    public int id;
    public String name;
    
    @SerializedName("gift_id")
    public int giftId;
    @SerializedName("gift_name")
    public String giftName;
    @SerializedName("gift_icon")
    public String giftIcon;
    @SerializedName("gift_price")
    public String giftPrice;
    @SerializedName("gift_num")
    public int giftNum;
    /**
     * Compared against the TYPE_ constants; TYPE_ANCHOR rows get a delete button.
     */
    public int type;
    public int status;  // 0：待发布，1：已发布，2：已执行（进度100%）
    /**
     * Set by the row checkbox listener.
     */
    public boolean isChecked;
    public boolean isInEditMode;//是否处于编辑模式
    
    public static final int TYPE_SYSTEM = 0;
    public static final int TYPE_ANCHOR = 1;
    public static final int TYPE_SYSTEM_UPDATED = 2;
    
    public static final int STATUS_UNPUBLISHED = 0;
    public static final int STATUS_PUBLISHED = 1;
    public static final int STATUS_EXECUTED = 2;
    
    /**
     * 对象拷贝
     */
    public void copyTo(LiveMissionBean bean) {
        // Copies the mission and gift fields; the target keeps its own isChecked and isInEditMode.
        bean.id = this.id;
        bean.name = this.name;
        bean.giftId = this.giftId;
        bean.giftNum = this.giftNum;
        bean.type = this.type;
        bean.status = this.status;
        
        bean.giftName = this.giftName;
        bean.giftIcon = this.giftIcon;
        bean.giftPrice = this.giftPrice;
    }
}
