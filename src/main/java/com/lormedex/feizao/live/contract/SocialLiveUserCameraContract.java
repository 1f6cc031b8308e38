/*
 * Pairs the viewer's video layer View, which starts, stops, restarts and releases playback, with a
 * Presenter whose one call supplies the play url. releasePlayer exists apart from release on the
 * View.
 */
package com.lormedex.feizao.live.contract;

import android.arch.lifecycle.LifecycleOwner;

import com.lormedex.feizao.base.BaseView;

/**
 * 社交房观众的视频层（拉流播放）
 */
public interface SocialLiveUserCameraContract {

    interface View extends BaseView {
        void setPresenter(Presenter presenter);

        LifecycleOwner getLifecycleOwner();

        void startPlayback();

        void stopPlayback();

        void restartPlayback();

        void showToast(String text);

        void releasePlayer();

        void release();
    }

    interface Presenter {
        String getPlayUrl();
    }
}
