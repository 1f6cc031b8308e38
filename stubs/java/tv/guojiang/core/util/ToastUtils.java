// Stand-in for the maker's core library (tv.guojiang.core, not served by any registry): toasts
// (shown on the main thread from any thread), resources, dp conversion and main-thread posting,
// all on the Context given to UIUtils.init.
package tv.guojiang.core.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.Toast;

public final class ToastUtils {
    private static Handler handler;

    private ToastUtils() {
    }

    public static Context getContext() {
        return UIUtils.getContext();
    }

    public static String getString(int id, Object... args) {
        return UIUtils.getString(id, args);
    }

    public static String getResString(int id) {
        return UIUtils.getString(id);
    }

    public static String formatString(int id, Object... args) {
        return UIUtils.getString(id, args);
    }

    public static float getDimension(int id) {
        return getContext().getResources().getDimension(id);
    }

    public static int dp2px(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getContext().getResources().getDisplayMetrics()));
    }

    public static int dpToPx(int dp) {
        return dp2px(dp);
    }

    public static void showToast(CharSequence text, int duration) {
        runOnUiThread(() -> Toast.makeText(getContext(), text, duration).show());
    }

    public static void showToast(int id, int duration) {
        showToast(getString(id), duration);
    }

    public static void showToast(CharSequence text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void showToast(int id) {
        showToast(id, Toast.LENGTH_SHORT);
    }

    public static void showToastRes(int id) {
        showToast(id);
    }

    public static void showToastText(CharSequence text) {
        showToast(text);
    }

    public static void show(CharSequence text) {
        showToast(text);
    }

    public static void show(int id) {
        showToast(id);
    }

    public static void showInfo(int id) {
        showToast(id);
    }

    /** Runs at once when called on the main thread, else posts there. */
    public static void runOnUiThread(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            mainHandler().post(action);
        }
    }

    public static void postDelayed(Runnable action, long delayMillis) {
        mainHandler().postDelayed(action, delayMillis);
    }

    private static synchronized Handler mainHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
