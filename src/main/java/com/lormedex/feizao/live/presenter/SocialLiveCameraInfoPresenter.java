/*
 * Keeps the mic-slot and host state for a multi-person room, held in the inherited manager, in
 * step with the server. A SocialRoomInfoEvent for this presenter's mode resets the state (unless
 * it is a recovery), sets the host id and the follow button. Socket messages of the types in
 * MESSAGES update the slots: a mix success fills a slot, openVoice and closeVoice change mic
 * states, and tiAnchor empties a slot. After a slot changes, the view is refreshed and
 * SocialLiveCameraInfoChangeEvent is posted. Management actions (mic toggle, kick, ban, removing
 * an anchor) are only sent over LiveSocketManager; local state changes when the server's messages
 * come back through onMessage.
 */
package com.lormedex.feizao.live.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lonzh.lib.network.ApiObserver;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.live.contract.CameraInfoContract;
import com.lormedex.feizao.live.model.OnSocialRoomCloseVoice;
import com.lormedex.feizao.live.model.OnSocialRoomOpenVoice;
import com.lormedex.feizao.live.model.SocialLiveAnchorCameraInfoBean;
import com.lormedex.feizao.live.model.SocialLiveRoomInfoBean;
import com.lormedex.feizao.live.model.event.ShowSocialManageAnchorEvent;
import com.lormedex.feizao.live.model.event.SocialFollowHostEvent;
import com.lormedex.feizao.live.model.event.SocialLiveCameraInfoChangeEvent;
import com.lormedex.feizao.live.model.event.SocialRoomInfoEvent;
import com.lormedex.feizao.model.ResultBean;
import com.lormedex.feizao.user.api.UserApi;
import com.lormedex.feizao.websocket.live.LiveSocketManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import tv.guojiang.core.message.Message2;
import tv.guojiang.core.network.response.ApiResponse;

/**
 * 多人房麦位与主持人信息：房间信息与 socket 的上麦、开闭麦、下麦消息更新麦位，管理操作经 socket 发出
 */
