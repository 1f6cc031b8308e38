package com.lormedex.feizao.voicechat;

import android.Manifest;
import android.app.Application;
import android.preference.PreferenceManager;
import android.view.View;

import com.lormedex.feizao.server.BackendStandIn;
import com.lormedex.feizao.server.LiveSocketStandIn;
import com.lormedex.feizao.voicechat.helper.MPingHelper;
import com.lormedex.feizao.websocket.service.WebSocketManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The backend stand-in on stubs/server/data and the socket stand-in, with the app pointed at both. */
abstract class VoiceTestBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    BackendStandIn backend;
    LiveSocketStandIn socket;

    @Before
    public void startStandIns() throws Exception {
        backend = BackendStandIn.start(new File("stubs/server/data"));
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("api_base_url", backend.baseUrl()).commit();
    }

    /** Starts the socket stand-in; on connecting it sends these messages. */
    void socket(String... messages) throws Exception {
        File dir = folder.newFolder();
        new File(dir, "socket").mkdirs();
        Files.write(new File(dir, "socket/" + WebSocketManager.SOCKET_KEY + ".json").toPath(),
                ("[" + String.join(",", messages) + "]").getBytes(StandardCharsets.UTF_8));
        socket = LiveSocketStandIn.start(dir);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(WebSocketManager.KEY_SOCKET_URL, "ws://" + socket.host() + ":" + socket.port()).commit();
    }

    /** Taps the view as a user does: one tap, then the main looper runs (ButterKnife re-enables clicks). */
    static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    boolean socketReceived(String text) {
        return socket.received().stream().anyMatch(m -> m.contains(text));
    }

    @After
    public void stopStandIns() throws Exception {
        WebSocketManager.getInstance().close();
        MPingHelper.getInstance().stopPing();
        backend.stop();
        // JUnit makes a new instance for each test, so socket is null unless this test called
        // socket().
        if (socket != null) {
            socket.shutdown();
        }
    }
}
