/*
 * Exercises the viewer side of social rooms. One test opens a room through ActivityNavigator and
 * checks that its video fragment plays; the others have the user-group panel apply for a mic or
 * show the waiting list. Panel tests go through panel(), which starts the backend, stores two
 * preference values, hosts the fragment and posts a playing room info with the applicant flag
 * before the click. Results that arrive asynchronously are polled with awaitUntil, which drains
 * the main looper between sleeps. The two @After methods each check for null, because the
 * navigation test starts a backend but never sets room.
 */
package com.lormedex.feizao.live.fragment;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.app.util.ActivityNavigator;
import com.lormedex.feizao.common.PreferenceUtils;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.live.activity.SocialLiveUserActivity;
import com.lormedex.feizao.live.model.SocialLiveRoomInfoBean;
import com.lormedex.feizao.live.model.event.SocialRoomInfoEvent;
import com.lormedex.feizao.live.presenter.SocialLiveUserGroupPresenter;
import com.lormedex.feizao.live.social.LiveApi;
import com.lormedex.feizao.server.BackendStandIn;
import com.lormedex.feizao.ui.SocialLiveBeautyBottomSheetFragment;
import com.lormedex.feizao.ui.SocialLiveWaitingBottomSheetFragment;
import com.lormedex.feizao.websocket.live.LiveSocketManager;
import com.tencent.rtmp.TXLivePlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SocialLiveViewerTest {

    /**
     * Set only by host(), so the navigation test leaves it null.
     */
    private ActivityController<FragmentActivity> room;

    /**
     * Adds the fragment with commitNow, so its view exists on return.
     */
    private FragmentActivity host(Fragment fragment) {
        room = Robolectric.buildActivity(FragmentActivity.class).setup();
        room.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return room.get();
    }

    @After
    public void leaveRoom() {
        // Idling after destroy runs anything the teardown posted before the next test starts.
        if (room != null) room.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Reads a private field declared on the owner's own runtime class; getDeclaredField does not
     * search superclasses, and a wrong type only fails where the caller assigns the result.
     */
    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    @Test
    public void viewerRoomPlaysTheRoomsFlvStream() throws Exception {
        startBackend();
        Activity home = Robolectric.setupActivity(Activity.class);
        Map<String, String> room102 = new HashMap<>();
        room102.put("rid", "102");
        // Robolectric records the started intent instead of launching it, and the recorded intent
        // then builds the viewer room.
        ActivityNavigator.toLiveRoom(home, room102);
        ActivityController<SocialLiveUserActivity> viewerRoom = Robolectric.buildActivity(SocialLiveUserActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup();
        try {
            // The player is the private player field of the fragment under fy_video_layer.
            TXLivePlayer player = field(viewerRoom.get().getSupportFragmentManager().findFragmentById(R.id.fy_video_layer), "player");
            // Waits up to about five seconds; if playing never starts, the assertion below fails.
            awaitUntil(player::isPlaying);

            // The play URL is the FLV stream for room 102.
            assertEquals("http://live.example/102.flv", field(player, "playUrl"));
        } finally {
            // This room is built outside host(), so it is torn down here along with the shared
            // socket manager.
            viewerRoom.pause().stop().destroy();
            LiveSocketManager.getInstance().disconnect();
        }
    }

    private BackendStandIn backend;

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
    }

    /** The viewer panel (of room 3003) against the backend stand-in, after the room info arrived. */
    private void startBackend() throws Exception {
        // The URL is written with commit() so it is stored before any presenter reads it.
        backend = BackendStandIn.start(new File("stubs/server/data"));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("api_base_url", backend.baseUrl()).commit();
    }

    /**
     * Both preference writes come before host() so the fragment sees them on creation. The posted
     * info marks the room as playing, and isApplicant chooses which path the mic button takes: the
     * waiting list when true, the application when false.
     */
    private <T extends SocialLiveUserGroupFragment> T panel(T panel, boolean isApplicant) throws Exception {
        startBackend();
        UserInfoConfig.getInstance().updateIsShowSlideRoomHint(true);
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "cfg", "guide_play", "false");
        host(panel);
        SocialLiveRoomInfoBean info = new SocialLiveRoomInfoBean();
        info.isPlaying = SocialLiveRoomInfoBean.PLAYING;
        info.isApplicant = isApplicant;
        EventBus.getDefault().post(new SocialRoomInfoEvent(info, true, false));
        return panel;
    }

    /**
     * Checks first, then sleeps 10 ms and drains the main looper, for at most 500 rounds (about
     * five seconds); on timeout it returns quietly and leaves the failure to the assertions.
     */
    private static void awaitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void iWantLinkWithPermissionAppliesForTheMic() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        SocialLiveUserGroupFragment panel = panel(SocialLiveUserGroupFragment.newInstance("3003"), false);

        // The click adds the BeautySheet child fragment, which is ready after the looper idles;
        // its apply button sends the request.
        panel.getView().findViewById(R.id.ll_i_want_link).performClick();
        ShadowLooper.idleMainLooper();
        SocialLiveBeautyBottomSheetFragment beauty = (SocialLiveBeautyBottomSheetFragment) panel.getChildFragmentManager().findFragmentByTag("BeautySheet");
        beauty.getView().findViewById(R.id.btn_apply_link).performClick();
        // The toast appears only after the backend answers, so it marks the request as finished.
        awaitUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals("3003", backend.lastRequest(SocialLiveUserGroupPresenter.APPLY_CONNECT).params.get("rid"));
        assertEquals("申请成功，请等待主持人接通", ShadowToast.getTextOfLatestToast());
        // The link label switches to the queued text once the application succeeds.
        assertEquals("排队中", ((TextView) panel.getView().findViewById(R.id.tv_i_want_link)).getText().toString());
    }

    @Test
    public void aWaitingViewerSeesTheWaitingList() throws Exception {
        SocialLiveUserGroupFragment panel = panel(SocialLiveUserGroupFragment.newInstance("3003"), true);
        // The answer is set after panel() and before the click, because the click is what opens
        // the sheet, and the request is checked afterwards.
        backend.answer(LiveApi.WAITING_ANCHORS, "{\"code\":0,\"msg\":\"\",\"data\":[{\"mid\":\"501\",\"headPic\":\"\"},{\"mid\":\"502\",\"headPic\":\"\"}]}");

        panel.getView().findViewById(R.id.ll_i_want_link).performClick();
        ShadowLooper.idleMainLooper();
        // The sheet is read from the panel's private waitingSheet field.
        SocialLiveWaitingBottomSheetFragment sheet = field(panel, "waitingSheet");
        awaitUntil(() -> sheet.getAnchors().size() == 2);

        // The count in the title follows the two anchors in the answer.
        assertEquals("等待连麦（2人）", ((TextView) sheet.getView().findViewById(R.id.tv_waiting_title)).getText().toString());
        assertEquals(2, ((RecyclerView) sheet.getView().findViewById(R.id.rv_waiting)).getAdapter().getItemCount());
        assertEquals("3003", backend.lastRequest(LiveApi.WAITING_ANCHORS).params.get("rid"));
    }

    @Test
    public void audioListenerConfirmsAndAppliesForTheMic() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Bundle args = new Bundle();
        // The audio panel takes its room id from the EXTRA_RID argument.
        args.putString("EXTRA_RID", "3003");
        SocialLiveUserGroupFragment panel = panel(SocialLiveAudioUserGroupFragment.newInstance(args), false);

        panel.getView().findViewById(R.id.ll_i_want_link).performClick();
        ShadowLooper.idleMainLooper();
        // The audio panel asks for confirmation first, and only its positive button sends the
        // application.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        // Waits until the backend has recorded any APPLY_CONNECT request.
        awaitUntil(() -> backend.lastRequest(SocialLiveUserGroupPresenter.APPLY_CONNECT) != null);

        assertEquals("3003", backend.lastRequest(SocialLiveUserGroupPresenter.APPLY_CONNECT).params.get("rid"));
    }
}
