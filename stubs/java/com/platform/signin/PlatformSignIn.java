// Stand-in for a platform sign-in SDK (QQ / WeChat OAuth; no registry serves one): no platform app
// or server here. A sign-in answers on the main thread with an account made on the device: the
// openId is a random id kept per platform in the app's preferences ("platform_sign_in"), so the
// same device signs in as the same user; the access token is new on every sign-in.
package com.platform.signin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public final class PlatformSignIn {

    public static final String QQ = "qq";
    public static final String WECHAT = "wechat";

    /** A signed-in platform account. */
    public static final class Account {
        public final String platform;
        public final String openId;
        public final String accessToken;
        /** The platform's nickname and head picture; none here. */
        public String nickname;
        public String iconUrl;

        Account(String platform, String openId, String accessToken) {
            this.platform = platform;
            this.openId = openId;
            this.accessToken = accessToken;
        }
    }

    public interface Callback {
        void onSignedIn(Account account);
    }

    private PlatformSignIn() {
    }

    /** WeChat when its app is on the device, else QQ. */
    public static String preferredPlatform(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return WECHAT;
        } catch (PackageManager.NameNotFoundException e) {
            return QQ;
        }
    }

    public static void signIn(Activity activity, String platform, Callback callback) {
        SharedPreferences prefs = activity.getSharedPreferences("platform_sign_in", 0);
        String openId = prefs.getString(platform, null);
        if (openId == null) {
            openId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(platform, openId).apply();
        }
        Account account = new Account(platform, openId, UUID.randomUUID().toString().replace("-", ""));
        new Handler(Looper.getMainLooper()).post(() -> callback.onSignedIn(account));
    }
}
