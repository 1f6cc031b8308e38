package com.lormedex.feizao;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.lormedex.feizao.config.AppConfig;
import com.lormedex.feizao.rongcloud.helper.RongCloudEventHandler;
import com.lormedex.feizao.voicechat.model.VoiceChatConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import tv.guojiang.core.util.UIUtils;

/**
 * The application. Its Context is read across the app under several names, all set in onCreate.
 */
public class FeizaoApp extends Application {

    public static FeizaoApp instance;
    public static Application application;
    public static Context appContext;
    public static Context mConctext;
    public static Context mContext;
    public static Context context;

    public static DisplayMetrics displayMetrics;
    public static DisplayMetrics metrics;

    /** The server's app and voice chat settings; null until they are loaded. */
    public static AppConfig appConfig;
    public static VoiceChatConfig chatConfig;

    /** Whether the user is in a live room. */
    public static boolean isLiving;
    /** Number of the app's started (visible) activities. */
    public static int activityCount;

    /** Values the app gets at run time (such as the server's "public_key"), by key. */
    private static final Map<String, Object> values = new ConcurrentHashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        UIUtils.init(this);
        instance = this;
        application = this;
        appContext = mConctext = mContext = context = this;
        displayMetrics = metrics = getResources().getDisplayMetrics();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                activityCount++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityCount--;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        RongCloudEventHandler.init(this);
    }

    public static Object getValue(String key) {
        return values.get(key);
    }

    public static void setValue(String key, Object value) {
        values.put(key, value);
    }

    public static void setInLiveRoom(boolean inLiveRoom) {
        isLiving = inLiveRoom;
    }
}
