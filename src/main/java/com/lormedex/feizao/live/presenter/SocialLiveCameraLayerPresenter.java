package com.lormedex.feizao.live.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.graphics.Bitmap;

import com.lormedex.feizao.R;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.live.contract.SocialLiveCameraContract;
import com.lormedex.feizao.live.model.SocialLiveAnchorCameraInfoBean;
import com.lormedex.feizao.live.model.event.LiveBottomMoreEvent;
import com.lormedex.feizao.live.model.event.SocialLeaveRoomEvent;
import com.lormedex.feizao.live.model.event.SocialRoomInfoEvent;
import com.lormedex.feizao.live.social.SocialCameraManager;
import com.lormedex.feizao.live.ui.SocialLiveMenuDialog;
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

import tv.guojiang.core.util.ToastUtils;

/**
 * 社交房主播视频层：登录 Zego 房间，预览并推自己的流（流 id = 用户 id），拉其他麦位的流到各自的画面
 */
public class SocialLiveCameraLayerPresenter implements SocialLiveCameraContract.Presenter, LifecycleObserver,
        IZegoLoginCompletionCallback, IZegoLivePublisherCallback, IZegoRoomCallback {

    private final SocialLiveCameraContract.View view;
    private final String roomId;
    private final int position;
    private final boolean isHost;
    private final ZegoLiveRoom liveRoom = ZegoAppHelper.getLiveRoom();
    private boolean started;
    private boolean cameraClosed;
    private boolean flashOn;

    public SocialLiveCameraLayerPresenter(SocialLiveCameraContract.View view, String roomId, int position, boolean isHost) {
        this.view = view;
        this.roomId = roomId;
        this.position = position;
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
        liveRoom.setFrontCam(ZegoAppDelegate.getInstance().isFrontCamera());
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
            view.showError(ToastUtils.getString(R.string.social_live_push_failed));
            return;
        }
        liveRoom.setPreviewView(view.getVideoViewAt(position));
        liveRoom.enableCamera(!cameraClosed);
        liveRoom.startPreview();
        view.setVideoVisibility(true, position);
        updateBeauty();
        UserInfoConfig config = UserInfoConfig.getInstance();
        liveRoom.setEyeScaleLevel(config.txBigEyeLevel);
        liveRoom.setFaceVLevel(config.txFaceLevel);
        liveRoom.setFilter(config.zegoFilter);
        liveRoom.startPublishing(config.id, roomId, 0);
        for (int i = 0; streamList != null && i < streamList.length; i++) {
            play(streamList[i].streamID);
        }
    }

    @Override
    public void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> streamInfo) {
        if (stateCode != 0) {
            view.showError(ToastUtils.getString(R.string.social_live_push_failed));
        }
    }

    /** 其他麦位的流画在它麦位的画面里 */
    private void play(String streamId) {
        int index = indexOf(streamId);
        if (index >= 0 && index != position) {
            liveRoom.startPlayingStream(streamId, view.getVideoViewAt(index));
            view.setVideoVisibility(true, index);
        }
    }

    /** 有人上麦 / 下麦：2001 新增的流，2002 删除的流 */
    @Override
    public void onStreamUpdated(int type, ZegoStreamInfo[] streamList, String roomID) {
        for (ZegoStreamInfo info : streamList) {
            if (type == 2001) {
                play(info.streamID);
            } else if (type == 2002 && liveRoom.stopPlayingStream(info.streamID)) {
                int index = indexOf(info.streamID);
                if (index >= 0) {
                    view.setVideoVisibility(false, index);
                }
            }
        }
    }

    private int indexOf(String streamId) {
        SocialCameraManager manager = SocialCameraManager.getInstance(false);
        if (streamId.equals(manager.getHostBean().mid)) {
            return 0;
        }
        for (SocialLiveAnchorCameraInfoBean bean : manager.getCameraList()) {
            if (streamId.equals(bean.mid)) {
                return bean.position;
            }
        }
        return -1;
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
            view.showHostMenu();
        } else {
            view.showMenu();
        }
    }

    /** 下麦（finish）回到观众页，离开房间直接退出 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocialLeaveRoomEvent event) {
        if (event.isFinish()) {
            view.openUserPage();
        }
        view.exitLive();
    }

    @Override
    public int getMenuState() {
        return cameraClosed ? SocialLiveMenuDialog.STATE_CAMERA_CLOSED : 0;
    }

    @Override
    public void switchCamera() {
        boolean front = !ZegoAppDelegate.getInstance().isFrontCamera();
        ZegoAppDelegate.getInstance().setFrontCamera(front);
        liveRoom.setFrontCam(front);
    }

    @Override
    public void switchFlash() {
        flashOn = !flashOn;
        liveRoom.enableTorch(flashOn);
    }

    @Override
    public void setCameraClosed(boolean closed) {
        cameraClosed = closed;
        liveRoom.enableCamera(!closed);
        view.setCoverVisible(closed);
    }

    /** 磨皮、美白 0~9 */
    @Override
    public void updateBeauty() {
        int[] params = view.getBeautyParams();
        liveRoom.enableBeautifying(3);
        liveRoom.setPolishFactor(params[1] / 9f);
        liveRoom.setWhitenFactor(params[2] / 9f);
    }

    @Override
    public void setBigEyeLevel(int level) {
        liveRoom.setEyeScaleLevel(level);
    }

    @Override
    public void setFaceLevel(int level) {
        liveRoom.setFaceVLevel(level);
    }

    @Override
    public void applyFilter(Bitmap filter, int index) {
        liveRoom.setFilter(index);
    }

    @Override
    public void applyEffect(String effectId) {
        liveRoom.setEffect(effectId);
    }

    @Override
    public void pauseLive() {
        liveRoom.enableCamera(false);
        liveRoom.enableMic(false);
    }

    @Override
    public void resumeLive() {
        liveRoom.enableCamera(!cameraClosed);
        liveRoom.enableMic(true);
    }

    @Override
    public void restartPreview() {
        liveRoom.stopPreview();
        liveRoom.setPreviewView(view.getVideoViewAt(position));
        liveRoom.startPreview();
    }

    @Override
    public void stopLive() {
        if (!started) {
            return;
        }
        started = false;
        liveRoom.stopPreview();
        liveRoom.setZegoLivePublisherCallback(null);
        liveRoom.setZegoRoomCallback(null);
        liveRoom.logoutRoom();
    }

    @Override
    public void onErrorConfirmed() {
        view.exitLive();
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
