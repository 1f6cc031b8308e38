/*
 * Fills Register2Activity's form in two rounds after AccountManager is prepared. The first submit,
 * which has no nickname, must only show a toast and send nothing. The second, with a nickname,
 * must send "/user/register" with the fields placed as the existing comment describes. The
 * password is also checked not to be sent as typed.
 */
package com.lormedex.feizao.activities;

import static com.lormedex.feizao.Waits.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.lormedex.feizao.R;
import com.lormedex.feizao.common.account.AccountManager;
import com.lormedex.feizao.server.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Register2ActivityTest extends ScreenTestBase {

    @Test
    public void registrationSendsTheEnteredFields() throws Exception {
        AccountManager.getInstance().prepare();
        Register2Activity register = Robolectric.setupActivity(Register2Activity.class);
        ((EditText) register.findViewById(R.id.register2_et_password)).setText("secret88");
        register.findViewById(R.id.register2_ll_female).performClick();
        register.findViewById(R.id.register2_btn_submit).performClick();
        // The toast is shown through the main looper, so it is drained before the toast is read.
        ShadowLooper.idleMainLooper();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        // Without a nickname no register request may reach the backend.
        assertNull(backend.lastRequest("/user/register"));

        ((EditText) register.findViewById(R.id.register2_et_nickname)).setText("小鹿");
        register.findViewById(R.id.register2_btn_submit).performClick();
        waitUntil(() -> backend.lastRequest("/user/register") != null);

        BackendStandIn.Request request = backend.lastRequest("/user/register");
        // registerAccount(password, nickname, null, sex): nickname goes as "mobile", sex as "bindThird".
        assertEquals("小鹿", request.params.get("mobile"));
        // The female option is the one tapped, and it is sent as "2".
        assertEquals("2", request.params.get("bindThird"));
        // The backend must not receive the typed password as plain text.
        assertNotEquals("secret88", request.params.get("password"));
    }
}
