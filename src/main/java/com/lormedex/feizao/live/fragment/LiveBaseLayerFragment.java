/*
 * Builds the live room's layered screen by adding bottom controls, chat, barrage list, activity
 * panel, gift animation, gift panel and a group fragment as children, and it reuses any child the
 * fragment manager has restored. initData creates the presenter with the roomId that initWidgets
 * reads, so initWidgets must run first; the presenter field is filled only through setPresenter.
 * Errors reported through onError become toasts, chat lines or Handler messages, and the
 * low-balance messages come back through handleMessage to show one recharge dialog. Back presses,
 * activity results and share callbacks are passed on to the children, the presenter and the live
 * socket.
 */
package com.lormedex.feizao.live.fragment;

import android.app.Dialog;
import android.arch.lifecycle.LifecycleOwner;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.e.a.j;
import com.lormedex.feizao.R;
import com.lormedex.feizao.activities.UrlActivity;
import com.lormedex.feizao.android.util.DialogUtils;
import com.lormedex.feizao.android.util.FragmentHelper;
import com.lormedex.feizao.base.BaseFragment;
import com.lormedex.feizao.base.BaseMvpFragment;
import com.lormedex.feizao.common.Exception.LiveException;
import com.lormedex.feizao.common.GTValidateRequest;
import com.lormedex.feizao.common.Constants;
import com.lormedex.feizao.common.analytics.EventTracker;
import com.lormedex.feizao.common.share.ShareEntity;
import com.lormedex.feizao.common.share.SocialShareDialog;
import com.lormedex.feizao.common.UrlConfig;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.live.activities.LiveCameraStreamActivity;
import com.lormedex.feizao.live.contract.LiveLayerContract;
import com.lormedex.feizao.live.model.LiveCommonInfoBean;
import com.lormedex.feizao.live.model.LiveGame;
import com.lormedex.feizao.live.model.LiveMiniAppBean;
import com.lormedex.feizao.live.presenter.LiveRTCBasePresenter;
import com.lormedex.feizao.ui.SwipeBackLayout;
import com.lormedex.feizao.websocket.LiveSocketClient;
import com.lormedex.feizao.websocket.live.LiveSocketManager;

import java.lang.ref.WeakReference;
import java.util.List;

import tv.guojiang.core.util.ToastUtils;

/**
 * 直播间基础界面
 */
public class LiveBaseLayerFragment extends BaseMvpFragment implements LiveLayerContract.LayerView {

    protected String roomId;
    @BindView(R.id.fy_group)
    FrameLayout mFyGroup;
    @BindView(R.id.fy_live_bottom)
    FrameLayout mFyLiveBottom;

    /**
     * Subclasses create this in initGroupFragment, and attachGroupFragment places it in fy_group.
     */
    protected BaseFragment groupFragment;
    /**
     * The four MSG_LACK_BALANCE codes all open the low-balance dialog in handleMessage; for the
     * CUSTOM code, msg.obj must hold the dialog text.
     */
    public static final int MSG_LACK_BALANCE_GIFT = 0x1105;
    public static final int MSG_LACK_BALANCE_BROADCAST = 0x1213;
    public static final int MSG_LACK_BALANCE_DANMU = 0x1214;
    public static final int MSG_LACK_BALANCE_CUSTOM = 0x1215;
    /**
     * Null when the layout has no swipebacklayout view, so every use checks it first.
     */
    @Nullable
    private SwipeBackLayout swipeBackLayout;
    private LiveLayerContract.LayerPresenter presenter;
    private LiveGiftPlayFragment giftPlayFragment;
    private LiveGiftBottomFragment giftBottomFragment;
    private LiveBottomControlFragment bottomControlFragment;
    private LiveBarrageListFragment barrageListFragment;
    private LiveBarrageChatFragment barrageChatFragment;
    private LiveActiveFragment activeFragment;

    private Dialog balanceDialog;
    private SocialShareDialog shareDialog;

