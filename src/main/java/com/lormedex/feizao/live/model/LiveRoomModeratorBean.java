/*
 * Holds a moderator's profile and level figures, filled by Gson from JSON with the true_name,
 * nickname and fuid keys remapped, and travels through a Parcel as a nested value of
 * LiveRoomInfoBean. Its only public constructor sets id, nickName and headPic and leaves the other
 * fields at Java defaults. The Parcel constructor and writeToParcel share one field order, which
 * must stay in step.
 */
package com.lormedex.feizao.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LiveRoomModeratorBean implements Parcelable {
    public int weight;
    public int height;
    /**
     * 年龄
     */
    public int age;
    /**
     * 真实姓名
     */
    @SerializedName("true_name")
    public String trueName;
    @SerializedName("nickname")
    public String nickName;
    public String id;
    /**
     * 等级
     */
    public String moderatorLevel;
    /**
     * 距离下一等级需获得的经验
     */
    public int nextLevelNeed;
    /**
     * 等级当前经验值
     */
    public int levelEarnCoin;
    /**
     * 头像
     */
    public String headPic;
    /**
     * 是否认证
     */
    public String verified;
    /**
     * 认证内容
     */
    public String verifyInfo;
    /**
     * 收到的打赏
     */
    public long earnCoin;
    /**
     * 花id
     */
    @SerializedName("fuid")
    public String beautyId;

    /**
     * Builds a bean from just the three values the caller supplies. Numbers stay 0 and the other
     * strings stay null; for example, earnCoin is 0 and verified is null.
     */
    public LiveRoomModeratorBean(String id, String nickName, String headPic) {
        this.id = id;
        this.nickName = nickName;
        this.headPic = headPic;
    }

    /**
     * Reads fields in the writeToParcel order: three ints, then a mix of strings and ints.
     * earnCoin is read as a long to match its writeLong.
     */
    protected LiveRoomModeratorBean(Parcel in) {
        weight = in.readInt();
        height = in.readInt();
        age = in.readInt();
        trueName = in.readString();
        nickName = in.readString();
        id = in.readString();
        moderatorLevel = in.readString();
        nextLevelNeed = in.readInt();
        levelEarnCoin = in.readInt();
        headPic = in.readString();
        verified = in.readString();
        verifyInfo = in.readString();
        earnCoin = in.readLong();
        beautyId = in.readString();
    }

    public static final Creator<LiveRoomModeratorBean> CREATOR = new Creator<LiveRoomModeratorBean>() {
        @Override
        public LiveRoomModeratorBean createFromParcel(Parcel in) {
            return new LiveRoomModeratorBean(in);
        }

        @Override
        public LiveRoomModeratorBean[] newArray(int size) {
            return new LiveRoomModeratorBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(weight);
        dest.writeInt(height);
        dest.writeInt(age);
        dest.writeString(trueName);
        dest.writeString(nickName);
        dest.writeString(id);
        dest.writeString(moderatorLevel);
        dest.writeInt(nextLevelNeed);
        dest.writeInt(levelEarnCoin);
        dest.writeString(headPic);
        dest.writeString(verified);
        dest.writeString(verifyInfo);
        dest.writeLong(earnCoin);
        dest.writeString(beautyId);
    }
}
