/*
 * Receives RongCloud push notification callbacks and only logs each message's push data under this
 * class's tag. Both handlers return true for every message.
 */
package com.lormedex.feizao.rongcloud.receiver;

import android.content.Context;

import com.lormedex.feizao.library.util.Logger;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class RongPushMessageReceiver extends PushMessageReceiver {

    private static final String TAG = RongPushMessageReceiver.class.getSimpleName();
    /**
     * 推送消息到达时
     */
    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage pushNotificationMessage) {
        // Calls getPushData directly, so the message passed in must not be null.
        Logger.d(TAG,"onNotificationMessageArrived ------ pushNotificationMessage : " + pushNotificationMessage.getPushData());
        // The same true is returned whatever the payload, and it goes back to the
        // PushMessageReceiver framework.
        return true;
    }

    /**
     * 推送消息被点击时
     */
    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage pushNotificationMessage) {
        Logger.d(TAG,"onNotificationMessageClicked ------ pushNotificationMessage : " + pushNotificationMessage.getPushData());
        return true;
    }
}
