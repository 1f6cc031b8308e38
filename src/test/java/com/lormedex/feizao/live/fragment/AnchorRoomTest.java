/*
 * Before each test, start() runs a BackendStandIn and a LiveSocketStandIn, stores the base URL and
 * sets the user id to 2001. After each test, stop() destroys the room screen if one was built,
 * disconnects LiveSocketManager and stops both servers. enterAnchorRoom serves room info that
 * points at the socket and builds the requested activity class with host and position extras. It
 * keeps the controller in anchorRoom for stop(). find() searches the fragment tree and menuItem()
 * reads the open room menu; together they reach the waiting sheet, the menu items and the layers
 * that the three tests tap and check.
 */
package com.lormedex.feizao.live.fragment;

import static com.lormedex.feizao.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.live.activity.SocialLiveAnchorsActivity;
import com.lormedex.feizao.live.activity.SocialLiveAudioAnchorsActivity;
import com.lormedex.feizao.live.contract.AnchorsGroupContract;
import com.lormedex.feizao.live.ui.SocialLiveMenuDialog;
import com.lormedex.feizao.server.BackendStandIn;
import com.lormedex.feizao.server.LiveSocketStandIn;
import com.lormedex.feizao.ui.SocialLiveWaitingBottomSheetFragment;
import com.lormedex.feizao.websocket.live.LiveSocketManager;
import com.zego.videotalk.ZegoAppHelper;
import com.zego.zegoliveroom.ZegoLiveRoom;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The anchors' side of a social room (host panel, camera layer, audio layer), against the backend and room socket stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AnchorRoomTest {
    /**
     * RID is served as the room id and is expected back on the audio layer's "ID：" label.
     */
    private static final String RID = "3401";
    private BackendStandIn backend;
    private LiveSocketStandIn socket;
    /**
     * Set only by enterAnchorRoom, so it stays null when a test fails before building a screen,
     * and stop() then skips it.
     */
    private ActivityController<? extends SocialLiveAnchorsActivity> anchorRoom;

    @Before
    public void start() throws Exception {
        backend = BackendStandIn.start(new File("stubs/server/data"));
        socket = LiveSocketStandIn.start(new File("stubs/server/data"));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("api_base_url", backend.baseUrl()).commit();
        UserInfoConfig.getInstance().id = "2001";
    }

    @After
    public void stop() throws Exception {
        if (anchorRoom != null) {
            anchorRoom.pause().stop().destroy();
        }
        LiveSocketManager.getInstance().disconnect();
        socket.shutdown();
        backend.stop();
    }

    @Test
    public void hostConnectsAWaitingUser() throws Exception {
        // Two waiting users, 5 and 6. The label count "(2)" and the sheet's list size 2 both come
        // from this answer, and tapping the first row connects "5".
        backend.answer("/socialRoom/waitingAnchors",
                "{\"code\":0,\"msg\":\"\",\"data\":[{\"mid\":\"5\",\"headPic\":\"a.png\"},{\"mid\":\"6\"}]}");
        backend.answer("/socialRoom/requestConnect", "{\"code\":0,\"msg\":\"\",\"data\":null}");
        FragmentActivity activity = enterAnchorRoom(SocialLiveAnchorsActivity.class, true);
        // the waiting list answered before the host taps (with nobody waiting the tap only toasts)
        Field presenter = SocialLiveAnchorsGroupFragment.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        AnchorsGroupContract.AnchorsGroupPresenter panel = (AnchorsGroupContract.AnchorsGroupPresenter)
                presenter.get(find(activity.getSupportFragmentManager(), SocialLiveAnchorsGroupFragment.class));
        waitFor(() -> !panel.isIdle());
        TextView waiting = find(activity.getSupportFragmentManager(), SocialLiveAnchorsGroupFragment.class).getView()
                .findViewById(R.id.tv_i_want_link);
        waitFor(() -> "等待连线(2)".equals(waiting.getText().toString()));

        // Tapping the apply area opens the waiting sheet; idling commits it, so find() can see it.
        activity.findViewById(R.id.ll_apply).performClick();
        ShadowLooper.idleMainLooper();
        SocialLiveWaitingBottomSheetFragment sheet = find(activity.getSupportFragmentManager(),
                SocialLiveWaitingBottomSheetFragment.class);
        // pull to refresh the waiting list
        SwipeRefreshLayout refresh = sheet.getView().findViewById(R.id.srl_waiting);
        // SwipeRefreshLayout's private listener is called directly, which runs the refresh without
        // a touch gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        waitFor(() -> sheet.getAnchors().size() == 2);

        RecyclerView list = sheet.getView().findViewById(R.id.rv_waiting);
        list.measure(0, 0);
        // Laid out at 1000×1000 and idled, so that the row for position 0 has a view holder whose
        // button can be tapped.
        list.layout(0, 0, 1000, 1000);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_connect).performClick();

        waitFor(() -> backend.lastRequest("/socialRoom/requestConnect") != null);
        assertEquals("5", backend.lastRequest("/socialRoom/requestConnect").params.get("mid"));
        // After connecting, the sheet's list must shrink from two entries to one.
        waitFor(() -> sheet.getAnchors().size() == 1);
    }

    @Test
    public void hostCameraPublishesAndItsMenuSwitchesTheCamera() throws Exception {
        FragmentActivity activity = enterAnchorRoom(SocialLiveAnchorsActivity.class, true);
        ZegoLiveRoom session = ZegoAppHelper.getLiveRoom();
        // Publishing, preview and a visible host view are checked first. The camera side is then
        // recorded, so the flip can be checked against it.
        waitFor(() -> "2001".equals(session.getPublishStreamID()));
        assertTrue(session.isPreviewing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_view_host).getVisibility());
        boolean front = session.isFrontCam();

        activity.findViewById(R.id.live_bottom_list).performClick();
        ShadowLooper.idleMainLooper();
        menuItem(activity, "翻转").performClick();

        assertEquals(!front, session.isFrontCam());
    }

    @Test
    public void linkedAudioAnchorMutesAndTheRoomIsTold() throws Exception {
        // An audio anchor who is not the host enters with position 2, as enterAnchorRoom sets.
        FragmentActivity activity = enterAnchorRoom(SocialLiveAudioAnchorsActivity.class, false);
        ZegoLiveRoom session = ZegoAppHelper.getLiveRoom();
        // Waits for both publishing and a connected room socket, so the mute can reach the socket.
        waitFor(() -> session.getPublishStreamID() != null && LiveSocketManager.getInstance().connected);
        TextView roomNumber = find(activity.getSupportFragmentManager(), SocialLiveAudioAnchorLayerFragment.class).getView()
                .findViewById(R.id.tv_anchor_id);
        waitFor(() -> ("ID：" + RID).equals(roomNumber.getText().toString()));

        activity.findViewById(R.id.live_bottom_list).performClick();
        ShadowLooper.idleMainLooper();
        menuItem(activity, "静音").performClick();

        assertFalse(session.isMicEnabled());
        assertEquals("已静音", ShadowToast.getTextOfLatestToast());
        // received() holds the raw messages the socket got; the test checks that one contains the
        // quoted closeVoice key.
        waitFor(() -> socket.received().stream().anyMatch(m -> m.contains("\"closeVoice\"")));
    }

    /** Opens the anchor room as the start screen does, with the room info the backend serves. */
    private FragmentActivity enterAnchorRoom(Class<? extends SocialLiveAnchorsActivity> type, boolean isHost) {
        backend.answer("/socialRoom/getRoomInfo", "{\"code\":0,\"msg\":\"\",\"data\":{\"id\":\"" + RID
                + "\",\"msgIp\":\"" + socket.host() + "\",\"msgPort\":" + socket.port() + "}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        intent.putExtra(SocialLiveAnchorsActivity.EXTRA_RID, RID);
        intent.putExtra(SocialLiveAnchorsActivity.EXTRA_HOST, isHost);
        // The host takes position 0 and any other anchor position 2.
        intent.putExtra(SocialLiveAnchorsActivity.EXTRA_POSITION, isHost ? 0 : 2);
        anchorRoom = Robolectric.buildActivity(type, intent).setup();
        return anchorRoom.get();
    }

    /** The item of the open room menu with this text. */
    private static View menuItem(FragmentActivity activity, String text) {
        ViewGroup menu = find(activity.getSupportFragmentManager(), SocialLiveMenuDialog.class).getView().findViewById(R.id.ll_menu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            // Every menu child is cast to TextView, so a child of any other type makes the cast
            // throw instead of being skipped.
            if (text.equals(((TextView) menu.getChildAt(i)).getText().toString())) {
                return menu.getChildAt(i);
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    /** The first fragment of this type in the screen's fragment tree. */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        // Depth-first: each fragment is tested before its children are searched, and the first
        // match is returned. It returns null when nothing matches, so callers that use the result
        // directly then fail on the null.
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T child = find(f.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
