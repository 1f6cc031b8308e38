package com.lormedex.feizao.library.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

import tv.guojiang.core.util.UIUtils;

/**
 * The app's identity (signing certificate MD5, package name), its string resources and whether one
 * of its activities is running.
 */
public final class SignUtils {

    private SignUtils() {
    }

    /** Lower-case hex MD5 of the app's first signing certificate; "" when it has none. */
    @SuppressWarnings("deprecation")
    public static String getSignatureMd5(Context context) {
        Signature[] signatures;
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            signatures = info.signatures;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
        if (signatures == null || signatures.length == 0) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The package name the package manager has installed for this context; "" when it has none. */
    public static String getPackageName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getString(int id) {
        return UIUtils.getString(id);
    }

    /** Whether one of the named activity classes is the top or root activity of one of the app's tasks. */
    @SuppressWarnings("deprecation")
    public static boolean isActivityRunning(Context context, String[] classNames) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<String> names = Arrays.asList(classNames);
        for (ActivityManager.RunningTaskInfo task : am.getRunningTasks(Integer.MAX_VALUE)) {
            if (isOneOf(task.topActivity, names) || isOneOf(task.baseActivity, names)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isOneOf(ComponentName component, List<String> names) {
        return component != null && names.contains(component.getClassName());
    }
}
