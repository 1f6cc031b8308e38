/*
 * Holds one bullet-comment message from the onNewBullet event. Gson fills most fields by name, but
 * nickname, uid, mid and rid map through SerializedName.
 */
package com.lormedex.feizao.live.model;

import com.google.gson.annotations.SerializedName;

/**
 * 弹幕实体  onNewBullet
 */
public class OnNewBulleBarrageBean {
	

    /**
     * 用户昵称
     */
    @SerializedName("nickname")
	public String nickName;
    /**
     * 用户头像地址
     */
    public String headPic;
    public String backgroundImg;
    /**
     * 弹幕文字
     */
    public String payload;
    public String oldPayload;

    /**
     * 价格
     */
    public String cost;

    /**
     * 弹幕类型
     */
    public int type;

    /**
     * 用户等级标签
     */
    public int level;
    public String backgroundImgKey;
    public String jumpKey;

    /**
     * 守护等级标签
     */
    public int guardType;
    /**
     * isGuard and verified are strings rather than booleans, so their text values have to be
     * compared.
     */
    public String isGuard;
    public int moderatorLevel;
    public String verified;
    public int timeType;
    public String btype;
    @SerializedName("uid")
    public String uId;
    @SerializedName("mid")
    public String mId;
    @SerializedName("rid")
    public String rId;
    /**
     * The open-prefixed fields are all strings, including the guard and time types that are ints
     * above.
     */
    public String openUid;
    public String openHeadPic;
    public String openGuardType;
    public String openTimeType;

}
