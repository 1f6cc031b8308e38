// Stands in for the Tencent LiteAV player (com.tencent.rtmp.TXLivePlayer): no decoding or network;
// it keeps the play state and reports connect and play-begin events to its listener on the main
// thread, as a pull session does.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private TXCloudVideoView playerView;
    private String playUrl;
    private boolean playing;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public int startPlay(String url, int playType) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        playUrl = url;
        playing = true;
        event(TXLiveConstants.PLAY_EVT_CONNECT_SUCC);
        event(TXLiveConstants.PLAY_EVT_PLAY_BEGIN);
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        playUrl = null;
        return 0;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        playing = playUrl != null;
    }

    public boolean isPlaying() {
        return playing;
    }

    private void event(int code) {
        handler.post(() -> {
            if (listener != null) {
                listener.onPlayEvent(code, new Bundle());
            }
        });
    }
}
