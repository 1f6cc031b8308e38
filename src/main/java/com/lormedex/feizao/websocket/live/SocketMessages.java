/*
 * Turns each text frame of the room socket into a payload and publishes it on MessageCenter under
 * the frame's command. parse drops text that is not a JSON object with "cmd". publish then builds
 * one of three shapes: a Result when isError finds a non-zero errno; a ResultBean or
 * ResultListBean that Gson reads from "data" when the command is in BEANS or LISTS; otherwise the
 * frame text itself. The static block fills both tables once, and after that they are only read.
 * Each message carries the command, the payload and the raw text.
 */
package com.lormedex.feizao.websocket.live;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lormedex.feizao.live.model.LiveBoxBean;
import com.lormedex.feizao.live.model.OnAccountChange;
import com.lormedex.feizao.live.model.OnActivityPairInfo;
import com.lormedex.feizao.live.model.OnLoginBean;
import com.lormedex.feizao.live.model.OnNewBulletBarrageBean;
import com.lormedex.feizao.live.model.OnNewPackageGift;
import com.lormedex.feizao.live.model.OnSendFirstFlowerBean;
import com.lormedex.feizao.live.model.OnSendSocialGiftBean;
import com.lormedex.feizao.live.model.OnSocialResult;
import com.lormedex.feizao.live.model.OnSocialRoomMixFail;
import com.lormedex.feizao.live.model.OnUserLevelIncreasBean;
import com.lormedex.feizao.live.model.SocialLiveAnchorCameraInfoBean;
import com.lormedex.feizao.model.Result;
import com.lormedex.feizao.model.ResultBean;
import com.lormedex.feizao.model.ResultListBean;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import tv.guojiang.core.message.Message2;
import tv.guojiang.core.message.MessageCenter;

/**
 * Reads a frame of the live socket and publishes it on MessageCenter under its command.
 * A frame is {"cmd": name, "data": ...}, or {"cmd": name, "errno": code, "msg": text} for a failure.
 * The payload is a Result for a failure, a ResultBean / ResultListBean whose data is the command's
 * bean where the command has one, else the frame's text.
 */
final class SocketMessages {

    private static final Gson GSON = new Gson();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Maps each command whose "data" is a single object to the class Gson reads it into. LISTS
     * holds the commands whose data is a JSON array of that class.
     */
    private static final Map<String, Class<?>> BEANS = new HashMap<>();
    private static final Map<String, Class<?>> LISTS = new HashMap<>();

    static {
        BEANS.put("onLogin", OnLoginBean.class);
        BEANS.put("onSendGift", OnSendSocialGiftBean.class);
        BEANS.put("onSocialResult", OnSocialResult.class);
        BEANS.put("onCIconInfo", OnActivityPairInfo.class);
        BEANS.put("onNewPkgGift", OnNewPackageGift.class);
        BEANS.put("onAccountChange", OnAccountChange.class);
        BEANS.put("onNewBulletBarrage", OnNewBulletBarrageBean.class);
        BEANS.put("onUserLevelIncrease", OnUserLevelIncreasBean.class);
        BEANS.put("onFirstSendFlower", OnSendFirstFlowerBean.class);
        BEANS.put("onSRMixSuccess", SocialLiveAnchorCameraInfoBean.class);
        BEANS.put("onSRMixFail", OnSocialRoomMixFail.class);
        LISTS.put("onNewBox", LiveBoxBean.class);
        LISTS.put("onBoxExpire", LiveBoxBean.class);
    }

    private SocketMessages() {
    }

    /** The frame as JSON, or null when it is not a JSON object with a command. */
    static JSONObject parse(String text) {
        try {
            JSONObject frame = new JSONObject(text);
            // A valid JSON object without "cmd" is handled like unreadable text: it returns null,
            // and the caller drops the frame. Catching Exception covers the JSONException thrown
            // for malformed text.
            return frame.has("cmd") ? frame : null;
        } catch (Exception e) {
            return null;
        }
    }

    static boolean isError(JSONObject frame) {
        // When errno is absent it defaults to "0", so ordinary frames are not errors. optString
        // turns a numeric errno into text, so 0 becomes "0" and 403 becomes "403". An empty errno
        // is treated as no error.
        String errno = frame.optString("errno", "0");
        return !errno.isEmpty() && !"0".equals(errno);
    }

    /** Publishes the frame under its command; returns its payload. */
    static Object publish(JSONObject frame, String text) {
        String cmd = frame.optString("cmd");
        Object payload;
        // The error check comes first, so it wins over the tables. Even a command listed in BEANS
        // gets only a Result with cmd and msg, and its data is ignored.
        if (isError(frame)) {
            Result result = new Result();
            result.cmd = cmd;
            result.msg = frame.optString("msg");
            payload = result;
        } else if (BEANS.containsKey(cmd) || LISTS.containsKey(cmd)) {
            Object data = frame.opt("data");
            // A missing data key becomes the JSON literal null. Gson reads that back as a null
            // object, so the payload's data is null instead of a parse failure.
            String json = data == null ? "null" : data.toString();
            if (BEANS.containsKey(cmd)) {
                ResultBean<Object> bean = new ResultBean<>();
                bean.cmd = cmd;
                bean.data = GSON.fromJson(json, BEANS.get(cmd));
                payload = bean;
            } else {
                ResultListBean<Object> list = new ResultListBean<>();
                list.cmd = cmd;
                // Builds List<bean class> at runtime so Gson creates bean instances rather than
                // generic maps. If the frame holds a single object where an array is expected,
                // Gson throws; LiveSocketManager.onMessage catches and logs that.
                Type type = TypeToken.getParameterized(java.util.List.class, LISTS.get(cmd)).getType();
                list.data = GSON.fromJson(json, type);
                payload = list;
            }
        } else {
            payload = text;
        }
        // Publishing happens before the payload is returned. A Gson failure above therefore skips
        // the send entirely, so no listener hears a half-built message.
        MessageCenter.getInstance().send(new Message2(cmd, null, payload, text));
        return payload;
    }

    static void onMain(Runnable runnable) {
        // Posts to a Handler on the main looper. The runnable runs later, after the current
        // main-thread message, even when onMain is called from the main thread.
        MAIN.post(runnable);
    }
}
