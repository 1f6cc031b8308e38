/*
 * Posts a high-importance notification; tapping it opens VoiceChatActivity in ACTION_TYPE_PUSH
 * mode with the given chatId. On API 26 and up the channel is created on every call, because a
 * notification posted to a missing channel is not shown. Creating it again with the same id does
 * not make a second channel.
 */
package com.lormedex.feizao.voicechat.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.lormedex.feizao.R;
import com.lormedex.feizao.voicechat.activity.VoiceChatActivity;

import tv.guojiang.core.util.ToastUtils;

/**
 * 应用不在前台时，把来电匹配作为通知发出；点开进入语聊界面。
 */
public final class VoiceChatMatchHelper {
    private static final VoiceChatMatchHelper instance = new VoiceChatMatchHelper();
    private static final String CHANNEL_ID = "voice_chat_match";
    /**
     * Fixed id: each new match replaces the previous notification instead of stacking beside it.
     */
    private static final int NOTIFICATION_ID = 0x1011;

    private VoiceChatMatchHelper() {
    }

    public static VoiceChatMatchHelper getInstance() {
        return instance;
    }

    public void notifyMatch(String chatId) {
        Context context = ToastUtils.getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.voice_chat_match_channel), NotificationManager.IMPORTANCE_HIGH));
        }
        // SINGLE_TOP hands the intent to an already-top VoiceChatActivity instead of stacking a
        // new copy. NEW_TASK is needed because the context may not be an Activity.
        Intent intent = new Intent(context, VoiceChatActivity.class)
                .putExtra(VoiceChatActivity.EXTRA_ACTION_TYPE, VoiceChatActivity.ACTION_TYPE_PUSH)
                .putExtra(VoiceChatActivity.EXTRA_ACTION_CHAT_ID, chatId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
        // extras, so a tap always carries the latest chatId.
        PendingIntent pending = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon_call_anonymousicon_call_anonymous)
                .setContentTitle(context.getString(R.string.voice_chat_match_notify))
                .setContentIntent(pending)
                .setAutoCancel(true)
                .build();
        manager.notify(NOTIFICATION_ID, notification);
    }
}
