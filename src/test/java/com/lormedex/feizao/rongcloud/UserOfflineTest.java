/*
 * Checks the kicked-offline path end to end. The RongCloudEventHandler singleton is reset and
 * re-initialised on this test's application, the user is marked logged in with MainActivity open,
 * and a KICKED_OFFLINE_BY_OTHER_CLIENT status is fed in. After the main looper idles, a toast
 * shows the login-elsewhere message, the login flag is false and LoginActivity is the next
 * activity started from the application.
 */
package com.lormedex.feizao.rongcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.lormedex.feizao.activities.LoginActivity;
import com.lormedex.feizao.activities.MainActivity;
import com.lormedex.feizao.config.AppLocalConfig;
import com.lormedex.feizao.rongcloud.helper.RongCloudEventHandler;

import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserOfflineTest {

    @Test
    public void kickedOfflineLogsOutAndOpensTheLoginPage() throws Exception {
        // one handler a process: the one an earlier test's application made is dropped
        java.lang.reflect.Field instance = RongCloudEventHandler.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // init has to come after the field is cleared, otherwise the handler from an earlier test
        // would stay in place.
        RongCloudEventHandler.init(RuntimeEnvironment.getApplication());
        AppLocalConfig.getInstance().updateLoginStatus(true);
        // MainActivity is on screen when the status arrives, as it would be for a signed-in user.
        Robolectric.setupActivity(MainActivity.class);

        RongCloudEventHandler.getInstance().onChanged(ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
        // Idling the main looper lets the work the status change sets off run before any assert
        // reads toast, flag or Intent.
        ShadowLooper.idleMainLooper();

        assertEquals("您的账号已在其他设备登录，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(AppLocalConfig.getInstance().isLogged);
        // The Intent is read from the application's shadow, not from MainActivity's.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
