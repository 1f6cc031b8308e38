package com.lormedex.feizao.library.util;

import android.text.TextUtils;

import java.util.List;

/**
 * 字符串工具
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** null, empty or only whitespace */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** The items joined with commas; null gives "". */
    public static String join(List<String> items) {
        return items == null ? "" : TextUtils.join(",", items);
    }

    /** The value as configured, handed on as it is. */
    public static String decode(String value) {
        return value;
    }

    /** Whether the text holds an emoji (a character outside the basic plane, or a symbol/dingbat). */
    public static boolean containsEmoji(String s) {
        if (s == null) {
            return false;
        }
        for (int i = 0; i < s.length(); ) {
            int c = s.codePointAt(i);
            if (Character.isSupplementaryCodePoint(c) || (c >= 0x2600 && c <= 0x27BF) || c == 0xFE0F) {
                return true;
            }
            i += Character.charCount(c);
        }
        return false;
    }

    /** The name trimmed; null gives "". */
    public static String formatName(String name) {
        return name == null ? "" : name.trim();
    }
}
