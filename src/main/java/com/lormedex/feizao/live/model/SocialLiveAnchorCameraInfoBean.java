/*
 * Describes one mic slot in a social live room: Gson fills it from JSON, and local display flags
 * such as isTalking, isFirst, isLast and isOver extend it. Equality and hashing use only mid, so
 * collections treat two beans with the same mid as one whatever their position or flags.
 */
package com.lormedex.feizao.live.model;

import com.google.gson.annotations.SerializedName;

public class SocialLiveAnchorCameraInfoBean {
    // 8-房主，10-主播
    @SerializedName("eType")
    public int eType;

    @SerializedName("isOpenVoice")
    public boolean isOpenVoice;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("userHeadPic")
    public String headPic;

    @SerializedName("mid")
    public String mid;

    @SerializedName("modSex")
    public int modSex;

    @SerializedName("earnCoin")
    public String earnCoin;

    @SerializedName("modHeadPic")
    public String modHeadPic;

    @SerializedName("position")
    public int position; //麦序1~6

    public boolean isPlaying = true; // 是否播放中
    public boolean disable; // 是否禁言
    public boolean isTalking; // 是否正在说话
    // 为了正确显示下麦后空余位置的样式，在均匀布局中插入两个空的item
    public boolean isLast = false;
    public boolean isFirst = false;
    // 用户离开房间
    public boolean isOver = false;
    @SerializedName("streamId")
    public String streamId;

    /**
     * Builds a placeholder slot at the given position with empty mid, headPic and earnCoin and
     * with isPlaying false. Because mid is non-null, equals and hashCode work on the placeholder,
     * and any two placeholders compare equal since both mids are empty.
     */
    public static SocialLiveAnchorCameraInfoBean generateEmptyBean(int position) {
        SocialLiveAnchorCameraInfoBean bean = new SocialLiveAnchorCameraInfoBean();
        bean.position = position;
        bean.headPic = "";
        bean.mid = "";
        bean.earnCoin = "";
        bean.isPlaying = false;
        return bean;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SocialLiveAnchorCameraInfoBean that = (SocialLiveAnchorCameraInfoBean) o;

        // mid must be non-null on this bean before equals or hashCode is called on it.
        return mid.equals(that.mid);

    }

    @Override
    public int hashCode() {
        return mid.hashCode();
    }

    @Override
    public String toString() {
        return "SocialLiveAnchorCameraInfoBean{" +
                "nickname='" + nickname + '\'' +
                ", mid='" + mid + '\'' +
                ", position=" + position +
                ", isOpenVoice=" + isOpenVoice +
                ", isPlaying=" + isPlaying +
                '}';
    }
}
