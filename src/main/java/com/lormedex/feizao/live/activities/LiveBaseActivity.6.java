package com.lormedex.feizao.live.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.common.UrlConfig;
import com.lormedex.feizao.common.analytics.EventTracker;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.listener.OnViewClickListener;
import com.lormedex.feizao.live.fragment.GameContentDialog;
import com.lormedex.feizao.live.fragment.GameListDialog;
import com.lormedex.feizao.live.fragment.LiveChatFragment;
import com.lormedex.feizao.live.fragment.LiveFullWebViewDialog;
import com.lormedex.feizao.live.model.LiveGame;
import com.lormedex.feizao.live.model.LiveGiftNum;
import com.lormedex.feizao.live.model.LiveRoomInfoBean;
import com.lormedex.feizao.live.model.LiveTicket;
import com.lormedex.feizao.live.model.OnAccountChange;
import com.lormedex.feizao.live.model.OnPlayAnimationBean;
import com.lormedex.feizao.live.model.OnSendGifBean;
import com.lormedex.feizao.live.model.OnSendMsgBean;
import com.lormedex.feizao.live.model.OnTicketProgress;
import com.lormedex.feizao.live.model.OnTicketStatus;
import com.lormedex.feizao.live.model.Welfare;
import com.lormedex.feizao.live.model.http.WelfareBox;
import com.lormedex.feizao.live.presenter.LivePresenter;
import com.lormedex.feizao.live.presenter.view.LivePresenterView;
import com.lormedex.feizao.live.ui.CameraPreviewRelativeView;
import com.lormedex.feizao.live.ui.GiftPanelView;
import com.lormedex.feizao.live.ui.LiveDriverLayout;
import com.lormedex.feizao.live.ui.LiveFansMedalLayout;
import com.lormedex.feizao.live.ui.LiveWelfareLayout;
import com.lormedex.feizao.live.ui.livebox.LiveBoxLayout;
import com.lormedex.feizao.model.GiftEffectViewData;
import com.lormedex.feizao.model.GiftEffectViewHolder;
import com.lormedex.feizao.rongcloud.act.RongCloudConversationFragment;
import com.lormedex.feizao.rongcloud.act.RongCloudLiveConversationListFragment;
import com.lormedex.feizao.ui.ShadowGradientTextView;
import com.lormedex.feizao.websocket.LiveSocketClient;
import com.lormedex.feizao.websocket.live.LiveSocketCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import org.json.JSONObject;
import tv.guojiang.core.util.NetworkUtils;
import tv.guojiang.core.util.ToastUtils;

