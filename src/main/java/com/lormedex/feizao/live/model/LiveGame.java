/*
 * Parcelable game entry for the live room. The Parcel constructor reads the fields in exactly the
 * order writeToParcel writes them: three strings, a float, an int, then three booleans. Reordering
 * one side alone shifts every later field, so a change must be made on both sides together.
 */
package com.lormedex.feizao.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 直播间游戏：widthHeight 为宽高比（0 为全屏游戏页），direction 为 2 时竖屏
 */
public class LiveGame implements Parcelable {
    public String type;
    public String url;
    public String referer;
    public float widthHeight;
    public int direction;
    public boolean isThird;
    public boolean isRedPoint;
    public boolean isUnread;

    public LiveGame() {
    }

    protected LiveGame(Parcel in) {
        type = in.readString();
        url = in.readString();
        referer = in.readString();
        widthHeight = in.readFloat();
        direction = in.readInt();
        isThird = in.readByte() != 0;
        isRedPoint = in.readByte() != 0;
        isUnread = in.readByte() != 0;
    }

    public static final Creator<LiveGame> CREATOR = new Creator<LiveGame>() {
        @Override
        public LiveGame createFromParcel(Parcel in) {
            return new LiveGame(in);
        }

        @Override
        public LiveGame[] newArray(int size) {
            return new LiveGame[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(url);
        dest.writeString(referer);
        dest.writeFloat(widthHeight);
        dest.writeInt(direction);
        // Each boolean is written as one byte, 1 for true and 0 for false; the constructor maps
        // any non-zero byte back to true.
        dest.writeByte((byte) (isThird ? 1 : 0));
        dest.writeByte((byte) (isRedPoint ? 1 : 0));
        dest.writeByte((byte) (isUnread ? 1 : 0));
    }
}
