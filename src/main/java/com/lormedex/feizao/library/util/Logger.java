/*
 * Wraps android.util.Log. The alias names trace, debug, log and info go through to v, d and i. The
 * forms that take a boolean choose INFO when it is true and DEBUG when it is false.
 */
package com.lormedex.feizao.library.util;

import android.util.Log;

/**
 * The app's log calls, written to logcat. The three-argument forms mark a message as important:
 * it goes out at INFO instead of DEBUG.
 */
public final class Logger {

    private Logger() {
    }

    public static void v(String tag, String msg) {
        // String.valueOf turns a null message into "null" instead of handing null to Log.
        Log.v(tag, String.valueOf(msg));
    }

    public static void trace(String tag, String msg) {
        v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg, boolean important) {
        if (important) {
            i(tag, msg);
        } else {
            d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void info(String tag, String msg, boolean important) {
        log(tag, msg, important);
    }

    /**
     * The throwable's own toString becomes the message, and its stack trace follows.
     */
    public static void error(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, String.valueOf(msg), e);
    }
}
