// Stand-in for the Sobot customer-service SDK (com.sobot.chat, not served by any registry). A plain
// stand-in: no service behind it. It keeps the unread count of the customer-service chat in the
// "sobot" preferences; starting a chat remembers the session (user, title, large-customer flag),
// marks everything read and broadcasts the count as the SDK does ("sobot_unreadCountBrocast" with
// extra "noReadCount").
package com.sobot.chat;

import android.content.Context;
import android.content.Intent;

import com.sobot.chat.api.enumtype.SobotChatTitleDisplayMode;
import com.sobot.chat.api.model.Information;

public final class SobotApi {

    public static final String UNREAD_ACTION = "sobot_unreadCountBrocast";
    public static final String UNREAD_EXTRA = "noReadCount";

    /** The session last started, its title and flags. */
    public static Information lastChat;
    public static String chatTitle;
    public static SobotChatTitleDisplayMode titleMode = SobotChatTitleDisplayMode.Default;
    public static boolean largeCustomer;

    private SobotApi() {
    }

    public static int getUnreadMsg(Context context, String uid) {
        return context.getSharedPreferences("sobot", Context.MODE_PRIVATE).getInt("unread", 0);
    }

    public static void setChatTitleDisplayMode(Context context, SobotChatTitleDisplayMode mode, String title) {
        titleMode = mode;
        chatTitle = title;
    }

    public static void setIsLargeCustomer(boolean isLargeCustomer) {
        largeCustomer = isLargeCustomer;
    }

    public static void startSobotChat(Context context, Information info) {
        lastChat = info;
        context.getSharedPreferences("sobot", Context.MODE_PRIVATE).edit().putInt("unread", 0).apply();
        context.sendBroadcast(new Intent(UNREAD_ACTION).putExtra(UNREAD_EXTRA, 0));
    }
}
