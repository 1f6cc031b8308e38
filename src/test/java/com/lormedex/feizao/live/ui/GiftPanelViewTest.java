/*
 * Checks that a gift sent from GiftPanelView leaves as a sendGift frame on the room socket. A
 * LiveSocketClient is connected to the LiveSocketStandIn server, and the panel is initialised with
 * a one-gift room and that client, then shown inside a dialog. The test selects the first grid
 * item, taps send and waits until the server has received a frame naming sendGift. It then checks
 * the gift id, the count and the target user. waitUntil drives both the Robolectric main looper
 * and real time, because the socket works on its own threads.
 */
package com.lormedex.feizao.live.ui;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.common.Constants;
import com.lormedex.feizao.config.AppLocalConfig;
import com.lormedex.feizao.live.model.LiveGift;
import com.lormedex.feizao.live.model.LiveRoomGifts;
import com.lormedex.feizao.live.model.LiveRoomInfoBean;
import com.lormedex.feizao.live.model.LiveRoomModeratorBean;
import com.lormedex.feizao.server.LiveSocketStandIn;
import com.lormedex.feizao.websocket.LiveSocketClient;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The old room's gift panel, set up as LiveBaseActivity sets it up: a gift sent from it goes out on the room socket. */
@RunWith(RobolectricTestRunner.class)
public class GiftPanelViewTest {
    /**
     * A fresh server per test, shut down in stop().
     */
    private LiveSocketStandIn server;

    @Before
    public void start() throws Exception {
        server = LiveSocketStandIn.start(new File("stubs/server/data"));
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void sendsSelectedGiftToAnchorOnRoomSocket() throws Exception {
        // The panel is used as a logged-in user.
        AppLocalConfig.getInstance().isLogged = true;
        // The callbacks are left empty because only frames going out to the server are checked.
        LiveSocketClient socket = new LiveSocketClient.Builder(new LiveSocketClient.Handler() {
            @Override
            public void onOpen() {
            }

            @Override
            public void onMessage(String text) {
            }

            @Override
            public void onClose(int code, String reason, int remote) {
            }
        }).build();
        // Fills Constants.SOCKET_URL_FORMAT with the server's host and port followed by three ids,
        // with room 101 matching the room given to the panel.
        socket.connect(String.format(Constants.SOCKET_URL_FORMAT, server.host(), server.port(), "s1", "2001", "101"));
        // The send must not happen before the socket is open.
        waitUntil(socket::isConnected);

        LiveRoomInfoBean room = new LiveRoomInfoBean();
        room.id = "101";
        // The moderator's id 3001 is what the frame's toUid is expected to carry.
        room.moderator = new LiveRoomModeratorBean("3001", "小鹿", "");
        LiveGift rose = new LiveGift();
        rose.id = "11";
        rose.name = "玫瑰";
        rose.price = "10";
        LiveRoomGifts gifts = new LiveRoomGifts();
        // A single gift, so grid position 0 is the rose with id 11.
        gifts.gifts = Collections.singletonList(rose);

        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        GiftPanelView panel = new GiftPanelView(activity);
        panel.init(room, null, socket);
        panel.setGifts(gifts);
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.show();
        // The panel is placed in a shown dialog, so it has a window while it is clicked.
        dialog.setContentView(panel);

        GridView grid = panel.findViewById(R.id.gift_panel_grid);
        // Selects position 0 with no item view and id 0, the only gift.
        grid.performItemClick(null, 0, 0);
        panel.findViewById(R.id.gift_panel_send).performClick();
        waitUntil(() -> server.received().stream().anyMatch(f -> f.contains("sendGift")));

        // Keeps the last sendGift frame received. If none came, sent stays null and the first
        // getString fails.
        JSONObject sent = null;
        for (String frame : server.received()) {
            if (frame.contains("sendGift")) {
                sent = new JSONObject(frame);
            }
        }
        assertEquals("11", sent.getString("pid"));
        // No quantity is chosen, so one gift is expected.
        assertEquals("1", sent.getString("num"));
        assertEquals("3001", sent.getString("toUid"));
        socket.close();
    }

    /**
     * Up to 500 rounds. Each round runs main looper tasks due within 100 ms of simulated time,
     * then sleeps 10 ms of real time. It returns quietly on timeout and leaves the failure to the
     * assertions that follow.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }
}
