/*
 * Covers the pre-live screen for a single-anchor room and for a multi-anchor social room. setUp
 * resets the static tap-guard time in Utils, starts a BackendStandIn, stores its URL and grants
 * the audio, camera and phone-state permissions; tearDown stops the backend. open() launches the
 * screen the way its caller does, sends a connectivity broadcast, and waits until the screen has
 * its live config. Each test then taps the start button and checks both the start request and the
 * activity started next. waitUntil is the shared bounded poll behind every wait.
 */
package com.lormedex.feizao.live.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.lormedex.feizao.R;
import com.lormedex.feizao.live.activity.SocialLiveAnchorsActivity;
import com.lormedex.feizao.server.BackendStandIn;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReadyToLiveActivityTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        // the tap guard's last time outlives a test, whose clock starts anew
        java.lang.reflect.Field lastClick = com.lormedex.feizao.common.Utils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        // A fresh backend per test; its recorded requests therefore begin empty for each test.
        backend = BackendStandIn.start(new File("stubs/server/data"));
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("api_base_url", backend.baseUrl()).commit();
        // Granted up front so that the screen's runtime permission checks pass without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Opens the screen as the me tab does; the network broadcast brings the live config. */
    private ReadyToLiveActivity open(boolean isMultiLive) throws InterruptedException {
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        // "9001" is the rid that both start requests and the camera room's extra are expected to
        // carry.
        ReadyToLiveActivity.start(me, "9001", false, isMultiLive);
        ReadyToLiveActivity page = Robolectric.buildActivity(ReadyToLiveActivity.class,
                shadowOf(me).getNextStartedActivity()).setup().get();
        page.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // && binds tighter than ||, so this reads checked || (!isMultiLive && config requested).
        // With isMultiLive true the second half is always false, and only a checked live-type
        // button (-1 means none) ends the wait.
        waitUntil(() -> ((RadioGroup) page.findViewById(R.id.rdgp_live_type)).getCheckedRadioButtonId() != -1
                || !isMultiLive && backend.lastRequest("/room/getLiveConfig") != null);
        return page;
    }

    @Test
    public void startSendsTheTitleAndOpensTheCameraRoom() throws Exception {
        ReadyToLiveActivity page = open(false);
        ((EditText) page.findViewById(R.id.live_topic_title)).setText("夜聊");
        page.findViewById(R.id.btn_live).performClick();

        waitUntil(() -> backend.lastRequest("/room/startLive") != null);
        BackendStandIn.Request start = backend.lastRequest("/room/startLive");
        assertEquals("9001", start.params.get("rid"));
        assertEquals("夜聊", start.params.get("title"));
        // peek leaves the intent queued for the getNextStartedActivity call below. The wait also
        // requires a component, so an intent without one does not end it.
        waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null
                && shadowOf(page).peekNextStartedActivity().getComponent() != null);
        Intent room = shadowOf(page).getNextStartedActivity();
        assertEquals("com.lormedex.feizao.live.activities.LiveCameraStreamActivity", room.getComponent().getClassName());
        // The extra is a serialized Map, and its "rid" entry holds the room id.
        assertEquals("9001", ((Map<?, ?>) room.getSerializableExtra("anchor_rid")).get("rid"));
    }

    @Test
    public void multiLiveAsksForTheNoticeBeforeStartingTheVideoRoom() throws Exception {
        // The config serves socialType 1 with an empty room notice; the start request must echo
        // that type as "1".
        backend.answer("/socialRoom/getConfig", "{\"code\":0,\"msg\":\"\",\"data\":{\"socialType\":1,"
                + "\"roomNotice\":\"\",\"share\":{\"isShowShare\":false}}}");
        backend.answer("/socialRoom/startLive", "{\"code\":0,\"msg\":\"\",\"data\":{}}");
        ReadyToLiveActivity page = open(true);
        page.findViewById(R.id.btn_live).performClick();
        // With no notice entered, the tap only shows a toast and sends no start request.
        assertEquals(page.getString(R.string.set_announcement_first), ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastRequest("/socialRoom/startLive"));

        ((EditText) page.findViewById(R.id.et_notice)).setText("今晚十点连麦");
        // Advances the main looper's clock by one second before the second tap, so that tap comes
        // a full second after the first.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        page.findViewById(R.id.btn_live).performClick();
        waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals("今晚十点连麦", backend.lastRequest("/socialRoom/startLive").params.get("notice"));
        assertEquals("1", backend.lastRequest("/socialRoom/startLive").params.get("socialType"));
        assertEquals(SocialLiveAnchorsActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Each round advances the looper 100 ms and sleeps 10 ms of real time. At most 500 rounds run,
     * which is about 5 s of real time and 50 s of looper time. On timeout it returns quietly, and
     * the caller's next assertion reports the failure.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }
}
