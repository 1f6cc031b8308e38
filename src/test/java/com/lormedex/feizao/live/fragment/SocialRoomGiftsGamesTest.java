/*
 * Puts a viewer in room 5601 through LiveBottomBarTest.enter. The room socket reads its frames
 * from a temporary folder written just before it starts. The first frame has a non-numeric num and
 * the second is a gift from user 2002, so the gift test can check that the bad frame is logged
 * while the good one still plays. Each test reaches the gift player or the bottom bar through
 * child fragments of the others layer. leave() shuts the room, socket and backend after each test.
 */
package com.lormedex.feizao.live.fragment;

import static com.lormedex.feizao.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lormedex.feizao.R;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.live.activities.GameActivity;
import com.lormedex.feizao.live.activity.SocialLiveUserActivity;
import com.lormedex.feizao.live.model.LiveGame;
import com.lormedex.feizao.live.model.event.ChatToEvent;
import com.lormedex.feizao.server.BackendStandIn;
import com.lormedex.feizao.server.LiveSocketStandIn;
import com.lormedex.feizao.websocket.live.LiveSocketManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** A viewer in a social room: gifts sent in the room play and take their cost off, the room's games are offered, a barrage keeps its target. */
@RunWith(RobolectricTestRunner.class)
public class SocialRoomGiftsGamesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;
    private LiveSocketStandIn socket;
    private ActivityController<SocialLiveUserActivity> room;
    private Fragment layer;

    @Before
    public void enterRoom() throws Exception {
        // room 5601's socket: a frame its bean can't read, then a gift from another viewer
        File rooms = folder.newFolder("socket");
        // Written before the socket starts, so the frames exist when the room connects.
        Files.write(new File(rooms, "5601.json").toPath(), ("["
                + "{\"cmd\":\"onSendGift\",\"data\":{\"fromUid\":\"2002\",\"num\":\"many\"}},"
                + "{\"cmd\":\"onSendGift\",\"data\":{\"msgId\":\"2002_1\",\"fromUid\":\"2002\",\"fromNickName\":\"阿星\","
                + "\"pId\":\"12\",\"pName\":\"跑车\",\"num\":1,\"cost\":\"1000\",\"combo\":true,\"comboNum\":1,\"comboGiftNum\":\"1\"}}]")
                .getBytes(StandardCharsets.UTF_8));
        backend = BackendStandIn.start(new File("stubs/server/data"));
        // The socket takes the temporary folder as its data root, unlike the backend.
        socket = LiveSocketStandIn.start(folder.getRoot());
        room = LiveBottomBarTest.enter(backend, socket, "5601");
        // The gift player and the bottom bar are child fragments of this layer.
        layer = room.get().getSupportFragmentManager().findFragmentById(R.id.fy_others_layer);
    }

    @After
    public void leaveRoom() throws Exception {
        LiveBottomBarTest.leave(room, socket, backend);
    }

    @Test
    public void aGiftFromAnotherViewerPlaysItsBannerAndOnesOwnGiftTakesItsCostOff() throws Exception {
        LiveGiftPlayFragment play = (LiveGiftPlayFragment) layer.getChildFragmentManager().findFragmentById(R.id.fy_live_gift);
        // giftGroups are the banner slots; the slot showing 阿星 comes from the second frame.
        waitFor(() -> play.giftGroups.stream().anyMatch(slot -> slot.getVisibility() == View.VISIBLE
                && "阿星".contentEquals(((TextView) slot.findViewById(R.id.tv_nickname)).getText())));
        // Exactly one visible slot shows that the unreadable first frame played no banner.
        assertEquals(1, play.giftGroups.stream().filter(slot -> slot.getVisibility() == View.VISIBLE).count());
        // the gift panel is open when one sends a gift; the room answers with the gift sent
        room.get().findViewById(R.id.playing_rl_gift).performClick();
        ShadowLooper.idleMainLooper();
        socket.broadcast("{\"cmd\":\"onSendGift\",\"data\":{\"fromUid\":\"2001\",\"fromNickName\":\"我\","
                + "\"pId\":\"11\",\"pName\":\"玫瑰\",\"num\":3,\"cost\":\"30\",\"comboGiftNum\":\"3\"}}");
        // UserInfoConfig's coin reaching 970 shows that the 30 cost of one's own gift was taken
        // off.
        waitFor(() -> "970".equals(UserInfoConfig.getInstance().coin));
        // Checked by its ending, since the balance text holds more than the number.
        assertTrue(((TextView) room.get().findViewById(R.id.tv_balance)).getText().toString().endsWith("970"));
        // the unreadable frame is in the log, and the room's socket stayed open for the others
        assertTrue(ShadowLog.getLogsForTag("LiveSocketManager").stream()
                .anyMatch(log -> log.msg.contains("\"many\"") && log.throwable != null));
    }

    @Test
    public void theRoomsGamesShowTheGameButtonWhichListsThemAndOpensOne() throws Exception {
        View button = room.get().findViewById(R.id.rl_game);
        // The button appears once the room's game list has arrived.
        waitFor(() -> button.getVisibility() == View.VISIBLE);
        // The games request carries the room id.
        assertEquals("5601", backend.lastRequest("/room/getGames").params.get("rid"));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        button.performClick();
        ShadowLooper.idleMainLooper();
        Fragment bottom = layer.getChildFragmentManager().findFragmentById(R.id.fy_live_bottom);
        // The list dialog is a child of the bottom bar fragment, found by its own tag.
        GameListDialog list = (GameListDialog) bottom.getChildFragmentManager().findFragmentByTag(GameListDialog.FRAGMENT_TAG);
        assertTrue(list.isDialogShowing());
        RecyclerView games = list.getView().findViewById(R.id.recycler_view);
        // EXACTLY specs give the list a real 1000 by 300 size, so its rows are laid out and
        // getChildAt returns them.
        games.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        games.layout(0, 0, 1000, 300);
        assertEquals(2, games.getAdapter().getItemCount());
        View first = games.getChildAt(0);
        assertEquals("捕鱼", ((TextView) first.findViewById(R.id.tv_game_name)).getText().toString());

        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        first.performClick();
        // Robolectric records the started GameActivity, and the chosen game travels as a LiveGame
        // parcelable.
        Intent game = shadowOf(room.get()).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("https://game.example/fish", ((LiveGame) game.getParcelableExtra(GameActivity.EXTRA_GAME)).url);
    }

    @Test
    public void aBarrageToAViewerGoesOutWithItsTarget() throws Exception {
        // Barrages go out through the room socket, so the test waits until LiveSocketManager
        // reports a connection.
        waitFor(() -> LiveSocketManager.getInstance().connected);
        // Sets the target, 阿星 with uid 2002, that the sent frame must carry.
        EventBus.getDefault().post(new ChatToEvent("阿星", "2002"));
        ShadowLooper.idleMainLooper();
        ((ToggleButton) room.get().findViewById(R.id.input_type_button)).setChecked(true);
        ((EditText) room.get().findViewById(R.id.playing_et_msg_content)).setText("晚上好");
        // The input-type toggle is checked before sending, so the message goes out as a barrage.
        room.get().findViewById(R.id.playing_btn_send_msg).performClick();

        waitFor(() -> socket.received().stream().anyMatch(frame -> frame.contains("晚上好")));
        // Parses the first received frame that holds the text and checks its cmd and toUid fields.
        JSONObject sent = new JSONObject(socket.received().stream().filter(f -> f.contains("晚上好")).findFirst().get());
        assertEquals("sendBarrage", sent.getString("cmd"));
        assertEquals("2002", sent.getString("toUid"));
    }
}
