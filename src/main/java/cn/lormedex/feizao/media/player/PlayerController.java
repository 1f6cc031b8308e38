/*
 * Holds one MediaPlayer made with the object; release frees it once and drops it, after which
 * isPlaying answers false instead of touching the player.
 */
package cn.lormedex.feizao.media.player;

import android.media.MediaPlayer;

/**
 * 直播间里的音频播放器：可查询是否在播，离开时释放。
 */
public class PlayerController {

    private MediaPlayer player = new MediaPlayer();

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
