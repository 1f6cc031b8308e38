/*
 * Parcelable timed tip with a message and a url. writeToParcel writes msg then url, and the Parcel
 * constructor reads them back in that same order, so swapping one side alone would put the message
 * into url. CREATOR lets Android rebuild single instances and arrays from a Parcel.
 */
package com.lormedex.feizao.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 直播间定时提示消息
 */
public class LiveRoomInfoMsgDataBean implements Parcelable {
    public String msg;
    public String url;

    public LiveRoomInfoMsgDataBean() {
    }

    protected LiveRoomInfoMsgDataBean(Parcel in) {
        msg = in.readString();
        url = in.readString();
    }

    public static final Creator<LiveRoomInfoMsgDataBean> CREATOR = new Creator<LiveRoomInfoMsgDataBean>() {
        @Override
        public LiveRoomInfoMsgDataBean createFromParcel(Parcel in) {
            return new LiveRoomInfoMsgDataBean(in);
        }

        @Override
        public LiveRoomInfoMsgDataBean[] newArray(int size) {
            return new LiveRoomInfoMsgDataBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msg);
        dest.writeString(url);
    }
}
