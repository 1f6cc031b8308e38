// Stands in for the Tencent LiteAV push settings (com.tencent.rtmp.TXLivePushConfig): holds what the
// app sets; TXLivePusher reads the camera side from it.
package com.tencent.rtmp;

import android.graphics.Bitmap;

/**
 * Only stores what is set; the stub pusher reads nothing from it but frontCamera, so bitrate,
 * resolution, pause and beauty settings change nothing, unlike the SDK.
 */
public class TXLivePushConfig {
    boolean frontCamera = true;
    int videoResolution;
    int videoBitrate;
    int videoFPS;
    int pauseTime;
    int pauseFps;
    Bitmap pauseImg;
    int pauseFlag;
    int beautyLevel;
    int whiteningLevel;
    int ruddyLevel;
    int hardwareAcceleration;
    boolean autoAdjustBitrate;
    int autoAdjustStrategy;
    boolean nearestIP = true;

    public void setFrontCamera(boolean front) {
        frontCamera = front;
    }

    public void setVideoResolution(int resolution) {
        videoResolution = resolution;
    }

    public void setVideoBitrate(int bitrate) {
        videoBitrate = bitrate;
    }

    public void setVideoFPS(int fps) {
        videoFPS = fps;
    }

    public void setPauseImg(int time, int fps) {
        pauseTime = time;
        pauseFps = fps;
    }

    public void setPauseImg(Bitmap bitmap) {
        pauseImg = bitmap;
    }

    public void setPauseFlag(int flag) {
        pauseFlag = flag;
    }

    public void setBeautyFilter(int beauty, int whitening, int ruddy) {
        beautyLevel = beauty;
        whiteningLevel = whitening;
        ruddyLevel = ruddy;
    }

    public void setHardwareAcceleration(int mode) {
        hardwareAcceleration = mode;
    }

    public void setAutoAdjustBitrate(boolean enable) {
        autoAdjustBitrate = enable;
    }

    public void setAutoAdjustStrategy(int strategy) {
        autoAdjustStrategy = strategy;
    }

    public void enableNearestIP(boolean enable) {
        nearestIP = enable;
    }
}
