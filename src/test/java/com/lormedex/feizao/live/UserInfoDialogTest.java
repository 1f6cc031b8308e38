/*
 * Opens the user card dialog against BackendStandIn and checks what it requests and shows. Setup
 * clears the AppLocalConfig singleton and points the api_base_url preference at the backend, so
 * the dialog's requests reach data served from the data directory; teardown stops the server. The
 * card loads user info by uid and rid and fills fans, intro and ID. A follow tap then sends
 * addAttention and bumps the fan count.
 */
package com.lormedex.feizao.live;

import static com.lormedex.feizao.Waits.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.config.AppLocalConfig;
import com.lormedex.feizao.live.fragment.UserInfoDialog;
import com.lormedex.feizao.server.BackendStandIn;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserInfoDialogTest {
    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // Dropping the cached config makes the next getInstance rebuild it and pick up the
        // preference written below.
        AppLocalConfig.instance = null;
        backend = BackendStandIn.start(new File("stubs/server/data"));
        // commit() writes synchronously, so the URL is in place before any request goes out.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("api_base_url", backend.baseUrl()).commit();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void userCardShowsTheRoomUserAndFollowCountsTheNewFan() throws Exception {
        Activity room = Robolectric.setupActivity(Activity.class);
        // The second and third builder arguments are sent as uid and rid, as the assertions below
        // show.
        UserInfoDialog card = new UserInfoDialog.Builder("1001", "2002", "3003")
                .setNickname("小鱼").setUserType("1").build(room);
        card.show();
        TextView fans = card.findViewById(R.id.item_fans_num);
        // The fan count is filled asynchronously; 41 comes from the served data.
        waitUntil(() -> "41".equals(fans.getText().toString()));

        assertEquals("2002", backend.lastRequest("/room/getUserInfo").params.get("uid"));
        assertEquals("3003", backend.lastRequest("/room/getUserInfo").params.get("rid"));
        assertEquals("每晚八点见", ((TextView) card.findViewById(R.id.item_user_intro)).getText().toString());
        assertEquals("ID：2002", ((TextView) card.findViewById(R.id.item_user_id)).getText().toString());

        card.findViewById(R.id.item_focus).performClick();
        // Following adds one fan, from 41 to 42, once the addAttention reply arrives.
        waitUntil(() -> "42".equals(fans.getText().toString()));
        assertEquals("42", fans.getText().toString());
        assertEquals("2002", backend.lastRequest("/user/addAttention").params.get("attentionUid"));
    }
}
