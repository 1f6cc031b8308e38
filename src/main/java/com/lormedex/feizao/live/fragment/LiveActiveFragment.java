/*
 * Overlay for in-room activities, made of a live box strip and a welfare strip; the welfare strip
 * is used only on the user side. onCreate reads the side and audio flags and registers with
 * EventBus; onDestroy unregisters. initData creates the presenter and starts it. When a
 * SocialRoomInfoEvent for this side arrives, the presenter requests boxes and activities, and the
 * results come back through the LiveActiveView callbacks. New rewards are queued and replayed as
 * script calls in a full-screen web dialog. Welfare taps open half-screen or full-screen web
 * dialogs, whose page callbacks ActiveWebCallback turns into gift panel EventBus events.
 */
package com.lormedex.feizao.live.fragment;

import android.arch.lifecycle.LifecycleOwner;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.e.a.j;
import com.lormedex.feizao.R;
import com.lormedex.feizao.activities.UrlActivity;
import com.lormedex.feizao.android.util.DialogUtils;
import com.lormedex.feizao.base.BaseFragment;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.common.analytics.EventTracker;
import com.lormedex.feizao.common.jsbridge.JsBridgeCallback;
import com.lormedex.feizao.common.UrlConfig;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.live.activities.LiveCameraStreamActivity;
import com.lormedex.feizao.live.activity.SocialLiveAnchorsActivity;
import com.lormedex.feizao.live.contract.LiveActiveContract;
import com.lormedex.feizao.live.model.LiveBoxBean;
import com.lormedex.feizao.live.model.LiveDialogShowTask;
import com.lormedex.feizao.live.model.LiveFullDialogQueue;
import com.lormedex.feizao.live.model.LiveRoomActivities;
import com.lormedex.feizao.live.model.OnActivityPairInfo;
import com.lormedex.feizao.live.model.OnPlayAnimationBean;
import com.lormedex.feizao.live.model.Welfare;
import com.lormedex.feizao.live.model.event.GiftPanelRefreshBalanceEvent;
import com.lormedex.feizao.live.model.event.GiftPanelRefreshPackageEvent;
import com.lormedex.feizao.live.model.event.OnWelfareAnimFinishEvent;
import com.lormedex.feizao.live.model.event.OpenFirstChargeEvent;
import com.lormedex.feizao.live.model.event.PlayWelfareGiftEvent;
import com.lormedex.feizao.live.model.event.SocialRoomInfoEvent;
import com.lormedex.feizao.live.model.http.WelfareBox;
import com.lormedex.feizao.live.presenter.LiveActivePresenter;
import com.lormedex.feizao.live.ui.SocialLiveActiveLayout;
import com.lormedex.feizao.live.ui.livebox.LiveBoxLayout;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import tv.guojiang.core.util.NetworkUtils;
import tv.guojiang.core.util.ToastUtils;

/**
 * 直播间内活动
 */
@SuppressWarnings("ALL")
public class LiveActiveFragment extends BaseFragment implements LiveActiveContract.LiveActiveView {

    /**
     * 是否用户端
     */
    private static final String USER_SIDE_KEY = "extra_user_side";
    /**
     * Argument key for the flag that selects the social audio layout in getLayoutRes.
     */
    private static final String SOCIAL_AUDIO_KEY = "extra_is_social_audio";

    @BindView(R.id.live_box_layout)
    LiveBoxLayout mLiveBoxLayout;

    @BindView(R.id.welfare_layout)
    SocialLiveActiveLayout mWelfareLayout;

    /**
     * Created and started in initData, then used when room info arrives.
     */
    private LiveActiveContract.LiveActiveControl presenter;
    /**
     * Kept so a new half-screen activity is not opened while one is still showing.
     */
    private LiveHalfWebViewDialog halfWebDialog;
    /**
     * Reused while it is showing, so rewards that arrive close together play in one dialog instead
     * of opening several.
     */
    LiveFullWebViewDialog fullWebDialog;

    /**
     * Rewards wait here until the full-screen page has loaded, and leave in arrival order. A
     * concurrent queue lets offer and poll run from different threads.
     */
    protected ConcurrentLinkedQueue<JSONObject> rewardQueue = new ConcurrentLinkedQueue<JSONObject>();


    private boolean isUserSide;
    private boolean isSocialAudio;

