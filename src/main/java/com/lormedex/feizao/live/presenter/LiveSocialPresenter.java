/*
 * Multi-person room presenter. start() requests the room info, stores the room and host ids in
 * LiveCommonInfoBean, posts a SocialRoomInfoEvent and connects the room socket to the address
 * given in that info. init() calls start and then the inherited reload, so the room-info and
 * config requests run at the same time and are not ordered. loadConfig is overridden to use the
 * social config endpoint, and share data is stored only when the config has a share block.
 */
package com.lormedex.feizao.live.presenter;

import android.arch.lifecycle.Lifecycle;

import com.lonzh.lib.network.ApiObserver;
import com.lormedex.feizao.common.UrlConfig;
import com.lormedex.feizao.live.contract.LiveLayerContract;
import com.lormedex.feizao.live.model.BaseRoomConfig;
import com.lormedex.feizao.live.model.LiveCommonInfoBean;
import com.lormedex.feizao.live.model.SocialLiveRoomInfoBean;
import com.lormedex.feizao.live.model.event.SocialRoomInfoEvent;
import com.lormedex.feizao.live.model.http.request.RoomRequest;
import com.lormedex.feizao.live.social.LiveApi;
import com.lormedex.feizao.websocket.live.LiveSocketManager;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

import tv.guojiang.core.network.NetworkClient;
import tv.guojiang.core.network.response.ObjectResponseTransformer;
import tv.guojiang.core.rx.SchedulerTransformer;

/**
 * 多人直播：进房时取房间信息、连上房间 socket，并告知各组件（SocialRoomInfoEvent）。
 */
public class LiveSocialPresenter extends LiveRTCBasePresenter {

    /**
     * Relative path; UrlConfig.getUrl turns it into the full request URL.
     */
    public static final String ROOM_INFO = "/socialRoom/getRoomInfo";

    /**
     * True when the current user is a viewer. It is forwarded in SocialRoomInfoEvent and passed
     * negated to the config request.
     */
    private final boolean isUser;

    public LiveSocialPresenter(LiveLayerContract.LayerView view, String roomId, boolean isUser) {
        super(view, roomId);
        this.isUser = isUser;
    }

    /** The anchor's room: room info, socket and config. */
    public void init() {
        start();
        // The two calls are not chained, so the config event may be posted before or after the
        // room-info event.
        reload();
    }

    /** Enters the room: its info goes to the room's parts, then the room socket connects. */
    public void start() {
        RoomRequest request = new RoomRequest();
        request.rid = roomId;
        request.url = UrlConfig.getUrl(ROOM_INFO);
        NetworkClient.getInstance().execute(request)
                .compose(new ObjectResponseTransformer(SocialLiveRoomInfoBean.class))
                .map(response -> (SocialLiveRoomInfoBean) response.data)
                .compose(new SchedulerTransformer<>())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view.getLifecycleOwner(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<SocialLiveRoomInfoBean>() {
                    @Override
                    public void onNext(SocialLiveRoomInfoBean info) {
                        LiveCommonInfoBean.getLiveCommonInfoBean().setRoom(info.id,
                                info.moderatorHost == null ? null : info.moderatorHost.id);
                        // The last argument marks this as a fresh entry and not a recovery, so
                        // SocialLiveCameraInfoPresenter clears its slot state when it receives the
                        // event.
                        EventBus.getDefault().post(new SocialRoomInfoEvent(info, isUser, false));
                        // The socket address comes from the same response; the port is converted
                        // to a string because connect takes it as text.
                        LiveSocketManager.getInstance().connect(info.msgIp, String.valueOf(info.msgPort), roomId);
                    }
                });
    }

    @Override
    protected Observable<? extends BaseRoomConfig> loadConfig() {
        return LiveApi.getInstance().getSocialLiveConfig(roomId, !isUser).map(config -> {
            // When the config has no share block, the share data from any earlier load is kept,
            // and it stays null if none was ever set.
            if (config.share != null) {
                setShare(config.share.shareTitle, config.share.shareContent, config.share.shareUrl,
                        config.share.sharePic, null);
            }
            return config;
        });
    }
}
