/*
 * Opens PKHistoryActivity with BackendStandIn answering the history list and the invite, then
 * re-invites the listed opponent. A row click raises a confirm dialog, and confirming sends the
 * invite with the opponent's uid and a duration. When the invite succeeds, the page finishes with
 * RESULT_OK. Polling loops idle the main looper between short sleeps so background replies are
 * delivered.
 */
package com.lormedex.feizao.live.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.live.pk.PkApi;
import com.lormedex.feizao.server.BackendStandIn;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PKHistoryActivityTest {

    @Test
    public void invitingAPastOpponentAgainClosesTheHistoryWithOk() throws Exception {
        BackendStandIn backend = BackendStandIn.start(new File("stubs/server/data"));
        try {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("api_base_url", backend.baseUrl()).commit();
            // The history has one row: opponent 3001, nickname 小鱼.
            backend.answer(PkApi.PK_HISTORY, "{\"code\":0,\"msg\":\"\",\"data\":[{\"pkUid\":\"3001\",\"nickname\":\"小鱼\"}]}");
            backend.answer(PkApi.INVITE_PK, "{\"code\":0,\"msg\":\"\",\"data\":{}}");
            Activity list = Robolectric.buildActivity(Activity.class).setup().get();
            // The first entry of the duration array, 300, is what the invite sends, per the final
            // assertion.
            PKHistoryActivity.start(list, 16, new int[]{300, 600});
            Intent intent = Shadows.shadowOf(list).getNextStartedActivity();
            PKHistoryActivity page = Robolectric.buildActivity(PKHistoryActivity.class, intent).setup().get();

            RecyclerView rows = page.findViewById(R.id.recycler_view);
            // The adapter may be unset or empty until the history reply arrives; this waits up to
            // about 5 seconds.
            for (int i = 0; i < 500 && (rows.getAdapter() == null || rows.getAdapter().getItemCount() == 0); i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
            // Measure and layout make the first row exist as a child view.
            rows.measure(0, 0);
            rows.layout(0, 0, 400, 800);
            assertEquals("小鱼", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_pk_history_nickname)).getText().toString());
            // Clicking a row opens the confirm dialog rather than sending the invite.
            rows.getChildAt(0).performClick();
            Dialog affirm = ShadowDialog.getLatestDialog();
            affirm.findViewById(R.id.btn_pk_confirm).performClick();
            // Finishing follows the invite reply, so it is polled for.
            for (int i = 0; i < 500 && !page.isFinishing(); i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }

            assertTrue(page.isFinishing());
            // The result code is OK once the invite succeeds.
            assertEquals(Activity.RESULT_OK, Shadows.shadowOf(page).getResultCode());
            assertEquals("3001", backend.lastRequest(PkApi.INVITE_PK).params.get("pkUid"));
            assertEquals("300", backend.lastRequest(PkApi.INVITE_PK).params.get("time"));
        } finally {
            backend.stop();
        }
    }
}
