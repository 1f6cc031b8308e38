// Stand-in for the maker's core library (tv.guojiang.core, not served by any registry): holds the
// application Context the library's helpers use (set by the Application with init) and reads
// resource strings.
package tv.guojiang.core.util;

import android.content.Context;

public final class UIUtils {
    private static Context context;

    private UIUtils() {
    }

    public static void init(Context appContext) {
        Context app = appContext.getApplicationContext();
        context = app == null ? appContext : app;
    }

    /** The Context given to init, else the running Application. */
    public static Context getContext() {
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("UIUtils.init was not called", e);
            }
        }
        return context;
    }

    /** The string resource, formatted with args when any are given. */
    public static String getString(int id, Object... args) {
        return args == null || args.length == 0 ? getContext().getString(id) : getContext().getString(id, args);
    }
}
