package com.lormedex.feizao.live.activities;
import android.annotation.SuppressLint;
import android.arch.lifecycle.Lifecycle;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.common.Constants;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.common.UrlConfig;
import com.lormedex.feizao.common.share.SocialShareDialog;
import com.lormedex.feizao.common.analytics.EventTracker;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.library.util.DateUtils;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.live.social.LiveRepository;
import com.lormedex.feizao.live.fragment.LiveChatFragment;
import com.lormedex.feizao.live.fragment.LiveHalfWebViewDialog;
import com.lormedex.feizao.live.model.LiveGiftNum;
import com.lormedex.feizao.live.model.LiveRoomActivities;
import com.lormedex.feizao.live.model.LiveRoomConfig;
import com.lormedex.feizao.live.model.LiveRoomGifts;
import com.lormedex.feizao.live.model.LiveRoomInfoBean;
import com.lormedex.feizao.live.model.OnActivityPairInfo;
import com.lormedex.feizao.live.presenter.LivePresenter;
import com.lormedex.feizao.live.presenter.contract.LivePresenterView;
import com.lormedex.feizao.live.ui.CameraPreviewRelativeView;
import com.lormedex.feizao.live.ui.GiftPanelView;
import com.lormedex.feizao.live.ui.HotRankPopup;
import com.lormedex.feizao.live.ui.LiveActivityLayout;
import com.lormedex.feizao.live.ui.LiveFansMedalLayout;
import com.lormedex.feizao.rongcloud.act.RongCloudLiveConversationListFragment;
import com.lormedex.feizao.rongcloud.model.RongConversationModel;
import com.lormedex.feizao.ui.RippleBackground;
import com.lormedex.feizao.user.api.UserApi;
import com.lormedex.feizao.websocket.LiveSocketClient;
import com.lormedex.feizao.websocket.live.LiveSocketCallback;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lonzh.lib.network.ApiObserver;
import com.lonzh.lib.network.MiniApiObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.umeng.analytics.MobclickAgent;
import io.rong.imlib.model.Conversation;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import org.json.JSONObject;
import tv.guojiang.core.util.ToastUtils;

/**
 * 直播间基类界面
 */
