/*
 * Runs the Zego audio session on the listener side. A user room-info event that is not a recovery
 * sets the Zego user, installs player and room callbacks, and logs into the room. A successful
 * login plays the room's existing streams and starts the sound-level monitor, whose readings are
 * reposted as SocialAudioSoundEvent. Streams are played audio-only, and the host's stream starting
 * or stopping posts ShowHostAvatarEvent. The SDK callbacks hold this presenter through weak
 * references and do nothing once it is gone. releaseZego, guarded by isCleanedUp, detaches the
 * monitor and callbacks at most once, and whether to log out first depends on autoLogin.
 */
package com.lormedex.feizao.live.presenter;

import com.logging.util.AppLog;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.live.contract.AudioUserLayerContract;
import com.lormedex.feizao.live.social.SocialCameraManager;
import com.lormedex.feizao.live.model.OnTiBean;
import com.lormedex.feizao.live.model.SocialLiveRoomInfoBean;
import com.lormedex.feizao.live.model.event.ShowHostAvatarEvent;
import com.lormedex.feizao.live.model.event.SocialAudioSoundEvent;
import com.lormedex.feizao.live.model.event.SocialRoomInfoEvent;
import com.lormedex.feizao.model.Result;
import com.lormedex.feizao.model.ResultBean;
import com.lormedex.feizao.websocket.live.LiveSocketManager;
import com.zego.videotalk.ZegoAppDelegate;
import com.zego.videotalk.ZegoAppHelper;
import com.zego.zegoavkit2.soundlevel.IZegoSoundLevelCallback;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelInfo;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelMonitor;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoStreamQuality;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.guojiang.core.message.Message2;
import tv.guojiang.core.message.MessageCenter;
import tv.guojiang.core.message.MessageListener;
import tv.guojiang.core.util.ToastUtils;

