/*
 * A plain Gson model for one ranking entry, holding a user's display data and cost and income
 * figures, with no behavior of its own.
 */
package com.lormedex.feizao.live.model;

import com.google.gson.annotations.SerializedName;

public class LiveRoomRankBean {

    public String headPic;

    public String level;

    public int moderatorLevel;

    public int income;

    @SerializedName("nickname")
    public String nickname;

    public int cost;

    public String fansMedal;

    public String mid;

    public boolean verified;

    public int uid;
    
    public String verifyInfo;


}
