// Stands in for io.rong.push.notification.PushMessageReceiver (RongCloud push, not served): receives
// the push broadcasts ("io.rong.push.intent.MESSAGE_ARRIVED" / "MESSAGE_CLICKED", the message in
// extra "message") and hands them to the app; when the app returns false the push shows as a
// notification.
package io.rong.push.notification;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";

    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotificationMessage message = intent.getParcelableExtra("message");
        if (message == null) {
            return;
        }
        if (ACTION_ARRIVED.equals(intent.getAction())) {
            if (!onNotificationMessageArrived(context, message)) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.notify(message.getTargetId() == null ? 0 : message.getTargetId().hashCode(),
                        new NotificationCompat.Builder(context, "rc_notification")
                                .setSmallIcon(context.getApplicationInfo().icon)
                                .setContentText(message.getPushContent()).build());
            }
        } else if (ACTION_CLICKED.equals(intent.getAction())) {
            onNotificationMessageClicked(context, message);
        }
    }

    public abstract boolean onNotificationMessageArrived(Context context, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushNotificationMessage message);
}
