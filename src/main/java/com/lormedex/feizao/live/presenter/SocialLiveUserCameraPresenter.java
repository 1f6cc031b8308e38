/*
 * Plays the room's stream for a viewer in a social room. Each SocialRoomInfoEvent does one of
 * three things: it stops playback when the room is not live, starts it the first time a URL is
 * known, or restarts it when the URL changes or the event is a recovery. The view reads the chosen
 * address through getPlayUrl.
 */
package com.lormedex.feizao.live.presenter;

import android.text.TextUtils;

import com.lormedex.feizao.live.contract.SocialLiveUserCameraContract;
import com.lormedex.feizao.live.model.SocialLiveRoomInfoBean;
import com.lormedex.feizao.live.model.event.SocialRoomInfoEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 社交房观众的视频层：房间信息到了就按房间的拉流地址（FLV 优先）播放，房间未开播则停止；
 * 恢复连接时重新拉流。
 */
public class SocialLiveUserCameraPresenter extends BaseSocialLiveUserPresenter implements SocialLiveUserCameraContract.Presenter {

    private final SocialLiveUserCameraContract.View view;
    /**
     * Null means nothing is playing; it is cleared whenever the room is not live, so the next live
     * event starts playback instead of restarting it.
     */
    private String playUrl;

    public SocialLiveUserCameraPresenter(SocialLiveUserCameraContract.View view, String roomId, boolean socialMode) {
        super(view, roomId, socialMode);
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public String getPlayUrl() {
        return playUrl;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomInfo(SocialRoomInfoEvent event) {
        SocialLiveRoomInfoBean info = event.getInfo();
        if (info.isPlaying != SocialLiveRoomInfoBean.PLAYING) {
            playUrl = null;
            view.stopPlayback();
            return;
        }
        // The FLV address is used when it is not empty; otherwise videoPlayUrl is used.
        String url = TextUtils.isEmpty(info.videoPlayFlv) ? info.videoPlayUrl : info.videoPlayFlv;
        if (playUrl == null) {
            playUrl = url;
            view.startPlayback();
        } else if (event.isRecovery() || !playUrl.equals(url)) {
            playUrl = url;
            view.restartPlayback();
        }
    }
}
