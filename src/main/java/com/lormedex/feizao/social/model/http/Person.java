/*
 * Holds the profile data shared by the home page and the live-room card. Most figures, such as
 * level, counts, distance and flags like verified or isBan, arrive as strings, while isUserV and
 * isAttention are real booleans. The gallery, character and interest lists reuse AlbumBean and
 * Tag, so the gallery and tag binders can show them directly.
 */
package com.lormedex.feizao.social.model.http;

import com.lormedex.feizao.model.AlbumBean;
import com.lormedex.feizao.social.model.Tag;

import java.util.List;

/**
 * 用户资料（个人主页、直播间用户卡片）
 */
public class Person {
    public String uid;
    public String nickname;
    public String headPic;
    public String sex;
    public String birthday;
    public String signature;
    public String level;
    public String moderatorLevel;
    public String moderatorLevelCoin;
    public String moderatorNextLevelNeedCoin;
    public String type;
    public String verified;
    public String verifyInfo;
    public boolean isUserV;
    public boolean isAttention;
    public String isBan;
    public String messageCardAvailable;
    public String fansNum;
    public String attentionNum;
    public String guardNum;
    public String flowerNumber;
    public String fansMedal;
    public List<String> medals;
    public List<String> guardTypes;
    public String vip;
    public String city;
    public String distance;
    public String partner;
    public List<AlbumBean> gallery;
    public List<Tag> character;
    public List<Tag> interest;
    /**
     * Each Contributor carries only a nickname and an avatar, enough for a small ranking strip.
     */
    public List<Contributor> userCostRanks;

    /**
     * 贡献榜上的用户
     */
    public static class Contributor {
        public String nickname;
        public String headPic;
    }
}
