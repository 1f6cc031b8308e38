/*
 * Runs LiveCameraStreamActivity against BackendStandIn for HTTP and LiveSocketStandIn for the room
 * socket, both reading the same data directory. Each test enters a room through enterRoom, which
 * answers room info with the socket's host and port, then starts the activity from the intent that
 * UserProfileRouter.startLiveAnchor builds. Waits either poll with short sleeps while idling the
 * main looper, or use waitFor. The room controller field is shared with teardown, which destroys
 * the room unless a test has already done so.
 */
package com.lormedex.feizao.live.activities;

import static com.lormedex.feizao.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.android.util.UserProfileRouter;
import com.lormedex.feizao.config.AppLocalConfig;
import com.lormedex.feizao.live.pk.PkApi;
import com.lormedex.feizao.live.presenter.LivePresenter;
import com.lormedex.feizao.live.social.LiveRepository;
import com.lormedex.feizao.server.BackendStandIn;
import com.lormedex.feizao.server.LiveSocketStandIn;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The anchor's camera room, as ReadyToLiveActivity opens it after the anchor starts the live. */
@RunWith(RobolectricTestRunner.class)
public class LiveCameraStreamActivityTest {

    /**
     * HTTP server; tests answer endpoints on it and read back the last request per path.
     */
    private BackendStandIn backend;
    private LiveSocketStandIn socket;
    /**
     * Set by enterRoom and nulled by a test that destroys the room itself, so teardown skips it.
     */
    private ActivityController<LiveCameraStreamActivity> room;

    @Before
    public void start() throws Exception {
        File data = new File("stubs/server/data");
        backend = BackendStandIn.start(data);
        socket = LiveSocketStandIn.start(data);
        // The room runs as a logged-in anchor.
        AppLocalConfig.getInstance().isLogged = true;
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("api_base_url", backend.baseUrl()).commit();
        // LIVE_CONFIG carries the welcome line that shows first in chat when the socket sends
        // nothing.
        backend.answer(LiveRepository.LIVE_CONFIG, "{\"code\":0,\"msg\":\"\",\"data\":{\"messages\":{\"0\":{\"msg\":\"欢迎来到直播间\"}}}}");
        backend.answer(LiveCameraStreamActivity.PUSH_ADDRESS, "{\"code\":0,\"msg\":\"\",\"data\":\"rtmp://push.example/103\"}");
    }

    @After
    public void stop() throws Exception {
        // The room is null if enterRoom never ran to the end or a test already tore it down;
        // destroying it twice is avoided.
        if (room != null) {
            room.pause().stop().destroy();
        }
        // Resetting the config singleton keeps isLogged from leaking into other tests.
        AppLocalConfig.instance = null;
        socket.shutdown();
        backend.stop();
    }

