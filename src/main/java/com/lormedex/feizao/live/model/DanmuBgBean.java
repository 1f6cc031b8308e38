/*
 * Carries danmu background settings through a Parcel with no fields. writeToParcel writes nothing
 * and the Parcel constructor reads nothing, so an instance comes back empty. Any added field must
 * be written and read in the same order.
 */
package com.lormedex.feizao.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 弹幕背景配置
 */
public class DanmuBgBean implements Parcelable {

    public DanmuBgBean() {
    }

    protected DanmuBgBean(Parcel in) {
    }

    public static final Creator<DanmuBgBean> CREATOR = new Creator<DanmuBgBean>() {
        @Override
        public DanmuBgBean createFromParcel(Parcel in) {
            return new DanmuBgBean(in);
        }

        @Override
        public DanmuBgBean[] newArray(int size) {
            return new DanmuBgBean[size];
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
