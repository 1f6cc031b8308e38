/*
 * Parcelable gift shown in the gift panel. The Parcel constructor reads id, name, price,
 * imgPreview, num, cornerMark and isSelected in the same order writeToParcel writes them.
 * isSelected is transient, which keeps it out of Java serialization and out of serializers that
 * honor the modifier, such as Gson by default. It still crosses a Parcel, so a copy made that way
 * keeps its selected state.
 */
package com.lormedex.feizao.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 礼物
 */
public class LiveGift implements Parcelable {
    public String id;
    public String name;
    public String price;
    public String imgPreview;
    public int num;
    /**
     * 角标
     */
    public String cornerMark;
    /**
     * 面板中是否选中（本地状态）
     */
    public transient boolean isSelected;

    public LiveGift() {
    }

    protected LiveGift(Parcel in) {
        id = in.readString();
        name = in.readString();
        price = in.readString();
        imgPreview = in.readString();
        num = in.readInt();
        cornerMark = in.readString();
        isSelected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(price);
        dest.writeString(imgPreview);
        dest.writeInt(num);
        dest.writeString(cornerMark);
        // The selection flag is written as one byte, 1 or 0, to match the byte read in the
        // constructor.
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LiveGift> CREATOR = new Creator<LiveGift>() {
        @Override
        public LiveGift createFromParcel(Parcel in) {
            return new LiveGift(in);
        }

        @Override
        public LiveGift[] newArray(int size) {
            return new LiveGift[size];
        }
    };
}