    @Test
    public void theAnchorGoesLiveInTheCameraRoom() throws Exception {
        // Room 103 has no socket script: the room's first chat line is the live config's welcome.
        enterRoom("103");
        // Polls up to 300 rounds of 10 ms, about 3 seconds. Idling the main looper runs the
        // callbacks that background replies post.
        for (int i = 0; i < 300 && (backend.lastRequest(LiveCameraStreamActivity.PUSH_ADDRESS) == null
                || chatLine(room.get()) == null); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("103", backend.lastRequest(LiveCameraStreamActivity.PUSH_ADDRESS).params.get("rid"));
        assertEquals("103", backend.lastRequest(LivePresenter.ROOM_INFO).params.get("rid"));
        assertEquals("房间号：103", ((TextView) room.get().findViewById(R.id.roomId)).getText().toString());
        TextView anchorRoomNumber = room.get().findViewById(R.id.playing_activity_tv_uid);
        // The ID line comes from moderator id 3001 in the room info answer.
        waitFor(() -> "ID：3001".equals(anchorRoomNumber.getText().toString()));
        assertEquals("欢迎来到直播间", chatLine(room.get()).getText().toString());

        // The anchor says hello in the room's chat: the line goes out on the room socket.
        EditText input = room.get().findViewById(R.id.playing_et_msg_content);
        // Sends again each round until a frame with the text arrives, since the socket may not be
        // connected at the first click.
        for (int i = 0; i < 300 && socket.received().stream().noneMatch(frame -> frame.contains("大家好")); i++) {
            input.setText("大家好");
            room.get().findViewById(R.id.playing_btn_send_msg).performClick();
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // The outgoing frame must carry the sendMsg command, not only the text.
        assertTrue(socket.received().stream().anyMatch(frame -> frame.contains("sendMsg") && frame.contains("大家好")));
    }

    @Test
    public void theExitButtonAsksAndLeavingEndsTheLive() throws Exception {
        enterRoom("103");
        room.get().findViewById(R.id.live_btn_exit).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The exit button asks for confirmation before anything ends.
        assertEquals("确定退出直播间吗？", ((TextView) ask.findViewById(R.id.dialog_message)).getText().toString());
        ask.findViewById(R.id.dialog_positive).performClick();
        assertTrue(room.get().isFinishing());

        // The room is destroyed here and the field cleared, so teardown does not repeat it.
        room.pause().stop().destroy();
        room = null;
        // The end-live request is polled for rather than checked at once, as it need not have
        // reached the backend yet.
        waitFor(() -> backend.lastRequest(LiveCameraStreamActivity.END_LIVE) != null);
        assertEquals("103", backend.lastRequest(LiveCameraStreamActivity.END_LIVE).params.get("rid"));
    }

    @Test
    public void theRoomSocketsPkAndTicketMessagesReachTheirPanels() throws Exception {
        // Accepting the invitation needs a success reply on INVITE_PK.
        backend.answer(PkApi.INVITE_PK, "{\"code\":0,\"msg\":\"\",\"data\":{}}");
        // Room 105's script: the PK config, an invitation from anchor 3005, a ticket countdown and its progress.
        enterRoom("105");
        Activity activity = room.get();
        TextView status = activity.findViewById(R.id.tv_pk_status);
        // The invitation from anchor 3005, nickname 小鱼, must be visible on the PK status line.
        waitFor(() -> status != null && status.isShown() && "小鱼 邀请你进行5分钟PK".equals(status.getText().toString()));
        // The ticket progress of 30 is read from the bar's content description, formatted with
        // driver_progress.
        waitFor(() -> activity.getString(R.string.driver_progress, 30)
                .equals(activity.findViewById(R.id.pb_driver_progress).getContentDescription()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.driverLayout).getVisibility());

        // The action button accepts the invitation, sending 3005 as pkUid.
        activity.findViewById(R.id.btn_pk_action).performClick();
        waitFor(() -> backend.lastRequest(PkApi.INVITE_PK) != null);
        assertEquals("3005", backend.lastRequest(PkApi.INVITE_PK).params.get("pkUid"));
        waitFor(() -> activity.getString(R.string.pk_accepted).equals(status.getText().toString()));
        // These frames reach the room in order: the start, a gift score for each side, then the
        // result naming 3001 as winner.
        socket.broadcast("{\"cmd\":\"onPKStart\",\"data\":{\"pkMid\":\"3005\",\"nickname\":\"小鱼\",\"time\":300}}");
        socket.broadcast("{\"cmd\":\"onPKGift\",\"data\":{\"mid\":\"3001\",\"score\":520}}");
        socket.broadcast("{\"cmd\":\"onPKGift\",\"data\":{\"mid\":\"3005\",\"score\":130}}");
        socket.broadcast("{\"cmd\":\"onPKResult\",\"data\":{\"showPunish\":false,\"winner\":\"3001\"}}");
        waitFor(() -> "PK胜利".equals(status.getText().toString()));
        // 3001 is this room's anchor, so 520 lands on the own score and 130 on the opponent's.
        assertEquals("520", ((TextView) activity.findViewById(R.id.tv_pk_my_score)).getText().toString());
        assertEquals("130", ((TextView) activity.findViewById(R.id.tv_pk_other_score)).getText().toString());
    }

    /** Starts the live of room rid as ReadyToLiveActivity does; anchor 3001's room info points at the socket stand-in. */
    private void enterRoom(String rid) {
        // Both the msg and flower endpoints point at the one socket server; moderator 3001 is the
        // anchor whose ID the room shows.
        backend.answer(LivePresenter.ROOM_INFO, "{\"code\":0,\"msg\":\"\",\"data\":{\"id\":\"" + rid + "\",\"msgIp\":\""
                + socket.host() + "\",\"msgPort\":" + socket.port() + ",\"flowerIp\":\"" + socket.host()
                + "\",\"flowerPort\":" + socket.port() + ",\"moderator\":{\"id\":\"3001\",\"nickname\":\"小月\"}}}");
        Activity ready = Robolectric.setupActivity(Activity.class);
        // Started from a bare activity in place of the ready screen; the intent it starts is
        // replayed into the real room.
        UserProfileRouter.startLiveAnchor(ready, rid, true, 2);
        Intent next = shadowOf(ready).getNextStartedActivity();
        // setup() runs create through resume, so the room is live once this returns.
        room = Robolectric.buildActivity(LiveCameraStreamActivity.class, next).setup();
    }

    /** The first line of the room's chat, once shown. */
    private static TextView chatLine(Activity room) {
        RecyclerView list = room.findViewById(R.id.rv_chat);
        if (list == null) {
            return null;
        }
        // A RecyclerView has no child views until it is measured and laid out; without this step
        // the holder lookup returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        // The chat row's item view is cast directly to TextView.
        return holder == null ? null : (TextView) holder.itemView;
    }
}
