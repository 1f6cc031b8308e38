/*
 * Drives LoginActivity's platform sign-in button against the backend that ScreenTestBase starts.
 * On success the sign-in must send an openId to "/user/thirdLogin", set AppLocalConfig's isLogged
 * and finish with RESULT_OK. On a refusal it must show the server's message as a toast and stay
 * open and signed out.
 */
package com.lormedex.feizao.activities;

import static com.lormedex.feizao.Waits.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.lormedex.feizao.R;
import com.lormedex.feizao.config.AppLocalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends ScreenTestBase {

    @Test
    public void signInStoresTheStatusAndReturnsOk() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.login_btn_platform).performClick();
        // The sign-in answers asynchronously, so the assertions wait until the activity is
        // finishing.
        waitUntil(login::isFinishing);

        assertNotNull(backend.lastRequest("/user/thirdLogin").params.get("openId"));
        assertTrue(AppLocalConfig.getInstance().isLogged);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void failingSignInStaysWithTheMessage() throws Exception {
        // A non-zero code replaces the default answer for this test only, because each test gets a
        // fresh backend.
        backend.answer("/user/thirdLogin", "{\"code\":1003,\"msg\":\"该账号已被封禁\",\"data\":null}");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.login_btn_platform).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals("该账号已被封禁", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // ScreenTestBase nulls AppLocalConfig.instance before each test, so this check reads the
        // config of this test rather than one left signed in by the other test.
        assertFalse(AppLocalConfig.getInstance().isLogged);
    }
}
