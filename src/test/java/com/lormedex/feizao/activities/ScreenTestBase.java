package com.lormedex.feizao.activities;

import android.preference.PreferenceManager;

import com.lormedex.feizao.config.AppLocalConfig;
import com.lormedex.feizao.server.BackendStandIn;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The backend stand-in on stubs/server/data, with the app pointed at it. */
abstract class ScreenTestBase {
    BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        AppLocalConfig.instance = null;
        backend = BackendStandIn.start(new File("stubs/server/data"));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("api_base_url", backend.baseUrl()).commit();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper (its clock 100 ms a step) until done, for at most 5 s of real time. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }
}