public class SocialLiveCameraInfoPresenter extends SocialMessagePresenter implements
        CameraInfoContract.CameraInfoPresenter {

    static final String MIX_SUCCESS = "onSRMixSuccess";
    static final String OPEN_VOICE = "openVoice";
    static final String CLOSE_VOICE = "closeVoice";
    static final String TI_ANCHOR = "tiAnchor";
    /**
     * The list returned by messages() to the superclass.
     */
    private static final String[] MESSAGES = {MIX_SUCCESS, OPEN_VOICE, CLOSE_VOICE, TI_ANCHOR, "onConnectStatus"};

    private final CameraInfoContract.CameraInfoView view;

    public SocialLiveCameraInfoPresenter(CameraInfoContract.CameraInfoView view, String roomId, boolean socialMode) {
        // The lifecycle is passed as a method reference to the view's provideLifecycle.
        super(view::provideLifecycle, roomId, socialMode);
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    String[] messages() {
        return MESSAGES;
    }

    @Override
    public void start() {
        refresh();
    }

    private void refresh() {
        view.refreshVideoList();
        view.updateHostName();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomInfoEvent(SocialRoomInfoEvent event) {
        // Only events whose isUser matches socialMode are handled; the rest belong to the
        // presenter for the other mode.
        if (event.isUser() != socialMode) {
            return;
        }
        // A recovery event keeps the current slots; a fresh entry clears them first.
        if (!event.isRecovery()) {
            resetState();
        }
        SocialLiveRoomInfoBean info = event.getInfo();
        if (info.moderatorHost != null) {
            // When the info has no moderatorHost, the host id from before is kept.
            getHostCameraInfo().mid = info.moderatorHost.id;
        }
        view.setFollowVisible(info.isAttention);
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowHostEvent(SocialFollowHostEvent event) {
        view.setFollowVisible(event.isFollowing());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onManageAnchorEvent(ShowSocialManageAnchorEvent event) {
        // A position above 0 opens the mic-slot menu; 0 or below opens the video menu with the
        // up-mic flag.
        if (event.getPosition() > 0) {
            view.showMicMenu(event.getUid(), event.getPosition());
        } else {
            view.showVideoMenu(event.getUid(), event.isUpMic());
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onMessage(Message2 msg) {
        if (msg == null || msg.data == null) {
            return;
        }
        if (MIX_SUCCESS.equals(msg.type)) {
            // The cast relies on MIX_SUCCESS data being a ResultBean of a camera bean.
            SocialLiveAnchorCameraInfoBean bean = ((ResultBean<SocialLiveAnchorCameraInfoBean>) msg.data).data;
            manager.updateCameraBean(bean);
            onCamerasChanged();
            // Connect success is shown only for a slot with a positive position whose mid is the
            // current user.
            if (bean.position > 0 && bean.mid.equals(UserInfoConfig.getInstance().id)) {
                view.showConnectSuccess();
            }
        } else if (OPEN_VOICE.equals(msg.type)) {
            // If parsing fails, parseList returns null and onVoiceOpened ignores it.
            onVoiceOpened(parseList(msg, new TypeToken<List<OnSocialRoomOpenVoice>>() {}));
        } else if (CLOSE_VOICE.equals(msg.type)) {
            onVoiceClosed(parseList(msg, new TypeToken<List<OnSocialRoomCloseVoice>>() {}));
        } else if (TI_ANCHOR.equals(msg.type)) {
            JSONObject data = dataOf(msg);
            // Positions are 1-based. For example, position 3 with eight slots removes index 2 and
            // puts an empty bean for position 3 in its place. A missing data object gives 0, and 0
            // or any position past the list size is ignored.
            int position = data == null ? 0 : data.optInt("position");
            List<SocialLiveAnchorCameraInfoBean> cameras = getCameraInfoList();
            if (position > 0 && position <= cameras.size()) {
                SocialLiveAnchorCameraInfoBean removed = cameras.get(position - 1);
                // The hook runs before the replacement, so it still sees the slot's old bean.
                onCameraInfoRemoved(cameras, removed);
                manager.updateCameraBean(SocialLiveAnchorCameraInfoBean.generateEmptyBean(position));
                onCamerasChanged();
            }
        }
    }

    private static <T> T parseList(Message2 msg, TypeToken<T> type) {
        try {
            // The raw frame is parsed again and its data field is converted with Gson; a missing
            // field or any parse error returns null.
            return new Gson().fromJson(new JSONObject(msg.json).get("data").toString(), type.getType());
        } catch (Exception e) {
            return null;
        }
    }

    private void onCamerasChanged() {
        refresh();
        // Every slot change refreshes the view and tells other components through this event.
        EventBus.getDefault().post(new SocialLiveCameraInfoChangeEvent());
    }

    /**
     * No-op hook called with the slot list and the bean being removed.
     */
    protected void onCameraInfoRemoved(List<SocialLiveAnchorCameraInfoBean> videoList,
                                       SocialLiveAnchorCameraInfoBean anchorsBean) {
    }

    protected void onVoiceClosed(List<OnSocialRoomCloseVoice> data) {
        if (data != null) {
            manager.closeVoices(data);
            view.refreshVideoList();
        }
    }

    protected void onVoiceOpened(List<OnSocialRoomOpenVoice> data) {
        if (data != null) {
            manager.openVoices(data);
            view.refreshVideoList();
        }
    }

    /**
     * Clears the manager and then redraws the list and host name.
     */
    protected void resetState() {
        manager.reset();
        refresh();
    }

    protected SocialLiveAnchorCameraInfoBean getHostCameraInfo() {
        return manager.getHostBean();
    }

    protected List<SocialLiveAnchorCameraInfoBean> getCameraInfoList() {
        return manager.getCameraList();
    }

    @Override
    public boolean isHost() {
        // False when the current user id is null or does not match the host slot's mid.
        return UserInfoConfig.getInstance().id != null && UserInfoConfig.getInstance().id.equals(getHostCameraInfo().mid);
    }

    @Override
    public SocialLiveAnchorCameraInfoBean getHostInfo() {
        return getHostCameraInfo();
    }

    @Override
    public List<SocialLiveAnchorCameraInfoBean> getCameraList() {
        return getCameraInfoList();
    }

    @Override
    public void followHost() {
        // On success it requests a socket refresh and posts a follow event, which makes
        // onFollowHostEvent update the follow button.
        UserApi.getInstance().addAttention(getHostCameraInfo().mid)
                .subscribe(new ApiObserver<ApiResponse>() {
                    @Override
                    public void onNext(ApiResponse response) {
                        LiveSocketManager.getInstance().requestRefresh();
                        EventBus.getDefault().post(new SocialFollowHostEvent(true));
                    }
                });
    }

    @Override
    public boolean isGiftBlocked() {
        // Gifts are blocked whenever the host slot is not playing.
        return !getHostCameraInfo().isPlaying;
    }

    @Override
    public boolean isMicOpen(String mid, int index) {
        return manager.isVoiceOpen(index, mid);
    }

    @Override
    public void setMicOpen(String mid, int position, boolean isOpen) {
        // isOpen true sends CLOSE_VOICE and false sends OPEN_VOICE, so the flag picks the opposite
        // command. Nothing changes locally until the matching voice message comes back through
        // onMessage.
        LiveSocketManager.getInstance().sendCommand(isOpen ? CLOSE_VOICE : OPEN_VOICE, "mid", mid,
                "position", String.valueOf(position));
    }

    @Override
    public void kickUser(String mid) {
        LiveSocketManager.getInstance().kickUser(mid);
    }

    @Override
    public void banUser(String mid) {
        LiveSocketManager.getInstance().banUser(mid);
    }

    @Override
    public void unbanUser(String mid) {
        LiveSocketManager.getInstance().unbanUser(mid);
    }

    @Override
    public void tiAnchor(String mid, int position) {
        // The slot is emptied only when the tiAnchor message comes back through onMessage.
        LiveSocketManager.getInstance().sendCommand(TI_ANCHOR, "mid", mid, "position", String.valueOf(position));
    }
}
