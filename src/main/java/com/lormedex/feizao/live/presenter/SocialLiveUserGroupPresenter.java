/*
 * Drives a viewer's link-up controls in a social room. Room info events record whether the room is
 * live and whether this user is already queued, which decides what a tap on "want link" does: warn
 * when there is no network or the room is not live, open the waiting list when queued, or else ask
 * the view for camera and mic permission. waitingMode is the shared state, and every change goes
 * through setWaitingMode so the button is redrawn. An onSRMixSuccess message naming this user
 * while queued closes the sheet and opens the anchor page at that seat. The same presenter handles
 * the viewer's more menu and the effects switch kept in the user config.
 */
package com.lormedex.feizao.live.presenter;

import android.arch.lifecycle.Lifecycle;

import com.lormedex.feizao.R;
import com.lormedex.feizao.common.UrlConfig;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.live.contract.SocialLiveUserGroupContract;
import com.lormedex.feizao.live.contract.SocialLiveUserGroupContract.WaitingMode;
import com.lormedex.feizao.live.model.SocialLiveAnchorCameraInfoBean;
import com.lormedex.feizao.live.model.SocialLiveRoomInfoBean;
import com.lormedex.feizao.live.model.event.LiveBottomUserMoreEvent;
import com.lormedex.feizao.live.model.event.SocialEffectEvent;
import com.lormedex.feizao.live.model.event.SocialLiveCameraIWantLinkEvent;
import com.lormedex.feizao.live.model.event.SocialRoomInfoEvent;
import com.lormedex.feizao.live.model.http.WaitingAnchor;
import com.lormedex.feizao.live.model.http.request.RoomRequest;
import com.lormedex.feizao.live.social.LiveApi;
import com.lormedex.feizao.model.ResultBean;
import com.lonzh.lib.network.ApiObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import tv.guojiang.core.message.Message2;
import tv.guojiang.core.network.NetworkClient;
import tv.guojiang.core.network.exception.ApiException;
import tv.guojiang.core.network.response.ApiResponse;
import tv.guojiang.core.network.response.ResponseTransformer;
import tv.guojiang.core.rx.SchedulerTransformer;
import tv.guojiang.core.util.NetStateUtils;
import tv.guojiang.core.util.ToastUtils;

/**
 * 社交房观众面板：“我要连麦”（未开播、没网时提示；排队中打开等待名单；否则要权限后申请），
 * 取消排队，主持人接通自己时转到主播页；观众“更多”菜单和特效开关。
 */
public class SocialLiveUserGroupPresenter extends SocialMessagePresenter implements SocialLiveUserGroupContract.Presenter {

    public static final String APPLY_CONNECT = "/socialRoom/applyConnect";
    public static final String CANCEL_APPLY = "/socialRoom/cancelApply";
    /** 申请失败：还不是多人主播，data.redirectUrl 是认证页 */
    public static final int ERR_NEED_AUTH = 10301;
    /** 申请失败：要先下载交友版，msg 是提示 */
    public static final int ERR_NEED_DOWNLOAD = 10302;
    /**
     * Handled like a success: the mode becomes WAITING as if the apply had gone through.
     */
    public static final int ERR_ALREADY_WAITING = 10303;
    /**
     * Shows the same tip as tapping while the room is not live.
     */
    public static final int ERR_ROOM_OFFLINE = 10304;
    private static final String[] MESSAGES = {"onSRMixSuccess"};

    private final SocialLiveUserGroupContract.View view;
    /**
     * APPLY until room info or a successful apply says this user is queued.
     */
    private WaitingMode waitingMode = WaitingMode.APPLY;
    /**
     * Replaced by each fetch in onWantLinkClick; starts empty before the first fetch.
     */
    private List<WaitingAnchor> waitingList = new ArrayList<>();
    /**
     * Set only from room info, so it is false until the first event and taps before it show the
     * room offline tip.
     */
    private boolean playing;

