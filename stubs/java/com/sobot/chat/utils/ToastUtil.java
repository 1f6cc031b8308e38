// Stand-in for the Sobot customer-service SDK (com.sobot.chat, not served by any registry): its toast
// helper.
package com.sobot.chat.utils;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {

    private ToastUtil() {
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
