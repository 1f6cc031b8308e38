// Stand-in for the Zego LiveRoom SDK (not served by any registry; no real media): one user's session. Rooms live in this
// process: loginRoom joins one and calls back on the main thread with its streams; playing a stream
// reports state 0 (playing) to the player callback. There is no audio or video.
package com.zego.zegoliveroom;

import android.os.Handler;
import android.os.Looper;

import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class ZegoLiveRoom {
    /** The streams published in each room of this process. */
    private static final Map<String, List<ZegoStreamInfo>> ROOMS = new ConcurrentHashMap<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<String> playing = new CopyOnWriteArraySet<>();
    private IZegoLivePlayerCallback playerCallback;
    private IZegoRoomCallback roomCallback;
    private String roomID;
    private boolean frontCam = true;

    public boolean loginRoom(String roomID, String roomName, int role, IZegoLoginCompletionCallback callback) {
        if (roomID == null || this.roomID != null) {
            return false;
        }
        this.roomID = roomID;
        List<ZegoStreamInfo> streams = ROOMS.get(roomID);
        ZegoStreamInfo[] list = streams == null ? new ZegoStreamInfo[0] : streams.toArray(new ZegoStreamInfo[0]);
        main.post(() -> callback.onLoginCompletion(0, list));
        return true;
    }

    public boolean logoutRoom() {
        roomID = null;
        playing.clear();
        return true;
    }

    public boolean startPlayingStream(String streamID, Object view) {
        if (roomID == null || streamID == null) {
            return false;
        }
        playing.add(streamID);
        IZegoLivePlayerCallback callback = playerCallback;
        if (callback != null) {
            main.post(() -> callback.onPlayStateUpdate(0, streamID));
        }
        return true;
    }

    public boolean stopPlayingStream(String streamID) {
        return playing.remove(streamID);
    }

    public boolean activateVideoPlayStream(String streamID, boolean active) {
        return playing.contains(streamID);
    }

    public boolean activateAudioPlayStream(String streamID, boolean active) {
        return playing.contains(streamID);
    }

    /** The streams this session is playing. */
    public List<String> getPlayingStreams() {
        return new ArrayList<>(playing);
    }

    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) {
        playerCallback = callback;
    }

    public void setZegoRoomCallback(IZegoRoomCallback callback) {
        roomCallback = callback;
    }

    public boolean setFrontCam(boolean front) {
        frontCam = front;
        return true;
    }
}