    public static LiveActiveFragment newInstance(boolean isUserSide, boolean isSocialAudio) {
        LiveActiveFragment fragment = new LiveActiveFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(USER_SIDE_KEY, isUserSide);
        bundle.putBoolean(SOCIAL_AUDIO_KEY, isSocialAudio);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        // isSocialAudio is only set in onCreate; before that it is false, and the regular layout
        // would be chosen.
        return isSocialAudio ? R.layout.fragment_social_live_audio_active : R.layout.fragment_live_active;
    }

    @Override
    protected void initMembers() {

    }

    @Override
    protected void initWidgets() {
        // On the anchor side the welfare strip is hidden; setEventsListeners and onRoomActivities
        // also skip it there.
        if (!isUserSide) {
            mWelfareLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setEventsListeners() {
        if (isUserSide) {
            mWelfareLayout.setOnWelfareClickListener((url, position, type) -> {
                // Type 2 is the lucky box, which opens a full-screen page; any other type opens a
                // half-screen page, with position passed as startFriendWay.
                if (type == 2) {
                    onLuckyBoxClicked(url);
                } else {
                    showHalfWebDialog(url, position);
                }
            });
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // setPresenter also calls start, so the presenter runs as soon as it is set.
        setPresenter(new LiveActivePresenter(this));
    }

    @Override
    public void onStop() {
        super.onStop();
        // The box layout is released when the fragment stops and again when its view is destroyed.
        mLiveBoxLayout.release();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; the @Subscribe handlers below get events only
        // between these two calls.
        EventBus.getDefault().register(this);

        Bundle bundle = getArguments();
        isUserSide = bundle.getBoolean(USER_SIDE_KEY);
        isSocialAudio = bundle.getBoolean(SOCIAL_AUDIO_KEY);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Drops every pending callback on mHandler, including the delayed welfare animation, so it
        // cannot run after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        mLiveBoxLayout.release();
        super.onDestroyView();
    }

    @Override
    public void showBoxes(List<LiveBoxBean> boxes) {
        // A full result replaces the current boxes, while appendBoxes adds to them and updateBoxes
        // changes existing ones.
        mLiveBoxLayout.clearBoxes();
        mLiveBoxLayout.addBoxes(boxes);
    }

    @Override
    public void appendBoxes(List<LiveBoxBean> boxes) {
        mLiveBoxLayout.addBoxes(boxes);
    }

    @Override
    public void updateBoxes(List<LiveBoxBean> boxes) {
        mLiveBoxLayout.updateBoxes(boxes);
    }

    @Override
    public void onActivityPair(OnActivityPairInfo info) {
    }

    @Override
    public void onNewRewards(JSONObject jsonObject) {
        Logger.log(TAG, "onNewRewards ---- ", true);
        // The reward is queued before the dialog is touched, so whichever path plays rewards next
        // finds it in the queue.
        rewardQueue.offer(jsonObject);
        showFullWebDialog(jsonObject.optString("boxOpenUrl"));
    }

    @Override
    public void onRoomActivities(LiveRoomActivities roomActivities) {
        if (isUserSide) {
            onWelfareBoxReceived(roomActivities.welfareBox);
            mWelfareLayout.refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocialRoomInfoEvent event) {
        // Events meant for the other side, user or anchor, are ignored.
        if (event.isUser() == isUserSide) {
            // The host's id and the room id are taken from the event's room info.
            mLiveBoxLayout.setAnchorAndRoomId(event.getInfo().moderatorHost.id, event.getInfo().id);
            mLiveBoxLayout.setOnGetBoxPackageGiftListener(() -> {
            });
            presenter.requestBoxes(event.getInfo().id);
            presenter.requestActivities(event.getInfo().id);
        }
    }

    @Override
    public void setPresenter(LiveActiveContract.LiveActiveControl presenter) {
        this.presenter = presenter;
        this.presenter.start();
    }


    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }


    private void showFullWebDialog(String url) {
        try {
            j.b("准备炸房", new Object[0]);
            // Three cases. If the dialog is showing and its page has loaded, the queue is drained
            // now. If it is showing but still loading, the queue is left for onPageLoaded. If
            // there is no dialog, or it is not showing, a new one is created.
            if (null != fullWebDialog && fullWebDialog.isDialogShowing()) {
                if (fullWebDialog.isDialogShowing() && fullWebDialog.isPageLoaded()) {
                    while (!rewardQueue.isEmpty()) {
                        fullWebDialog.loadUrl(buildRewardAnimationScript(rewardQueue.poll()));
                    }
                }
            } else {
                j.b("空的Dialog 或者Dialog 未展示", new Object[0]);
                fullWebDialog = LiveFullWebViewDialog.newInstance(url, -1);
                fullWebDialog.show(getChildFragmentManager(), "LiveFullUrlDialog");
                // This bridge overrides onPageLoaded, so the reward dialog never runs the
                // half-screen recharge check in ActiveWebCallback.
                fullWebDialog.setJsBridge(new ActiveWebCallback() {

                    @Override
                    public void onPageLoaded(boolean finished, String url, String title) {
                        // An empty queue at load time means every reward has already been played,
                        // so the dialog closes.
                        if (rewardQueue.isEmpty()) {
                            // 队列为空时关闭弹窗
                            fullWebDialog.dismiss();
                        } else {
                            while (!rewardQueue.isEmpty()) {
                                fullWebDialog.loadUrl(buildRewardAnimationScript(rewardQueue.poll()));
                            }
                        }
                    }
                });
            }

        } catch (Exception e) {
            LiveDialogShowTask task = new LiveDialogShowTask(2, url);
            if (!LiveFullDialogQueue.INSTANCE.contains(task)) {
                LiveFullDialogQueue.INSTANCE.push(task);
            }
        }

    }


    private static String buildRewardAnimationScript(JSONObject reward) {
        // Builds a javascript: URL that passes the reward JSON as one quoted string; e.g. {"a":1}
        // becomes javascript:showWebviewAnimation("{\"a\":1}").
        return "javascript:showWebviewAnimation(" + JSONObject.quote(String.valueOf(reward)) + ")";
    }

    /**
     * 半屏展示网页链接
     *
     * @param url
     * @param startFriendWay
     */
    private void showHalfWebDialog(String url, int startFriendWay) {

        // Passed to the dialog so it knows whether it was opened from SocialLiveAnchorsActivity.
        boolean isOpenFromSocialLive = getActivity() instanceof SocialLiveAnchorsActivity;
        // 如果已经展示了活动，则不再显示新的活动
        if (halfWebDialog == null || !halfWebDialog.isDialogShowing()) {
            halfWebDialog = LiveHalfWebViewDialog.newInstance(url, isOpenFromSocialLive, startFriendWay);
            // Showing a DialogFragment after the state is saved throws, so the dialog is skipped.
            // It is not showing, so the next call creates a new one.
            if (!getChildFragmentManager().isStateSaved()) {
                halfWebDialog.show(getChildFragmentManager(), "LiveActivityDialogFragment");
                halfWebDialog.setJsBridge(new ActiveWebCallback());
            }
        }
    }

    /**
     * 展示首充礼包
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openFirstCharge(OpenFirstChargeEvent event) {
        Welfare welfare = mWelfareLayout.getWelfare();
        if (welfare != null) {
            // Opens the welfare's jump url with startFriendWay 2; nothing happens if there is no
            // welfare.
            showHalfWebDialog(welfare.getJumpUrl(), 2);
        }
    }


    /**
     * 接受直播间游戏请求
     * game 选项点击响应
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GameContentDialog.GameActionEvent event) {
        if (event.recharge) {
            // 显示余额不足提示框
            showRechargeDialog();
        } else {
            // Anything that is not a recharge request comes from the game's refreshPackage, so the
            // gift panel reloads the package.
            EventBus.getDefault().post(new GiftPanelRefreshPackageEvent());
        }
    }

    /**
     * 刷新宝箱
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OnWelfareAnimFinishEvent event) {
        // Once the welfare animation ends, the box kept by onWelfareBoxReceived is added, but only
        // if it is still meant to be shown.
        if (pendingWelfareBox != null && pendingWelfareBox.show) {
            mWelfareLayout.addWelfareBox(pendingWelfareBox);
        }
    }


    private void showRechargeDialog() {
        final DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EventTracker.getInstance().sendEvent("rechargeInNotSufficientFundsBox");
                // The recharge page URL is tagged with via=room.
                String url = UrlConfig.buildUrl(UrlConfig.URL_RECHARGE + "?via=room");
                // Tells the recharge page whether it was opened from a camera stream room.
                boolean isCameraRoom = mActivity instanceof LiveCameraStreamActivity;
                UrlActivity.launch(mActivity, url, isCameraRoom, 513, null, false, false, 8);
            }
        };
        DialogUtils.showConfirmDialog(mActivity, ToastUtils.getString(R.string.live_blance_lack_tip_for_gift), R.string.recharge, R.string.cancel, onClickListener, null);
    }

    /**
     * Holds the last box received, even a null or hidden one, so a later animation-finished event
     * does not add a box that is stale.
     */
    private WelfareBox pendingWelfareBox;

    /**
     * 收到福利宝箱
     *
     * @param box
     */
    public void onWelfareBoxReceived(WelfareBox box) {
        pendingWelfareBox = box;
        // A null box, or one with show false, only clears the pending box.
        if (box == null || !box.show) {
            return;
        }
        // The flag is set to true the first time the animation is scheduled to play. After that,
        // boxes are added directly; the first time, the box is added when OnWelfareAnimFinishEvent
        // arrives.
        if (UserInfoConfig.getInstance().isShowWelfareBoxAnim) {
            // 不展示特效只添加到View中
            mWelfareLayout.addWelfareBox(pendingWelfareBox);
        } else {
            // 等待timeWait秒后播放宝箱动画
            mHandler.postDelayed(() -> {
                UserInfoConfig.getInstance().updateIsShowWelfareBoxAnim(true);
                OnPlayAnimationBean onPlayAnimationBean = new OnPlayAnimationBean();
                onPlayAnimationBean.androidEffect = box.androidEffect1;
                onPlayAnimationBean.isWelfareBox = true;
                EventBus.getDefault().post(new PlayWelfareGiftEvent(onPlayAnimationBean));
            }, box.timeWait * 1000);
        }
    }

    /**
     * 幸运宝箱被点击
     *
     * @param url
     */
    private void onLuckyBoxClicked(String url) {
        // Ignores rapid repeat taps, and shows a network error toast instead of opening the page
        // when offline.
        if (!Utils.isFastDoubleClick()) {
            if (!NetworkUtils.isNetworkAvailable(ToastUtils.getContext())) {
                ToastUtils.showToast(R.string.net_err_not_force);
            } else {
                EventTracker.getInstance().onEvent("ClickBroadcastRoom_LuckyTreasureBoxButton");
                showLuckyBoxDialog(url);
            }
        }
    }

    /**
     * 显示福利开宝箱页面
     */
    private void showLuckyBoxDialog(String url) {
        // Does nothing for an empty url. It uses a new local dialog with source 3, separate from
        // the reward dialog in the field.
        if (!TextUtils.isEmpty(url)) {
            LiveFullWebViewDialog fullWebDialog = LiveFullWebViewDialog.newInstance(url, 3);
            fullWebDialog.show(getChildFragmentManager(), "LiveFullUrlDialog");
            fullWebDialog.setJsBridge(new ActiveWebCallback());
        }
    }


    /**
     * 同时处理半屏和全屏的
     */
    class ActiveWebCallback extends JsBridgeCallback {

        @Override
        public void onTicketQueried() {
            j.b("查询成功，清空ticketId", new Object[0]);
        }

        @Override
        public void onCoinChanged(int coinReduced) {
            j.a("onCoinChanged : " + coinReduced);
            // New balance is the stored coin count minus the amount spent; e.g. coin "500" and 120
            // spent post "380".
            long refreshCoin = Long.parseLong(UserInfoConfig.getInstance().coin) - coinReduced;
            // 更新背包余额
            EventBus.getDefault().post(new GiftPanelRefreshBalanceEvent("" + refreshCoin));
        }

        @Override
        public void onPackageRefreshed(int source) {
            j.b("直播间准备刷新背包了", new Object[0]);
            EventBus.getDefault().post(new GiftPanelRefreshPackageEvent());
            // Source 3 is the value showLuckyBoxDialog passes to
            // LiveFullWebViewDialog.newInstance.
            if (source == 3) {
                // 来自幸运宝箱页面时移除宝箱
                mWelfareLayout.removeWelfareBox();
            }
        }

        @Override
        public void onBalanceRefreshed(@org.jetbrains.annotations.NotNull String balance) {
            j.a("refreshCoin : " + balance);
            EventBus.getDefault().post(new GiftPanelRefreshBalanceEvent(balance));
        }

        @Override
        public void onPageLoaded(boolean finished, String url, String title) {
            // On the half-screen dialog, shows its recharge view when the loaded url is a
            // rechargeApp page without UseApplePay and the title is not "充值".
            if(halfWebDialog != null && url.contains("rechargeApp") && !url.contains("UseApplePay") && !title.equals("充值")) {
                halfWebDialog.showRecharge();
            }
        }

        @Override
        public void onRoomStateChanged(int state) {
            if (state == 2) {
                // Refreshes the package with source -1, so the welfare box is not removed.
                onPackageRefreshed(-1);
            }
        }
    }

}
