// Stand-in for the YouMe voice engine SDK (com.youme.voiceengine.api, not served). No real audio: it
// keeps the engine state (initialised, channels joined, speaker and mute settings) and calls the
// registered callback on the main thread as a session would (0 init ok, 2 joined, 5 left all).
package com.youme.voiceengine;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

public final class api {
    public static final int YOUME_EVENT_INIT_OK = 0;
    public static final int YOUME_EVENT_JOIN_OK = 2;
    public static final int YOUME_EVENT_LEAVED_ALL = 5;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<String> channels = new LinkedHashSet<>();
    private static YouMeCallBackInterface callback;
    private static boolean inited;
    private static boolean outputToSpeaker;
    private static boolean speakerMute;
    private static boolean microphoneMute;

    private api() {
    }

    public static void SetCallback(YouMeCallBackInterface cb) {
        callback = cb;
    }

    public static boolean isInited() {
        return inited;
    }

    /** Initialises the engine; a missing key or secret fails (error code -2). */
    public static int init(String appKey, String appSecret, int regionId, String extRegion) {
        if (appKey == null || appKey.isEmpty() || appSecret == null || appSecret.isEmpty()) {
            return -2;
        }
        inited = true;
        post(YOUME_EVENT_INIT_OK, null, "");
        return 0;
    }

    public static boolean isInChannel(String channelId) {
        return channels.contains(channelId);
    }

    public static int joinChannelSingleMode(String userId, String channelId, int role, boolean checkRoomExist) {
        channels.add(channelId);
        post(YOUME_EVENT_JOIN_OK, channelId, userId == null ? "" : userId);
        return 0;
    }

    public static int leaveChannelAll() {
        channels.clear();
        post(YOUME_EVENT_LEAVED_ALL, "", "");
        return 0;
    }

    public static void setOutputToSpeaker(boolean toSpeaker) {
        outputToSpeaker = toSpeaker;
    }

    public static void setSpeakerMute(boolean mute) {
        speakerMute = mute;
    }

    public static void setMicrophoneMute(boolean mute) {
        microphoneMute = mute;
    }

    private static void post(int event, String channelId, Object param) {
        MAIN.post(() -> {
            if (callback != null) {
                callback.onEvent(event, 0, channelId, param);
            }
        });
    }
}
