// Stand-in for the maker's core library (tv.guojiang.core, not served by any registry): the network
// check under the name one caller uses (same as NetworkUtils).
package tv.guojiang.core.util;

import android.content.Context;

public final class NetStateUtils {
    private NetStateUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
