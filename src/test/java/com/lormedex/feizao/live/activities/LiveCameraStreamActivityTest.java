package com.lormedex.feizao.live.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.android.util.UserProfileRouter;
import com.lormedex.feizao.config.AppLocalConfig;
import com.lormedex.feizao.live.presenter.LivePresenter;
import com.lormedex.feizao.live.social.LiveRepository;
import com.lormedex.feizao.server.BackendStandIn;
import com.lormedex.feizao.server.LiveSocketStandIn;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The anchor's camera room, as ReadyToLiveActivity opens it after the anchor starts the live. */
@RunWith(RobolectricTestRunner.class)
public class LiveCameraStreamActivityTest {

    @Test
    public void theAnchorGoesLiveInTheCameraRoom() throws Exception {
        File data = new File("stubs/server/data");
        BackendStandIn backend = BackendStandIn.start(data);
        LiveSocketStandIn socket = LiveSocketStandIn.start(data);
        ActivityController<LiveCameraStreamActivity> room = null;
        try {
            AppLocalConfig.getInstance().isLogged = true;
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("api_base_url", backend.baseUrl()).commit();
            backend.answer(LivePresenter.ROOM_INFO, "{\"code\":0,\"msg\":\"\",\"data\":{\"id\":\"102\",\"msgIp\":\""
                    + socket.host() + "\",\"msgPort\":" + socket.port() + ",\"flowerIp\":\"" + socket.host()
                    + "\",\"flowerPort\":" + socket.port() + ",\"moderator\":{\"id\":\"3001\",\"nickname\":\"小月\"}}}");
            backend.answer(LiveRepository.LIVE_CONFIG, "{\"code\":0,\"msg\":\"\",\"data\":{\"messages\":{\"0\":{\"msg\":\"欢迎来到直播间\"}}}}");
            backend.answer(LiveCameraStreamActivity.PUSH_ADDRESS, "{\"code\":0,\"msg\":\"\",\"data\":\"rtmp://push.example/102\"}");
            Activity ready = Robolectric.setupActivity(Activity.class);
            UserProfileRouter.startLiveAnchor(ready, "102", true, 2);
            Intent next = shadowOf(ready).getNextStartedActivity();
            room = Robolectric.buildActivity(LiveCameraStreamActivity.class, next).setup();
            for (int i = 0; i < 300 && (backend.lastRequest(LiveCameraStreamActivity.PUSH_ADDRESS) == null
                    || chatLine(room.get()) == null); i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
            assertEquals("102", backend.lastRequest(LiveCameraStreamActivity.PUSH_ADDRESS).params.get("rid"));
            assertEquals("102", backend.lastRequest(LivePresenter.ROOM_INFO).params.get("rid"));
            assertEquals("房间号：102", ((TextView) room.get().findViewById(R.id.roomId)).getText().toString());
            assertEquals("欢迎来到直播间", chatLine(room.get()).getText().toString());

            // The anchor says hello in the room's chat: the line goes out on the room socket.
            EditText input = room.get().findViewById(R.id.playing_et_msg_content);
            for (int i = 0; i < 300 && socket.received().stream().noneMatch(frame -> frame.contains("大家好")); i++) {
                input.setText("大家好");
                room.get().findViewById(R.id.playing_btn_send_msg).performClick();
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(socket.received().stream().anyMatch(frame -> frame.contains("sendMsg") && frame.contains("大家好")));
        } finally {
            if (room != null) {
                room.pause().stop().destroy();
            }
            AppLocalConfig.instance = null;
            socket.shutdown();
            backend.stop();
        }
    }

    /** The first line of the room's chat, once shown. */
    private static TextView chatLine(Activity room) {
        RecyclerView list = room.findViewById(R.id.rv_chat);
        if (list == null) {
            return null;
        }
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        return holder == null ? null : (TextView) holder.itemView;
    }
}
