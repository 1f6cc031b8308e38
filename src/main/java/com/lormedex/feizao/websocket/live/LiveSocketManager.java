package com.lormedex.feizao.websocket.live;

import com.lonzh.lib.network.ApiHelper;
import com.lormedex.feizao.common.Constants;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.websocket.LiveSocketClient;

import org.json.JSONObject;

/**
 * 社交房的直播间 socket：一个房间一条连接，消息按命令发布到 MessageCenter（presenter 在那里收听）。
 */
public final class LiveSocketManager implements LiveSocketClient.Handler {

    private static final String TAG = "LiveSocketManager";
    private static final LiveSocketManager instance = new LiveSocketManager();

    /** Whether the room's socket is open. */
    public volatile boolean connected;

    private final LiveSocketClient client = new LiveSocketClient.Builder(this).build();
    private String host;
    private String port;
    private String key;
    private boolean active = true;

    private LiveSocketManager() {
    }

    public static LiveSocketManager getInstance() {
        return instance;
    }

    /** Connects to the room socket at host:port for the room key, as the signed-in user. */
    public void connect(String host, String port, String key) {
        this.host = host;
        this.port = port;
        this.key = key;
        active = true;
        reconnect();
    }

    /** Connects again with the current session (after signing in, for example). */
    public void reconnect() {
        if (host == null) {
            return;
        }
        String session = ApiHelper.getInstance().getCookie("PHPSESSID");
        String uid = ApiHelper.getInstance().getCookie("uid");
        client.connect(String.format(Constants.SOCKET_URL_FORMAT, host, port, session == null ? "xxx" : session,
                uid == null ? "-1" : uid, key));
    }

    /**
     * Closes the room's socket, unless the connection was handed on to the next room screen with
     * setActive(false): then this one call keeps it open.
     */
    public void disconnect() {
        if (!active) {
            active = true;
            return;
        }
        connected = false;
        client.close();
    }

    /** false: the next room screen takes the connection over, so the leaving screen's disconnect keeps it. */
    public void setActive(boolean active) {
        this.active = active;
    }

    /** Tells the room the host was followed. */
    public void requestRefresh() {
        client.sendMessage(LiveSocketClient.FOLLOW_MESSAGE);
    }

    public void sendCommand(String cmd) {
        client.sendMessage(cmd);
    }

    public void sendChatMessage(String toUid, String msg, boolean isPrivate) {
        client.sendChatMessage(toUid, msg, isPrivate);
    }

    /** A barrage to the room, aimed at the user toUid. */
    public void sendBarrage(String toUid, String msg) {
        sendCommand("sendBarrage", "toUid", toUid, "msg", msg);
    }

    public void sendBroadcast(String msg) {
        client.sendBroadcast(msg);
    }

    public void sendFavor() {
        client.sendFavor();
    }

    @Override
    public void onOpen() {
        connected = true;
    }

    @Override
    public void onMessage(String text) {
        JSONObject frame = SocketMessages.parse(text);
        if (frame == null) {
            return;
        }
        try {
            SocketMessages.publish(frame, text);
        } catch (RuntimeException e) {
            // a frame the room's beans can't read is logged; the room's socket stays open
            Logger.error(TAG, "unreadable frame: " + text, e);
        }
    }

    @Override
    public void onClose(int code, String reason, int remote) {
        connected = false;
    }

    public void sendGift(String pid, int num, String toUid, int pos) {
        client.sendGift(pid, num, toUid, pos);
    }

    // ---- social room seats (info) ----

    public void kickUser(String uid) {
        client.kickUser(uid);
    }

    public void banUser(String uid) {
        client.banUser(uid);
    }

    public void unbanUser(String uid) {
        client.unbanUser(uid);
    }

    /** Sends cmd with its parameters, given as name, value pairs. */
    public void sendCommand(String cmd, String... params) {
        JSONObject json = new JSONObject();
        try {
            json.put("cmd", cmd);
            for (int i = 0; i + 1 < params.length; i += 2) {
                json.put(params[i], params[i + 1]);
            }
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
        client.send(json.toString());
    }
}
