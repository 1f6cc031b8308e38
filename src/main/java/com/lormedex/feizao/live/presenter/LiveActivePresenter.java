/*
 * Presenter for the live room's activity features: boxes, the activity list, pairing icon info,
 * rewards and new package gifts. start() registers it with the default EventBus, with
 * MessageCenter for eventNames, and as a lifecycle observer; ON_DESTROY undoes all three. Data
 * arrives two ways. One-shot LiveApi requests run on the io scheduler and deliver on the main
 * thread. Pushed MessageCenter messages are dispatched by event name in onMessage and forwarded to
 * the view.
 */
package com.lormedex.feizao.live.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

import com.e.a.j;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.common.network.NetworkChangeEvent;
import com.lormedex.feizao.live.contract.LiveActiveContract;
import com.lormedex.feizao.live.social.LiveApi;
import com.lormedex.feizao.live.model.LiveCommonInfoBean;
import com.lormedex.feizao.live.model.LiveRoomActivities;
import com.lormedex.feizao.live.model.LiveRoomExtraInfo;
import com.lormedex.feizao.live.model.OnActivityPairInfo;
import com.lormedex.feizao.live.model.OnNewPackageGift;
import com.lormedex.feizao.live.model.event.GiftPanelRefreshPackageEvent;
import com.lormedex.feizao.model.ResultBean;
import com.lormedex.feizao.model.ResultListBean;
import com.lonzh.lib.network.ApiObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import tv.guojiang.core.message.Message2;
import tv.guojiang.core.message.MessageCenter;
import tv.guojiang.core.message.MessageListener;

/**
 * 直播间活动,管理运营模块 相关API
 *
 */
public class LiveActivePresenter implements LifecycleObserver,
        LiveActiveContract.LiveActiveControl,
        MessageListener {

    /**
     * Each name here has a branch in onMessage, and the same array is passed to both register and
     * unregister.
     */
    private final String[] eventNames = {
            "onNewBox",
            "onBoxExpire",
            "onCIconInfo",
            "onNewRewards",
            "onNewPkgGift"
    };
    private LiveActiveContract.LiveActiveView view;

    public LiveActivePresenter(LiveActiveContract.LiveActiveView view) {
        this.view = view;
    }

    @Override
    public void start() {
        // There is no isRegistered guard, so call start() only once per instance; onDestroy is its
        // counterpart.
        EventBus.getDefault().register(this);
        MessageCenter.getInstance().register(eventNames, this);
        view.getLifecycleOwner().getLifecycle().addObserver(this);
    }

    public void loadLiveInfo(String roomId, boolean clearList) {

    }

    @Override
    public void requestBoxes(String roomId) {
        // The response is cast to LiveRoomExtraInfo and only its boxList reaches the view.
        // AutoDispose ends the subscription when the view's owner reaches ON_DESTROY, so no
        // callback reaches a destroyed view.
        LiveApi.getInstance().getRoomExtraInfo(roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view.getLifecycleOwner(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver() {
                    @Override
                    public void onNext(Object response) {
                        handleRoomExtraInfo((LiveRoomExtraInfo) response);
                    }

                    public void handleRoomExtraInfo(LiveRoomExtraInfo info) {
                        view.showBoxes(info.boxList);
                    }
                });
    }

    @Override
    public void requestActivities(String roomId) {
        // Uses the same threading and disposal as requestBoxes, but passes the whole
        // LiveRoomActivities object to the view.
        LiveApi.getInstance().getRoomActivities(roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view.getLifecycleOwner(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver() {
                    @Override
                    public void onNext(Object response) {
                        handleActivities((LiveRoomActivities) response);
                    }

                    public void handleActivities(LiveRoomActivities activities) {
                        view.onRoomActivities(activities);
                    }
                });
    }

    @Override
    public void onMessage(Message2 msg) {
        if (msg == null) {
            return;
        }

        // onNewBox appends the pushed list to the boxes shown, while onBoxExpire hands its list to
        // updateBoxes; both payloads are ResultListBean.
        if ("onNewBox".equals(msg.eventName)) {
            ResultListBean tResultBean = (ResultListBean) msg.payload;
            view.appendBoxes(tResultBean.data);
        } else if ("onBoxExpire".equals(msg.eventName)) {
            ResultListBean tResultBean = (ResultListBean) msg.payload;
            view.updateBoxes(tResultBean.data);
        } else if ("onCIconInfo".equals(msg.eventName)) {
            ResultBean tResultBean = (ResultBean) msg.payload;
            view.onActivityPair((OnActivityPairInfo) tResultBean.data);
        } else if ("onNewRewards".equals(msg.eventName)) {
            try {
                // Unlike the other branches, this one parses the raw msg.json and passes on only
                // the nested data object. A malformed body is logged and dropped.
                JSONObject jsonObject = new JSONObject(msg.json).getJSONObject("data");
                view.onNewRewards(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("onNewPkgGift".equals(msg.eventName)) {
            j.a("新的背包礼物....");
            ResultBean tResultBean = (ResultBean) msg.payload;
            // Only a gift whose uid equals the current user's id triggers a package refresh
            // through EventBus. The id from UserInfoConfig is the receiver of equals, so it must
            // be non-null.
            if (UserInfoConfig.getInstance().id.equals(((OnNewPackageGift) tResultBean.data).uid)) {
                //只有自己才会有反应
                j.a("刷新背包执行了");
                EventBus.getDefault().post(new GiftPanelRefreshPackageEvent());
            }
        }
    }

    /**
     * Reverses start() step by step: EventBus, MessageCenter with the same eventNames, and the
     * lifecycle observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        MessageCenter.getInstance().unregister(eventNames, this);
        view.getLifecycleOwner().getLifecycle().removeObserver(this);
    }

    /**
     * 监听网络状态变更
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkChangeEvent(NetworkChangeEvent event) {
        // 网络状态切换获取直播间信息
        if (event.status != 3) {
            // Any status other than 3 reloads live info for the room id stored in
            // LiveCommonInfoBean, with clearList false.
            loadLiveInfo(LiveCommonInfoBean.getLiveCommonInfoBean().getRid(), false);
        }
    }
}
