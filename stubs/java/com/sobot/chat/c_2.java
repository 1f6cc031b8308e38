// Stand-in for the Sobot customer-service SDK (com.sobot.chat, not served by any registry): the
// obfuscated name of SobotApi the app also calls (b unread count, a title / start chat).
package com.sobot.chat;

import android.content.Context;

import com.sobot.chat.api.enumtype.SobotChatTitleDisplayMode;
import com.sobot.chat.api.model.Information;

public final class c_2 {

    private c_2() {
    }

    public static int b(Context context) {
        return SobotApi.getUnreadMsg(context, null);
    }

    public static void a(Context context, SobotChatTitleDisplayMode mode, String title) {
        SobotApi.setChatTitleDisplayMode(context, mode, title);
    }

    public static void a(Context context, Information info, boolean isLargeCustomer) {
        SobotApi.setIsLargeCustomer(isLargeCustomer);
        SobotApi.startSobotChat(context, info);
    }
}
