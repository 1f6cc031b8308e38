/*
 * Drives the PK anchor list from the room's start call through to a sent invitation. The app's API
 * base URL is pointed at a BackendStandIn that serves the online-anchor, room-info and invite
 * answers. PkAnchorListActivity is then built from the intent that PkAnchorListActivity.start
 * recorded on a plain host activity. Answers arrive off the test thread, so the test alternates
 * short sleeps with main-looper idling until the list and the fragment's pkTimes are filled. It
 * then taps the first row, confirms the dialog, and checks that the page finishes and that the
 * requests carried the expected parameters.
 */
package com.lormedex.feizao.live.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.live.fragment.PkAnchorListFragment;
import com.lormedex.feizao.live.pk.PkApi;
import com.lormedex.feizao.server.BackendStandIn;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PkAnchorListActivityTest {

    @Test
    public void theListShowsTheOnlineAnchorsAndTappingOneInvitesItToPk() throws Exception {
        // The backend is stopped in the finally block, so its server is shut down even when an
        // assertion fails.
        BackendStandIn backend = BackendStandIn.start(new File("stubs/server/data"));
        try {
            // commit() writes synchronously, so the URL is stored before the page below is built.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("api_base_url", backend.baseUrl()).commit();
            // This id is the "mid" that the invite and room-info requests must carry in the
            // assertions at the end.
            UserInfoConfig.getInstance().id = "2002";
            // One online anchor, 3001, with its own time of 300; the row's label and the invite's
            // pkUid both come from this entry.
            backend.answer(PkApi.ONLINE_ANCHORS, "{\"code\":0,\"msg\":\"\",\"data\":[{\"mid\":\"3001\",\"time\":300}]}");
            // The invite must carry "600", the first of these PK times, not the anchor's 300.
            backend.answer(PkApi.ROOM_INFO, "{\"code\":0,\"msg\":\"\",\"data\":{\"pkTimes\":[600,900]}}");
            backend.answer(PkApi.INVITE_PK, "{\"code\":0,\"msg\":\"\",\"data\":{}}");
            // A bare activity plays the launching room; start() only records an intent on it,
            // which getNextStartedActivity then removes and returns.
            Activity room = Robolectric.buildActivity(Activity.class).setup().get();
            PkAnchorListActivity.start(room, "2002");
            Intent intent = Shadows.shadowOf(room).getNextStartedActivity();
            PkAnchorListActivity page = Robolectric.buildActivity(PkAnchorListActivity.class, intent).setup().get();

            RecyclerView rows = page.findViewById(R.id.recycler_view);
            // the anchors listed and the room's PK times (its info) answered
            Field pkTimes = PkAnchorListFragment.class.getDeclaredField("pkTimes");
            pkTimes.setAccessible(true);
            Fragment list = page.getSupportFragmentManager().findFragmentById(R.id.container_pkanchorlist);
            // Bounded poll of at most 500 rounds of 10 ms (about 5 s). It ends once the adapter
            // has rows and pkTimes is no longer null. On timeout it simply ends, and the
            // assertions below fail.
            for (int i = 0; i < 500 && (rows.getAdapter().getItemCount() == 0 || pkTimes.get(list) == null); i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
            // Without a window nothing lays the list out; measuring and laying it out at 400×800
            // creates the row views, so getChildAt(0) is not null.
            rows.measure(0, 0);
            rows.layout(0, 0, 400, 800);
            assertEquals("主播ID：3001", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_pk_history_nickname)).getText().toString());
            rows.getChildAt(0).performClick();
            // The row tap opens a confirmation dialog; the newest dialog is taken to be that one.
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_pk_confirm).performClick();
            // The invite's answer also arrives asynchronously, so the same bounded poll runs until
            // the page starts finishing.
            for (int i = 0; i < 500 && !page.isFinishing(); i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }

            assertTrue(page.isFinishing());
            assertEquals("3001", backend.lastRequest(PkApi.INVITE_PK).params.get("pkUid"));
            assertEquals("2002", backend.lastRequest(PkApi.INVITE_PK).params.get("mid"));
            assertEquals("600", backend.lastRequest(PkApi.INVITE_PK).params.get("time"));
            assertEquals("2002", backend.lastRequest(PkApi.ROOM_INFO).params.get("mid"));
        } finally {
            backend.stop();
        }
    }
}
