/*
 * Sends the RongCloud message-arrived broadcast to the app's own package and idles the main looper
 * so the registered receiver runs. It then checks that no notification was posted and that exactly
 * one receiver is registered for that action.
 */
package com.lormedex.feizao.rongcloud;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import io.rong.push.notification.PushNotificationMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RongPushMessageReceiverTest {

    @Test
    public void anArrivingPushIsHandledByTheAppAndPostsNoNotification() {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits delivery to receivers of this app.
        app.sendBroadcast(new Intent("io.rong.push.intent.MESSAGE_ARRIVED").setPackage(app.getPackageName())
                .putExtra("message", new PushNotificationMessage("20001", "20001", "晚上好", "{}")));
        // Broadcast delivery happens on the main looper, so it is idled before the checks.
        ShadowLooper.idleMainLooper();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());
        // Exactly one receiver matches the action, so the zero-notification result comes from a
        // receiver that ran, not from an unheard broadcast.
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent("io.rong.push.intent.MESSAGE_ARRIVED")).size());
    }
}
