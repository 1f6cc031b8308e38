/*
 * Parcelable room online info with no fields. The Parcel constructor reads nothing and
 * writeToParcel writes nothing, so a round trip yields an empty object. Any added field must be
 * written and read in matching order. describeContents returns 0 because no file descriptors are
 * carried.
 */
package com.lormedex.feizao.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 直播间在线信息
 */
public class LiveRoomOnlineInfoBean implements Parcelable {

    public LiveRoomOnlineInfoBean() {
    }

    protected LiveRoomOnlineInfoBean(Parcel in) {
    }

    public static final Creator<LiveRoomOnlineInfoBean> CREATOR = new Creator<LiveRoomOnlineInfoBean>() {
        @Override
        public LiveRoomOnlineInfoBean createFromParcel(Parcel in) {
            return new LiveRoomOnlineInfoBean(in);
        }

        @Override
        public LiveRoomOnlineInfoBean[] newArray(int size) {
            return new LiveRoomOnlineInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
