/*
 * Audio-only anchor layer for social rooms. After the base class logs in, it turns off the camera,
 * applies the current mute choice, publishes under the user's id and plays the streams already in
 * the room through the same path used for new streams. Mute toggles change the mic and tell the
 * room over the socket, and phone calls silence the mic for a while without changing that choice.
 * endConnect asks the server to end the link and then posts the leave event the base class
 * handles.
 */
package com.lormedex.feizao.live.presenter;

import android.arch.lifecycle.Lifecycle;

import com.lonzh.lib.network.ApiObserver;
import com.lormedex.feizao.R;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.live.contract.AudioAnchorLayerContract;
import com.lormedex.feizao.live.model.event.SocialLeaveRoomEvent;
import com.lormedex.feizao.live.social.LiveApi;
import com.lormedex.feizao.websocket.live.LiveSocketManager;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import org.greenrobot.eventbus.EventBus;

import tv.guojiang.core.network.exception.ApiException;
import tv.guojiang.core.network.response.ApiResult;
import tv.guojiang.core.util.ToastUtils;

/**
 * 语音社交房主播层：登录 Zego 房间，只推音频（流 id = 用户 id），拉其他麦位的声音；静音时告诉房间
 */
public class SocialLiveAudioAnchorLayerPresenter extends SocialAnchorLayerPresenter implements AudioAnchorLayerContract.Presenter {

    /** 房间 socket 上的关麦 / 开麦命令 */
    static final String CMD_CLOSE_VOICE = "closeVoice";
    /**
     * muteAudio sends this or CMD_CLOSE_VOICE over the room socket.
     */
    static final String CMD_OPEN_VOICE = "openVoice";

    private final AudioAnchorLayerContract.View view;
    /**
     * The user's own mute choice. onLoggedIn and onPhoneIdle read it, so it survives logins and
     * phone calls.
     */
    private boolean muted;

    /**
     * position is accepted but not stored or used.
     */
    public SocialLiveAudioAnchorLayerPresenter(AudioAnchorLayerContract.View view, String roomId, int position, boolean isHost) {
        super(roomId, isHost);
        this.view = view;
        view.setPresenter(this);
        // This registration is what makes the base class's ON_START and ON_DESTROY handlers run.
        view.getLifecycleOwner().getLifecycle().addObserver(this);
    }

    @Override
    void onLoggedIn(ZegoStreamInfo[] streamList) {
        liveRoom.enableCamera(false);
        liveRoom.enableMic(!muted);
        liveRoom.startPublishing(UserInfoConfig.getInstance().id, roomId, 0);
        // Streams already in the room are passed in as type 2001, so they start playing the same
        // way as streams added later.
        onStreamUpdated(2001, streamList, roomId);
    }

    /** 有人上麦 / 下麦：2001 新增的流，2002 删除的流 */
    @Override
    public void onStreamUpdated(int type, ZegoStreamInfo[] streamList, String roomID) {
        // A null list is tolerated, and the loop simply does not run.
        for (int i = 0; streamList != null && i < streamList.length; i++) {
            if (type == 2001) {
                liveRoom.startPlayingStream(streamList[i].streamID, null);
                // Playback of the stream's video is turned off, so only its audio is heard.
                liveRoom.activateVideoPlayStream(streamList[i].streamID, false);
            } else if (type == 2002) {
                liveRoom.stopPlayingStream(streamList[i].streamID);
            }
        }
    }

    @Override
    void showError(String msg) {
        view.showErrorDialog(msg);
    }

    @Override
    void showAnchorId(String uid) {
        view.showAnchorId(uid);
    }

    @Override
    void showMenu(boolean host) {
        if (host) {
            view.showAnchorMenu();
        } else {
            view.showSettingsMenu();
        }
    }

    /** 下麦回到听众页 */
    @Override
    void openUserPage() {
        view.openUserList();
    }

    @Override
    void exit() {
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
        // The socket command is sent whatever the mic call did, so the room is told of the choice
        // right away.
        LiveSocketManager.getInstance().sendCommand(mute ? CMD_CLOSE_VOICE : CMD_OPEN_VOICE);
        // The toast confirms the new state with the muted or unmuted text.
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
                        // Error code 10404 also posts the leave event; the default failure
                        // handling still runs after that.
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
        // Publishing restarts under the same stream id, the user's id.
        liveRoom.stopPublishing();
        liveRoom.startPublishing(UserInfoConfig.getInstance().id, roomId, 0);
    }

    @Override
    public void onPhoneRinging() {
        // The mic goes off without touching muted, so onPhoneIdle can bring back the earlier
        // choice.
        liveRoom.enableMic(false);
    }

    @Override
    public void onPhoneIdle() {
        liveRoom.enableMic(!muted);
    }
}