    /**
     * Request code for the recharge page; when that result arrives, onActivityResult calls
     * presenter.onRechargeFinished.
     */
    public static final int REQUEST_RECHARGE = 0x201;

    /**
     * Subclasses can override this to supply another presenter; initData does not keep the
     * returned value.
     */
    protected LiveRTCBasePresenter createPresenter(String roomId) {
        return new LiveRTCBasePresenter(this, roomId);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // LiveCommonInfoBean.init runs before the presenter is created; its onDestroy is called
        // later from onBackPressed or onActivityFinish.
        LiveCommonInfoBean.init();
        createPresenter(roomId);
    }

    @Override
    public void setPresenter(LiveLayerContract.LayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_live_base;
    }

    @Override
    protected void initWidgets() {

        // Read before any child is created because most child newInstance calls take it; when the
        // argument is missing roomId is null, but the gift panel reads it again with an
        // empty-string default.
        roomId = getArguments().getString("EXTRA_RID");
        swipeBackLayout = (SwipeBackLayout) mRootView.findViewById(R.id.swipebacklayout);
        if (swipeBackLayout != null) {
            swipeBackLayout.attachToActivity(mActivity);
            swipeBackLayout.setScrollEnable(true);
        }

        // Each child is looked up in its container first, so after re-creation the restored
        // fragment is kept and no duplicate is added.
        bottomControlFragment = (LiveBottomControlFragment) getChildFragmentManager().findFragmentById(R.id.fy_live_bottom);
        if (bottomControlFragment == null) {
            bottomControlFragment = LiveBottomControlFragment.newInstance(roomId);
            FragmentHelper.addFragment(getChildFragmentManager(), bottomControlFragment, R.id.fy_live_bottom);
        }

        barrageChatFragment = (LiveBarrageChatFragment) getChildFragmentManager().findFragmentById(R.id.fy_live_barrage_chat);
        if (barrageChatFragment == null) {
            barrageChatFragment = LiveBarrageChatFragment.newInstance(roomId);
            FragmentHelper.addFragment(getChildFragmentManager(), barrageChatFragment, R.id.fy_live_barrage_chat);
        }

        barrageListFragment = (LiveBarrageListFragment) getChildFragmentManager().findFragmentById(R.id.fy_live_barrage);
        if (barrageListFragment == null) {
            barrageListFragment = LiveBarrageListFragment.newInstance(roomId);
            FragmentHelper.addFragment(getChildFragmentManager(), barrageListFragment, R.id.fy_live_barrage);
        }

        activeFragment = (LiveActiveFragment) getChildFragmentManager().findFragmentById(R.id.fy_active);
        if (activeFragment == null) {
            // The panel's flags come from canShowActive and isActiveFullScreen, which subclasses
            // can override; by default it is shown and not full screen.
            activeFragment = LiveActiveFragment.newInstance(canShowActive(), isActiveFullScreen());
            FragmentHelper.addFragment(getChildFragmentManager(), activeFragment, R.id.fy_active);
        }

        giftPlayFragment = (LiveGiftPlayFragment) getChildFragmentManager().findFragmentById(R.id.fy_live_gift);
        if (giftPlayFragment == null) {
            giftPlayFragment = LiveGiftPlayFragment.newInstance();
            FragmentHelper.addFragment(getChildFragmentManager(), giftPlayFragment, R.id.fy_live_gift);
        }

        giftBottomFragment = (LiveGiftBottomFragment) getChildFragmentManager().findFragmentById(R.id.fl_gift_view);
        if (giftBottomFragment == null) {
            giftBottomFragment = LiveGiftBottomFragment.newInstance(getArguments().getString("EXTRA_RID", ""));
            FragmentHelper.addFragment(getChildFragmentManager(), giftBottomFragment, R.id.fl_gift_view);
        }

        // When no group fragment exists, a subclass must set groupFragment in initGroupFragment,
        // or attachGroupFragment throws LiveException.
        groupFragment = (BaseFragment) getChildFragmentManager().findFragmentById(R.id.fy_group);
        if (groupFragment == null) {
            initGroupFragment();
            attachGroupFragment();
        }
    }

