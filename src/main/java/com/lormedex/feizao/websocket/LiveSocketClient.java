/*
 * Keeps one live room socket at a time in a volatile field. connect(url) remembers the address for
 * the no-argument reconnect and replaces the current socket. close() clears the field before
 * closing, so the closed socket's onClose finds another socket and stays silent; disconnect()
 * leaves the field set, so the Handler gets onClose. Sending writes only while the socket is open,
 * and instances are made through Builder.
 */
package com.lormedex.feizao.websocket;

import com.lormedex.feizao.library.util.Logger;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URI;

/**
 * 直播间 WebSocket 客户端：连接 Constants 格式的地址（ws://host:port/?PHPSESSID=&uid=&key=），收到的每条消息交给
 * Handler，发送的命令为 JSON 文本 {"cmd": 命令, 其余参数}。
 */
public class LiveSocketClient {

    /** 关注主播后发给房间的消息 */
    public static final String FOLLOW_MESSAGE = "onUserAttention";
    /** 分享到默认平台 */
    public static final String SHARE_DEFAULT = "0";
    /** 分享成功后发给房间的命令 */
    public static final String SHARE_COMMAND = "share";

    private final Handler handler;
    /**
     * volatile so the unsynchronized readers see the latest socket; they copy it to a local so the
     * check and the use act on the same client.
     */
    private volatile WebSocketClient socket;
    private String url;

    private LiveSocketClient(Handler handler) {
        this.handler = handler;
    }

    /** Connects again to the last address. */
    public void connect() {
        if (url != null) {
            connect(url);
        }
    }

    /** Drops any open connection and connects to url. */
    public synchronized void connect(String url) {
        this.url = url;
        // close() runs first so the replaced socket's close event finds a different socket and
        // stays silent.
        close();
        WebSocketClient client = new WebSocketClient(URI.create(url)) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                handler.onOpen();
            }

            @Override
            public void onMessage(String message) {
                handler.onMessage(message);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                // Only the current socket reports closing; remote becomes 1 when the server side
                // closed, else 0.
                if (socket == this) {
                    handler.onClose(code, reason, remote ? 1 : 0);
                }
            }

            @Override
            public void onError(Exception ex) {
                Logger.error("LiveSocketClient", "room socket error", ex);
            }
        };
        // Assigned before connect() so this client is already the current one when its first
        // events arrive.
        socket = client;
        client.connect();
    }

    public boolean isConnected() {
        WebSocketClient client = socket;
        return client != null && client.isOpen();
    }

    /** Closes the connection; the handler hears of it. */
    public void disconnect() {
        WebSocketClient client = socket;
        if (client != null) {
            client.close();
        }
    }

    /** Closes the connection without telling the handler. */
    public synchronized void close() {
        WebSocketClient client = socket;
        // Cleared before closing, which keeps the closing client's onClose from reaching the
        // handler.
        socket = null;
        if (client != null) {
            client.close();
        }
    }

    public void sendHeartbeat() {
        send(command("heartbeat"));
    }

    public void sendMessage(String cmd) {
        send(command(cmd));
    }

    public void sendShare(String platform) {
        send(command(SHARE_COMMAND, "platform", platform));
    }

    public void kickUser(String uid) {
        send(command("ti", "uid", uid));
    }

    public void banUser(String uid) {
        send(command("ban", "uid", uid));
    }

    public void unbanUser(String uid) {
        send(command("unBan", "uid", uid));
    }

    /** A chat line, to everyone or (private) to toUid. */
    public void sendChatMessage(String toUid, String msg, boolean isPrivate) {
        send(command("sendMsg", "toUid", toUid, "msg", msg, "private", isPrivate ? "1" : "0"));
    }

    public void sendBarrage(String type, String msg) {
        send(command("sendBarrage", "type", type, "msg", msg));
    }

    public void sendBroadcast(String msg) {
        send(command("sendBroadcast", "msg", msg));
    }

    public void sendFavor() {
        send(command("sendFavor"));
    }

    public void sendTaskSelect(int position, int type) {
        send(command("selectTask", "position", String.valueOf(position), "type", String.valueOf(type)));
    }

    /** Sends the text when connected; false when there is no open connection. */
    public boolean send(String text) {
        WebSocketClient client = socket;
        if (client == null || !client.isOpen()) {
            return false;
        }
        client.send(text);
        return true;
    }

    /**
     * Builds {"cmd": cmd} plus params read as key, value pairs; a trailing key without a value is
     * ignored. For example command("ban", "uid", "42") gives {"cmd":"ban","uid":"42"}.
     */
    private static String command(String cmd, String... params) {
        JSONObject json = new JSONObject();
        try {
            json.put("cmd", cmd);
            for (int i = 0; i + 1 < params.length; i += 2) {
                // A null value leaves its key out of the object.
                json.put(params[i], params[i + 1]);
            }
        } catch (JSONException e) {
            // A JSONException from put is rethrown unchecked, so callers need no try block.
            throw new IllegalArgumentException(e);
        }
        return json.toString();
    }

    /** What a client does with its connection's events; called on the socket's thread. */
    public interface Handler {
        void onOpen();

        void onMessage(String text);

        void onClose(int code, String reason, int remote);
    }

    public static class Builder {
        private final Handler handler;

        public Builder(Handler handler) {
            this.handler = handler;
        }

        public LiveSocketClient build() {
            return new LiveSocketClient(handler);
        }
    }

    /** Sends num of gift pid to toUid (seat pos, 0 = host); the room answers with onSendGift. */
    public void sendGift(String pid, int num, String toUid, int pos) {
        // Numbers are sent as strings, for example num 3 and pos 0 become "3" and "0".
        send(command("sendGift", "pid", pid, "num", String.valueOf(num), "toUid", toUid, "pos", String.valueOf(pos)));
    }
}
