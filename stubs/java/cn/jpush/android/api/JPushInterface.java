// Stand-in for JPush (cn.jpush.android.api, push SDK not served by any registry): no push service
// here; the alias and tags set for this device are kept in the app's preferences ("jpush"), and the
// callback, when given, gets success (0).
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public final class JPushInterface {

    public interface TagAliasCallback {
        void gotResult(int responseCode, String alias, Set<String> tags);
    }

    private JPushInterface() {
    }

    /** A null alias or tags leaves the stored value as is; "" clears it. */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        android.content.SharedPreferences.Editor editor = context.getSharedPreferences("jpush", 0).edit();
        if (alias != null) {
            editor.putString("alias", alias);
        }
        if (tags != null) {
            editor.putStringSet("tags", new HashSet<>(tags));
        }
        editor.apply();
        if (callback != null) {
            callback.gotResult(0, alias, tags);
        }
    }
}
