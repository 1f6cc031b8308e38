/*
 * Each subclass test gets its own server: startBackend runs before it and stopBackend after it.
 * Subclasses read recorded requests through the protected backend field.
 */
package com.lormedex.feizao.user.act;

import android.preference.PreferenceManager;

import com.lormedex.feizao.server.BackendStandIn;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** The backend stand-in on stubs/server/data, with the app pointed at it. */
public abstract class UserScreenTest {
    protected BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start(new File("stubs/server/data"));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("api_base_url", backend.baseUrl()).commit();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }
}
