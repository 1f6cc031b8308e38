// Stand-in for the Zego LiveRoom SDK (not served by any registry; no real media): while started, reports every 200 ms the
// level of each stream the app's session plays; with no media every level is 0.
package com.zego.zegoavkit2.soundlevel;

import android.os.Handler;
import android.os.Looper;

import com.zego.videotalk.ZegoAppHelper;

import java.util.List;

/**
 * Unlike the SDK, every reported level is 0, the capture level is never reported, and nothing is
 * sent while no stream plays, though polling goes on.
 */
public class ZegoSoundLevelMonitor {
    private static final ZegoSoundLevelMonitor INSTANCE = new ZegoSoundLevelMonitor();
    private static final long CYCLE_MS = 200;

    private final Handler main = new Handler(Looper.getMainLooper());
    private IZegoSoundLevelCallback callback;
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            List<String> streams = ZegoAppHelper.getLiveRoom().getPlayingStreams();
            IZegoSoundLevelCallback target = callback;
            if (target != null && !streams.isEmpty()) {
                ZegoSoundLevelInfo[] infos = new ZegoSoundLevelInfo[streams.size()];
                for (int i = 0; i < infos.length; i++) {
                    infos[i] = new ZegoSoundLevelInfo();
                    infos[i].streamID = streams.get(i);
                }
                target.onSoundLevelUpdate(infos);
            }
            main.postDelayed(this, CYCLE_MS);
        }
    };

    public static ZegoSoundLevelMonitor getInstance() {
        return INSTANCE;
    }

    public boolean start() {
        if (!started) {
            started = true;
            main.postDelayed(report, CYCLE_MS);
        }
        return true;
    }

    public void stop() {
        started = false;
        main.removeCallbacks(report);
    }

    public void setCallback(IZegoSoundLevelCallback callback) {
        this.callback = callback;
    }
}
