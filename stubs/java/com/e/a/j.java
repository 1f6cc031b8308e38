// Stands in for the obfuscated static logger com.e.a.j (most likely com.orhanobut.logger.Logger; the
// levels behind its names are not known): writes each message to android.util.Log. Messages with
// arguments are formatted with String.format.
package com.e.a;

import android.util.Log;

public final class j {
    private static final String TAG = "Logger";

    private j() {
    }

    public static void a(Object object) {
        Log.d(TAG, String.valueOf(object));
    }

    public static void a(Throwable throwable, String message) {
        Log.e(TAG, message, throwable);
    }

    public static void b(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void c(String message, Object... args) {
        Log.i(TAG, format(message, args));
    }

    public static void e(String message, Object... args) {
        Log.w(TAG, format(message, args));
    }

    private static String format(String message, Object... args) {
        return args == null || args.length == 0 ? message : String.format(message, args);
    }
}
