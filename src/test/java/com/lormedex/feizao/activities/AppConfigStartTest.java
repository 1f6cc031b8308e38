/*
 * Starts the welcome screen and waits for the app settings to load. It then takes the login screen
 * that welcome opens for a result, logs in through the platform button and hands the login result
 * back. The test expects the recommended-users screen to start next.
 */
package com.lormedex.feizao.activities;

import static com.lormedex.feizao.Waits.waitFor;
import static com.lormedex.feizao.Waits.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** The app's settings come from the backend at the start. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigStartTest extends ScreenTestBase {

    @Test
    public void aFirstLoginWithRecommendOnOpensTheRecommendedUsers() throws Exception {
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        waitFor(() -> FeizaoApp.appConfig != null);
        // Runs main-looper tasks due within the next 2 seconds, so that the login screen has been
        // requested when it is read below.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ShadowActivity.IntentForResult login = shadowOf(welcome).getNextStartedActivityForResult();
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class, login.intent).setup().get();
        page.findViewById(R.id.login_btn_platform).performClick();
        waitUntil(page::isFinishing);

        // Hands the login page's result code back to welcome with no data. Welcome decides from it
        // which screen comes next.
        shadowOf(welcome).receiveResult(login.intent, shadowOf(page).getResultCode(), null);

        assertEquals(RecommendFollowingActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }
}
