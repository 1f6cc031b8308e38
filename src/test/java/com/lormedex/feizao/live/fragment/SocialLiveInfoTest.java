/*
 * Drives the social room's info fragment, camera seat fragment and audio seat fragment inside a
 * bare FragmentActivity. Room info arrives through EventBus and live frames through
 * LiveSocketManager, connected to a local room socket server. Each test starts a fresh backend and
 * socket from stubs/server/data, points the api_base_url preference at the backend and fixes the
 * current user id to 2001 before any fragment is hosted. Every test must call host(), because that
 * is the only place room is set and stop() tears it down. stop() closes the socket manager before
 * the servers, so no connection outlives its server.
 */
package com.lormedex.feizao.live.fragment;

import static com.lormedex.feizao.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.live.model.ModeratorHostBean;
import com.lormedex.feizao.live.model.OnlineUserBean;
import com.lormedex.feizao.live.model.SocialLiveRoomInfoBean;
import com.lormedex.feizao.live.model.event.ShowHostAvatarEvent;
import com.lormedex.feizao.live.model.event.ShowSocialManageAnchorEvent;
import com.lormedex.feizao.live.model.event.SocialAudioSoundEvent;
import com.lormedex.feizao.ui.widget.RippleView;
import com.lormedex.feizao.live.model.event.SocialLiveCameraIWantLinkEvent;
import com.lormedex.feizao.live.model.event.SocialRoomInfoEvent;
import com.lormedex.feizao.live.presenter.SocialLiveRoomInfoPresenter;
import com.lormedex.feizao.live.social.SocialCameraManager;
import com.lormedex.feizao.live.ui.LiveAudienceDialog;
import com.lormedex.feizao.server.BackendStandIn;
import com.lormedex.feizao.server.LiveSocketStandIn;
import com.lormedex.feizao.websocket.live.LiveSocketManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The social room's info bar and mic-slot grid, fed by the room info and the room socket stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SocialLiveInfoTest {
    /**
     * Room id shared by every hosted fragment, the posted room info, the socket connection and the
     * backend parameter checks.
     */
    private static final String RID = "3301";
    private BackendStandIn backend;
    private LiveSocketStandIn socket;
    private ActivityController<FragmentActivity> room;
    /**
     * Collects the SocialLiveCameraIWantLinkEvent posts received by onLink; only the seat-grid
     * test reads it.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void start() throws Exception {
        backend = BackendStandIn.start(new File("stubs/server/data"));
        socket = LiveSocketStandIn.start(new File("stubs/server/data"));
        // commit() writes synchronously, unlike apply(), so the base URL is stored before any
        // presenter builds a request.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("api_base_url", backend.baseUrl()).commit();
        UserInfoConfig.getInstance().id = "2001";
        // Both flag values are reset, since the SocialCameraManager singleton is shared by all
        // tests in the same process.
        SocialCameraManager.resetInstance(true);
        SocialCameraManager.resetInstance(false);
        // Needed for onLink to receive events; stop() unregisters first so a later test's posts
        // never reach this finished instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() throws Exception {
        EventBus.getDefault().unregister(this);
        // Tears the activity down before the socket manager and servers, so the fragments are gone
        // before their connections close.
        room.pause().stop().destroy();
        // LiveSocketManager is a process-wide singleton, so its connection has to be closed here
        // or the next test would start already connected.
        LiveSocketManager.getInstance().disconnect();
        socket.shutdown();
        backend.stop();
    }

    /**
     * Has no thread mode set, so EventBus uses the posting thread and the event is counted by the
     * time performClick returns.
     */
    @Subscribe
    public void onLink(SocialLiveCameraIWantLinkEvent event) {
        events.add(event);
    }

    /**
     * Builds and resumes a bare FragmentActivity, then adds the fragment under
     * android.R.id.content with commitNow so its view exists when this returns.
     */
    private FragmentActivity host(Fragment fragment) {
        room = Robolectric.buildActivity(FragmentActivity.class).setup();
        room.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return room.get();
    }

    /**
     * Posts room info for RID with 36 online, an announcement, 65 seconds played, two empty online
     * users and moderator 3001. The info-bar test passes true for showOlU and the seat test passes
     * false.
     */
    private static void enterRoom(boolean showOnline) {
        SocialLiveRoomInfoBean info = new SocialLiveRoomInfoBean();
        info.id = RID;
        info.onlineNum = 36;
        info.roomNotice = "今晚八点开唱";
        info.playedTime = 65;
        info.showOlU = showOnline;
        info.onlineUserList = new ArrayList<>();
        info.onlineUserList.add(new OnlineUserBean());
        info.onlineUserList.add(new OnlineUserBean());
        info.moderatorHost = new ModeratorHostBean();
        info.moderatorHost.id = "3001";
        EventBus.getDefault().post(new SocialRoomInfoEvent(info, true, false));
    }

    /**
     * Throws if the id is missing from the layout or does not belong to a TextView.
     */
    private static String text(FragmentActivity room, int id) {
        return ((TextView) room.findViewById(id)).getText().toString();
    }

    /**
     * A zero measure spec means MeasureSpec.UNSPECIFIED; the fixed 1080 by 1000 layout then makes
     * the list create holders for its visible rows.
     */
    private static RecyclerView list(FragmentActivity room, int id) {
        RecyclerView list = room.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1000);
        return list;
    }

    @Test
    public void roomInfoShowsAudienceAnnouncementAndStarFromRoomAndSocket() throws Exception {
        // The room info alone fills the audience count, announcement, timer and newest-user list;
        // playedTime 65 shows as 00:01:05, one minute and five seconds.
        FragmentActivity room = host(SocialLiveRoomInfoFragment.newInstance(RID, true, false, true));
        enterRoom(true);
        assertEquals("36", text(room, R.id.live_audience));
        assertEquals("今晚八点开唱", text(room, R.id.tv_announcement));
        assertEquals("直播时长 00:01:05", text(room, R.id.tv_timer));
        // Both empty OnlineUserBean entries count as rows.
        assertEquals(2, list(room, R.id.rc_newest_user).getAdapter().getItemCount());

        // Once connected, frames from the room socket fill the star count and replace the room
        // info's audience count of 36 with 58.
        LiveSocketManager.getInstance().connect(socket.host(), String.valueOf(socket.port()), RID);
        waitFor(() -> "120".equals(text(room, com.tuhao.kuaishou.R.id.tv_star)));
        assertEquals("58", text(room, R.id.live_audience));
    }

    @Test
    public void hostEditsTheAnnouncement() throws Exception {
        // Registered before the fragment exists, so the notice update succeeds with code 0.
        backend.answer(SocialLiveRoomInfoPresenter.UPDATE_NOTICE, "{\"code\":0,\"msg\":\"\",\"data\":null}");
        FragmentActivity room = host(SocialLiveRoomInfoFragment.newInstance(RID, false, true, false));
        SocialLiveRoomInfoBean info = new SocialLiveRoomInfoBean();
        info.roomNotice = "欢迎";
        EventBus.getDefault().post(new SocialRoomInfoEvent(info, false, false));
        room.findViewById(R.id.tv_announcement).performClick();
        // The latest Robolectric dialog is the edit box opened by the announcement click.
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.dialog_input)).setText("周五唱歌");
        edit.findViewById(R.id.dialog_positive).performClick();
        // The announcement changes only after the backend answers, so the test polls for the new
        // text.
        waitFor(() -> "周五唱歌".equals(text(room, R.id.tv_announcement)));
        // The edited text goes to the backend in the notice parameter.
        assertEquals("周五唱歌", backend.lastRequest(SocialLiveRoomInfoPresenter.UPDATE_NOTICE).params.get("notice"));
    }

    @Test
    public void tappingTheAudienceCountListsTheRoomsUsers() throws Exception {
        FragmentActivity room = host(SocialLiveRoomInfoFragment.newInstance(RID, false, false, true));
        room.findViewById(R.id.live_audience).performClick();
        ShadowLooper.idleMainLooper();
        // The audience dialog is a child of the first fragment, the info fragment, under the tag
        // LiveOnlineUsersDialog.
        LiveAudienceDialog dialog = (LiveAudienceDialog) room.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("LiveOnlineUsersDialog");
        RecyclerView users = dialog.getView().findViewById(R.id.recycler_audience);
        // Its three users come from the backend's online-users answer; this test never posts room
        // info.
        waitFor(() -> users.getAdapter().getItemCount() == 3);
        users.measure(0, 0);
        users.layout(0, 0, 1080, 1000);
        // Position 1 is the second user in the backend's list.
        assertEquals("小桃", ((TextView) users.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tv_name)).getText().toString());
        assertEquals(RID, backend.lastRequest(LiveAudienceDialog.ONLINE_USERS).params.get("rid"));
    }

    @Test
    public void micGridShowsTheSeatsAndAnEmptySeatTapAsksToLink() throws Exception {
        // Six seats exist before any room info or socket frame arrives.
        FragmentActivity room = host(SocialLiveCameraInfoFragment.newInstance(RID, false, true));
        RecyclerView seats = list(room, R.id.recycler_video_views);
        assertEquals(6, seats.getAdapter().getItemCount());
        enterRoom(false);

        // The host nickname and the seat occupants come from the socket, not from the posted room
        // info.
        LiveSocketManager.getInstance().connect(socket.host(), String.valueOf(socket.port()), RID);
        waitFor(() -> "小月".equals(text(room, R.id.tv_host_nickname)));
        // Lays the list out again so holders exist for the rows the socket filled.
        list(room, R.id.recycler_video_views);
        waitFor(() -> "小白".equals(seatName(seats, 0)));
        // Seat 2, at position 1, is empty and shows its seat label.
        assertEquals("2号麦", seatName(seats, 1));

        // Tapping the empty seat posts exactly one link request, and onLink receives it
        // synchronously.
        seats.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, events.size());
    }

    @Test
    public void audioSeatsShowTheHostAvatarAndWhoIsTalking() throws Exception {
        // The audio variant fills its seats from the same socket frames as the camera grid.
        FragmentActivity room = host(SocialLiveAudioInfoFragment.newInstance(RID, false, false));
        LiveSocketManager.getInstance().connect(socket.host(), String.valueOf(socket.port()), RID);
        waitFor(() -> "小白".equals(seatName(list(room, R.id.recycler_video_views), 0)));

        // The host avatar shows at once, without any looper idling.
        EventBus.getDefault().post(new ShowHostAvatarEvent(true));
        assertEquals(View.VISIBLE, room.findViewById(R.id.iv_host_avatar).getVisibility());
        // A level-5 sound for s3002 lights only the ripple of the seat at position 0; position 1
        // stays invisible.
        EventBus.getDefault().post(new SocialAudioSoundEvent("s3002", 5f));
        // Advances the main looper by 100 ms so posted ripple updates run before visibility is
        // read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        RecyclerView seats = room.findViewById(R.id.recycler_video_views);
        assertEquals(View.VISIBLE, seats.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ripple_view)
                .getVisibility());
        assertEquals(View.INVISIBLE, seats.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ripple_view)
                .getVisibility());

        // The host keeps talking: the ripple goes on.
        RippleView hostRipple = room.findViewById(R.id.rl_host).findViewById(R.id.ripple_view);
        // A null id targets the host ripple inside rl_host; sending two in a row checks that a
        // repeat does not stop it.
        EventBus.getDefault().post(new SocialAudioSoundEvent(null, 5f));
        EventBus.getDefault().post(new SocialAudioSoundEvent(null, 5f));
        assertTrue(hostRipple.isRunning());
    }

    @Test
    public void hostClosesAMicAndKicksAListenerOverTheRoomSocket() throws Exception {
        // Host mode of the camera grid, filled from the room socket before any management action.
        FragmentActivity room = host(SocialLiveCameraInfoFragment.newInstance(RID, true, true));
        LiveSocketManager.getInstance().connect(socket.host(), String.valueOf(socket.port()), RID);
        waitFor(() -> "小白".equals(seatName(list(room, R.id.recycler_video_views), 0)));

        // Managing 3002 at position 1 opens a dialog, and its 闭麦 option is found and clicked by
        // its text.
        EventBus.getDefault().post(new ShowSocialManageAnchorEvent("3002", 1, true));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "闭麦");
        // The frame carries mid and position as strings, so position 1 goes out as "1".
        waitFor(() -> socket.received().contains("{\"cmd\":\"closeVoice\",\"mid\":\"3002\",\"position\":\"1\"}"));

        // With position -1 and false, a popup window opens instead of a dialog, and its kick item
        // asks for confirmation.
        EventBus.getDefault().post(new ShowSocialManageAnchorEvent("2002", -1, false));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.dialog_tv_ti)
                .performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        // The ti frame with uid 2002 goes out only after the confirmation.
        waitFor(() -> socket.received().contains("{\"cmd\":\"ti\",\"uid\":\"2002\"}"));
    }

    /**
     * Matches views whose text contains the given text, ignoring case, and clicks the first match;
     * with no match, get(0) throws IndexOutOfBoundsException.
     */
    private static void click(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /**
     * Lays the list out before each read so holders reflect the latest adapter data; a position
     * outside the 1080 by 1000 box has no holder and throws NullPointerException.
     */
    private static String seatName(RecyclerView seats, int position) {
        seats.measure(0, 0);
        seats.layout(0, 0, 1080, 1000);
        return ((TextView) seats.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_name))
                .getText().toString();
    }
}
