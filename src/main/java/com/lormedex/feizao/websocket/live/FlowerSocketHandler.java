/*
 * Connection open and close are only forwarded to the listener on the main thread. Message text is
 * parsed first and dropped when parsing fails; commands other than the three handled ones end
 * after publishing, with no listener call.
 */
package com.lormedex.feizao.websocket.live;

import com.lormedex.feizao.websocket.LiveSocketClient;

import org.json.JSONObject;

/**
 * 送花 socket 的消息处理：每条消息先按命令发布到 MessageCenter，再在主线程回调 FlowerSocketListener。
 * 失败的命令回调 onError，onSendFlower 回调 onSendFlower，onFirstSendFlower 回调 onFlowerMessage。
 */
public class FlowerSocketHandler implements LiveSocketClient.Handler {

    private final FlowerSocketListener listener;

    public FlowerSocketHandler(FlowerSocketListener listener) {
        this.listener = listener;
    }

    @Override
    public void onOpen() {
        SocketMessages.onMain(listener::onOpen);
    }

    @Override
    public void onClose(int code, String reason, int remote) {
        SocketMessages.onMain(() -> listener.onClose(code, reason, remote));
    }

    @Override
    public void onMessage(String text) {
        JSONObject frame = SocketMessages.parse(text);
        if (frame == null) {
            return;
        }
        // Publishing happens on the socket's thread; only dispatch is posted to the main thread.
        SocketMessages.publish(frame, text);
        SocketMessages.onMain(() -> dispatch(frame));
    }

    private void dispatch(JSONObject frame) {
        String cmd = frame.optString("cmd");
        // The error check comes first, so a failed onSendFlower reaches onError only.
        if (SocketMessages.isError(frame)) {
            listener.onError(frame.optString("errno"), frame.optString("msg"), cmd, frame.optString("data"));
        } else if ("onSendFlower".equals(cmd)) {
            listener.onSendFlower();
        } else if ("onFirstSendFlower".equals(cmd)) {
            JSONObject data = frame.optJSONObject("data");
            // Without a data object every field is passed as null, since optString(key, null)
            // gives null for missing keys.
            if (data == null) {
                data = new JSONObject();
            }
            listener.onFlowerMessage(data.optString("uid", null), data.optString("nickname", null),
                    data.optString("type", null), data.optString("level", null), data.optString("medal", null),
                    data.optString("extra", null));
        }
    }
}