    protected boolean canShowActive() {
        return true;
    }

    protected boolean isActiveFullScreen() {
        return false;
    }

    @Override
    protected void setEventsListeners() {

    }

    @Override
    public boolean onBackPressed() {
        j.c("onBackPressed...");
        boolean isInterceptBack = false;
        // The bottom control is asked only when the gift panel returns true; shared live info is
        // cleared only when back goes on to close the room.
        if (giftBottomFragment.onBackPressed()) {
            isInterceptBack = bottomControlFragment.onBackPressed();
            if (isInterceptBack) {
                LiveCommonInfoBean.onDestroy();
            }
        }
        return isInterceptBack;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a login result of 100 reconnects the live socket; other result codes are only
        // logged.
        if (requestCode == Constants.REQUEST_CODE_LOGIN) {//登录
            Logger.d(TAG, "onActivityResult REQUEST_CODE_LOGIN " + resultCode);
            if (resultCode == 100) {
                //登录后重新初始化连接
                LiveSocketManager.getInstance().reconnect();
            }
        } else if (requestCode == REQUEST_RECHARGE) {
            presenter.onRechargeFinished();
        } else if (requestCode == 516) {
            // Request code 516 reloads the bottom controls' data.
            bottomControlFragment.reloadData();
        }
        // Every result, whatever its request code, also goes to the share dialog once one has been
        // shown.
        if (shareDialog != null) {
            shareDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void attachGroupFragment() {
        if (groupFragment == null) {
            throw new LiveException("Please init GroupFragment in initGroupFragment");
        } else {
            FragmentHelper.addFragment(getChildFragmentManager(), groupFragment, R.id.fy_group);
        }
    }

    /**
     * Empty here; a subclass that reaches attachGroupFragment must assign groupFragment in this
     * method.
     */
    public void initGroupFragment() {

    }

    /**
     * Both setters only forward to the bottom control, which must already exist from initWidgets.
     */
    public void setBottomControlVisible(boolean isVisible) {
        bottomControlFragment.setBottomMenuMode(isVisible);
    }

    public void setBottomControlEnabled(boolean enable) {
        bottomControlFragment.setShareButtonVisible(enable);
    }

    @Override
    public void onError(String errCode, final String errorMsg, String cmd, String state) {
        Logger.log(TAG, "onError  piErrCode, errorMsg, cmd:" + errCode + "," + errorMsg + cmd, true);
        // -300 starts a validation request holding only a weak reference to the activity, and the
        // checks below still run for the same error.
        if ("-300".equals(errCode)) {
            GTValidateRequest.getInstance().validate(new WeakReference<>(mActivity));
        }
        // Error 101 on a gift, barrage or broadcast send is posted as a Handler message so that
        // handleMessage shows the low-balance dialog; for example, onSendBarrage with 101 posts
        // MSG_LACK_BALANCE_DANMU. All other errors end in a toast.
        if ("onSendGift".equals(cmd) && "101".equals(errCode)) {
            sendEmptyMsg(MSG_LACK_BALANCE_GIFT);
        } else if ("onSendBarrage".equals(cmd) && "101".equals(errCode)) {
            sendEmptyMsg(MSG_LACK_BALANCE_DANMU);
        } else if ("onBroadCast".equals(cmd) && "101".equals(errCode)) {
            sendEmptyMsg(MSG_LACK_BALANCE_BROADCAST);
        } else {
            // Connection-status errors are also written into the chat as a system line, and code
            // 100 skips the toast.
            if ("onConnectStatus".equals(cmd)) {
                barrageChatFragment.sendChatText(barrageChatFragment.toSpannable(errorMsg));
                if ("100".equals(errCode)) return;//不弹Toast
            }
            ToastUtils.showToast(errorMsg);
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case MSG_LACK_BALANCE_GIFT:
            case MSG_LACK_BALANCE_BROADCAST:
            case MSG_LACK_BALANCE_DANMU:
            case MSG_LACK_BALANCE_CUSTOM:
                // At most one dialog is shown at a time: a new one is built only when none exists
                // or the previous one is no longer showing.
                if (balanceDialog == null || !balanceDialog.isShowing()) {
                    DialogInterface.OnClickListener rechargeListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            EventTracker.getInstance().trackEvent("rechargeInNotSufficientFundsBox");
                            // The page opens with via=room and REQUEST_RECHARGE, so closing it
                            // returns through onActivityResult to the presenter; isLive tells the
                            // page whether the host is the streaming activity.
                            String rechargeUrl = UrlConfig.buildUrl(UrlConfig.RECHARGE_URL + "?via=room");
                            boolean isLive = mActivity instanceof LiveCameraStreamActivity;
                            UrlActivity.startForResult(mActivity, rechargeUrl, isLive, REQUEST_RECHARGE, null, false, false, 8);

                            //充值确认弹窗-充值->本地统计
                            EventTracker.getInstance().trackRoomEvent("ClickRechargeButtonOfInsufficientBalancePanel", roomId);
                        }
                    };
                    DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            //充值确认弹窗-取消->本地统计
                            EventTracker.getInstance().trackRoomEvent("ClickCancelButtonOfInsufficientBalancePanel", roomId);

                        }
                    };
                    // -1 means no string resource was chosen, so only the CUSTOM case uses the
                    // text from msg.obj; the gift code reaches the last branch.
                    int customTextId = -1;
                    String customText = "";
                    if (msg.what == MSG_LACK_BALANCE_BROADCAST) {
                        customTextId = R.string.live_blance_lack_tip_for_broadcast;
                    } else if (msg.what == MSG_LACK_BALANCE_DANMU) {
                        customTextId = R.string.live_blance_lack_tip_for_danmu;
                    } else if (msg.what == MSG_LACK_BALANCE_CUSTOM) {//弹出自定义文字的余额不足对话框
                        customText = msg.obj.toString();
                    } else {//余额不足，
                        customTextId = R.string.live_blance_lack_tip_for_gift;
                    }
                    if (customTextId != -1) {
                        balanceDialog = DialogUtils.showConfirmDialog(mActivity, customTextId, R.string.recharge, R.string.cancel, rechargeListener, cancelListener);
                    } else {//指定文字的弹窗
                        balanceDialog = DialogUtils.showConfirmDialog(mActivity, customText, R.string.recharge, R.string.cancel, rechargeListener, cancelListener);
                    }
                }
                break;
        }
    }

    @Override
    public void showLiveGames(List<LiveGame> list) {
        bottomControlFragment.showGames(list);
    }

    /**
     * presenter stays null until setPresenter has been called.
     */
    public void reloadPresenter() {
        presenter.reload();
    }

    @Override
    public void showShareDialog(ShareEntity shareEntity, LiveMiniAppBean bean) {
        // The dialog is kept in shareDialog so onActivityResult can forward results to it; a
        // successful share sends the share command over the live socket.
        shareDialog = SocialShareDialog.newInstance(shareEntity,bean);
        shareDialog.show(getChildFragmentManager(), null);
        shareDialog.setOnShareSuccessListener(() -> //分享成功
                LiveSocketManager.getInstance().sendCommand(LiveSocketClient.SHARE_COMMAND));
    }

    @Override
    public void setSwipeBackEnabled(boolean enable) {
        if (swipeBackLayout != null) {
        }
    }

    /**
     * Clears the shared live info when the hosting activity finishes, the same step onBackPressed
     * takes when back goes on to close the room.
     */
    public void onActivityFinish(){
        LiveCommonInfoBean.onDestroy();
    }
}
