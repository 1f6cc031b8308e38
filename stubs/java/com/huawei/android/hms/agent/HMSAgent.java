// Stand-in for Huawei's HMS Agent (HMS SDK sign-in/update helper, not served by any registry): no
// Huawei Mobile Services here; connect calls back at once as connected (code 0), and the update
// check finds no update (code 0).
package com.huawei.android.hms.agent;

import android.app.Activity;

public final class HMSAgent {

    public interface ConnectHandler {
        void onConnect(int rst);
    }

    public interface CheckUpdateHandler {
        void onResult(int rst);
    }

    private HMSAgent() {
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        if (handler != null) {
            handler.onConnect(0);
        }
    }

    public static void checkUpdate(Activity activity, CheckUpdateHandler handler) {
        if (handler != null) {
            handler.onResult(0);
        }
    }
}
