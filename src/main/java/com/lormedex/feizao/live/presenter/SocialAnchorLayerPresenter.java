/*
 * Shared base for anchor layers in social rooms, driven by lifecycle events the subclass wires up.
 * On start it registers for EventBus and logs into the Zego room once, using the user id as both
 * user id and name. The started flag gates login callbacks and makes stopLive idempotent. A failed
 * login or publish is reported through showError, and room-info, more-menu and leave events map to
 * the abstract hooks. On destroy it unregisters and logs out. Subclasses decide what is published
 * and played after login.
 */
package com.lormedex.feizao.live.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

import com.lormedex.feizao.R;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.live.model.event.LiveBottomMoreEvent;
import com.lormedex.feizao.live.model.event.SocialLeaveRoomEvent;
import com.lormedex.feizao.live.model.event.SocialRoomInfoEvent;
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
 * 社交房主播层共用：登录 Zego 房间（流 id = 用户 id），登录或推流失败报错，房间信息、更多、下麦事件交给画面，退出时登出；
 * 子类管推什么流、拉到哪里
 */
public abstract class SocialAnchorLayerPresenter implements LifecycleObserver, IZegoLoginCompletionCallback,
        IZegoLivePublisherCallback, IZegoRoomCallback {

    final String roomId;
    final boolean isHost;
    /**
     * One shared room instance taken from ZegoAppHelper at construction.
     */
    final ZegoLiveRoom liveRoom = ZegoAppHelper.getLiveRoom();
    /**
     * True from the login call in onStart until stopLive; login results that arrive while it is
     * false are ignored.
     */
    boolean started;

    SocialAnchorLayerPresenter(String roomId, boolean isHost) {
        this.roomId = roomId;
        this.isHost = isHost;
    }

    /** 登录房间之前 */
    void beforeLogin() {
    }

    /** 登录成功：推自己的流，拉房间里已有的流 */
    abstract void onLoggedIn(ZegoStreamInfo[] streamList);

    abstract void showError(String msg);

    abstract void showAnchorId(String uid);

    abstract void showMenu(boolean host);

    /** 下麦后回到观众页 */
    abstract void openUserPage();

    abstract void exit();

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // ON_START fires every time the owner comes back to the foreground, but the subscriber
        // stays registered until onDestroy, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The room is logged into only once per stopLive cycle, however many times ON_START
        // repeats.
        if (started) {
            return;
        }
        started = true;
        String uid = UserInfoConfig.getInstance().id;
        ZegoAppDelegate.getInstance().setUser(uid, uid);
        beforeLogin();
        // The callbacks are set before loginRoom so that publish state and stream updates after
        // login reach this presenter.
        liveRoom.setZegoLivePublisherCallback(this);
        liveRoom.setZegoRoomCallback(this);
        // Role value 1 for the host and 2 for everyone else; login completion comes back to this
        // object.
        liveRoom.loginRoom(roomId, null, isHost ? 1 : 2, this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        stopLive();
    }

    @Override
    public void onLoginCompletion(int errorCode, ZegoStreamInfo[] streamList) {
        // A login that completes after stopLive is dropped, so nothing is published into a room
        // that has already been left.
        if (!started) {
            return;
        }
        // Any non-zero code shows the push-failed message, and onLoggedIn is not called.
        if (errorCode != 0) {
            showError(ToastUtils.getString(R.string.social_live_push_failed));
            return;
        }
        onLoggedIn(streamList);
    }

    @Override
    public void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> streamInfo) {
        // State 0 passes silently; every other state shows the same push-failed message used for
        // login.
        if (stateCode != 0) {
            showError(ToastUtils.getString(R.string.social_live_push_failed));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocialRoomInfoEvent event) {
        // Only anchor-side room info, where isUser is false, updates the shown anchor id.
        if (!event.isUser()) {
            showAnchorId(event.getInfo().id);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveBottomMoreEvent event) {
        showMenu(isHost);
    }

    /** 下麦（finish）回到观众页，离开房间直接退出 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocialLeaveRoomEvent event) {
        // A finish event opens the user page and then exits; any other leave event only exits.
        if (event.isFinish()) {
            openUserPage();
        }
        exit();
    }

    /**
     * Safe to call more than once. The callbacks are cleared before logout, so no late callbacks
     * come back to this object.
     */
    public void stopLive() {
        if (!started) {
            return;
        }
        started = false;
        liveRoom.setZegoLivePublisherCallback(null);
        liveRoom.setZegoRoomCallback(null);
        liveRoom.logoutRoom();
    }

    /**
     * Called after the user dismisses an error dialog; it leaves the layer through the subclass's
     * exit.
     */
    public void onErrorConfirmed() {
        exit();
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
