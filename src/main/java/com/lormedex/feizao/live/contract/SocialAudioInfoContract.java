/*
 * Extends the seat-and-host View with audio-room calls: a speaking ripple switch, a single-item
 * refresh by index, host info, live visibility, and an anchors page opened with a mode.
 */
package com.lormedex.feizao.live.contract;

/**
 * 语音社交房的麦位信息：说话提示、主持人头像
 */
public interface SocialAudioInfoContract {

    interface SocialAudioInfoView extends CameraInfoContract.CameraInfoView {
        void setRippleActive(boolean active);

        void refreshItem(int index);

        void showHostInfo();

        void setLiveVisible(boolean visible);

        void openAnchorsActivity(int mode);
    }
}
