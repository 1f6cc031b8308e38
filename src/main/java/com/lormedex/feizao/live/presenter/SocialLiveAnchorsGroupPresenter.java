/*
 * Shows how many users are waiting to connect in a social live room, along with the first waiting
 * user's avatar, and picks which logout dialog the close button opens. The constructor binds
 * itself to the view and adds itself to the view's lifecycle, so ON_CREATE registers it with
 * EventBus and the message center and ON_DESTROY unregisters it. Two paths write the shared
 * connectCount. fetchWaitingAnchors stores the server list and sets the count to its size, and
 * pushed messages overwrite the count with the number they carry. Every network call is bound to
 * the view's lifecycle through AutoDispose and is dropped at ON_DESTROY.
 */
package com.lormedex.feizao.live.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

import com.lormedex.feizao.live.contract.AnchorsGroupContract.AnchorsGroupPresenter;
import com.lormedex.feizao.live.contract.AnchorsGroupContract.AnchorsGroupView;
import com.lormedex.feizao.live.social.LiveApi;
import com.lormedex.feizao.live.model.OnSocialRoomConnectHandling;
import com.lormedex.feizao.live.model.OnSocialRoomConnectQueue;
import com.lormedex.feizao.live.model.OnSocialRoomLeave;
import com.lormedex.feizao.live.model.OnSocialRoomMixFail;
import com.lormedex.feizao.live.model.SocialLiveAnchorCameraInfoBean;
import com.lormedex.feizao.live.model.event.SocialLeaveRoomEvent;
import com.lormedex.feizao.live.model.event.SocialRoomCloseButtonClickEvent;
import com.lormedex.feizao.live.model.http.WaitingAnchor;
import com.lormedex.feizao.model.ResultBean;
import com.lonzh.lib.network.ApiObserver;
import com.uber.autodispose.ObservableSubscribeProxy;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.guojiang.core.message.Message2;
import tv.guojiang.core.message.MessageCenter;
import tv.guojiang.core.message.MessageListener;
import tv.guojiang.core.network.exception.ApiException;
import tv.guojiang.core.network.response.ApiResult;

public class SocialLiveAnchorsGroupPresenter implements LifecycleObserver, AnchorsGroupPresenter, MessageListener {

    private AnchorsGroupView view;
    /*
    推拉流等待观众数量
     */
    private int connectCount;
    /**
     * Set once in the constructor. It limits refreshAnchors and the first three onMessage branches
     * to the owner, and picks the dialog in the close-button handler.
     */
    private boolean isOwner;
    private String roomId;
    /**
     * Last list returned by fetchWaitingAnchors. It stays null until the first response, and
     * getWaitingCount counts null as zero.
     */
    private List<WaitingAnchor> waitingAnchors;

    public SocialLiveAnchorsGroupPresenter(AnchorsGroupView view, String roomId, boolean isOwner) {
        this.view = view;
        this.roomId = roomId;
        this.isOwner = isOwner;

        this.view.setPresenter(this);
        // Adding the observer to an owner that is already created replays the missed events at
        // once, so onCreate may run here. setPresenter must come first so the view is wired before
        // registration.
        this.view.getLifecycleOwner().getLifecycle().addObserver(this);
    }

    /**
     * register and unregister both use this same array, so unregistering removes exactly the types
     * that were registered.
     */
    private static final String[] messageTypes =
            new String[]{"", "", "", "", "",};

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        // Registering on ON_CREATE and unregistering on ON_DESTROY keeps the EventBus calls
        // paired. A second register without an unregister in between would throw.
        EventBus.getDefault().register(this);
        MessageCenter.getInstance().register(messageTypes, this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        MessageCenter.getInstance().unregister(messageTypes, this);
    }

    @Override
    public void refreshAnchors() {
        if (!isOwner) {
            return;
        }
        // The doOnNext in fetchWaitingAnchors runs before this onNext, so connectCount already
        // matches the list that arrives here.
        fetchWaitingAnchors().subscribe(new ApiObserver<List<WaitingAnchor>>() {
            @Override
            public void onNext(List<WaitingAnchor> data) {
                updateWaitingAnchors(data);
            }

            void updateWaitingAnchors(List<WaitingAnchor> data) {
                view.updateWaitingCount(connectCount);
                // The guard keeps get(0) in range because the count was just set from this list's
                // size. For example, 3 anchors give a count of 3 and show the first anchor's
                // headPic. An empty list gives 0 and clears the avatar with null.
                if (connectCount > 0) {
                    view.loadAvatar(data.get(0).headPic);
                } else {
                    view.loadAvatar(null);
                }
            }
        });
    }

