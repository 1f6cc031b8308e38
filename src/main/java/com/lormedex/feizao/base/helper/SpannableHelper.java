package com.lormedex.feizao.base.helper;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * 彩色文字：整段文字着一种颜色。
 */
public final class SpannableHelper {

    private SpannableHelper() {
    }

    /** The string resource in the color resource. */
    public static SpannableString createFromResource(Context context, int textRes, int colorRes) {
        return createFromString(context, context.getString(textRes), colorRes);
    }

    /** The text in the color resource. */
    public static SpannableString createFromString(Context context, CharSequence text, int colorRes) {
        return colored(text, ContextCompat.getColor(context, colorRes));
    }

    /** The text in the color written as "#RRGGBB" or "#AARRGGBB"; plain when the color is blank or unreadable. */
    public static SpannableString createSpannable(CharSequence text, String color) {
        if (!TextUtils.isEmpty(color)) {
            try {
                return colored(text, Color.parseColor(color));
            } catch (IllegalArgumentException ignored) {
                // not a color: left plain
            }
        }
        return new SpannableString(text);
    }

    private static SpannableString colored(CharSequence text, int color) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(color), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
