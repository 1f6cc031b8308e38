/*
 * Runs the local camera for one seat in a social room. Before login it picks the front or back
 * camera, and once logged in it previews into the view at its own seat and applies beauty, eye,
 * face and filter settings from the user config. It then publishes a stream named by the user id
 * and plays every stream already in the room. Stream ids are mapped to seat indexes through
 * SocialCameraManager's host bean and camera list. Menu actions toggle camera, torch, mic and
 * effects on the same liveRoom, and cameraClosed is kept so that login and resume respect the
 * user's choice.
 */
package com.lormedex.feizao.live.presenter;

import android.graphics.Bitmap;

import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.live.contract.SocialLiveCameraContract;
import com.lormedex.feizao.live.model.SocialLiveAnchorCameraInfoBean;
import com.lormedex.feizao.live.social.SocialCameraManager;
import com.lormedex.feizao.live.ui.SocialLiveMenuDialog;
import com.zego.videotalk.ZegoAppDelegate;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;


/**
 * 社交房主播视频层：登录 Zego 房间，预览并推自己的流（流 id = 用户 id），拉其他麦位的流到各自的画面
 */
public class SocialLiveCameraLayerPresenter extends SocialAnchorLayerPresenter implements SocialLiveCameraContract.Presenter {

    private final SocialLiveCameraContract.View view;
    /**
     * Seat index whose video view holds the local preview; streams that map to this index are
     * never played.
     */
    private final int position;
    /**
     * Remembered so that onLoggedIn and resumeLive turn the camera back on only if the user has
     * not closed it; getMenuState also reads it.
     */
    private boolean cameraClosed;
    /**
     * Torch state, flipped by each switchFlash call; starts off.
     */
    private boolean flashOn;

    public SocialLiveCameraLayerPresenter(SocialLiveCameraContract.View view, String roomId, int position, boolean isHost) {
        super(roomId, isHost);
        this.view = view;
        this.position = position;
        view.setPresenter(this);
        // Adding the presenter as an observer ties its lifecycle callbacks to the view's lifecycle
        // owner.
        view.getLifecycleOwner().getLifecycle().addObserver(this);
    }

    @Override
    void beforeLogin() {
        // Uses the shared front/back flag that switchCamera updates, so a new login keeps the last
        // chosen side.
        liveRoom.setFrontCam(ZegoAppDelegate.getInstance().isFrontCamera());
    }

    @Override
    void onLoggedIn(ZegoStreamInfo[] streamList) {
        // The preview view must be set before startPreview, and the camera is enabled only if the
        // user has not closed it.
        liveRoom.setPreviewView(view.getVideoViewAt(position));
        liveRoom.enableCamera(!cameraClosed);
        liveRoom.startPreview();
        view.setVideoVisibility(true, position);
        updateBeauty();
        UserInfoConfig config = UserInfoConfig.getInstance();
        liveRoom.setEyeScaleLevel(config.txBigEyeLevel);
        liveRoom.setFaceVLevel(config.txFaceLevel);
        liveRoom.setFilter(config.zegoFilter);
        // The stream id is the user id, which is the value indexOf matches against seat mids.
        liveRoom.startPublishing(config.id, roomId, 0);
        // streamList may be null; each stream goes through play, which skips this seat and ids
        // that match no seat.
        for (int i = 0; streamList != null && i < streamList.length; i++) {
            play(streamList[i].streamID);
        }
    }

    /** 其他麦位的流画在它麦位的画面里 */
    private void play(String streamId) {
        int index = indexOf(streamId);
        // An index of -1 means the id matches no seat; this seat's own index is skipped so the
        // local preview is not overwritten.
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

    /**
     * The host's stream maps to seat 0; otherwise the first camera bean whose mid equals the id
     * gives its position, e.g. a bean at position 3 returns 3, and no match returns -1. streamId
     * must not be null because equals is called on it.
     */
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

    @Override
    void showError(String msg) {
        view.showError(msg);
    }

    @Override
    void showAnchorId(String uid) {
        view.showAnchorId(uid);
    }

    @Override
    void showMenu(boolean host) {
        if (host) {
            view.showHostMenu();
        } else {
            view.showMenu();
        }
    }

    @Override
    void openUserPage() {
        view.openUserPage();
    }

    @Override
    void exit() {
        view.exitLive();
    }

    @Override
    public int getMenuState() {
        // Only the camera-closed state is reported; 0 means no special state.
        return cameraClosed ? SocialLiveMenuDialog.STATE_CAMERA_CLOSED : 0;
    }

    @Override
    public void switchCamera() {
        // Flips the shared flag as well as the room's camera, so beforeLogin picks the same side
        // next time.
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
        // The cover is shown over the seat while the camera is off.
        view.setCoverVisible(closed);
    }

    /** 磨皮、美白 0~9 */
    @Override
    public void updateBeauty() {
        // Entries 1 and 2 are levels from 0 to 9 scaled into 0..1, e.g. a level of 6 gives 6 / 9f,
        // about 0.67; the array needs at least three entries.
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
        // Both camera and mic go off; resumeLive turns the mic back on and the camera only if it
        // was not closed.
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
        // The preview is stopped only if the base class marked the live as started, and this
        // happens before the parent's teardown.
        if (started) {
            liveRoom.stopPreview();
        }
        super.stopLive();
    }
}