public class SocialLiveAudioUserLayerPresenter extends BaseSocialLiveUserPresenter implements AudioUserLayerContract
        .AudioUserLayerPresenter, MessageListener {

    /**
     * Static because the nested static callback classes log with it too.
     */
    private static final String logTag = "ZegoSocialAudioLiveUser";


    private AudioUserLayerContract.AudioUserLayerView view;
    /**
     * Set on the first releaseZego call, which makes every later call return at once.
     */
    private boolean isCleanedUp;

    public SocialLiveAudioUserLayerPresenter(AudioUserLayerContract.AudioUserLayerView view, String roomId,
                                             boolean
                                                     socialMode) {
        super(view, roomId, socialMode);
        this.view = view;
    }

    @Override
    public void start() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread
    (SocialRoomInfoEvent event) {
        // Only user-side room info is handled. A recovery event still updates the moderator host
        // but does not log into the room again.
        if (event.isUser()) {
            SocialLiveRoomInfoBean data = event.getInfo();
            view.showModeratorHost(data.moderatorHost.fuid);

            if (!event.isRecovery()) {
                initZegoRoom();
            }
        }
    }

    /**
     * The user is set and the callbacks are installed before login, so stream updates that arrive
     * during or right after login reach this presenter.
     */
    private void initZegoRoom() {
        AppLog.debug("");
        String userId = UserInfoConfig.getInstance().id;
        ZegoAppDelegate.getInstance().setUser(userId, userId);
        setCallbacks();
        loginZegoRoom();
    }

    private void setCallbacks() {
        ZegoLiveRoom liveRoom = ZegoAppHelper.getLiveRoom();
        liveRoom.setZegoLivePlayerCallback(new PlayerCallback(this));
        liveRoom.setZegoRoomCallback(new RoomCallback(this));
    }

    private void loginZegoRoom() {
        // The boolean only tells whether the login request started. The real outcome arrives later
        // in LoginCompletionCallback.onLoginCompletion.
        boolean loginResult = ZegoAppHelper.getLiveRoom().loginRoom(roomId, null, 2,
                new
                        LoginCompletionCallback(this));

        Logger.d(logTag, "login zego room success : " + loginResult);
        AppLog.info("" + loginResult);
    }


    /**
     * Of its methods, onStreamUpdated does the work; the others log or ignore the event.
     */
    private static class RoomCallback implements IZegoRoomCallback {

        private WeakReference<SocialLiveAudioUserLayerPresenter> presenterRef;

        public RoomCallback(SocialLiveAudioUserLayerPresenter presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void onKickOut(int reason, String roomID) {

        }

        @Override
        public void onDisconnect(int errorCode, String roomID) {
            AppLog.info("" + errorCode + " ,roomId: " + roomID);
        }

        @Override
        public void onReconnect(int errorCode, String roomID) {
        }

        @Override
        public void onTempBroken(int errorCode, String roomID) {
        }

        @Override
        public void onStreamUpdated(int type, ZegoStreamInfo[] streamList, String roomID) {

            AppLog.verbose("" + type);
            // The weak reference is cleared once the presenter is collected, and late SDK calls
            // are then ignored.
            if (presenterRef.get() == null) {
                return;
            }

            // Type 2001 starts playing the listed streams and 2002 stops them. Any other type is
            // logged as an error.
            if (type == 2001) {
                presenterRef.get().startPlayingStreams(streamList);
            } else if (type == 2002) {
                presenterRef.get().stopPlayingStreams(streamList);
            } else {
                AppLog.error("" + type);
            }
        }

        @Override
        public void onStreamExtraInfoUpdated(ZegoStreamInfo[] streamList, String roomID) {
        }

        @Override
        public void onRecvCustomCommand(String userID, String userName, String content, String roomID) {
        }
    }

    /**
     * Only logs play state and quality. Nothing here changes the presenter's state.
     */
    private static class PlayerCallback implements IZegoLivePlayerCallback {

        private WeakReference<SocialLiveAudioUserLayerPresenter> presenterRef;

        public PlayerCallback(SocialLiveAudioUserLayerPresenter presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void onPlayStateUpdate(int stateCode, String streamId) {
            AppLog.warn("" + streamId + " , stateCode : " + stateCode);
        }

        @Override
        public void onPlayQualityUpdate(String streamId, ZegoStreamQuality quality) {
            if (streamId == null || presenterRef.get() == null) {
                return;
            }

            Logger.d(logTag, "" + quality.videoFPS +
                    "" + quality.videoBitrate +
                    "" + quality.rtt +
                    " ms" +
                    ", videoPktLostRate" + "：" + quality.pktLostRate);
        }

        @Override
        public void onInviteJoinLiveRequest(int seq, String fromUserId, String fromUserName, String roomId) {
        }

        @Override
        public void onRecvEndJoinLiveCommand(String fromUserID, String fromUserName, String roomID) {
        }

        @Override
        public void onVideoSizeChangedTo(String streamId, int width, int height) {
        }
    }

    /**
     * Both methods post the same event type, so SocialLiveAudioInfoPresenter treats remote-stream
     * and capture levels alike. Each entry in the array becomes its own event.
     */
    private static class SoundLevelCallback implements IZegoSoundLevelCallback {

        private WeakReference<SocialLiveAudioUserLayerPresenter> presenterRef;

        public SoundLevelCallback(SocialLiveAudioUserLayerPresenter presenter) {
            this.presenterRef = new WeakReference<SocialLiveAudioUserLayerPresenter>(presenter);
        }

        @Override
        public void onSoundLevelUpdate(ZegoSoundLevelInfo[] zegoSoundLevelInfos) {
            if (presenterRef.get() == null) {
                return;
            }

            for (int i = 0; i < zegoSoundLevelInfos.length; i++) {
                ZegoSoundLevelInfo info = zegoSoundLevelInfos[i];
                String streamId = info.streamID;
                float level = info.soundLevel;
                EventBus.getDefault().post(new SocialAudioSoundEvent(streamId, level));
            }
        }

        @Override
        public void onCaptureSoundLevelUpdate(ZegoSoundLevelInfo info) {
            if (presenterRef.get() == null) {
                return;
            }

            String streamId = info.streamID;
            float level = info.soundLevel;
            EventBus.getDefault().post(new SocialAudioSoundEvent(streamId, level));
        }
    }

    /**
     * Called only from a successful login completion, after the existing streams have started
     * playing.
     */
    private void startSoundMonitor() {
        AppLog.debug("");
        final ZegoSoundLevelMonitor monitor = ZegoSoundLevelMonitor.getInstance();
        monitor.start();
        ZegoSoundLevelMonitor.getInstance().setCallback(new SoundLevelCallback(this));
    }

    private static class LoginCompletionCallback implements IZegoLoginCompletionCallback {

        private WeakReference<SocialLiveAudioUserLayerPresenter> presenterRef;

        public LoginCompletionCallback(SocialLiveAudioUserLayerPresenter presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void onLoginCompletion(int errorCode, ZegoStreamInfo[] streamList) {
            if (presenterRef.get() == null) {
                return;
            }
            Logger.log(logTag, "Zego onLoginCompletion,code: " + errorCode +
                    ", has stream ? " + (streamList != null && streamList.length > 0), true);
            AppLog.info("Zego onLoginCompletion,code: " + errorCode +
                    ", has stream ? " + (streamList != null && streamList.length > 0));

            // A nonzero code shows a toast and returns, so no stream is played and the sound
            // monitor is not started.
            if (errorCode != 0) {
                AppLog.info("" + errorCode);
                ToastUtils.showToast("");
                return;
            }

            // Plays the streams that were already in the room at login. Streams added later come
            // through RoomCallback.onStreamUpdated.
            presenterRef.get().startPlayingStreams(streamList);
            presenterRef.get().startSoundMonitor();
        }
    }

    private void startPlayingStreams(ZegoStreamInfo[] streamList) {
        // Checking for null in the loop condition makes a null list run zero times.
        for (int i = 0; streamList != null && i < streamList.length; i++) {
            ZegoStreamInfo streamInfo = streamList[i];
            startPlaying(streamInfo);
        }
    }

    private void stopPlayingStreams(ZegoStreamInfo[] streamList) {
        for (int i = 0; streamList != null && i < streamList.length; i++) {
            ZegoStreamInfo streamInfo = streamList[i];
            stopPlaying(streamInfo);
        }
    }

    private void startPlaying(ZegoStreamInfo streamInfo) {
        String streamId = streamInfo.streamID;
        ZegoLiveRoom liveRoom = ZegoAppHelper.getLiveRoom();
        liveRoom.startPlayingStream(streamId, null);

        // Video is turned off and audio on for each stream, so the room plays as audio only.
        liveRoom.activateVideoPlayStream(streamId, false);
        liveRoom.activateAudioPlayStream(streamId, true);

        // The host is detected by comparing the host bean's mid with the stream id. For example,
        // with host mid "a", stream "a" gives 0 and shows the host avatar, and any other stream
        // gives -1 and posts nothing.
        int index = getHostIndex(streamId);
        if (index == 0) {   // 房主
            EventBus.getDefault().post(new ShowHostAvatarEvent(true));
        }
    }

    private int getHostIndex(String streamId) {
        return SocialCameraManager.getInstance(true).getHostBean().mid.equals(streamId) ? 0 : -1;
    }

    private void stopPlaying(ZegoStreamInfo streamInfo) {
        String streamId = streamInfo.streamID;
        if (streamId == null) {
            return;
        }
        ZegoAppHelper.getLiveRoom().stopPlayingStream(streamId);

        int index = getHostIndex(streamId);
        if (index == 0) {
            EventBus.getDefault().post(new ShowHostAvatarEvent(false));
        }
    }

    /**
     * Starts true, so onDestroy logs out of the room unless setAutoLogin(false) was called
     * earlier.
     */
    private boolean autoLogin = true;

    @Override
    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
        if (autoLogin) {
            logoutZegoRoom();
        }
        releaseZego();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        MessageCenter.getInstance().register(messageTypes, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The message-center unregister uses the same array as in onCreate. Logging out depends on
        // autoLogin, and the release runs only if it has not already happened.
        MessageCenter.getInstance().unregister(messageTypes, this);

        if (autoLogin) {
            logoutZegoRoom();
        }
        releaseZego();
    }




    private void logoutZegoRoom() {
        ZegoAppHelper.getLiveRoom().logoutRoom();
    }

    private void releaseZego() {
        if (isCleanedUp) {
            return;
        }
        isCleanedUp = true;

        ZegoSoundLevelMonitor.getInstance().stop();
        ZegoSoundLevelMonitor.getInstance().setCallback(null);

        ZegoLiveRoom liveRoom = ZegoAppHelper.getLiveRoom();
        liveRoom.setZegoLivePlayerCallback(null);
        liveRoom.setZegoRoomCallback(null);
    }

    private static final String onConnectStatus = "onConnectStatus";
    /**
     * Both onCreate and onDestroy pass this array to the message center, and onMessage compares
     * msg.type against its entries.
     */
    private static final String[] messageTypes = new String[]{onConnectStatus, ""};


    @Override
    public void onMessage(Message2 msg) {
        if (msg == null || msg.data == null) {
            return;
        }

        // The connect-status payload is a plain Result rather than a ResultBean. This branch
        // disconnects the socket and logs out but leaves releaseZego to onDestroy or setAutoLogin.
        if (msg.type.equals(onConnectStatus)) {
            LiveSocketManager.getInstance().disconnect();
            Result data = (Result) msg.data;
            view.showMessage(data.msg);
            logoutZegoRoom();
        } else if (msg.type.equals("")) {
            OnTiBean ti = ((ResultBean<OnTiBean>) msg.data).data;
            // When the payload's uid matches the current user, this branch both logs out and
            // releases at once.
            if (ti.tiUid.equals(UserInfoConfig.getInstance().id)) {
                logoutZegoRoom();
                releaseZego();
            }
        }
    }

}
