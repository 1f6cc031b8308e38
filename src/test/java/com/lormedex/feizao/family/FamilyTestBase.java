package com.lormedex.feizao.family;

import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormedex.feizao.config.AppLocalConfig;
import com.lormedex.feizao.server.BackendStandIn;

import java.io.File;
import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The backend stand-in on stubs/server/data, with the app pointed at it. */
public abstract class FamilyTestBase {
    protected BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        openClicks();
        AppLocalConfig.instance = null;
        backend = BackendStandIn.start(new File("stubs/server/data"));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("api_base_url", backend.baseUrl()).commit();
    }

    @After
    public void stopBackend() throws Exception {
        backend.stop();
        openClicks();
    }

    /** ButterKnife takes one click per main-looper turn; a turn lost at a test's end leaves it shut. */
    private static void openClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** A user's tap: the main looper turns first, as between two real taps. */
    protected static void click(View view) {
        ShadowLooper.idleMainLooper();
        view.performClick();
    }

    /** The view under root showing text, or null. */
    protected static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
