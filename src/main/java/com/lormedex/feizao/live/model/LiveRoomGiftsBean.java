/*
 * Carries one live room gift and lets Android pass it between components as a Parcel.
 * writeToParcel and the Parcel constructor walk the same thirteen fields in the same order. A
 * field added to one must therefore be added at the same position in the other.
 */
package com.lormedex.feizao.live.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveRoomGiftsBean implements Parcelable{
    public String pkgItemsetId;
    public String pid;
    public int num;
    public String id;
    public String name;
    public String price;
    public String img;
    public String imgPreview;
    public String imgEffect;
    public int type;
    public boolean isBonus;
    public String cornerMark;
    public String description;


    /**
     * Empty constructor for building an instance field by field.
     */
    public LiveRoomGiftsBean() {
    }

    protected LiveRoomGiftsBean(Parcel in) {
        pkgItemsetId = in.readString();
        pid = in.readString();
        num = in.readInt();
        id = in.readString();
        name = in.readString();
        price = in.readString();
        img = in.readString();
        imgPreview = in.readString();
        imgEffect = in.readString();
        type = in.readInt();
        // Booleans travel as one byte, 1 for true and 0 for false.
        isBonus = in.readByte() != 0;
        cornerMark = in.readString();
        description = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances and arrays.
     */
    public static final Creator<LiveRoomGiftsBean> CREATOR = new Creator<LiveRoomGiftsBean>() {
        @Override
        public LiveRoomGiftsBean createFromParcel(Parcel in) {
            return new LiveRoomGiftsBean(in);
        }

        @Override
        public LiveRoomGiftsBean[] newArray(int size) {
            return new LiveRoomGiftsBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pkgItemsetId);
        dest.writeString(pid);
        dest.writeInt(num);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(price);
        dest.writeString(img);
        dest.writeString(imgPreview);
        dest.writeString(imgEffect);
        dest.writeInt(type);
        dest.writeByte((byte) (isBonus ? 1 : 0));
        dest.writeString(cornerMark);
        dest.writeString(description);
    }
}