    public SocialLiveUserGroupPresenter(SocialLiveUserGroupContract.View view, String roomId, boolean socialMode) {
        super(view, roomId, socialMode);
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    String[] messages() {
        return MESSAGES;
    }

    @Override
    public void start() {
        view.refreshWantLinkButton();
    }

    @Override
    public WaitingMode getWaitingMode() {
        return waitingMode;
    }

    @Override
    public String getLinkAvatar() {
        return UserInfoConfig.getInstance().headPic;
    }

    @Override
    public String getLinkText() {
        return ToastUtils.getString(R.string.social_link_waiting);
    }

    @Override
    public List<WaitingAnchor> getWaitingList() {
        return waitingList;
    }

    @Override
    public void onWantLinkClick() {
        // Checks run in order: network first, then live state, then queued state, so a device
        // without network shows the network tip even while queued.
        if (!NetStateUtils.isNetworkAvailable(ToastUtils.getContext())) {
            view.showNetErrorTip();
        } else if (!playing) {
            view.showRoomOfflineTip();
        } else if (waitingMode == WaitingMode.WAITING) {
            // The sheet opens at once and is refreshed when the fetched list arrives.
            view.showWaitingSheet();
            LiveApi.getInstance().getWaitingAnchors(roomId).as(autoDispose()).subscribe(new ApiObserver<List<WaitingAnchor>>() {
                @Override
                public void onNext(List<WaitingAnchor> anchors) {
                    waitingList = anchors;
                    view.refreshWaitingSheet();
                }
            });
        } else {
            // No request is sent here; applyLink is the method that sends it.
            view.requestCameraAndMicPermission();
        }
    }

    @Override
    public void applyLink() {
        request(APPLY_CONNECT).subscribe(new ApiObserver<ApiResponse>() {
            @Override
            public void onNext(ApiResponse response) {
                setWaitingMode(WaitingMode.WAITING);
                view.showApplySuccessTip();
            }

            @Override
            protected boolean onApiFailed(ApiException e) {
                switch (e.getCode()) {
                    case ERR_NEED_AUTH:
                        // The data may be missing or not a JSONObject; an empty object then makes
                        // optString return an empty URL.
                        JSONObject data = e.getData() instanceof JSONObject ? (JSONObject) e.getData() : new JSONObject();
                        view.showMultiAnchorAuthDialog(data.optString("redirectUrl"));
                        break;
                    case ERR_NEED_DOWNLOAD:
                        view.showDownloadDialog(e.getMessage());
                        break;
                    case ERR_ALREADY_WAITING:
                        setWaitingMode(WaitingMode.WAITING);
                        view.showAlreadyWaitingTip();
                        break;
                    case ERR_ROOM_OFFLINE:
                        view.showRoomOfflineTip();
                        break;
                    default:
                        view.showErrorMessage(e.getMessage());
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void cancelWaiting() {
        request(CANCEL_APPLY).subscribe(new ApiObserver<ApiResponse>() {
            @Override
            public void onNext(ApiResponse response) {
                // The mode goes back to APPLY only after the server confirms the cancel.
                setWaitingMode(WaitingMode.APPLY);
            }
        });
    }

    @Override
    public void toggleEffect() {
        // Opening takes effect at once; closing first asks through a dialog, and closeEffect makes
        // the change.
        if (UserInfoConfig.getInstance().isSocialLiveEffectOpen) {
            view.showCloseEffectDialog();
        } else {
            setEffectOpen(true);
            view.showOpenEffectTip();
        }
    }

    @Override
    public void closeEffect() {
        setEffectOpen(false);
        view.showCloseEffectTip();
    }

    private void setEffectOpen(boolean open) {
        // Saves the choice and posts it on the event bus so subscribers can switch effects.
        UserInfoConfig.getInstance().updateIsSocialLiveEffectOpen(open);
        EventBus.getDefault().post(new SocialEffectEvent(open));
    }

    private void setWaitingMode(WaitingMode mode) {
        waitingMode = mode;
        view.refreshWantLinkButton();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomInfo(SocialRoomInfoEvent event) {
        SocialLiveRoomInfoBean info = event.getInfo();
        playing = info.isPlaying == SocialLiveRoomInfoBean.PLAYING;
        if (playing) {
            view.hideNoPlayingTip();
            view.showWantLinkContainer();
        } else {
            view.showNoPlayingTip();
            view.hideWantLinkContainer();
        }
        // The mode follows isApplicant on every event, so a user still in the queue sees the
        // waiting state after rejoining.
        setWaitingMode(info.isApplicant ? WaitingMode.WAITING : WaitingMode.APPLY);
    }

    /** 麦位列表里点了空位 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIWantLink(SocialLiveCameraIWantLinkEvent event) {
        // Runs the same checks as a tap on the button.
        onWantLinkClick();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserMore(LiveBottomUserMoreEvent event) {
        // Passes the unread count and the current effect state so the menu can show the matching
        // toggle.
        view.showUserMenu(event.getUnread(), UserInfoConfig.getInstance().isSocialLiveEffectOpen);
    }

    /** 主持人接通了排队中的自己：去主播页的那个麦位 */
    @Override
    public void onMessage(Message2 msg) {
        SocialLiveAnchorCameraInfoBean bean = (SocialLiveAnchorCameraInfoBean) ((ResultBean<?>) msg.payload).data;
        // Acts only while queued and only when the bean's mid equals this user's id; messages
        // about other users change nothing.
        if (waitingMode == WaitingMode.WAITING && bean != null && bean.mid != null && bean.mid.equals(UserInfoConfig.getInstance().id)) {
            setWaitingMode(WaitingMode.APPLY);
            view.dismissWaitingSheet();
            view.openAnchorsPage(bean.position);
        }
    }

    /**
     * Builds a request that carries only the room id for the given path, then unwraps the
     * response, applies SchedulerTransformer and disposes at ON_DESTROY.
     */
    private ObservableSubscribeProxy<ApiResponse> request(String path) {
        RoomRequest request = new RoomRequest();
        request.rid = roomId;
        request.url = UrlConfig.getUrl(path);
        return NetworkClient.getInstance().execute(request).compose(new ResponseTransformer())
                .compose(new SchedulerTransformer<>()).as(autoDispose());
    }

    private <T> AutoDisposeConverter<T> autoDispose() {
        // Ends a subscription at the view's ON_DESTROY so its callbacks do not reach a destroyed
        // view.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view.getLifecycleOwner(), Lifecycle.Event.ON_DESTROY));
    }
}