@SuppressLint("Registered")
public class LiveBaseActivity extends BaseFragmentActivity
        implements View.OnClickListener, LivePresenterView, CameraPreviewRelativeView.CameraPreviewCallback,
        LiveFansMedalLayout.FansMedalCallback, LiveSocketCallback {
    protected static final int liveRequestCode = 0x210;

    protected static final String ROOM_TYPE_CODE = "17";

    public static final int MSG_CHAT_NOTICE = 0x201;

    public static final int MSG_CODE_517 = 0x205;

    protected LiveActivityLayout activityLayout;
    /** 动画效果 **/
    protected Animation fadeAnimation, fadeAnimation2;
    protected TextView statusText;
    protected Button chatToggleButton;

    // 聊天布局
    protected FrameLayout containerLayout;
    protected RelativeLayout conversationContainer;
    protected LiveChatFragment chatFragment;
    protected RongCloudLiveConversationListFragment conversationFragment;
    // 热度排名，热度排名列表
    protected TextView hotRankText;
    protected HotRankPopup hotRankPopup;
    protected ChatFragmentListener chatListener;

    protected LivePresenter presenter;

    /** 用来获取用户信息 */
    protected UserApi userInfoHelper;

    protected LiveRepository liveListener;

    protected BlockingQueue<String> activityQueue;
    protected LiveSocketClient chatSocket;
    protected LiveSocketClient chatSocket2;
    protected LiveRoomInfoBean roomInfo;

    protected int roomType;
    protected String anchorUid;

    protected Map<String, String> roomParams;
    protected boolean flagS;
    protected boolean authorized;
    private boolean flagP;
    private boolean fansMedalVisible;
    private boolean flagQ2;
    public int fansCount;

    LinearLayout bottomBarLayout;
    private LinearLayout chatInputLayout;
    private EditText chatInput;
    private GiftPanelView giftPanel;
    private LiveHalfWebViewDialog halfWebDialog;
    private SocialShareDialog shareDialog;

    class ChatFragmentListener implements LiveChatFragment.ChatFragmentCallback {
        @Override
        public void onChatMessage(String msg, String uid) {
            try {
                String stateName;
                if (uid.equals(roomInfo.moderator.id)) {
                    stateName = "2";
                } else if (managerIds.contains(uid)) {
                    stateName = "3";
                } else {
                    stateName = "1";
                }


                if (TextUtils.isEmpty(msg)) {
                    showManagePanel(null, stateName, uid);
                } else {
                    showManagePanel(Html.fromHtml(msg).toString(), stateName, uid);
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        @Override
        public void onSystemMessage(String url) {
            showHalfWebView(url, 4);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareDialog != null && shareDialog.isSharing()) {
            shareDialog.onActivityResult(requestCode, resultCode, data);
        }

        if (conversationFragment != null) {
            conversationFragment.onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == Constants.REQUEST_CODE_LOGIN) {
            Logger.d(TAG, "onActivityResult REQUEST_CODE_LOGIN " + resultCode);
            if (resultCode == 100) {
                String coin = UserInfoConfig.getInstance().coin;
                if (!Utils.isStrEmpty(coin)) {
                    giftPanel.coin = coin;
                }
                giftPanel.coinText.setText(giftPanel.coin);
                anchorUid = UserInfoConfig.getInstance().id;
                chatSocket.connect(buildSocketUrl());
                chatSocket2.connect(buildFlowerUrl());
            }
        } else if (requestCode == MSG_CHAT_NOTICE) { // 刷新金币数量
            flagQ2 = true;
            userInfoHelper.getUserInfo().as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this,
                    Lifecycle.Event.ON_DESTROY))).subscribe(new ApiObserver() {
                @Override
                public void onNext(Object o) {
                    onUserInfoLoaded((UserInfoConfig) o);
                }

                public void onUserInfoLoaded(UserInfoConfig userInfoConfig) {
                    dismissLoadingDialog();
                    if (flagQ2) {
                        flagQ2 = false;
                        String coin = UserInfoConfig.getInstance().coin;
                        if (!Utils.isStrEmpty(coin)) {
                            giftPanel.coin = coin;
                            giftPanel.coinText.setText(giftPanel.coin);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    dismissLoadingDialog();
                }
            });
        } else if (requestCode == 514) {
            giftPanel.coin = UserInfoConfig.getInstance().coin;
            giftPanel.coinText.setText(giftPanel.coin);
        } else if (requestCode == 515) {
            giftPanel.refreshPackage();
        } else if (requestCode == 0x204) {
            giftPanel.coin = UserInfoConfig.getInstance().coin;
            giftPanel.coinText.setText(giftPanel.coin);
            presenter.refreshUserInfo();
        } else if (requestCode == MSG_CODE_517 && resultCode == RESULT_OK) {
            giftPanel.refreshPackage();
            presenter.refreshGiftPackage().subscribe(new MiniApiObserver(false));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_gif_user_photo: {
                MobclickAgent.onEvent(FeizaoApp.appContext, "clickHeadInGift");
                chatListener.onChatMessage((String) v.getTag(R.id.tag_first),
                        (String) v.getTag(R.id.tag_second));
                break;
            }
            case R.id.swipebacklayout: {
                MobclickAgent.onEvent(FeizaoApp.appContext, "clickScreenToSendFlower");
                EventTracker.getInstance().onEvent("clickScreenToSendFlower");
                requestLoginForChat();
                break;
            }
            case R.id.live_gift_rl_count_bonus_times:
                if (bonusRipple.isShown()) {
                    bonusRipple.setVisibility(View.GONE);
                    bonusLayout.setVisibility(View.GONE);
                    cancelTimer();
                }
                break;
            case R.id.live_gift_bonus_times_btn_count_time:
                startBonusCountdown();
                if (giftPanel.hasBonusTimes()) {
                    bonusRipple.startRippleAnimation();
                } else {
                    bonusRipple.setVisibility(View.GONE);
                    bonusLayout.setVisibility(View.GONE);
                    cancelTimer();
                }
                break;
            case R.id.live_chat: {
                // 点击聊天按钮
                if (roomInfo != null && roomInfo.moderator != null) {
                    presenter.requestChatStatus(roomInfo.moderator.id);
                }

                UserInfoConfig.getInstance().updateIsReadLiveChat(true);
                chatTipImage.setVisibility(View.GONE);

                showChatInput();
                KeyboardUtil.showKeyboard(chatInput);

                // 显示广播引导信息
                showBroadcastHint();
                break;
            }
            case R.id.live_conversation_message: { // 调出私信面板
                if (Utils.isFastDoubleClick(fadeAnimation2.getDuration()) || roomInfo == null || roomInfo.moderator == null) {
                    return;
                }

                MobclickAgent.onEvent(FeizaoApp.appContext, "privateMessageInButtomButton");
                if (conversationFragment.getAnchorInfo() == null) {
                    conversationFragment.setAnchorInfo(roomInfo.moderator);
                }

                conversationFragment.reOpenConversationList();

                conversationContainer.startAnimation(fadeAnimation2);
                conversationContainer.setVisibility(View.VISIBLE);

                break;
            }
            case R.id.live_share: {
                share();
                break;
            }
            /****************************守护直播间***********************/
            case R.id.guard_arrow:
            case R.id.guard_logo:
            case R.id.playing_gifts_guard_tip_btn:
                if (roomInfo != null && roomInfo.moderator != null) {
                    EventTracker.getInstance().onEventWithValue("ClickGuardButtonOfBroadcastRoom", roomInfo.id);
                    showHalfWebView(UrlConfig.getUrl(UrlConfig.URL_GUARD) + roomInfo.moderator.id, 4);
                }
                break;
            case R.id.playing_ranking_layout_show:
                MobclickAgent.onEvent(FeizaoApp.appContext, "rankingListInLiveroom");
                LiveRankActivity.start(this, fansCount, roomParams.get(""));
                break;
            /************************热度排行榜**********************************/
            case R.id.hot_rank_now_rank:
                hotRankPopup.showAtLocation(menuLine, Gravity.CENTER, 0, 0);
                requestHotRank();
                break;
            case R.id.private_user_logo:
                MobclickAgent.onEvent(FeizaoApp.appContext, "clickUserImgOfTheOnlineAudience");
                EventTracker.getInstance().onEvent("clickUserImgOfTheOnlineAudience");
                chatListener.onChatMessage((String) v.getTag(R.id.tag_first),
                        (String) v.getTag(R.id.tag_second));
                break;
            case R.id.live_anchor_info_layout:
                if (roomInfo != null && roomInfo.moderator != null) {
                    showUserCard(roomInfo.moderator.trueName, "2", roomInfo.moderator.id, anchorAvatar);
                }
                break;
            case R.id.sv_danmaku:
                hideChatInput();
                break;
            default:
                break;
        }
    }

    public void setStatusTextHidden(boolean visible) {
        flagP = visible;
        if (authorized) {
            statusText.setVisibility(View.GONE);
        } else {
            statusText.setVisibility(View.VISIBLE);
        }
    }

    public void updateActivityInfo(OnActivityPairInfo activityPairInfo) {
        activityLayout.updatePairInfo(activityPairInfo);
    }

    public void setFansMedalVisible(boolean visible) {
        fansMedalVisible = visible;
    }

    public void setRoomInfo(LiveRoomInfoBean data) {
        this.roomInfo = data;
    }

    public void applyRoomActivities(LiveRoomActivities data) {
        showActivityEntries(data.activityLists);

        scheduleFansTask(data.showFans, data.fansTime);

        // 福利活动
        showWelfareBox(data.welfareBox);
        refreshWelfareLayout();
        // 显示抽奖机会
        showTicketEntrance(data.ticket);
        showWelfare();
    }

    public void  applyRoomGifts(LiveRoomGifts data) {
        giftNumList = data.giftSendItem;
        giftPanel.init(roomInfo, null, chatSocket);
        giftPanel.setGifts(data);
        showExtraGifts(data.giftSendItem);
    }
    /**
     * 应用 room config 数据。
     *
     * @param res
     */
    public void applyRoomConfig(LiveRoomConfig res) {
        setupShareInfo(res);

        showRoomMessages(res.messages);

        onRoomConfigLoaded(res);
    }

    protected void onRoomConfigLoaded(LiveRoomConfig res) {
    }

    protected static boolean isAtLeastJellyBeanMr2() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    protected Bitmap decodeScaledBitmap(Resources res, int id) {
        TypedValue value = new TypedValue();
        res.openRawResource(id, value);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inTargetDensity = value.density;
        return BitmapFactory.decodeResource(res, id, options);
    }

    private void showHalfWebView(String url, int dialogType) {
        // 是否是摄像头直播间
        boolean isLiveCamero = this instanceof LiveCameraStreamActivity;
        if (halfWebDialog == null || !halfWebDialog.isDialogShowing()) {
            halfWebDialog = LiveHalfWebViewDialog.newInstance(url, isLiveCamero, dialogType);
            if (!getSupportFragmentManager().isStateSaved()) {
                halfWebDialog.show(getSupportFragmentManager(), "LiveActivityDialogFragment");
                halfWebDialog.setJsBridge(new JsBridgeCallback());
                halfWebDialog.setDismissListener(new FansTaskDismissListener());
            }
        }
    }

    private class FansTaskDismissListener implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (popupShown && mHandler != null) {
                mHandler.post(new OneYuanFansTask());
            }
        }
    }

    private void showChatInput() {
        bottomBarLayout.setVisibility(View.INVISIBLE);
        chatInputLayout.setVisibility(View.VISIBLE);
        chatToggleButton.setVisibility(View.GONE);
        chatInput.requestFocus();
        applyKeyboardState(true);
    }

    private PopupWindow broadcastHintPopup;

    private void showBroadcastHint() {
        boolean isPrivateLive = Utils.strBool(roomParams.get("anchor_private"));
        //是否已经显示过
        if (!isPrivateLive && !UserInfoConfig.getInstance().isShowUseBroadcast) {
            broadcastHintPopup = new PopupWindow();
            broadcastHintPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            broadcastHintPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            View view = View.inflate(ToastUtils.getContext(), R.layout.dialog_broadcast_hint, null);
            broadcastHintPopup.setContentView(view);
            broadcastHintPopup.showAsDropDown(barrageCheck, -ToastUtils.dp2px(50), -ToastUtils.dp2px(80));
            UserInfoConfig.getInstance().updateIsShowUseBroadcast(true);
            mHandler.postDelayed(() -> {
                if (broadcastHintPopup.isShowing()) {
                    broadcastHintPopup.dismiss();
                }
            }, 5000);
        }
    }

    private void openPrivateConversation(String uid, String nickName) {
        RongConversationModel rcData = new RongConversationModel();
        rcData.setSendFailed(true);
        rcData.setConversationTargetId(uid);
        rcData.setConversationType(Conversation.ConversationType.PRIVATE);
        rcData.setUIConversationTitle(nickName);

        conversationContainer.setVisibility(View.VISIBLE);
        conversationFragment.openConversation(rcData);
    }

    //========================= 彩金倍数动画 ====================
    private void playBonusTimesAnimation() {
        if (flagCm) {
            return;
        }

        String url = activityQueue.poll();
        if (TextUtils.isEmpty(url)) {
            activityQueue.clear();
            return;
        }

        flagCm = true;
        int resourceId = Utils.getFiledDrawable("ic_icon_bonus_times_", url);
        bonusIcon.setBackgroundResource(resourceId);
        ((Animation) bonusIconAnimation.getAnimations().get(
                bonusIconAnimation.getAnimations().size() - 1)).setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                bonusGlowAnimation.getAnimations().get(0).setRepeatCount(Animation.INFINITE);
                bonusGlowIcon.setVisibility(View.VISIBLE);

                bonusGlowIcon.startAnimation(bonusGlowAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bonusIcon.clearAnimation();
                bonusGlowIcon.clearAnimation();

                bonusIcon.setVisibility(View.GONE);
                bonusGlowIcon.setVisibility(View.GONE);
                bonusAnimLayout.setVisibility(View.GONE);

                flagCm = false;

                playBonusTimesAnimation();
            }
        });

        bonusAnimLayout.setVisibility(View.VISIBLE);
        bonusIcon.setVisibility(View.VISIBLE);
        bonusIcon.startAnimation(bonusIconAnimation);
    }

    // 5 秒倒计时，每 10 毫秒刷新一次，结束后隐藏彩金布局
    private void startBonusCountdown() {
        cancelTimer();
        pingInterval = 5000L;
        pingTimer = new Timer();
        bonusTimeText.setText(DateUtils.formatTime(pingInterval, 0, ""));
        pingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pingInterval = pingInterval - 10L;
                        bonusTimeText.setText(DateUtils.formatTime(pingInterval, 0, ""));
                        if (pingInterval <= 0L) {
                            bonusRipple.setVisibility(View.GONE);
                            bonusLayout.setVisibility(View.GONE);
                            cancelTimer();
                        }
                    }
                });
            }
        }, 10L, 10L);
    }

    private RippleBackground bonusRipple;

    private View menuLine;
    //主播头像
    private ImageView anchorAvatar;
    private RelativeLayout bonusAnimLayout;
    private RelativeLayout bonusLayout;
    private AnimationSet bonusIconAnimation, bonusGlowAnimation;
    private ImageView barrageCheck, bonusIcon, bonusGlowIcon;

    private class BarrageSwitchListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                if (barrageCheck.isSelected()) {
                    barrageCheck.setSelected(false);
                }
                MobclickAgent.onEvent(FeizaoApp.appContext, "clickOpenBarrage");
            } else {
                MobclickAgent.onEvent(FeizaoApp.appContext, "clickCloseBarrage");
            }
            if ("0".equals(roomState.getDanmuMode())) {
                if (isChecked) {
                    chatInput.setHint(R.string.live_input_danmu_tip);
                } else {
                    chatInput.setHint(R.string.live_chat_hint);
                }
            }
        }
    }

    private class TagClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                JSONObject result = (JSONObject) v.getTag();
                handleBarrageClick(result);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    @Override
    public boolean onSwipeOffset(float xOffset) {
        return false;
    }

    @Override
    public boolean onPreviewTouch(MotionEvent event) {
        requestLoginForChat();
        return false;
    }

    private class DanmuModeResetListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            roomState.setDanmuMode("0");
            clearMsgIcon.setVisibility(View.GONE);
            if (barrageToggle.isChecked()) {
                chatInput.setHint(R.string.live_input_danmu_tip);
            } else {
                chatInput.setHint(R.string.live_chat_hint);
            }
        }
    }

    private List<LiveGiftNum> giftNumList;

    private ImageView chatTipImage;

    private class GiftPanelCloseListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            hideChatInput();
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    conversationContainer.startAnimation(fadeAnimation);
                    conversationContainer.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

}
