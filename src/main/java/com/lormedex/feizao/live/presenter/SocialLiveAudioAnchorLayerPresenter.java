package com.lormedex.feizao.live.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

import com.lonzh.lib.network.ApiObserver;
import com.lormedex.feizao.R;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.live.contract.AudioAnchorLayerContract;
import com.lormedex.feizao.live.model.event.LiveBottomMoreEvent;
import com.lormedex.feizao.live.model.event.SocialLeaveRoomEvent;
import com.lormedex.feizao.live.model.event.SocialRoomInfoEvent;
import com.lormedex.feizao.live.social.LiveApi;
import com.lormedex.feizao.websocket.live.LiveSocketManager;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.zego.videotalk.ZegoAppDelegate;
import com.zego.videotalk.ZegoAppHelper;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.guojiang.core.network.exception.ApiException;
import tv.guojiang.core.network.response.ApiResult;
import tv.guojiang.core.util.ToastUtils;

/**
 * 语音社交房主播层：登录 Zego 房间，只推音频（流 id = 用户 id），拉其他麦位的声音；静音时告诉房间
 */
public class SocialLiveAudioAnchorLayerPresenter implements AudioAnchorLayerContract.Presenter, LifecycleObserver,
        IZegoLoginCompletionCallback, IZegoLivePublisherCallback, IZegoRoomCallback {

    /** 房间 socket 上的关麦 / 开麦命令 */
    static final String CMD_CLOSE_VOICE = "closeVoice";
    static final String CMD_OPEN_VOICE = "openVoice";

    private final AudioAnchorLayerContract.View view;
    private final String roomId;
    private final boolean isHost;
    private final ZegoLiveRoom liveRoom = ZegoAppHelper.getLiveRoom();
    private boolean started;
    private boolean muted;

    public SocialLiveAudioAnchorLayerPresenter(AudioAnchorLayerContract.View view, String roomId, int position, boolean isHost) {
        this.view = view;
        this.roomId = roomId;
        this.isHost = isHost;
        view.setPresenter(this);
        view.getLifecycleOwner().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (started) {
            return;
        }
        started = true;
        String uid = UserInfoConfig.getInstance().id;
        ZegoAppDelegate.getInstance().setUser(uid, uid);
        liveRoom.setZegoLivePublisherCallback(this);
        liveRoom.setZegoRoomCallback(this);
        liveRoom.loginRoom(roomId, null, isHost ? 1 : 2, this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        stopLive();
    }

    @Override
    public void onLoginCompletion(int errorCode, ZegoStreamInfo[] streamList) {
        if (!started) {
            return;
        }
        if (errorCode != 0) {
            view.showErrorDialog(ToastUtils.getString(R.string.social_live_push_failed));
            return;
        }
        liveRoom.enableCamera(false);
        liveRoom.enableMic(!muted);
        liveRoom.startPublishing(UserInfoConfig.getInstance().id, roomId, 0);
        onStreamUpdated(2001, streamList, roomId);
    }

    /** 有人上麦 / 下麦：2001 新增的流，2002 删除的流 */
    @Override
    public void onStreamUpdated(int type, ZegoStreamInfo[] streamList, String roomID) {
        for (int i = 0; streamList != null && i < streamList.length; i++) {
            if (type == 2001) {
                liveRoom.startPlayingStream(streamList[i].streamID, null);
                liveRoom.activateVideoPlayStream(streamList[i].streamID, false);
            } else if (type == 2002) {
                liveRoom.stopPlayingStream(streamList[i].streamID);
            }
        }
    }

    @Override
    public void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> streamInfo) {
        if (stateCode != 0) {
            view.showErrorDialog(ToastUtils.getString(R.string.social_live_push_failed));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocialRoomInfoEvent event) {
        if (!event.isUser()) {
            view.showAnchorId(event.getInfo().id);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveBottomMoreEvent event) {
        if (isHost) {
            view.showAnchorMenu();
        } else {
            view.showSettingsMenu();
        }
    }

    /** 下麦（finish）回到听众页，离开房间直接退出 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocialLeaveRoomEvent event) {
        if (event.isFinish()) {
            view.openUserList();
        }
        view.onEndLive();
    }

    @Override
    public boolean isMuted() {
        return muted;
    }

    @Override
    public void muteAudio(boolean mute) {
        muted = mute;
        liveRoom.enableMic(!mute);
        LiveSocketManager.getInstance().sendCommand(mute ? CMD_CLOSE_VOICE : CMD_OPEN_VOICE);
        ToastUtils.showToast(mute ? R.string.social_live_muted : R.string.social_live_unmuted);
    }

    @Override
    public void endConnect() {
        LiveApi.getInstance().endConnect(roomId)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view.getLifecycleOwner(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<ApiResult>() {
                    @Override
                    public void onNext(ApiResult data) {
                        EventBus.getDefault().post(new SocialLeaveRoomEvent(true));
                    }

                    @Override
                    protected boolean onApiFailed(ApiException apiException) {
                        if (apiException.getCode() == 10404) {
                            EventBus.getDefault().post(new SocialLeaveRoomEvent(true));
                        }
                        return super.onApiFailed(apiException);
                    }
                });
    }

    /** 重新推流 */
    @Override
    public void refresh() {
        liveRoom.stopPublishing();
        liveRoom.startPublishing(UserInfoConfig.getInstance().id, roomId, 0);
    }

    @Override
    public void onPhoneRinging() {
        liveRoom.enableMic(false);
    }

    @Override
    public void onPhoneIdle() {
        liveRoom.enableMic(!muted);
    }

    @Override
    public void stopLive() {
        if (!started) {
            return;
        }
        started = false;
        liveRoom.setZegoLivePublisherCallback(null);
        liveRoom.setZegoRoomCallback(null);
        liveRoom.logoutRoom();
    }

    @Override
    public void onErrorConfirmed() {
        view.onEndLive();
    }

    @Override
    public void onKickOut(int reason, String roomID) {
    }

    @Override
    public void onDisconnect(int errorCode, String roomID) {
    }

    @Override
    public void onReconnect(int errorCode, String roomID) {
    }

    @Override
    public void onTempBroken(int errorCode, String roomID) {
    }

    @Override
    public void onStreamExtraInfoUpdated(ZegoStreamInfo[] streamList, String roomID) {
    }

    @Override
    public void onRecvCustomCommand(String userID, String userName, String content, String roomID) {
    }
}
