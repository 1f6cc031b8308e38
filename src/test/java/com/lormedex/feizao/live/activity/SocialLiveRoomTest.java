/*
 * Builds both social-room screens the way the app reaches them. For the viewer, a socket script
 * for room 101 is written into a temporary folder and served by a LiveSocketStandIn. A
 * BackendStandIn's room-info answer points the client at that socket's host and port, and
 * ActivityNavigator.toLiveRoom produces the intent. For the host, SocialLiveAnchorsActivity.start
 * produces the intent. Each test checks which fragments fill the layer containers, waits for the
 * room id label, and checks the isAnchor parameter of the config request. Each finally block
 * destroys the screen, disconnects the LiveSocketManager instance and stops the servers it
 * started.
 */
package com.lormedex.feizao.live.activity;

import static com.lormedex.feizao.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.app.util.ActivityNavigator;
import com.lormedex.feizao.live.fragment.LiveActiveFragment;
import com.lormedex.feizao.live.fragment.LiveBarrageChatFragment;
import com.lormedex.feizao.live.fragment.LiveBottomControlFragment;
import com.lormedex.feizao.live.fragment.SocialLiveAnchorsCameraLayerFragment;
import com.lormedex.feizao.live.fragment.SocialLiveAnchorsTopLayerFragment;
import com.lormedex.feizao.live.fragment.SocialLiveHostGuideFragment;
import com.lormedex.feizao.live.fragment.SocialLiveUserCameraFragment;
import com.lormedex.feizao.live.fragment.SocialLiveUserFragment;
import com.lormedex.feizao.live.fragment.SocialLiveUserGroupFragment;
import com.lormedex.feizao.live.presenter.LiveSocialPresenter;
import com.lormedex.feizao.server.BackendStandIn;
import com.lormedex.feizao.server.LiveSocketStandIn;
import com.lormedex.feizao.websocket.live.LiveSocketManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Entering a social room as the app does (viewer from a list, host from the ready screen): the room shows its layers, joins its socket and reacts to it. */
@RunWith(RobolectricTestRunner.class)
public class SocialLiveRoomTest {
    /**
     * Each test gets a new folder, which JUnit deletes afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aRoomFromTheListShowsItsLayersAndALowBalanceFromTheRoomOffersRecharge() throws Exception {
        BackendStandIn backend = BackendStandIn.start(new File("stubs/server/data"));
        // the room's socket script: the room refuses a gift for low balance
        File rooms = folder.newFolder("socket");
        // The one scripted message is a gift refusal, which must end up as the low-balance dialog
        // awaited below.
        Files.write(new File(rooms, "101.json").toPath(), ("[{\"cmd\":\"onSendGift\",\"errno\":\"101\","
                + "\"msg\":\"余额不足\"}]").getBytes(StandardCharsets.UTF_8));
        LiveSocketStandIn socket = LiveSocketStandIn.start(folder.getRoot());
        // Stays null until the build succeeds, so finally tears down only a screen that exists.
        ActivityController<SocialLiveUserActivity> screen = null;
        try {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("api_base_url", backend.baseUrl()).commit();
            // msgIp and msgPort come from the running socket, so the room connects to it. The
            // moderator entry gives the room a host, 3001.
            backend.answer(LiveSocialPresenter.ROOM_INFO, "{\"code\":0,\"msg\":\"\",\"data\":{\"id\":\"101\",\"msgIp\":\""
                    + socket.host() + "\",\"msgPort\":" + socket.port() + ",\"moderatorHost\":{\"id\":\"3001\",\"fuid\":\"3001\"}}}");
            Activity home = Robolectric.setupActivity(Activity.class);
            Map<String, String> room = new HashMap<>();
            room.put("rid", "101");
            ActivityNavigator.toLiveRoom(home, room);
            Intent next = shadowOf(home).getNextStartedActivity();
            screen = Robolectric.buildActivity(SocialLiveUserActivity.class, next).setup();
            SocialLiveUserActivity roomScreen = screen.get();

            FragmentManager fm = roomScreen.getSupportFragmentManager();
            // The viewer screen needs the camera fragment in the video layer and the user fragment
            // in the other layer; that fragment's own child manager holds the four parts checked
            // next.
            assertTrue(fm.findFragmentById(R.id.fy_video_layer) instanceof SocialLiveUserCameraFragment);
            Fragment layer = fm.findFragmentById(R.id.fy_others_layer);
            assertTrue(layer instanceof SocialLiveUserFragment);
            FragmentManager parts = layer.getChildFragmentManager();
            assertTrue(parts.findFragmentById(R.id.fy_live_bottom) instanceof LiveBottomControlFragment);
            assertTrue(parts.findFragmentById(R.id.fy_live_barrage_chat) instanceof LiveBarrageChatFragment);
            assertTrue(parts.findFragmentById(R.id.fy_active) instanceof LiveActiveFragment);
            assertTrue(parts.findFragmentById(R.id.fy_group) instanceof SocialLiveUserGroupFragment);
            TextView roomNumber = fm.findFragmentById(R.id.fy_video_layer).getView().findViewById(R.id.tv_anchor_id);
            waitFor(() -> "ID：101".equals(roomNumber.getText().toString()));

            // The dialog appears only after the socket has delivered its message. text() yields
            // null when the dialog has no message view, so equals is false rather than throwing.
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && RuntimeEnvironment.getApplication().getString(R.string.live_blance_lack_tip_for_gift)
                    .equals(text(ShadowDialog.getLatestDialog())));
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
            // The next started activity must carry the room's recharge address. The assertion
            // message prints the data and the extras, so a failure shows what was sent instead.
            Intent recharge = shadowOf(roomScreen).getNextStartedActivity();
            assertTrue(recharge.getDataString() + recharge.getExtras(), String.valueOf(recharge.getExtras()).contains("rechargeApp?via=room"));
            assertEquals("101", backend.lastRequest(LiveSocialPresenter.ROOM_INFO).params.get("rid"));
            // A viewer asks for the config with isAnchor "0"; the host test expects "1".
            assertEquals("0", backend.lastRequest("/socialRoom/getConfig").params.get("isAnchor"));
        } finally {
            if (screen != null) {
                // Pauses, stops and destroys the screen in order before the socket is disconnected
                // and the servers are stopped.
                screen.pause().stop().destroy();
            }
            LiveSocketManager.getInstance().disconnect();
            socket.shutdown();
            backend.stop();
        }
    }

    @Test
    public void theHostsRoomFromTheReadyScreenShowsItsCameraAndTopLayersAndTheFirstTimeGuide() throws Exception {
        BackendStandIn backend = BackendStandIn.start(new File("stubs/server/data"));
        ActivityController<SocialLiveAnchorsActivity> screen = null;
        try {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("api_base_url", backend.baseUrl()).commit();
            Activity ready = Robolectric.setupActivity(Activity.class);
            // Room "102" is the id whose label is awaited below; the other arguments go to start()
            // as given.
            SocialLiveAnchorsActivity.start(ready, "102", 0, true, false);
            screen = Robolectric.buildActivity(SocialLiveAnchorsActivity.class,
                    shadowOf(ready).getNextStartedActivity()).setup();
            SocialLiveAnchorsActivity host = screen.get();

            FragmentManager fm = host.getSupportFragmentManager();
            assertTrue(fm.findFragmentById(R.id.fy_video_layer) instanceof SocialLiveAnchorsCameraLayerFragment);
            assertTrue(fm.findFragmentById(R.id.fy_others_layer) instanceof SocialLiveAnchorsTopLayerFragment);
            // The host screen has three containers: camera, top layer and the first-time guide.
            assertTrue(fm.findFragmentById(R.id.layer_host_guide) instanceof SocialLiveHostGuideFragment);
            TextView roomNumber = fm.findFragmentById(R.id.fy_video_layer).getView().findViewById(R.id.tv_anchor_id);
            waitFor(() -> "ID：102".equals(roomNumber.getText().toString()));
            // The config request is sent asynchronously, so the test waits for it before reading
            // its parameters.
            waitFor(() -> backend.lastRequest("/socialRoom/getConfig") != null);
            assertEquals("1", backend.lastRequest("/socialRoom/getConfig").params.get("isAnchor"));
        } finally {
            if (screen != null) {
                screen.pause().stop().destroy();
            }
            LiveSocketManager.getInstance().disconnect();
            backend.stop();
        }
    }

    /**
     * Returns null when the dialog has no dialog_message view; that null keeps the wait above
     * polling.
     */
    private static String text(Dialog dialog) {
        TextView message = dialog.findViewById(R.id.dialog_message);
        return message == null ? null : message.getText().toString();
    }
}
