/*
 * Starts LiveRecordStreamActivity directly from an intent that carries a room map plus orientation
 * and clarity extras, with BackendStandIn answering the push-address request. The test waits until
 * the on-screen live timer shows its first seconds and checks that the push address was requested.
 * It then closes the room and tears it down before stopping the server in finally.
 */
package com.lormedex.feizao.live.activities;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.server.BackendStandIn;

import java.io.File;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LiveRecordStreamActivityTest {

    @Test
    public void theRecordRoomPushesToTheAddressItGotAndShowsTheLiveTime() throws Exception {
        BackendStandIn backend = BackendStandIn.start(new File("stubs/server/data"));
        try {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("api_base_url", backend.baseUrl()).commit();
            backend.answer(LiveRecordBaseActivity.PUSH_ADDRESS, "{\"code\":0,\"msg\":\"\",\"data\":\"rtmp://push.example/105\"}");
            // The activity reads the room from a map under anchor_rid; rid 105 matches the push
            // URL answered above.
            HashMap<String, String> room = new HashMap<>();
            room.put("rid", "105");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRecordStreamActivity.class)
                    .putExtra("anchor_rid", room).putExtra("screen_oriention", 1).putExtra("clarity_type", 2);
            ActivityController<LiveRecordStreamActivity> controller = Robolectric.buildActivity(LiveRecordStreamActivity.class, intent).setup();
            TextView time = controller.get().findViewById(R.id.live_status_time);
            // Polls up to 500 rounds of 10 ms, about 5 seconds, idling the main looper so timer
            // ticks and replies run.
            for (int i = 0; i < 500 && !time.getText().toString().startsWith("00:00:0"); i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }

            assertTrue(backend.lastRequest(LiveRecordBaseActivity.PUSH_ADDRESS) != null);
            // The timer must still be within its first ten seconds, for example 00:00:03.
            assertTrue(time.getText().toString().matches("00:00:0\\d"));
            // Close finishes the page directly, with no confirm dialog.
            controller.get().findViewById(R.id.live_btn_close).performClick();
            assertTrue(controller.get().isFinishing());
            // Destroy runs the room's cleanup while the backend is still up.
            controller.pause().stop().destroy();
        } finally {
            backend.stop();
        }
    }
}
