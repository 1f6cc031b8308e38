/*
 * Reads one integer from the application's manifest meta-data. It falls back to 0 when the
 * manifest has no meta-data or the package lookup fails.
 */
package com.lormedex.feizao.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import tv.guojiang.core.util.UIUtils;

/**
 * 应用清单里的 meta-data 值。
 */
public final class AppInfo {

    private AppInfo() {
    }

    /** The whole number under key in the application's meta-data, 0 when there is none. */
    public static int getIntValue(String key) {
        Context context = UIUtils.getContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // metaData is null when the manifest declares no meta-data. Otherwise the stored
            // value, whatever its type, goes through Utils.getInteger with 0 as its fallback.
            return metaData == null ? 0 : Utils.getInteger(metaData.get(key), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