@SuppressLint("Registered")
public class LiveBaseActivity extends BaseFragmentActivity implements View.OnClickListener, LivePresenterView,
        CameraPreviewRelativeView.CameraPreviewCallback, LiveFansMedalLayout.FansMedalCallback, LiveSocketCallback {

    protected LiveSocketClient chatSocket;
    protected LiveSocketClient chatSocket2;
    protected Map<String, String> roomParams;
    protected LiveRoomInfoBean roomInfo;
    protected AlertDialog alertDialog2;
    protected static final int liveRequestCode = 0x210;
    protected static final String ROOM_TYPE_CODE = "17";

    protected List<String> managerIds;

    public static final int MSG_CHAT_NOTICE = 513;
    public static final int MSG_CODE_517 = 517;
    public static final int MSG_BOX_UPDATE = 0x1213;

    protected TextView tipText;

    protected FrameLayout containerLayout;
    protected FrameLayout conversationContainer2;
    protected int activeState;

    ////////////礼物动画效果队列///////////////////////
    protected BlockingQueue<OnSendGifBean> giftQueue;
    /**
     * 所有礼物动画框架布局
     */
    protected List<RelativeLayout> boxLayouts;
    /**
     * 实例化好的礼物试图数据
     */
    private List<GiftEffectViewData> giftEffectData;
    protected Button sendButton;
    protected Button giftButton;
    protected Button chatButton;
    protected Button chatToggleButton;
    private RelativeLayout driverButtonLayout;

    protected String anchorId;
    protected RongCloudLiveConversationListFragment conversationFragment;

    private FragmentManager fragmentManager;
    protected boolean stateFlag;
    protected ChatFragmentListener chatListener;
    protected ImageView coverImage;
    // 心跳计时器
    private Timer heartbeatTimer;
    protected LivePresenter presenter;
    private LiveBoxLayout liveBoxLayout;
    private RelativeLayout cardLayout;
    private ImageView cardImage;
    private LiveWelfareLayout welfareLayout;
    private LiveDriverLayout driverLayout;
    private TextView driverText;

    protected Animation showAnimation;

    protected Animation hideAnimation;
    /**
     * 礼物面板
     */
    private GiftPanelView giftPanel;

    private List<OnSendMsgBean> pendingMessages;
    private int onlineCount;
    private int liveStatus;


    private EditText chatInput;
    /**
     * 游戏列表对话框
     */
    private GameListDialog gameListDialog;

    // 用户关闭了座驾面板
    private boolean driverLayoutClosed;
    private GameContentDialog gameContentDialog;
    private boolean chatConnected;
    private boolean flowerConnected;
    private LiveFullWebViewDialog fullWebDialogAlt;
    public int fansCount;
    private OnViewClickListener propListener;


    class ChatFragmentListener implements LiveChatFragment.ChatFragmentCallback {

        @Override
        public void onSystemMessage(String url) {
            showHalfWebView(url, 4);
        }

        @Override
        public void onChatMessage(String content, String userId) {

            try {
                String type;
                // The moderator check runs first, so a moderator who is also in managerIds still
                // gets type "2". A null roomInfo, moderator or managerIds ends up in the catch
                // below, and then no panel opens.
                if (userId.equals(roomInfo.moderator.id)) {
                    type = "2";
                } else if (managerIds.contains(userId)) {
                    type = "3";
                } else {
                    type = "1";
                }
                if (TextUtils.isEmpty(content)) {
                    showManagePanel(null, type, userId);
                } else {
                    showManagePanel(Html.fromHtml(content).toString(), type, userId);
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

    }

    public void showGameEntry(List<LiveGame> games) {
        // A null or empty game list hides the whole entry and attaches no click handler.
        if (games == null || games.size() == 0) {
            cardLayout.setVisibility(View.GONE);
            return;
        }
        // The unread badge shows when the game list has never been opened or when any game is
        // unread.
        if (!UserInfoConfig.getInstance().isOpenGame || GameListDialog.hasUnreadGames(games)) {
            cardImage.setVisibility(View.VISIBLE);
        }
        cardLayout.setVisibility(View.VISIBLE);

        cardLayout.setOnClickListener(v -> {
            if (Utils.isFastDoubleClick()) return;
            EventTracker.getInstance().onEvent("ClickBroadcastRoom_GameButton");
            UserInfoConfig.getInstance().updateIsOpenGame(true);
            if (!GameListDialog.hasUnreadGames(games)) {
                cardImage.setVisibility(View.GONE);
            }
            // The cast requires callers to pass an ArrayList; any other List implementation throws
            // ClassCastException here.
            gameListDialog = GameListDialog.newInstance((ArrayList<LiveGame>) games);
            gameListDialog.show(getSupportFragmentManager(), "GameListDialogFragment");
            gameListDialog.setGameClickListener(liveGame -> {
                // The list is dismissed before the double-click and null checks, so it closes even
                // when the click is then ignored.
                gameListDialog.dismiss();
                if (Utils.isFastDoubleClick() || liveGame == null) return;
                if (!GameListDialog.hasUnreadGames(games) && cardImage.isShown()) {
                    cardImage.setVisibility(View.GONE);
                }
                if (liveGame.url == null) return;
                EventTracker.getInstance().onEvent("ClickBroadcastRoom_Game_" + liveGame.type);
                // A widthHeight of exactly 0 opens the game as a full activity; any other value
                // shows it in a dialog.
                if (liveGame.widthHeight == 0.0F) {
                    GameActivity.start(mActivity, liveGame);
                } else {
                    gameContentDialog = GameContentDialog.newInstance(liveGame);
                    gameContentDialog.show(getSupportFragmentManager(), "GameContentDialogFragment");
                    gameContentDialog.setOnDismissListener(new FansTaskDismissListener());
                }
            });
        });
    }

    public void onAccountChange(OnAccountChange accountChange) {
        com.e.a.j.e("onAccountChange");
        // Balance changes for any other uid are ignored, as is a null uid.
        if (accountChange.uid != null && accountChange.uid.equals(UserInfoConfig.getInstance().id)) {
            UserInfoConfig.getInstance().updateCoin(accountChange.coin);
            giftPanel.setBalance(accountChange.coin);
        }
    }

    public void updateBalance(String balance) {
        UserInfoConfig.getInstance().updateCoin(balance);
        giftPanel.setBalance(balance);
    }

    public void setPendingMessages(List<OnSendMsgBean> pendingMessages) {
        this.pendingMessages = pendingMessages;
        flushPendingMessages();
    }

    public void setFansCount(int count) {
        this.fansCount = count;
    }

    public void flushPendingMessages() {
        // Queued messages are replayed only once liveStatus is 3; in any other status they stay
        // queued until a later call. The list is dropped after the replay, so each message is
        // shown at most once.
        if (liveStatus == 3 && pendingMessages != null && pendingMessages.size() != 0) {
            for (OnSendMsgBean pendingMessage : pendingMessages) {
                onChatMessage(pendingMessage);
            }
            pendingMessages = null;
        }
    }

    private void setupDriverClicks() {
        if (Utils.strBool(roomParams.get("anchor_private"))) return;
        driverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.getInstance().onEvent("ClickBroadcastRoom_DriverArea");
                driverLayout.setLargeUnreadVisible(false);
                driverText.setVisibility(View.GONE);
                openTicketDialog();
            }
        });
        driverButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                driverLayout.setLargeUnreadVisible(false);
                driverText.setVisibility(View.GONE);
                EventTracker.getInstance().onEvent("ClickBroadcastRoom_DriverButton");
                openTicketDialog();
            }
        });
    }

    public void showTicketEntrance(LiveTicket liveTicket) {
        if (liveTicket != null) {
            // Closing the panel by hand sets driverLayoutClosed, which blocks all later progress
            // and status updates to the panel.
            driverLayout.setOnCloseDriverLayoutListener(() -> {
                driverLayoutClosed = true;
                driverText.setVisibility(driverLayout.hasNewResult() ? View.VISIBLE : View.GONE);
                driverLayout.setVisibility(View.GONE);
                driverButtonLayout.setVisibility(View.VISIBLE);
            });
            driverLayout.setAnimatorAdapter(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    driverText.setVisibility(driverLayout.hasNewResult() ? View.VISIBLE : View.GONE);
                    driverButtonLayout.setVisibility(View.VISIBLE);
                    driverLayout.setVisibility(View.GONE);
                }
            });

            // The ticket id is set before either branch, so it is present even when neither the
            // panel nor the button ends up visible.
            driverLayout.setTicketId(liveTicket.getEntrance() == null ? null : liveTicket.getEntrance().getTicketId());
            if (liveTicket.getIcon() != null) {
                driverLayout.setData(liveTicket);
                // A visible icon shows the large panel and hides the button, then returns early.
                // The entrance checks below run only when there is no icon or it is hidden.
                if (liveTicket.getIcon().getShow()) {
                    driverLayout.setVisibility(View.VISIBLE);
                    driverButtonLayout.setVisibility(View.GONE);
                    LiveTicket.Entrance entrance = liveTicket.getEntrance();
                    boolean beHighLight = entrance != null && entrance.getNewResult();
                    driverLayout.setLargeUnreadVisible(beHighLight);
                    return;
                } else {
                    driverLayout.setVisibility(View.GONE);
                }
            }

            LiveTicket.Entrance entrance = liveTicket.getEntrance();
            // A missing or hidden entrance hides the button, even if the icon branch above has
            // just hidden the panel.
            if (entrance == null || !entrance.getShow()) {
                driverButtonLayout.setVisibility(View.GONE);
                return;
            }
            driverButtonLayout.setVisibility(View.VISIBLE);
            driverText.setVisibility(entrance.getNewResult() ? View.VISIBLE : View.GONE);
        }
    }

    private void openTicketDialog() {
        if (Utils.isFastDoubleClick()) return;
        if (!NetworkUtils.isNetworkAvailable(ToastUtils.getContext())) {
            ToastUtils.showToast(R.string.net_err_not_force);
            return;
        }
        String url = UrlConfig.getUrl(UrlConfig.TICKET_URL);
        // The query is appended as "?ticketId=...", so the base ticket URL must not already carry
        // a query string. For an id of 42 this gives url + "?ticketId=42".
        url = driverLayout.hasTicketId() ? (url + "?ticketId=" + driverLayout.getTicketId()) : url;
        fullWebDialogAlt = LiveFullWebViewDialog.newInstance(url, 5);
        fullWebDialogAlt.show(getSupportFragmentManager(), "LiveFullUrlDialog");
        fullWebDialogAlt.setCallback(new JsBridgeCallback());
    }

    public void updateTicketProgress(OnTicketProgress ticketProgress) {
        // Once the user closes the driver panel, progress updates are ignored. The flag is never
        // cleared in this class, so this lasts for the rest of the activity.
        if (driverLayoutClosed) return;

        driverLayout.updateProgress(ticketProgress);
    }

    public void handleTicketStatus(OnTicketStatus status) {
        // Status 1 starts a countdown on the panel. Statuses 2 and 3 hide it, and 4 only
        // refreshes. Only 2 and 4 fall back to the unread badge when no ticket page is open. Any
        // other code is ignored.
        switch (status.getStatus()) {
            case 1:
                if (!driverLayoutClosed) {
                    driverLayout.setLargeUnreadVisible(driverText.getVisibility() == View.VISIBLE);
                    driverLayout.reset();
                    driverButtonLayout.setVisibility(View.GONE);
                    driverLayout.setVisibility(View.VISIBLE);
                    driverLayout.startCountdown(status.getTime());
                }
                break;
            case 2:
                if (!driverLayoutClosed) {
                    driverLayout.hideWithAnimation();
                }
                showTicketRefresh(status);
                break;
            case 3:
                if (!driverLayoutClosed) {
                    driverLayout.setProgress(0);
                    driverLayout.hideWithAnimation();
                }
                if (fullWebDialogAlt != null && fullWebDialogAlt.isDialogShowing()) {
                    // The ticket id is placed inside a single-quoted JavaScript string literal.
                    fullWebDialogAlt.loadUrl("javascript:onRefreshTicket('" + status.getTicketId() + "')");
                }
                break;
            case 4:
                showTicketRefresh(status);
                break;
        }
    }

    private void showTicketRefresh(OnTicketStatus status) {
        if (fullWebDialogAlt != null && fullWebDialogAlt.isDialogShowing()) {
            fullWebDialogAlt.loadUrl("javascript:onRefreshTicket('" + status.getTicketId() + "')");
        } else {
            driverText.setVisibility(View.VISIBLE);
            driverLayout.setLargeUnreadVisible(true);
            driverLayout.setTicketId(status.getTicketId());
        }
    }

    public void refreshWelfareLayout() {
        welfareLayout.refresh();
    }

    /**
     * 弹幕设置监听者
     */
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
            // The input hint follows the barrage switch only in room state "0"; in any other state
            // the hint is left alone.
            if ("0".equals(roomState.get())) {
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
            JSONObject item;
            try {
                item = (JSONObject) v.getTag();
                handleBarrageClick(item);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    private class DanmuModeResetListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Resetting to state "0" also makes the barrage switch control the hint again.
            roomState.set("0");
            clearMsgIcon.setVisibility(View.GONE);
            if (barrageToggle.isChecked()) {
                chatInput.setHint(R.string.live_input_danmu_tip);
            } else {
                chatInput.setHint(R.string.live_chat_hint);
            }

        }
    }


    private class GiftPanelCloseListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            hideKeyboard();
            // Waits 100 ms after hiding the keyboard before fading out the conversation area.
            postDelayed(new Runnable() {
                @Override
                public void run() {

                    conversationContainer.startAnimation(fadeAnimation);
                    conversationContainer.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }


    private class FansTaskDismissListener implements android.content.DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialog) {
            // The fans task is posted only if the popup was shown earlier and the handler still
            // exists.
            if (popupShown && mHandler != null) {
                mHandler.post(new OneYuanFansTask());
            }
        }
    }


    private void hideKeyboard() {
        cn.dreamtobe.kpswitch.b.c.b(chatInput);
    }

    private void initConversationFragment() {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The fragment is created, given its listeners and committed only on the first call; later
        // calls do nothing. commitAllowingStateLoss lets the commit run even after the state has
        // been saved, without throwing.
        if (null == conversationFragment) {
            conversationFragment = new RongCloudLiveConversationListFragment();
            conversationFragment.setmViewOnClickListener(propListener);

            conversationFragment.setEmotionBroadListener(new RongCloudConversationFragment.EmotionBroadListener() {

                @Override
                public void onBoardExpanded(int i) {
                    Logger.debug(TAG, "onBoardExpanded i:" + i);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) conversationContainer2.getLayoutParams();
                    // Each expand adds its offset to the current height, and collapse resets it to
                    // a fixed value rather than subtracting. With activeState 0 that value is 213
                    // dp; otherwise it comes from the dimension resource.
                    lp.height += i;
                    conversationContainer2.setLayoutParams(lp);
                }

                @Override
                public void onBoardCollapsed() {
                    Logger.debug(TAG, "onBoardCollapsed");
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) conversationContainer2.getLayoutParams();
                    if (activeState == 0) {
                        lp.height = Utils.dip2px(213);
                    } else {
                        lp.height = (int) mActivity.getResources().getDimension(R.dimen.live_conversation_layout_heigth);
                    }
                    conversationContainer2.setLayoutParams(lp);
                }

            });
            if (conversationFragment.isAdded()) {
                ft.show(conversationFragment).commitAllowingStateLoss();
            } else {
                ft.add(R.id.live_conversation_main, conversationFragment).commitAllowingStateLoss();
            }
        }
    }


    /**
     * 绑定礼物动画试图到holder上
     */
    private void bindGiftEffectHolder(View view) {
        GiftEffectViewHolder holder = new GiftEffectViewHolder();
        holder.tvNickname = (TextView) view.findViewById(R.id.tv_nickname);
        holder.tvGiftName = (TextView) view.findViewById(R.id.tv_gift_name);
        holder.tvGroupGiftNum = (TextView) view.findViewById(R.id.tv_group_gift_num);
        holder.tvGiftGroupCount = (ShadowGradientTextView) view.findViewById(R.id.tv_gift_group_count);
        holder.ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
        holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(FeizaoApp.appContext, "clickHeadInGift");
                // The avatar carries the message content in tag_first and the user id in
                // tag_second. Both feed the same manage-panel path as a chat click.
                chatListener.onChatMessage((String) v.getTag(R.id.tag_first), (String) v.getTag(R.id.tag_second));
            }
        });
        holder.ivGiftIcon = (ImageView) view.findViewById(R.id.iv_gift_icon);
        holder.background = view.findViewById(R.id.rl_bg_gift);
        holder.tvContinue = view.findViewById(R.id.tv_continue);
        holder.bgHighLight = view.findViewById(R.id.bg_high_light);
        holder.starsImg = (LottieAnimationView) view.findViewById(R.id.iv_stars);
        holder.ivActivityIcon = view.findViewById(R.id.iv_activity_icon);
        holder.content = view;
        view.setTag(holder);
    }


    /**
     * 初始化礼物动画试图
     */
    private void initGiftEffects() {
        for (int i = 0; i < boxLayouts.size(); i++) {
            // One effect slot is made per box layout, with ids counting up from 4353. Three boxes
            // give 4353, 4354 and 4355.
            giftEffectData.add(new GiftEffectViewData(4353 + i));
        }
    }


    private void hideView(View view) {
        view.clearAnimation();
        view.setVisibility(View.INVISIBLE);
    }

    protected void dismissLoadingDialog() {
        // Dismisses only a dialog that exists and is showing.
        if (null != alertDialog2) {
            if (alertDialog2.isShowing()) {
                alertDialog2.dismiss();
            }
        }
    }

    private void removeAllFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // All fragments are removed in a single transaction, which may be committed after the
        // state has been saved.
        for (int i = 0; i < fragments.size(); i++) {
            ft.remove(fragments.get(i));
        }
        ft.commitAllowingStateLoss();

    }


    protected void startWebSocket() {
        Logger.info(TAG, "startWebSocket ---------- ", true);
        // Both connection flags are cleared before either socket connects.
        chatConnected = false;
        flowerConnected = false;
        chatSocket.connect(getChatSocketUrl());
        chatSocket2.connect(getChatSocket2Url());
        // 启动心跳包，每3分钟一次
        if (null == heartbeatTimer) {
            heartbeatTimer = new Timer();
            heartbeatTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    chatSocket.sendHeartbeat();
                    chatSocket2.sendHeartbeat();
                }
            }, 3 * 60 * 1000L, 3 * 60 * 1000L);
        }
    }

    protected void stopWebSocket() {
        Logger.info(TAG, "stopWebSocket ---------- ", true);
        chatConnected = true;
        flowerConnected = true;
        chatSocket.disconnect();
        chatSocket2.disconnect();
        if (heartbeatTimer != null) heartbeatTimer.cancel();
    }

    public void initRoomData() {
        if (roomInfo != null) {
            managerIds = roomInfo.adminUids;
            // The room's online count is added to the current value, not assigned to it.
            onlineCount += roomInfo.onlineNum;
            bindAnchorInfo();
            setupDriverClicks();
            loadGuardList();
            startWebSocket();
            this.anchorId = roomInfo.moderator.id;
            // The anchor id must reach the presenter before start() is called.
            this.presenter.setAnchorId(this.anchorId);
            this.presenter.start();
            // Private-anchor rooms never request room data, and they get no driver click handlers
            // either.
            if (!Utils.strBool(roomParams.get("anchor_private"))) {
                this.presenter.loadRoomData(roomInfo.id);
            }
            liveBoxLayout.setAnchorAndRoomId(anchorId, roomInfo.id);
            liveBoxLayout.setOnGetBoxPackageGiftListener(() -> {
                giftPanel.refreshPackageGifts();
            });

            // The status text is hidden only when onlineNumber is exactly "s".
            setStatusTextHidden("s".equals(roomInfo.onlineNumber));
        }
    }

    private void showWelfare() {
        Welfare welfare = welfareLayout.getWelfare();
        if (welfare != null) {
            coverImage.setVisibility(View.VISIBLE);
            coverImage.setOnClickListener(v -> {
                showHalfWebView(welfare.getJumpUrl(), 2);
            });
        }
    }

    private void scheduleFansTask(boolean isBigVInvited, int delay) {
        // The fans task is skipped in the camera-stream activity and in private-anchor rooms. It
        // is also skipped when the room already has fans, when there is no big-V invite, or when
        // the beginner deadline has passed.
        boolean excluded = (this instanceof LiveCameraStreamActivity) || Utils.strBool(roomParams.get("anchor_private"));
        if (!excluded && !roomInfo.hasFans
                && isBigVInvited
                && UserInfoConfig.getInstance().beginnerDeadline - System.currentTimeMillis() / 1000L >= 0L) {
            if (oneYuanRunnable == null) {
                oneYuanRunnable = new OneYuanFansTask();
            }
            // delay is given in seconds, so 5 becomes 5000 ms. One runnable is reused, so a second
            // call queues the same instance again.
            mHandler.postDelayed(oneYuanRunnable, delay * 1000);
        }
    }

    public void showWelfareBox(WelfareBox box) {
        // The box is never shown in the camera-stream activity, nor when the box is null or
        // flagged not to show.
        if (this instanceof LiveCameraStreamActivity || box == null || !box.show) return;
        welfareBoxLayout.setOnClickListener(v -> {
            if (Utils.isFastDoubleClick()) return;

            if (!NetworkUtils.isNetworkAvailable(ToastUtils.getContext())) {
                ToastUtils.showToast(R.string.net_err_not_force);
                return;
            }

            EventTracker.getInstance().onEvent("ClickBroadcastRoom_LuckyTreasureBoxButton");
            showFullWebDialog(UrlConfig.getUrl(box.url));
        });

        // The box animation is played only once: the first time, after timeWait seconds. After
        // that the flag is set, and the box appears right away in later rooms.
        if (UserInfoConfig.getInstance().isShowWelfareBoxAnim) {
            welfareBoxLayout.setVisibility(View.VISIBLE);
        } else {
            mHandler.postDelayed(() -> {
                UserInfoConfig.getInstance().updateIsShowWelfareBoxAnim(true);
                OnPlayAnimationBean animationBean = new OnPlayAnimationBean();
                animationBean.androidEffect = box.androidEffect1;
                animationBean.isWelfareBox = true;
                playAnimation(animationBean);
            }, box.timeWait * 1000);
        }
    }

    private boolean hasGiftWithNum(int num) {
        if (roomInfo == null || giftNumList == null) return false;
        for (LiveGiftNum num1 : giftNumList) {
            try {
                // Entries whose targetPid is null or "0" never match. An entry whose num cannot be
                // parsed is skipped without ending the search.
                if (num1.targetPid != null && !num1.targetPid.equals("0") && Integer.parseInt(num1.num) == num) {
                    return true;
                }
            } catch (Exception e) {

            }
        }
        return false;
    }

    public static class EmptyMarker {

    }

}
