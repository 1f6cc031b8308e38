/*
 * Checks that the login flag and the cookie-update flag are persisted: the cached AppLocalConfig
 * instance is dropped between writing and reading, so getInstance() has to load them again.
 */
package com.lormedex.feizao.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppLocalConfigTest {

    @Test
    public void loginStatusAndCookieFlagSurviveAFreshRead() {
        AppLocalConfig.getInstance().updateLoginStatus(true);
        AppLocalConfig.getInstance().updateCookieToNew();
        AppLocalConfig.instance = null;
        assertTrue(AppLocalConfig.getInstance().isLogged);
        assertTrue(AppLocalConfig.getInstance().updateCookieToNew);

        AppLocalConfig.getInstance().clearUpdateCookieFlag();
        AppLocalConfig.instance = null;
        assertFalse(AppLocalConfig.getInstance().updateCookieToNew);
    }
}
