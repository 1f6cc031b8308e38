/*
 * Carries a match result and can be written to a Parcel, for example to travel in an Intent. The
 * Parcel constructor must read fields in exactly the order writeToParcel writes them: uSeek,
 * chatId, type, headPic, nickName. Changing one without the other mixes the values up.
 */
package com.lormedex.feizao.voicechat.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 匹配结果（socket 推送 onChatMatch）。uSeek 为 1 时表示继续寻找。
 */
public class OnChatMatchBean implements Parcelable {
    public int uSeek;
    public String chatId;
    public int type;
    public String headPic;
    public String nickName;

    public OnChatMatchBean() {
    }

    /**
     * Sets only nickName and headPic; uSeek and type stay 0 and chatId stays null until the caller
     * sets them.
     */
    public static OnChatMatchBean obtainBean(String name, String headImg) {
        OnChatMatchBean bean = new OnChatMatchBean();
        bean.nickName = name;
        bean.headPic = headImg;
        return bean;
    }

    protected OnChatMatchBean(Parcel in) {
        uSeek = in.readInt();
        chatId = in.readString();
        type = in.readInt();
        headPic = in.readString();
        nickName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uSeek);
        dest.writeString(chatId);
        dest.writeInt(type);
        dest.writeString(headPic);
        dest.writeString(nickName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OnChatMatchBean> CREATOR = new Creator<OnChatMatchBean>() {
        @Override
        public OnChatMatchBean createFromParcel(Parcel in) {
            return new OnChatMatchBean(in);
        }

        @Override
        public OnChatMatchBean[] newArray(int size) {
            return new OnChatMatchBean[size];
        }
    };
}
