/*
 * Parcelable data for one album photo, with the url, a status and a count of remaining photos.
 * Only extraCount has a setter. The three fields travel through a Parcel in the order url, status,
 * extraCount.
 */
package com.lormedex.feizao.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 相册照片（status -1 为已删除；extraCount 为预览最后一格上显示的剩余张数）
 */
public class AlbumBean implements Parcelable {
    private String url;
    private int status;
    private int extraCount;

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    public void setExtraCount(int extraCount) {
        this.extraCount = extraCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match createFromParcel exactly, or the values land in the wrong
     * fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeInt(status);
        dest.writeInt(extraCount);
    }

    public static final Creator<AlbumBean> CREATOR = new Creator<AlbumBean>() {
        // Reads back in the same order writeToParcel wrote, bypassing any setter.
        @Override
        public AlbumBean createFromParcel(Parcel in) {
            AlbumBean bean = new AlbumBean();
            bean.url = in.readString();
            bean.status = in.readInt();
            bean.extraCount = in.readInt();
            return bean;
        }

        @Override
        public AlbumBean[] newArray(int size) {
            return new AlbumBean[size];
        }
    };

    public int getExtraCount() {
        return extraCount;
    }
}
