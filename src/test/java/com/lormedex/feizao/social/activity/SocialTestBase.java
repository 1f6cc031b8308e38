package com.lormedex.feizao.social.activity;

import android.preference.PreferenceManager;

import com.lormedex.feizao.config.AppLocalConfig;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.server.BackendStandIn;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The backend stand-in on stubs/server/data, with the app pointed at it. */
abstract class SocialTestBase {
    BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        AppLocalConfig.instance = null;
        backend = BackendStandIn.start(new File("stubs/server/data"));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("api_base_url", backend.baseUrl()).commit();
        UserInfoConfig.getInstance().id = "10001";
        resetTapGuard();
    }

    @After
    public void stopBackend() throws Exception {
        backend.stop();
        resetTapGuard();
    }

    /**
     * The tap guards are static and outlive a test: Utils.isFastDoubleClick keeps the last tap time
     * (each test's clock starts anew), ButterKnife's DebouncingOnClickListener stays off until the
     * main looper runs its reset.
     */
    private static void resetTapGuard() throws Exception {
        java.lang.reflect.Field lastClick = com.lormedex.feizao.common.Utils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Taps the view, then lets a second pass (the tap guards of ButterKnife and Utils reset). */
    static void click(android.app.Activity page, int id) {
        page.findViewById(id).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
