/*
 * Maps a JSON object keyed 0, 1, 2, 3, 60, 120, 300, 600, 900 and 1800 onto ten nullable
 * LiveRoomInfoMsgDataBean fields, and passes them through a Parcel in that key order. loadList
 * turns the fields into a map keyed by those numbers but keeps at most one entry: the first
 * non-null field in ascending key order.
 */
package com.lormedex.feizao.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class LiveRoomInfoMessageBean implements Parcelable {

    @SerializedName("0")
    public LiveRoomInfoMsgDataBean _0;

    @SerializedName("1")
    public LiveRoomInfoMsgDataBean _1;

    @SerializedName("2")
    public LiveRoomInfoMsgDataBean _2;

    @SerializedName("3")
    public LiveRoomInfoMsgDataBean _3;

    @SerializedName("60")
    public LiveRoomInfoMsgDataBean _60;

    @SerializedName("120")
    public LiveRoomInfoMsgDataBean _120;

    @SerializedName("300")
    public LiveRoomInfoMsgDataBean _300;

    @SerializedName("600")
    public LiveRoomInfoMsgDataBean _600;

    @SerializedName("900")
    public LiveRoomInfoMsgDataBean _900;

    @SerializedName("1800")
    public LiveRoomInfoMsgDataBean _1800;

    public LiveRoomInfoMessageBean() {
    }

    /**
     * Reads the ten fields in the order writeToParcel writes them, and a field written as null
     * comes back null.
     */
    protected LiveRoomInfoMessageBean(Parcel in) {
        _0 = in.readParcelable(LiveRoomInfoMsgDataBean.class.getClassLoader());
        _1 = in.readParcelable(LiveRoomInfoMsgDataBean.class.getClassLoader());
        _2 = in.readParcelable(LiveRoomInfoMsgDataBean.class.getClassLoader());
        _3 = in.readParcelable(LiveRoomInfoMsgDataBean.class.getClassLoader());
        _60 = in.readParcelable(LiveRoomInfoMsgDataBean.class.getClassLoader());
        _120 = in.readParcelable(LiveRoomInfoMsgDataBean.class.getClassLoader());
        _300 = in.readParcelable(LiveRoomInfoMsgDataBean.class.getClassLoader());
        _600 = in.readParcelable(LiveRoomInfoMsgDataBean.class.getClassLoader());
        _900 = in.readParcelable(LiveRoomInfoMsgDataBean.class.getClassLoader());
        _1800 = in.readParcelable(LiveRoomInfoMsgDataBean.class.getClassLoader());
    }

    public static final Creator<LiveRoomInfoMessageBean> CREATOR = new Creator<LiveRoomInfoMessageBean>() {
        @Override
        public LiveRoomInfoMessageBean createFromParcel(Parcel in) {
            return new LiveRoomInfoMessageBean(in);
        }

        @Override
        public LiveRoomInfoMessageBean[] newArray(int size) {
            return new LiveRoomInfoMessageBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(_0, flags);
        dest.writeParcelable(_1, flags);
        dest.writeParcelable(_2, flags);
        dest.writeParcelable(_3, flags);
        dest.writeParcelable(_60, flags);
        dest.writeParcelable(_120, flags);
        dest.writeParcelable(_300, flags);
        dest.writeParcelable(_600, flags);
        dest.writeParcelable(_900, flags);
        dest.writeParcelable(_1800, flags);
    }

    /**
     * This map is shared by every loadList call rather than created per call. It is not parcelled,
     * because loadList rebuilds it from the fields.
     */
    private Map<Integer, LiveRoomInfoMsgDataBean> msgList = new HashMap<>();

    /**
     * Returns the shared map itself, so a caller keeping an earlier result sees it cleared and
     * refilled on the next call. Example: with _0 and _1 null and both _60 and _300 set, the
     * result is {60: _60} only. With every field null the result is empty.
     */
    public Map<Integer, LiveRoomInfoMsgDataBean> loadList() {
        // Clearing first stops an entry from the previous call from surviving after the fields
        // change.
        msgList.clear();
        if (_0 != null) {
            msgList.put(0, _0);
        } else if (_1 != null) {
            msgList.put(1, _1);
        } else if (_2 != null) {
            msgList.put(2, _2);
        } else if (_3 != null) {
            msgList.put(3, _3);
        } else if (_60 != null) {
            msgList.put(60, _60);
        } else if (_120 != null) {
            msgList.put(120, _120);
        } else if (_300 != null) {
            msgList.put(300, _300);
        } else if (_600 != null) {
            msgList.put(600, _600);
        } else if (_900 != null) {
            msgList.put(900, _900);
        } else if (_1800 != null) {
            msgList.put(1800, _1800);
        }

        return msgList;
    }
}