    /**
     * Delivered on the main thread. The owner sees the host logout dialog, and everyone else sees
     * the ordinary one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocialRoomCloseButtonClickEvent event) {
        if (isOwner) {
            view.showHostLogoutDialog();
        } else {
            view.showLogoutDialog();
        }
    }

    /**
     * Returns a stream that has not been subscribed yet, so nothing happens until a caller
     * subscribes. Each emission caches the list and its size before any subscriber sees it.
     */
    @Override
    public ObservableSubscribeProxy<List<WaitingAnchor>> fetchWaitingAnchors() {
        return LiveApi.getInstance().getWaitingAnchors(roomId)
                .doOnNext(anchors -> {
                    waitingAnchors = anchors;
                    connectCount = getWaitingCount();
                })
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(view.getLifecycleOwner(), Lifecycle.Event.ON_DESTROY)));
    }


    @Override
    public void leaveRoom() {
        // Only a successful response posts SocialLeaveRoomEvent(false). On a failure nothing is
        // posted here.
        LiveApi.getInstance().leaveRoom(roomId)
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(view.getLifecycleOwner(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<ApiResult>() {
                    @Override
                    public void onNext(ApiResult data) {
                        onLeaveSuccess(data);
                    }

                    void onLeaveSuccess(ApiResult data) {
                        EventBus.getDefault().post(new SocialLeaveRoomEvent(false));
                    }
                });
    }

    @Override
    public ObservableSubscribeProxy<ApiResult> requestConnect(WaitingAnchor anchor) {
        // The request uses the anchor's mid rather than roomId, and the caller must subscribe to
        // send it.
        return LiveApi.getInstance().requestConnect(anchor.mid)
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(view.getLifecycleOwner(), Lifecycle.Event.ON_DESTROY)));
    }

    @Override
    public boolean isIdle() {
        // Reflects whichever source wrote connectCount last, the fetched list or a pushed message,
        // so it can differ from the cached list's size.
        return connectCount == 0;
    }

    @Override
    public void endConnect() {
        LiveApi.getInstance().endConnect(roomId)
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(view.getLifecycleOwner(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<ApiResult>() {
                    @Override
                    public void onNext(ApiResult data) {
                        onEndSuccess(data);
                    }

                    void onEndSuccess(ApiResult data) {
                        // Success posts SocialLeaveRoomEvent(true), the same flag value as the
                        // 10404 failure branch below.
                        EventBus.getDefault().post(new SocialLeaveRoomEvent(true));
                    }


                    @Override
                    protected boolean onApiFailed(ApiException apiException) {

                        // An error with code 10404 posts the same SocialLeaveRoomEvent(true) as
                        // success. The base failure handling still runs afterwards through the
                        // super call.
                        switch (apiException.getCode()) {
                            case 10404:
                                EventBus.getDefault().post(new SocialLeaveRoomEvent(true));
                                break;
                        }

                        return super.onApiFailed(apiException);
                    }
                });
    }

    private int getWaitingCount() {
        return waitingAnchors == null ? 0 : waitingAnchors.size();
    }


    @Override
    public void onMessage(Message2 msg) {
        if ("".equals(msg.type) && isOwner) {
            // Each payload comes wrapped in a ResultBean whose type depends on msg.type. The count
            // and avatar are taken straight from that payload and overwrite the values from the
            // last fetch.
            OnSocialRoomConnectQueue queue = ((ResultBean<OnSocialRoomConnectQueue>) msg.data).data;
            view.loadAvatar(queue.applyUserHeadPic);
            connectCount = queue.applyConnectNum;
            view.updateWaitingCount(connectCount);
        } else if ("".equals(msg.type) && isOwner) {
            OnSocialRoomConnectHandling handling = ((ResultBean<OnSocialRoomConnectHandling>) msg.data).data;
            connectCount = handling.applyConnectNum;
            view.updateWaitingCount(connectCount);
            view.loadAvatar(handling.applyUserHeadPic);
        } else if ("".equals(msg.type) && isOwner) {
            OnSocialRoomLeave leave = ((ResultBean<OnSocialRoomLeave>) msg.data).data;
            connectCount = leave.applyConnectNum;
            view.updateWaitingCount(connectCount);
            view.loadAvatar(leave.applyUserHeadPic);
        } else if ("onSRMixSuccess".equals(msg.type)) {
            SocialLiveAnchorCameraInfoBean data = ((ResultBean<SocialLiveAnchorCameraInfoBean>) msg.data).data;
            handleMixSuccess(data);
        } else if ("onSRMixFail".equals(msg.type)) {
            OnSocialRoomMixFail data = ((ResultBean<OnSocialRoomMixFail>) msg.data).data;
            handleMixFail(data);
        }
    }

    private void handleMixSuccess(SocialLiveAnchorCameraInfoBean data) {
        switch (data.eType) {
            default:
                return;
        }
    }

    private void handleMixFail(OnSocialRoomMixFail data) {
        switch (data.eType) {
            default:
                return;
        }
    }

}
