package com.lormedex.feizao.live.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.lormedex.feizao.R;
import com.lormedex.feizao.server.BackendStandIn;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LiveCameraStreamActivityTest {

    @Test
    public void theAnchorsCameraRoomAsksForItsPushAddressAndCloses() throws Exception {
        BackendStandIn backend = BackendStandIn.start(new File("stubs/server/data"));
        try {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("api_base_url", backend.baseUrl()).commit();
            backend.answer(LiveCameraStreamActivity.PUSH_ADDRESS,
                    "{\"code\":0,\"msg\":\"\",\"data\":\"rtmp://push.example/102\"}");
            Activity home = Robolectric.setupActivity(Activity.class);
            LiveCameraStreamActivity.start(home, "102", true, 2);
            Intent next = shadowOf(home).getNextStartedActivity();
            LiveCameraStreamActivity room = Robolectric.buildActivity(LiveCameraStreamActivity.class, next).setup().get();
            for (int i = 0; i < 300 && backend.lastRequest(LiveCameraStreamActivity.PUSH_ADDRESS) == null; i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
            assertEquals("102", backend.lastRequest(LiveCameraStreamActivity.PUSH_ADDRESS).params.get("rid"));

            room.findViewById(R.id.live_btn_close).performClick();
            assertTrue(room.isFinishing());
        } finally {
            backend.stop();
        }
    }
}
