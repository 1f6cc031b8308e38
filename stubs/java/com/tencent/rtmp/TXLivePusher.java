// Stands in for the Tencent LiteAV pusher (com.tencent.rtmp.TXLivePusher): no camera, microphone or
// network; it keeps the session state and reports the events a push session sends (camera opened,
// connected, push begun) to its listener on the main thread.
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Unlike the SDK, nothing is captured, encoded or sent; methods only keep state and post success
 * events to the listener on the main thread.
 */
public class TXLivePusher {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePushListener listener;
    private TXLivePushConfig config = new TXLivePushConfig();
    private TXCloudVideoView previewView;
    private String pushUrl;
    private boolean pushing;
    private boolean paused;
    private boolean screenCapture;
    private boolean bgmPaused;
    private int videoQuality;
    private float exposure;
    private int beautyStyle, beautyLevel, whiteningLevel, eyeScaleLevel, faceVLevel;
    private Bitmap filter;

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config;
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    /**
     * The two adjust flags are ignored.
     */
    public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
        videoQuality = quality;
    }

    public void setExposureCompensation(float value) {
        exposure = value;
    }

    /**
     * The ruddy level is ignored and success is always returned.
     */
    public boolean setBeautyFilter(int style, int beauty, int whitening, int ruddy) {
        beautyStyle = style;
        beautyLevel = beauty;
        whiteningLevel = whitening;
        return true;
    }

    public void setEyeScaleLevel(int level) {
        eyeScaleLevel = level;
    }

    public void setFaceVLevel(int level) {
        faceVLevel = level;
    }

    public void setFilter(Bitmap bitmap) {
        filter = bitmap;
    }

    public void startCameraPreview(TXCloudVideoView view) {
        previewView = view;
        event(TXLiveConstants.PUSH_EVT_OPEN_CAMERA_SUCC, "open camera");
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        previewView = null;
    }

    public void switchCamera() {
        config.frontCamera = !config.frontCamera;
    }

    public int startPusher(String url) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        pushUrl = url;
        pushing = true;
        paused = false;
        event(TXLiveConstants.PUSH_EVT_CONNECT_SUCC, "connected");
        event(TXLiveConstants.PUSH_EVT_PUSH_BEGIN, "push begin");
        return 0;
    }

    public void stopPusher() {
        pushing = false;
        pushUrl = null;
    }

    public void startScreenCapture() {
        screenCapture = true;
    }

    public void stopScreenCapture() {
        screenCapture = false;
    }

    /**
     * Only sets a flag; the SDK would push the pause image instead.
     */
    public void pausePusher() {
        paused = true;
    }

    public void resumePusher() {
        paused = false;
    }

    public void pauseBGM() {
        bgmPaused = true;
    }

    public void resumeBGM() {
        bgmPaused = false;
    }

    public boolean isPushing() {
        return pushing;
    }

    private void event(int code, String msg) {
        handler.post(() -> {
            if (listener != null) {
                Bundle param = new Bundle();
                param.putString(TXLiveConstants.EVT_MSG, msg);
                listener.onPushEvent(code, param);
            }
        });
    }
}
