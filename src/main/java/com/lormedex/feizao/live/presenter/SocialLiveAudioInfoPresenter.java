/*
 * Adapts the camera-info presenter to an audio room by turning sound levels into talking
 * indicators and refreshing list rows when voice or camera state changes. onMessage runs the
 * parent's handling first and then shows host info for some message types. Sound levels arrive as
 * SocialAudioSoundEvent on the main thread. A null stream id or the host's stream id drives the
 * host ripple, and any other id updates isTalking on matching camera entries, refreshing a row
 * only when its flag changes.
 */
package com.lormedex.feizao.live.presenter;

import android.text.TextUtils;

import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.live.contract.SocialAudioInfoContract.SocialAudioInfoView;
import com.lormedex.feizao.live.model.OnSocialRoomCloseVoice;
import com.lormedex.feizao.live.model.OnSocialRoomOpenVoice;
import com.lormedex.feizao.live.model.OnTiBean;
import com.lormedex.feizao.live.model.SocialLiveAnchorCameraInfoBean;
import com.lormedex.feizao.live.model.event.ShowHostAvatarEvent;
import com.lormedex.feizao.live.model.event.SocialAudioSoundEvent;
import com.lormedex.feizao.model.ResultBean;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.guojiang.core.message.Message2;

public class SocialLiveAudioInfoPresenter extends SocialLiveCameraInfoPresenter {

    /**
     * Held with its audio-specific type so that methods such as setRippleActive and refreshItem
     * can be called without casts.
     */
    private SocialAudioInfoView view;

    public SocialLiveAudioInfoPresenter(SocialAudioInfoView view, String roomId, boolean socialMode) {
        super(view, roomId, socialMode);

        this.view = view;
    }

    @Override
    public void onMessage(Message2 msg) {
        // The parent handles the message before the null check below, so the parent still sees
        // messages whose data is null.
        super.onMessage(msg);

        if (msg == null || msg.data == null) {
            return;
        }

        if ("onConnectStatus".equals(msg.type)) {
            view.showHostInfo();
        } else if ("".equals(msg.type)) {
            OnTiBean ti = ((ResultBean<OnTiBean>) msg.data).data;
            // Host info is shown again only when the uid in the payload is the current user's id.
            if (ti.tiUid.equals(UserInfoConfig.getInstance().id)) {
                view.showHostInfo();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread
    (SocialAudioSoundEvent event) {
        SocialLiveAnchorCameraInfoBean host = getHostCameraInfo();

        // 处理房主
        if (event.getStreamId() == null || host.streamId.equals(event.getStreamId())) {
            view.setRippleActive(isTalking(event.getLevel()));
        } else {
            // 处理观众
            List<SocialLiveAnchorCameraInfoBean> data = getCameraInfoList();
            for (int i = 0; i < data.size(); i++) {
                SocialLiveAnchorCameraInfoBean item = data.get(i);
                if (TextUtils.isEmpty(item.streamId)) {
                    continue;
                }
                if (item.streamId.equals(event.getStreamId())) {
                    // The row is refreshed only when the flag flips. For example, a level of 0.5
                    // reads as not talking, so an entry that is already false causes no refresh.
                    if (item.isTalking != isTalking(event.getLevel())) {
                        item.isTalking = isTalking(event.getLevel());
                        view.refreshItem(i);
                    }
                }
            }


        }
    }

    /**
     * 是否在说话
     */
    private boolean isTalking(float level) {
        // 1 is the threshold, so a level of 0.99 means silent and 1.0 means talking.
        return level >= 1;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread
    (ShowHostAvatarEvent event) {
        view.setLiveVisible(event.isShow());
    }

    @Override
    protected void onCameraInfoRemoved(List<SocialLiveAnchorCameraInfoBean> videoList,
                                       SocialLiveAnchorCameraInfoBean anchorsBean) {
        // indexOf returns -1 when the entry is not in the list, and then no row is refreshed.
        int index = videoList.indexOf(anchorsBean);
        if (index != -1) {
            view.refreshItem(index);
        }
    }

    @Override
    protected void onVoiceClosed(List<OnSocialRoomCloseVoice> data) {
        super.onVoiceClosed(data);

        // Voice changes can touch any entry, so every row of the manager's current camera list is
        // refreshed after the parent updates its state.
        List<SocialLiveAnchorCameraInfoBean> videoList = manager.getCameraList();
        for (int i = 0; i < videoList.size(); i++) {
            view.refreshItem(i);
        }
    }

    @Override
    protected void onVoiceOpened(List<OnSocialRoomOpenVoice> data) {
        super.onVoiceOpened(data);

        List<SocialLiveAnchorCameraInfoBean> videoList = manager.getCameraList();
        for (int i = 0; i < videoList.size(); i++) {
            view.refreshItem(i);
        }
    }

    @Override
    protected void resetState() {
        super.resetState();

        // Runs after the parent reset so that the host live indicator ends up hidden.
        view.setLiveVisible(false);
    }



}
