/*
 * Parcelable entry on a ranking, holding either a user's uid or an anchor's mid along with display
 * fields. The constructor that takes a Parcel and writeToParcel must keep the same field order:
 * four strings, then level and moderatorLevel.
 */
package com.lormedex.feizao.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 排行榜上的一个人：用户（uid）或主播（mid）。
 */
public class RankUserBean implements Parcelable {
    public String uid;
    public String mid;
    public String nickname;
    public String headPic;
    public int level;
    public int moderatorLevel;

    public RankUserBean() {
    }

    /**
     * Order must match writeToParcel, or the strings and ints shift into the wrong fields.
     */
    protected RankUserBean(Parcel in) {
        uid = in.readString();
        mid = in.readString();
        nickname = in.readString();
        headPic = in.readString();
        level = in.readInt();
        moderatorLevel = in.readInt();
    }

    /**
     * Null strings survive, since Parcel writes and reads null strings as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(mid);
        dest.writeString(nickname);
        dest.writeString(headPic);
        dest.writeInt(level);
        dest.writeInt(moderatorLevel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RankUserBean> CREATOR = new Creator<RankUserBean>() {
        @Override
        public RankUserBean createFromParcel(Parcel in) {
            return new RankUserBean(in);
        }

        @Override
        public RankUserBean[] newArray(int size) {
            return new RankUserBean[size];
        }
    };
}
