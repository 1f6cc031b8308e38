/*
 * Builds and shows ConfirmDialog instances for plain messages and two-button choices. After a
 * follow, it offers to open the system notification settings, but only while the app's
 * notifications are off. The overloads that take resource ids resolve the message and fall through
 * to the CharSequence showConfirmDialog, which wraps the caller's DialogInterface listeners around
 * ConfirmDialog's view listeners.
 */
package com.lormedex.feizao.android.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

import com.lormedex.feizao.R;
import com.lormedex.feizao.ui.ConfirmDialog;

/**
 * 常用对话框：提示、确认、关注后的开播提醒。Each is shown at once and returned.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /** A message with a single "知道了" button. */
    public static Dialog showMessageDialog(Activity activity, String message) {
        ConfirmDialog dialog = new ConfirmDialog.Builder(activity).setMessage(message)
                .setPositiveText(R.string.ui_i_know).setSingleButton(true).build();
        dialog.show();
        return dialog;
    }

    /**
     * The same dialog as showMessageDialog under another name.
     */
    public static Dialog showTipDialog(Activity activity, String message) {
        return showMessageDialog(activity, message);
    }

    /**
     * A message with a positive (right) and a negative (left) button; each runs its listener,
     * if any, and closes the dialog.
     */
    public static Dialog showConfirmDialog(Context context, CharSequence message, int positiveText, int negativeText,
                                           DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        // A one-slot array lets the lambdas, created before build returns, reach the built dialog;
        // it is filled right after build and before show, so a click can only see the dialog,
        // never null.
        final Dialog[] shown = new Dialog[1];
        ConfirmDialog dialog = new ConfirmDialog.Builder(context).setMessage(message)
                .setPositiveText(positiveText).setNegativeText(negativeText)
                .setPositiveListener(v -> {
                    // A null listener is allowed; the click then goes to no one.
                    if (positive != null) {
                        // The caller gets the wrapping dialog and the standard BUTTON_POSITIVE
                        // code, the same arguments an AlertDialog callback receives.
                        positive.onClick(shown[0], DialogInterface.BUTTON_POSITIVE);
                    }
                })
                .setNegativeListener(v -> {
                    if (negative != null) {
                        negative.onClick(shown[0], DialogInterface.BUTTON_NEGATIVE);
                    }
                })
                .build();
        shown[0] = dialog;
        dialog.show();
        return dialog;
    }

    public static Dialog showConfirmDialog(Context context, int message, int positiveText, int negativeText,
                                           DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        // Resolves the message resource to text with the given context before delegating.
        return showConfirmDialog(context, context.getString(message), positiveText, negativeText, positive, negative);
    }

    public static Dialog showConfirmDialog(Context context, int message, int positiveText, int negativeText,
                                           DialogInterface.OnClickListener positive) {
        // No negative listener is passed, so the left button runs nothing of the caller's.
        return showConfirmDialog(context, message, positiveText, negativeText, positive, null);
    }

    /**
     * After a follow: while the app's notifications are off, offers to switch them on so the
     * user hears when the anchor goes live. Returns the dialog, or null when none was needed.
     */
    public static Dialog showAfterFollow(final Context context) {
        // With notifications already on there is nothing to offer, so the method returns null and
        // callers must allow for that.
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return null;
        }
        // Only the positive button has work to do, which is opening the settings; cancel passes no
        // listener.
        return showConfirmDialog(context, context.getString(R.string.common_follow_notify_tip),
                R.string.common_go_enable, R.string.ui_cancel, (dialog, which) -> openNotificationSettings(context), null);
    }

    public static Dialog showFollowDialog(Context context) {
        return showAfterFollow(context);
    }

    private static void openNotificationSettings(Context context) {
        Intent intent;
        // Android 8.0 (API 26) added a settings screen for a single app's notifications; older
        // versions fall back to the app details page, addressed by a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
        }
        // An activity started from a non-activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // The catch keeps a device that has no matching settings screen from crashing.
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // No settings page on this device: nothing to open.
        }
    }
}
