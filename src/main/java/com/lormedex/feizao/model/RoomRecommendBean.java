/*
 * Public fields for one recommended room; onlineNum is kept as a String here.
 */
package com.lormedex.feizao.model;

/**
 * One recommended room.
 */
public class RoomRecommendBean {
    public String rid;
    public String headPic;
    public String nickname;
    public String onlineNum;
    public String city;
    public String videoPlayUrl;
}
