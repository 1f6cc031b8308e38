/*
 * Reads and writes text settings in a private SharedPreferences file named by the caller. A read
 * returns the default when the key is absent, and a write is committed in the background by
 * apply().
 */
package com.lormedex.feizao.common;

import android.content.Context;

/**
 * 文本设置项，存于指定名字的 SharedPreferences 文件。
 */
public final class PreferenceUtils {

    private PreferenceUtils() {
    }

    public static String getString(Context context, String file, String key, String defaultValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void putString(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
