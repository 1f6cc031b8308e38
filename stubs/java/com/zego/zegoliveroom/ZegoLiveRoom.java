// Stand-in for the Zego LiveRoom SDK (not served by any registry; no real media): one user's session. Rooms live in this
// process: loginRoom joins one and calls back on the main thread with its streams; playing a stream
// reports state 0 (playing) to the player callback. Publishing adds the stream to the room and reports
// state 0 to the publisher callback; camera, torch, microphone and beauty settings are kept on the
// session. There is no audio or video.
package com.zego.zegoliveroom;

import android.os.Handler;
import android.os.Looper;

import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Unlike the SDK, nothing leaves the process: rooms are a static map shared by the sessions here,
 * and each callback reports success (code 0) on the main thread instead of a server's answer.
 */
public class ZegoLiveRoom {
    /** The streams published in each room of this process. */
    private static final Map<String, List<ZegoStreamInfo>> ROOMS = new ConcurrentHashMap<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<String> playing = new CopyOnWriteArraySet<>();
    private IZegoLivePlayerCallback playerCallback;
    /**
     * Stored but never called, so unlike the SDK no stream added or removed later reaches a
     * session already in the room; it sees streams only at login.
     */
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
        stopPublishing();
        roomID = null;
        playing.clear();
        return true;
    }

    /**
     * The view is ignored, and the playing state is reported though nothing is decoded or drawn.
     */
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

    /**
     * The active flag is ignored; the result only says whether the stream is being played.
     */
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

    private IZegoLivePublisherCallback publisherCallback;
    private Object previewView;
    private boolean previewing;
    private String publishStreamID;
    private boolean cameraOn = true, micOn = true, torchOn;
    private int beautyFeature, filter, eyeScaleLevel, faceVLevel;
    private float polishFactor, whitenFactor;
    private String effect;

    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {
        publisherCallback = callback;
    }

    public boolean setPreviewView(Object view) {
        previewView = view;
        return true;
    }

    public boolean startPreview() {
        previewing = previewView != null;
        return previewing;
    }

    public boolean stopPreview() {
        previewing = false;
        return true;
    }

    /**
     * The title and flag are ignored.
     */
    public boolean startPublishing(String streamID, String title, int flag) {
        if (roomID == null || streamID == null || publishStreamID != null) {
            return false;
        }
        publishStreamID = streamID;
        ZegoStreamInfo info = new ZegoStreamInfo();
        info.streamID = streamID;
        // The stream ID also serves as the user ID, unlike the SDK, which gives the publisher's
        // user ID.
        info.userID = streamID;
        ROOMS.computeIfAbsent(roomID, k -> new CopyOnWriteArrayList<>()).add(info);
        IZegoLivePublisherCallback callback = publisherCallback;
        if (callback != null) {
            main.post(() -> callback.onPublishStateUpdate(0, streamID, new HashMap<>()));
        }
        return true;
    }

    public boolean stopPublishing() {
        String streamID = publishStreamID;
        publishStreamID = null;
        for (List<ZegoStreamInfo> streams : ROOMS.values()) {
            streams.removeIf(s -> s.streamID.equals(streamID));
        }
        return streamID != null;
    }

    /** The stream this session publishes, or null. */
    public String getPublishStreamID() {
        return publishStreamID;
    }

    public boolean isPreviewing() {
        return previewing && cameraOn;
    }

    public boolean isFrontCam() {
        return frontCam;
    }

    public boolean enableCamera(boolean enable) {
        cameraOn = enable;
        return true;
    }

    public boolean enableMic(boolean enable) {
        micOn = enable;
        return true;
    }

    public boolean isMicEnabled() {
        return micOn;
    }

    public boolean enableTorch(boolean enable) {
        torchOn = enable;
        return true;
    }

    public boolean enableBeautifying(int feature) {
        beautyFeature = feature;
        return true;
    }

    public boolean setPolishFactor(float factor) {
        polishFactor = factor;
        return true;
    }

    public boolean setWhitenFactor(float factor) {
        whitenFactor = factor;
        return true;
    }

    public boolean setFilter(int filter) {
        this.filter = filter;
        return true;
    }

    public int getFilter() {
        return filter;
    }

    /** The app's face shaping and sticker effects on the captured frames. */
    public void setEyeScaleLevel(int level) {
        eyeScaleLevel = level;
    }

    public void setFaceVLevel(int level) {
        faceVLevel = level;
    }

    public void setEffect(String effectId) {
        effect = effectId;
    }
}
