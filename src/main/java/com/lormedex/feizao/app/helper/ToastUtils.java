/*
 * Sends every toast request through showToast(CharSequence, int), which drops null or empty text
 * and passes the rest to the core library's ToastUtils. The many other names only turn a resource
 * id into text, or ignore the Context, before reaching it. The follow and confirm methods forward
 * unchanged to DialogUtils.
 */
package com.lormedex.feizao.app.helper;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.lormedex.feizao.android.util.DialogUtils;

/**
 * 提示：短时 Toast（任意线程调用，主线程显示，空文本不显示）。The names the screens use for one
 * toast are all kept; the text is shown with the application context.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showToast(CharSequence text, int duration) {
        // TextUtils.isEmpty is true for both null and "", so a missing message shows nothing
        // rather than an empty toast.
        if (!TextUtils.isEmpty(text)) {
            tv.guojiang.core.util.ToastUtils.showToast(text, duration);
        }
    }

    public static void showToast(CharSequence text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void showToast(int textRes) {
        // Without a Context, the core library resolves the resource id.
        showToast(tv.guojiang.core.util.ToastUtils.getString(textRes));
    }

    public static void show(CharSequence text) {
        showToast(text);
    }

    public static void show(int textRes, int duration) {
        showToast(tv.guojiang.core.util.ToastUtils.getString(textRes), duration);
    }

    public static void showToast(Context context, CharSequence text) {
        // context is not used; only the text is passed on.
        showToast(text);
    }

    public static void showToast(Context context, int textRes) {
        // Here the given Context resolves the id, and the text then goes through the same empty
        // check.
        showToast(context.getString(textRes));
    }

    public static void showToastRes(Context context, int textRes) {
        showToast(context, textRes);
    }

    public static void showToastText(Context context, CharSequence text) {
        showToast(text);
    }

    public static void showText(Context context, CharSequence text) {
        showToast(text);
    }

    public static void showTextRes(Context context, int textRes) {
        showToast(context, textRes);
    }

    public static void showTip(Context context, CharSequence text) {
        showToast(text);
    }

    public static void showMessage(Context context, CharSequence text) {
        showToast(text);
    }

    /** After a follow has succeeded (the caller has shown its toast): DialogUtils.showAfterFollow. */
    public static void notifyFollowSuccess(Context context) {
        // The returned dialog, or null when notifications are already on, is discarded, so callers
        // cannot dismiss it.
        DialogUtils.showAfterFollow(context);
    }

    public static void onFollowSuccess(Context context) {
        notifyFollowSuccess(context);
    }

    public static Dialog showConfirmDialog(Context context, int message, int positiveText, int negativeText,
                                           DialogInterface.OnClickListener positive) {
        // Same dialog as DialogUtils with no negative listener.
        return DialogUtils.showConfirmDialog(context, message, positiveText, negativeText, positive);
    }

    public static Dialog showConfirmDialog(Context context, int message, int positiveText, int negativeText,
                                           DialogInterface.OnClickListener positive,
                                           DialogInterface.OnClickListener negative) {
        return DialogUtils.showConfirmDialog(context, message, positiveText, negativeText, positive, negative);
    }
}
