/*
 * Checks that the user card, opened in a plain activity with the signed-in id set to 3001, shows
 * the manage item. It also checks that tapping follow sends an addAttention request for the viewed
 * user and reaches the caller's click listener. The backend serves the files under
 * stubs/server/data. Its URL goes into the api_base_url preference before the dialog is built, and
 * it is stopped in finally even when an assertion fails.
 */
package cn.lormedex.feizao.view.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;

import com.lormedex.feizao.R;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.server.BackendStandIn;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The old live room's user card, as the anchor opens it on a viewer. */
@RunWith(RobolectricTestRunner.class)
public class UserCardDialogTest {

    @Test
    public void theAnchorManagesAndFollowsAViewer() throws Exception {
        BackendStandIn backend = BackendStandIn.start(new File("stubs/server/data"));
        try {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("api_base_url", backend.baseUrl()).commit();
            UserInfoConfig.getInstance().id = "3001";
            Activity room = Robolectric.setupActivity(Activity.class);
            UserCardDialog card = new UserCardDialog(room, "阿花", "1", "2005", "3001", false);
            int[] clicked = {0};
            card.setOnItemClickListener(v -> clicked[0] = v.getId());
            card.showCard();
            View manage = card.findViewById(R.id.item_user_manage);
            assertEquals(View.VISIBLE, manage.getVisibility());

            // Waits at most 300 rounds of 10 ms for the manage item to become enabled, running
            // queued main-looper work each round. It does not fail on timeout; the click below
            // runs regardless.
            for (int i = 0; i < 300 && !manage.isEnabled(); i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
            card.findViewById(R.id.item_focus).performClick();
            // Uses the same bounded wait for the follow request to reach the backend. If the
            // request never arrives, lastRequest stays null and reading params below throws.
            for (int i = 0; i < 300 && backend.lastRequest("/user/addAttention") == null; i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
            assertEquals("2005", backend.lastRequest("/user/addAttention").params.get("attentionUid"));
            // The listener recorded the focus item's id, so the tap reached the caller as well as
            // the backend.
            assertEquals(R.id.item_focus, clicked[0]);
        } finally {
            backend.stop();
        }
    }
}
