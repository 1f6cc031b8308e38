/*
 * Forwards open and close to LiveSocketCallback on the main thread and routes each parsed frame by
 * its cmd. Four kinds of delivery are used: the published ResultBean for onLogin and onSendGift, a
 * Gson bean for onChatMessage and onUserShare, the data object itself for events such as
 * onRankChanged, and single fields for the rest. Commands without a case get no callback after
 * publishing.
 */
package com.lormedex.feizao.websocket.live;

import com.google.gson.Gson;
import com.lormedex.feizao.live.model.OnLoginBean;
import com.lormedex.feizao.live.model.OnSendGifBean;
import com.lormedex.feizao.live.model.OnSendMsgBean;
import com.lormedex.feizao.live.model.OnUserShareBean;
import com.lormedex.feizao.model.ResultBean;
import com.lormedex.feizao.websocket.LiveSocketClient;

import org.json.JSONObject;

/**
 * 直播间聊天 socket 的消息处理：每条消息先按命令发布到 MessageCenter，再在主线程回调 LiveSocketCallback。
 * 失败的命令回调 onRoomError；onLogin、onSendGift、onNewBulletBarrage 分别回调 onUserLogin、onGiftSent、
 * onBarrageMessage；其余命令与回调同名，字符串参数取 data 中与参数同名的字段。
 */
public class LiveSocketHandler implements LiveSocketClient.Handler {

    /**
     * One shared Gson instance, used in dispatch to map data objects to beans.
     */
    private static final Gson GSON = new Gson();

    private final LiveSocketCallback callback;

    public LiveSocketHandler(LiveSocketCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onOpen() {
        SocketMessages.onMain(callback::onOpen);
    }

    @Override
    public void onClose(int code, String reason, int remote) {
        SocketMessages.onMain(() -> callback.onSocketClose(code, reason, remote));
    }

    @Override
    public void onMessage(String text) {
        JSONObject frame = SocketMessages.parse(text);
        // Text that does not parse is dropped; nothing is published or dispatched.
        if (frame == null) {
            return;
        }
        // publish runs on the socket's thread and its result is captured for dispatch, which the
        // onLogin and onSendGift cases need.
        Object payload = SocketMessages.publish(frame, text);
        SocketMessages.onMain(() -> dispatch(frame, payload));
    }

    private void dispatch(JSONObject frame, Object payload) {
        // optString gives an empty string for a missing cmd, so the switch never gets null and
        // such a frame falls to default.
        String cmd = frame.optString("cmd");
        // Errors are checked before the switch, so a failed command never reaches its normal
        // callback.
        if (SocketMessages.isError(frame)) {
            callback.onRoomError(frame.optString("errno"), frame.optString("msg"), cmd, frame.optString("data"));
            return;
        }
        JSONObject data = frame.optJSONObject("data");
        // An empty object stands in for missing data, so field reads give null or 0 instead of
        // failing.
        if (data == null) {
            data = new JSONObject();
        }
        switch (cmd) {
            case "onLogin":
                // These two commands take their bean from the published ResultBean rather than
                // from data.
                callback.onUserLogin((OnLoginBean) ((ResultBean) payload).data);
                break;
            case "onSendGift":
                callback.onGiftSent((OnSendGifBean) ((ResultBean) payload).data);
                break;
            case "onNewBulletBarrage":
                callback.onBarrageMessage(data);
                break;
            case "onNewRewards":
                callback.onNewRewards(data);
                break;
            case "onInitRoom":
                callback.onInitRoom(s(data, "uid"), s(data, "type"), s(data, "p1"), s(data, "p2"), s(data, "p3"),
                        s(data, "p4"), s(data, "p5"), s(data, "p6"));
                break;
            case "onUserLeave":
                callback.onUserLeave(s(data, "uid"), s(data, "type"), s(data, "p1"), s(data, "p2"), s(data, "p3"),
                        s(data, "p4"), data.optInt("onlineNum"));
                break;
            case "onChatMessage":
                // Gson maps the data object's JSON text to the bean by field name.
                callback.onChatMessage(GSON.fromJson(data.toString(), OnSendMsgBean.class));
                break;
            case "onCostUpdated":
                callback.onCostUpdated(data);
                break;
            case "onOnlineNumberChanged":
                callback.onOnlineNumberChanged(data);
                break;
            case "onSystemNotice":
                callback.onSystemNotice(data);
                break;
            case "onRankChanged":
                callback.onRankChanged(data);
                break;
            case "onModeratorLevelChanged":
                callback.onModeratorLevelChanged(data);
                break;
            case "onLevelUpMessage":
                callback.onLevelUpMessage(data);
                break;
            case "onRoomRefresh":
                callback.onRoomRefresh();
                break;
            case "onSystemBroadcast":
                callback.onSystemBroadcast(s(data, "uid"), s(data, "nickName"), s(data, "level"), s(data, "type"),
                        s(data, "medals"), s(data, "guardType"), s(data, "familyMedal"));
                break;
            case "onUserShare":
                callback.onUserShare(GSON.fromJson(data.toString(), OnUserShareBean.class));
                break;
            case "onBan":
                callback.onBan(s(data, "operatorUid"), s(data, "anchorId"), s(data, "userId"), s(data, "nickName"),
                        s(data, "userName"));
                break;
            case "onUnBan":
                callback.onUnBan(s(data, "operatorUid"), s(data, "anchorId"), s(data, "userId"), s(data, "nickName"));
                break;
            case "onSetAdmin":
                callback.onSetAdmin(s(data, "operatorUid"), s(data, "anchorId"), s(data, "userId"), s(data, "nickName"));
                break;
            case "onUnsetAdmin":
                callback.onUnsetAdmin(s(data, "operatorUid"), s(data, "anchorId"), s(data, "userId"),
                        s(data, "nickName"));
                break;
            case "onTiRoomNotice":
                callback.onTiRoomNotice(s(data, "operatorUid"), s(data, "operatorName"), s(data, "userId"),
                        s(data, "nickName"));
                break;
            case "onTiModerator":
                // msg uses optString without fallback, so a missing message arrives as an empty
                // string, unlike the null from s.
                callback.onTiModerator(data.optString("msg"));
                break;
            case "onBlockAccess":
                callback.onBlockAccess(data.optString("msg"));
                break;
            case "onRankRequest":
                callback.onRankRequest(data);
                break;
            case "onUnPublish":
                callback.onUnPublish();
                break;
            default:
                break;
        }
    }

    /**
     * Reads a field as a string, with null rather than an empty string when the key is missing.
     */
    private static String s(JSONObject data, String key) {
        return data.optString(key, null);
    }
}
