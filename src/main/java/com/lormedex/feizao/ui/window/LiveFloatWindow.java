/*
 * Adds a small text view as a system overlay window in the top-right corner; tapping it brings
 * back to the front the activity that showed it. The view is held in a static field, so at most
 * one overlay exists across all instances, and dismiss on any instance removes it. show does
 * nothing when an overlay is already up or when, from Android 6.0 on, the overlay permission has
 * not been granted.
 */
package com.lormedex.feizao.ui.window;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lormedex.feizao.R;

/**
 * 直播中离开直播间时的悬浮窗（需悬浮窗权限）：点它回到直播间
 */
public class LiveFloatWindow {

    private static View floatView;

    public static View getFloatView() {
        return floatView;
    }

    public void show(Activity activity) {
        if (floatView != null || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity))) {
            return;
        }
        // The view and the intent are built on the application context because the overlay can
        // outlive the activity.
        Context app = activity.getApplicationContext();
        TextView view = new TextView(app);
        view.setText(R.string.live_record_float);
        view.setBackgroundColor(0xcc000000);
        view.setTextColor(0xffffffff);
        // Padding is given in raw pixels, so it does not scale with screen density.
        view.setPadding(24, 16, 24, 16);
        // NEW_TASK is required to start an activity from a non-activity context. REORDER_TO_FRONT
        // brings an existing instance of the activity forward instead of creating another.
        Intent back = new Intent(app, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        view.setOnClickListener(v -> app.startActivity(back));
        // Android 8.0 and later accept only the application-overlay window type.
        // FLAG_NOT_FOCUSABLE leaves key input with the app underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.END;
        ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).addView(view, params);
        // The view is recorded only after addView returns, so if adding throws, the field stays
        // null and show can be tried again.
        floatView = view;
    }

    public void dismiss(Activity activity) {
        if (floatView != null) {
            ((WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).removeView(floatView);
            floatView = null;
        }
    }
}
