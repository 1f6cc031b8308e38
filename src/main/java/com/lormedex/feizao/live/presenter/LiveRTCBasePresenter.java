/*
 * Presenter behind the live room's overlay layer. The constructor binds it to the view and adds it
 * as a lifecycle observer. On create it starts listening to the room commands in ERROR_COMMANDS
 * and to EventBus, and on destroy it undoes both. reload() fetches the room config and the games
 * list separately: the config's share fields are stored through setShare and the config is posted
 * as a LiveRoomConfigEvent, while the games go straight to the view. A later ShareLiveEvent opens
 * the share dialog from the stored share data, and a failed command frame reaches the view as an
 * error.
 */
package com.lormedex.feizao.live.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

import com.lonzh.lib.network.ApiObserver;
import com.lormedex.feizao.common.share.ShareEntity;
import com.lormedex.feizao.live.contract.LiveLayerContract;
import com.lormedex.feizao.live.model.BaseRoomConfig;
import com.lormedex.feizao.live.model.LiveGame;
import com.lormedex.feizao.live.model.LiveMiniAppBean;
import com.lormedex.feizao.live.model.LiveRoomConfig;
import com.lormedex.feizao.live.model.event.GiftPanelRefreshBalanceEvent;
import com.lormedex.feizao.live.model.event.LiveRoomConfigEvent;
import com.lormedex.feizao.live.model.event.ShareLiveEvent;
import com.lormedex.feizao.live.social.LiveRepository;
import com.lormedex.feizao.model.Result;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import tv.guojiang.core.message.Message2;
import tv.guojiang.core.message.MessageCenter;
import tv.guojiang.core.message.MessageListener;

/**
 * 直播间浮层：房间配置（分享）、socket 命令失败、充值后刷新余额。
 */
public class LiveRTCBasePresenter implements LiveLayerContract.LayerPresenter, LifecycleObserver, MessageListener {

    /** Room commands whose failures the layer shows. */
    private static final String[] ERROR_COMMANDS = {"onSendGift", "onSendBarrage", "onBroadCast", "onConnectStatus"};

    /**
     * Both are fixed at construction; every request and lifecycle binding below uses them.
     */
    protected final LiveLayerContract.LayerView view;
    protected final String roomId;
    /**
     * Both stay null until a config load calls setShare; until then onShareLive does nothing.
     */
    private ShareEntity shareEntity;
    private LiveMiniAppBean miniApp;

    public LiveRTCBasePresenter(LiveLayerContract.LayerView view, String roomId) {
        this.view = view;
        this.roomId = roomId;
        view.setPresenter(this);
        // The two lifecycle methods below run only because of this registration; without it
        // neither listener is ever registered.
        view.getLifecycleOwner().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        MessageCenter.getInstance().register(ERROR_COMMANDS, this);
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // ON_CREATE harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        MessageCenter.getInstance().unregister(ERROR_COMMANDS, this);
        EventBus.getDefault().unregister(this);
        // Stops the lifecycle from calling back into a presenter that has already torn itself
        // down.
        view.getLifecycleOwner().getLifecycle().removeObserver(this);
    }

    /** Loads the room's config and games again. */
    @Override
    public void reload() {
        // The identity map only widens the wildcard type to Observable<BaseRoomConfig>, so one
        // observer fits whatever subtype a subclass's loadConfig emits.
        loadConfig().<BaseRoomConfig>map(config -> config)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view.getLifecycleOwner(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<BaseRoomConfig>() {
                    @Override
                    public void onNext(BaseRoomConfig config) {
                        EventBus.getDefault().post(new LiveRoomConfigEvent(config));
                    }
                });
        // This runs independently of the config request, so either response may arrive first.
        LiveRepository.getInstance().getRoomGames(roomId)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view.getLifecycleOwner(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<List<LiveGame>>() {
                    @Override
                    public void onNext(List<LiveGame> games) {
                        view.showLiveGames(games);
                    }
                });
    }

    /** The room's config; its share content is kept for the share button. */
    protected Observable<? extends BaseRoomConfig> loadConfig() {
        // setShare runs inside map, so the share data is stored before reload posts the config
        // event.
        return LiveRepository.getInstance().getLiveConfig(roomId, false).map(config -> {
            setShare(config.shareTitle, config.shareContent, config.shareUrl, config.sharePic, config.shareMp);
            return config;
        });
    }

    /**
     * Replaces the share data as a whole; mini may be null, and LiveSocialPresenter always passes
     * null.
     */
    protected void setShare(String title, String content, String url, String pic, LiveMiniAppBean mini) {
        ShareEntity entity = new ShareEntity();
        entity.title = title;
        entity.content = content;
        entity.url = url;
        entity.imageUrl = pic;
        shareEntity = entity;
        miniApp = mini;
    }

    /** The recharge page closed: the gift panel shows the new balance. */
    @Override
    public void onRechargeFinished() {
        EventBus.getDefault().post(new GiftPanelRefreshBalanceEvent(null));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareLive(ShareLiveEvent event) {
        // A share request that arrives before any config has loaded is silently dropped.
        if (shareEntity != null) {
            view.showShareDialog(shareEntity, miniApp);
        }
    }

    /** A failed room command (a frame with an error number): the layer shows it. */
    @Override
    public void onMessage(Message2 msg) {
        // Only frames whose parsed data is a Result are shown; any other payload is ignored.
        if (!(msg.data instanceof Result)) {
            return;
        }
        JSONObject frame;
        try {
            frame = new JSONObject(msg.json);
        } catch (Exception e) {
            // A frame that is not valid JSON still reaches the view: optString then gives empty
            // strings for errno and state, while the message text still comes from the Result.
            frame = new JSONObject();
        }
        view.onError(frame.optString("errno"), ((Result) msg.data).msg, msg.cmd, frame.optString("state"));
    }
}
