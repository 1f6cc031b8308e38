package com.lormedex.feizao.websocket;

import static com.lormedex.feizao.Waits.waitFor;
import static com.lormedex.feizao.Waits.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lormedex.feizao.common.Constants;
import com.lormedex.feizao.live.model.OnLoginBean;
import com.lormedex.feizao.model.ResultBean;
import com.lormedex.feizao.server.LiveSocketStandIn;
import com.lormedex.feizao.websocket.live.FlowerSocketHandler;
import com.lormedex.feizao.websocket.live.FlowerSocketListener;
import com.lormedex.feizao.websocket.live.LiveSocketCallback;
import com.lormedex.feizao.websocket.live.LiveSocketHandler;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.guojiang.core.message.Message2;
import tv.guojiang.core.message.MessageCenter;
import tv.guojiang.core.message.MessageListener;

/** The room socket against the stand-in: room 101's scripted frames reach the handlers; what is sent is recorded. */
@RunWith(RobolectricTestRunner.class)
public class LiveSocketClientTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private LiveSocketStandIn server;
    /**
     * Callbacks may arrive off the test thread while waitUntil polls, hence a copy-on-write list;
     * each entry is {method name, argument array}.
     */
    private final List<Object[]> calls = new CopyOnWriteArrayList<>();

    @Before
    public void start() throws Exception {
        server = LiveSocketStandIn.start(new File("stubs/server/data"));
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private String roomUrl() {
        return String.format(Constants.SOCKET_URL_FORMAT, server.host(), server.port(), "s1", "2001", "101");
    }

    /** Connects a room socket to room 101 whose handler records each callback in calls. */
    private LiveSocketClient connectRecording() {
        // Every call on the proxy is recorded and answered with null, so a method with a primitive
        // return, hashCode included, would throw NullPointerException.
        LiveSocketCallback callback = (LiveSocketCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{LiveSocketCallback.class}, (proxy, method, args) -> {
                    calls.add(new Object[]{method.getName(), args});
                    return null;
                });
        LiveSocketClient client = new LiveSocketClient.Builder(new LiveSocketHandler(callback)).build();
        client.connect(roomUrl());
        return client;
    }

    @Test
    public void chatSocketCallsBackAndSends() throws Exception {
        List<Message2> published = new CopyOnWriteArrayList<>();
        MessageListener listener = published::add;
        MessageCenter.getInstance().register("onLogin", listener);
        LiveSocketClient client = connectRecording();
        // Room 101's script yields three callbacks in order: onOpen, onUserLogin and onRoomError.
        waitUntil(() -> calls.size() >= 3);

        assertEquals("onOpen", calls.get(0)[0]);
        assertEquals("onUserLogin", calls.get(1)[0]);
        // calls holds the raw argument array, so the first argument is taken out of it before the
        // cast.
        assertEquals("小鹿", ((OnLoginBean) ((Object[]) calls.get(1)[1])[0]).nickName);
        assertEquals("onRoomError", calls.get(2)[0]);
        // onRoomError's first argument is checked as the room, 101, and its third as the failed
        // command, onSendGift.
        Object[] error = (Object[]) calls.get(2)[1];
        assertEquals("101", error[0]);
        assertEquals("onSendGift", error[2]);
        // The same login is also published to MessageCenter under onLogin as a ResultBean whose
        // data is the OnLoginBean; the listener is then removed so it does not stay registered.
        OnLoginBean login = (OnLoginBean) ((ResultBean) published.get(0).payload).data;
        assertEquals(12, login.level);
        MessageCenter.getInstance().unregister("onLogin", listener);

        client.sendChatMessage("0", "主播好", false);
        waitUntil(() -> !server.received().isEmpty());
        // received() lists frames in arrival order; index 0 is read as the chat frame, with cmd
        // sendMsg and the text in msg.
        JSONObject sent = new JSONObject(server.received().get(0));
        assertEquals("sendMsg", sent.getString("cmd"));
        assertEquals("主播好", sent.getString("msg"));
        client.close();
    }

    @Test
    public void kickAndBlockFramesPassOnTheMessageFromTheirData() throws Exception {
        File rooms = folder.newFolder("socket");
        Files.write(new File(rooms, "101.json").toPath(), ("[{\"cmd\":\"onTiModerator\",\"data\":{\"msg\":\"你已被踢出房间\"}},"
                + "{\"cmd\":\"onBlockAccess\",\"data\":{\"msg\":\"你已被禁止进入\"}}]").getBytes(StandardCharsets.UTF_8));
        server.shutdown();
        server = LiveSocketStandIn.start(folder.getRoot());
        LiveSocketClient client = connectRecording();
        waitFor(() -> calls.size() >= 3);

        // Entry 0 is still onOpen, so the two scripted frames arrive as entries 1 and 2, each with
        // the msg from its data as the only checked argument.
        assertEquals("onTiModerator", calls.get(1)[0]);
        assertEquals("你已被踢出房间", ((Object[]) calls.get(1)[1])[0]);
        assertEquals("onBlockAccess", calls.get(2)[0]);
        assertEquals("你已被禁止进入", ((Object[]) calls.get(2)[1])[0]);
        client.close();
    }

    @Test
    public void flowerSocketCallsBack() throws Exception {
        List<String> heard = new CopyOnWriteArrayList<>();
        // Only onError, onSendFlower and onClose add to heard; onError joins cmd, code and msg
        // with spaces.
        LiveSocketClient client = new LiveSocketClient.Builder(new FlowerSocketHandler(new FlowerSocketListener() {
            @Override
            public void onOpen() {
            }

            @Override
            public void onError(String code, String msg, String cmd, String data) {
                heard.add(cmd + " " + code + " " + msg);
            }

            @Override
            public void onClose(int code, String reason, int remote) {
                heard.add("closed");
            }

            @Override
            public void onSendFlower() {
                heard.add("flower");
            }

            @Override
            public void onFlowerMessage(String uid, String nickname, String type, String level, String medal,
                                        String extra) {
            }
        })).build();
        client.connect(roomUrl());
        waitUntil(() -> heard.size() >= 2);
        // The shared script's failed gift comes through onError first, then onSendFlower.
        assertEquals("onSendGift 101 余额不足，请充值", heard.get(0));
        assertEquals("flower", heard.get(1));
        // disconnect must end in onClose, which is awaited as a third entry.
        client.disconnect();
        waitUntil(() -> heard.size() >= 3);
        assertTrue(heard.contains("closed"));
    }
}
