/*
 * Keeps one voice-chat WebSocket connection and forwards its text frames to MessageCenter. connect
 * builds the URL from settings and login cookies and opens a client; the client's callbacks feed
 * flush and dispatch. send writes straight to the socket when it is open. Otherwise it queues the
 * message and starts a connection, and the queue is drained when onOpen fires. The public methods
 * and flush are synchronized on the manager, so the client field and the pending list only change
 * under that lock.
 */
package com.lormedex.feizao.websocket.service;

import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lormedex.feizao.R;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.model.ResultBean;
import com.lormedex.feizao.voicechat.model.OnChatBeginBean;
import com.lormedex.feizao.voicechat.model.OnChatMatchBean;
import com.lormedex.feizao.voicechat.model.OnChatRefuseBean;
import com.lormedex.feizao.voicechat.model.OnUpdateOnlineNumBean;
import com.lonzh.lib.network.ApiHelper;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import tv.guojiang.core.message.Message2;
import tv.guojiang.core.message.MessageCenter;
import tv.guojiang.core.util.ToastUtils;

/**
 * 语聊 socket：连接服务器（地址为设置 voice_socket_url，默认 R.string.voice_socket_url），发送上行消息，
 * 把每条下行消息 {"cmd":..,"data":..} 作为 ResultBean 按 cmd 发到 MessageCenter。
 */
public final class WebSocketManager {
    private static final String TAG = "WebSocketManager";
    public static final String KEY_SOCKET_URL = "voice_socket_url";
    /** Room key of the voice chat socket. */
    public static final String SOCKET_KEY = "voicechat";

    private static final WebSocketManager instance = new WebSocketManager();
    /**
     * Maps each command whose data is read into a bean class. The data of any other command is
     * kept as a string.
     */
    private static final Map<String, Class<?>> DATA_TYPES = new HashMap<>();

    static {
        DATA_TYPES.put("onChatMatch", OnChatMatchBean.class);
        DATA_TYPES.put("onChatBegin", OnChatBeginBean.class);
        DATA_TYPES.put("onChatRefuse", OnChatRefuseBean.class);
        DATA_TYPES.put("onUpdateOnlineNum", OnUpdateOnlineNumBean.class);
    }

    private final Gson gson = new Gson();
    /**
     * Holds messages sent before the socket opened, in send order. flush empties it on open, and
     * close discards it.
     */
    private final List<String> pending = new ArrayList<>();
    private WebSocketClient client;

    private WebSocketManager() {
    }

    public static WebSocketManager getInstance() {
        return instance;
    }

    /** Connects unless a connection is open or being opened. */
    public synchronized void connect() {
        // isClosed is false both while the socket is opening and while it is open. A second
        // connect during the handshake therefore keeps the current client instead of starting
        // another.
        if (client != null && !client.isClosed()) {
            return;
        }
        client = new WebSocketClient(URI.create(buildUrl())) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                // flush takes the manager lock, so draining the queue never interleaves with send
                // or close changing the same list.
                flush();
            }

            @Override
            public void onMessage(String message) {
                // dispatch reads every frame as a JSON object with a string "cmd".
                dispatch(message);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                // Closing only logs. The client stays set, but isClosed is now true, so the next
                // connect or send builds a new connection.
                Logger.d(TAG, "onClose " + code + " " + reason);
            }

            @Override
            public void onError(Exception ex) {
                Logger.d(TAG, "onError " + ex);
            }
        };
        client.connect();
    }

    /** Sends the message now when connected, otherwise once the connection opens. */
    public synchronized void send(String message) {
        if (client != null && client.isOpen()) {
            client.send(message);
        } else {
            // The message stays queued even if the connect below fails. It is sent on a later
            // successful open, or dropped by close.
            pending.add(message);
            connect();
        }
    }

    public synchronized void close() {
        // Clearing first means messages queued for the connection being closed are never sent on
        // the next one.
        pending.clear();
        if (client != null) {
            client.close();
            // Nulling the field lets the next send or connect open a fresh connection rather than
            // check the closed client.
            client = null;
        }
    }

    private synchronized void flush() {
        for (String message : pending) {
            // Sends the queued messages in the order they were added, then empties the list.
            client.send(message);
        }
        pending.clear();
    }

    private void dispatch(String text) {
        JsonObject json = JsonParser.parseString(text).getAsJsonObject();
        ResultBean<Object> result = new ResultBean<>();
        result.cmd = json.get("cmd").getAsString();
        JsonElement data = json.get("data");
        if (data != null && !data.isJsonNull()) {
            Class<?> type = DATA_TYPES.get(result.cmd);
            // Example: {"cmd":"onUpdateOnlineNum","data":{...}} becomes an OnUpdateOnlineNumBean.
            // {"cmd":"x","data":5} gives "5". An object or array under an unknown command keeps
            // its JSON text. A missing or JSON-null data leaves result.data unset.
            result.data = type != null ? gson.fromJson(data, type)
                    : data.isJsonPrimitive() ? data.getAsString() : data.toString();
        }
        // The command is passed as both of the first two Message2 arguments, with the ResultBean
        // as the payload.
        MessageCenter.getInstance().send(new Message2(result.cmd, result.cmd, result));
    }

    private static String buildUrl() {
        String base = PreferenceManager.getDefaultSharedPreferences(ToastUtils.getContext()).getString(KEY_SOCKET_URL, null);
        // A missing or empty setting falls back to the URL in the app resources.
        if (TextUtils.isEmpty(base)) {
            base = ToastUtils.getContext().getString(R.string.voice_socket_url);
        }
        // Example: base B, session cookie abc and user id 7 give
        // B/?PHPSESSID=abc&uid=7&key=voicechat. A missing cookie or id becomes an empty value
        // through encode.
        return base + "/?PHPSESSID=" + encode(ApiHelper.getInstance().getCookie("PHPSESSID"))
                + "&uid=" + encode(UserInfoConfig.getInstance().id) + "&key=" + SOCKET_KEY;
    }

    private static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every JVM must support, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
