/*
 * Drives the welcome screen under Robolectric and checks what it does after its start delay. Each
 * test builds the activity and advances the main looper by two seconds. It then checks which page
 * was started, whether the app stopped on a signature mismatch, or whether the skip button shows.
 * The @Before method clears the shared login and launch-picture state, so a value set in one test
 * does not reach the next.
 */
package com.lormedex.feizao.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.res.AssetManager;
import android.content.pm.Signature;
import android.view.View;

import com.lormedex.feizao.R;
import com.lormedex.feizao.config.AppConfig;
import com.lormedex.feizao.config.AppLocalConfig;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /** A build without the bundled background: the launch picture shows instead. */
    public static class WithoutBundledBackground extends WelcomeActivity {
        @Override
        public AssetManager getAssets() {
            return new AssetManager();
        }
    }

    @Before
    public void loggedOut() {
        // Dropping the cached instance makes the next getInstance() build a new one, so a login
        // set by an earlier test is not seen here.
        AppLocalConfig.instance = null;
        AppConfig.getInstance().androidLaunghPic = null;
    }

    @Test
    public void loggedOutUserGetsTheLoginPageAfterTwoSeconds() {
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        // Navigation is posted with a delay, so the looper has to be advanced before any started
        // activity can be read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        ShadowActivity.IntentForResult next = shadowOf(welcome).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(4098, next.requestCode);
    }

    @Test
    public void loggedInUserGetsTheMainPage() {
        AppLocalConfig.getInstance().updateLoginStatus(true);
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aForeignSignatureStopsTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        // Replaces the signatures recorded for the app's own package with a different one, so the
        // check run at startup sees a mismatch.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("0123456789abcdef")};
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        // On a mismatch the activity finishes and shows the sign-error toast, and it starts
        // neither the login nor the main page even after the delay.
        assertTrue(welcome.isFinishing());
        assertNull(shadowOf(welcome).getNextStartedActivity());
        assertEquals(app.getString(R.string.welcome_sign_error_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void skipShowsOnlyWithALaunchPicture() {
        // No bundled background and no launch picture: skip stays hidden.
        assertEquals(View.GONE, Robolectric.setupActivity(WithoutBundledBackground.class).findViewById(R.id.tv_skip).getVisibility());

        AppConfig.getInstance().androidLaunghPic = "http://127.0.0.1:1/launch.png";
        // With a launch picture set but the bundled background present, skip is still hidden; only
        // the asset-less subclass shows it.
        assertEquals(View.GONE, Robolectric.setupActivity(WelcomeActivity.class).findViewById(R.id.tv_skip).getVisibility());
        assertEquals(View.VISIBLE, Robolectric.setupActivity(WithoutBundledBackground.class).findViewById(R.id.tv_skip).getVisibility());
    }
}
