// Stands in for io.rong.common.RLog (RongCloud IM SDK log, not served): writes to android.util.Log.
package io.rong.common;

import android.util.Log;

public class RLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
