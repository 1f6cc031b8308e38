package com.lormedex.feizao.live.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;
import cn.lormedex.feizao.media.player.PlayerController;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.common.release.LiveResourceReleaser;
import com.lormedex.feizao.config.AppLocalConfig;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.danmu.DanmuBase;
import com.lormedex.feizao.fansmedal.model.FansMedalListBean;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.live.social.LiveRepository;
import com.lormedex.feizao.live.fragment.LiveChatFragment;
import com.lormedex.feizao.live.model.LiveDialogShowTask;
import com.lormedex.feizao.live.model.LiveFullDialogQueue;
import com.lormedex.feizao.live.model.LiveRoomInfoBean;
import com.lormedex.feizao.live.pk.LivePKView;
import com.lormedex.feizao.live.presenter.LivePresenter;
import com.lormedex.feizao.live.presenter.contract.LivePresenterView;
import com.lormedex.feizao.live.ui.CameraPreviewRelativeView;
import com.lormedex.feizao.live.ui.GiftPanelView;
import com.lormedex.feizao.live.ui.HotRankPopup;
import com.lormedex.feizao.live.ui.LiveActivityLayout;
import com.lormedex.feizao.live.ui.LiveFansMedalLayout;
import com.lormedex.feizao.live.ui.livebox.LiveBoxLayout;
import com.lormedex.feizao.rongcloud.act.RongCloudLiveConversationListFragment;
import com.lormedex.feizao.ui.FavorLayout;
import com.lormedex.feizao.user.api.UserApi;
import com.lormedex.feizao.voicechat.helper.VoiceChatFreezeHelper;
import com.lormedex.feizao.websocket.LiveSocketClient;
import com.lormedex.feizao.websocket.live.LiveSocketCallback;
import com.umeng.analytics.MobclickAgent;
import io.rong.imkit.RongIM;
import tv.guojiang.core.util.ToastUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.BlockingQueue;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

@SuppressLint("Registered")
public class LiveBaseActivity extends BaseFragmentActivity implements View.OnClickListener, LivePresenterView, CameraPreviewRelativeView.CameraPreviewCallback, LiveFansMedalLayout.FansMedalCallback, LiveSocketCallback {

    public static final int MSG_BOX_UPDATE = 4627;
    protected static final int liveRequestCode = 0x210;
    public static final int MSG_CHAT_NOTICE = 0x201;
    public static final int MSG_CHAT_SYNC = 0x204;
    public static final int MSG_CODE_517 = 0x205;

    protected RelativeLayout conversationContainer;
    protected RongCloudLiveConversationListFragment conversationFragment;

    protected LiveChatFragment chatFragment;

    protected Animation fadeAnimation, fadeAnimation2, showAnimation, hideAnimation;

    protected LiveSocketClient chatSocket, chatSocket2;

    protected UserApi userInfoHelper;
    protected LiveRepository liveListener;
    protected LivePresenter presenter;

    private AlertDialog alertDialog;

    protected ImageView coverImage;

    protected DanmuBase.DanmakuManager danmakuController;
    protected LivePKView pkView;

    private ImageView giftUnreadIcon;

    private GiftPanelView giftPanel;

    protected LiveActivityLayout activityLayout;

    protected boolean authorized;

    protected Map<String, String> roomParams;

    protected LiveRoomInfoBean roomInfo;

    private boolean gameFlag1;

    private boolean emojiPanelVisible;

    protected ToggleButton barrageSwitch;
    protected TextView infoText;
    protected Button leftButton;
    protected Button rightButton;
    private PlayerController playerController;
    protected HotRankPopup hotRankPopup;
    private FavorLayout favorLayout;
    LinearLayout bottomBarLayout;
    private DanmuBase.DanmakuManager barrageView;
    private FansMedalListBean fansMedalBean;
    private LiveBoxLayout liveBoxLayout;
    private AnimationSet bonusIconAnimation;
    private AnimationSet bonusGlowAnimation;
    private KPSwitchPanelLinearLayout keyboardPanel;
    protected String anchorUid;
    protected int roomType;
    protected int activeState;
    private boolean effectPlaying;
    protected BlockingQueue<String> pendingMessages;

    /**
     * Holds the activity weakly so the listener registered with RongIM does not keep a destroyed
     * activity alive; callbacks after that are ignored.
     */
    public static class UnreadCountListener implements RongIM.OnReceiveUnreadCountChangedListener {
        private WeakReference<LiveBaseActivity> activityRef;

        public UnreadCountListener(LiveBaseActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onMessageIncreased(int count) {
            LiveBaseActivity activity = activityRef.get();
            if (activity != null) {
                Logger.debug("LiveBaseActivity", "OnReceiveUnreadCountChangedListener onMessageIncreased: " + count);
                // A count of 0 or below hides the badge.
                activity.conversationUnreadText.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                // 最多显示2位
                String countText = count > 99 ? "99+" : String.valueOf(count);
                activity.conversationUnreadText.setText(countText);
            }
        }
    }

    private TextView fansCountText;

    protected boolean emojiPanelUp;

    private ImageView chatTipImage;


    @Override
    protected void initData(Bundle savedInstanceState) {
        userInfoHelper = UserApi.getInstance();
        liveListener = LiveRepository.getInstance();
        Logger.info(TAG, "initData");
        fadeAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.actionsheet_dialog_out);
        fadeAnimation2 = AnimationUtils.loadAnimation(mActivity, R.anim.actionsheet_dialog_in);
        hideAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.a_slide_in_right);
        showAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.a_slide_out_right);
        bonusIconAnimation = (AnimationSet) AnimationUtils.loadAnimation(mActivity, R.anim.anim_live_gift_num_times_scale);
        bonusGlowAnimation = (AnimationSet) AnimationUtils.loadAnimation(mActivity, R.anim.rotate_0_360_anim);

        anchorUid = UserInfoConfig.getInstance().id;

        initGiftEffects();
        initRoomData();
        String roomId = roomParams.get("rid");

        fansCountText.setText(String.format("房间号：%s", roomId));

        // Coin values are copied only for a logged-in user and only when non-empty, so the panel
        // keeps its own values otherwise.
        if (AppLocalConfig.getInstance().isLogged) {
            String coin = UserInfoConfig.getInstance().coin;
            if (!Utils.isStrEmpty(coin)) {
                giftPanel.coin = coin;
            }
            String lowCoin = UserInfoConfig.getInstance().lowCoin;
            if (!Utils.isStrEmpty(lowCoin)) {
                giftPanel.lowCoin = lowCoin;
            }
        }

        hideInfoLayout(authorized);

        giftPanel.setCallback(new GiftPanelView.GiftPanelCallback() {
            @Override
            public void onGuardTipUpdate() {
                updateGuardTip();
            }

            @Override
            public void onPanelDismissed() {
                dismissPlayChat();
            }

            @Override
            public void onPanelEmpty() {
            }

            // -1 stands for "no medal data loaded yet".
            @Override
            public int getLeftMedal() {
                return fansMedalBean != null ? fansMedalBean.leftMedal : -1;
            }

            @Override
            public boolean hasModMedal() {
                return fansMedalBean != null ? fansMedalBean.modHasMedal : false;
            }

            @Override
            public void setUnreadIconVisible(boolean visible) {
                giftUnreadIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });

        // The tip stays visible until the user has read live chat.
        boolean isReadLiveChat = UserInfoConfig.getInstance().isReadLiveChat;
        chatTipImage.setVisibility(isReadLiveChat ? View.GONE : View.VISIBLE);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Logger.info(TAG, "onSaveInstanceState");
        // These keys must match the ones read in onRestoreInstanceState.
        outState.putParcelable("room_info", roomInfo);
        // The cast requires roomParams to be a Serializable map.
        outState.putSerializable("anchor_rid", (Serializable) roomParams);
        // Saved under this key as 1 after switchToLandscape and 0 after switchToPortrait.
        outState.putInt("screenOrientation", activeState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Logger.info(TAG, "onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
        activeState = savedInstanceState.getInt("screenOrientation");
        com.e.a.j.b("onRestoreInstanceState : " + activeState);
        roomParams = (Map<String, String>) savedInstanceState.getSerializable("anchor_rid");
        roomInfo = savedInstanceState.getParcelable("room_info");
    }

    @Override
    public void onResume() {
        super.onResume();
        // presenter.start runs only when the first socket had to reconnect; the second socket
        // reconnects on its own without restarting the presenter.
        if (!chatSocket.isConnected()) {
            chatSocket.connect();
            presenter.start();
        }

        if (!chatSocket2.isConnected()) {
            chatSocket2.connect();
        }

        // Cleared on every resume so an effect interrupted while paused does not block later ones.
        effectPlaying = false;

        showQueuedDialogs();
    }

    private void showQueuedDialogs() {
        // The size is taken once, so only tasks queued before this call are shown; a task queued
        // while a dialog opens waits for the next onResume.
        int size = LiveFullDialogQueue.INSTANCE.size();
        for (int i = 0; i < size; i++) {
            LiveDialogShowTask poll = LiveFullDialogQueue.INSTANCE.poll();
            // poll can return null if the queue is emptied between the size check and the poll;
            // that slot is then skipped.
            if (poll != null) {
                // Type 1 opens a full URL dialog and type 2 a webview dialog; any other type is
                // dropped without being shown.
                if (poll.getType() == 1) {
                    this.showFullUrlDialog(poll.getUrl());
                } else if (poll.getType() == 2) {
                    this.showWebviewDialog(poll.getUrl());
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handled in priority order: open conversation panel, then keyboard or emoji
        // panel, then hidden bottom bar, then leaving the room.
        if (conversationContainer.getVisibility() == View.VISIBLE) {
            // The fragment returns true when it consumed the back press itself; only otherwise is
            // the panel faded out.
            if (!conversationFragment.onBackPressed()) {
                conversationContainer.startAnimation(fadeAnimation);
                conversationContainer.setVisibility(View.INVISIBLE);
            }
        } else if (gameFlag1 || emojiPanelVisible) {
            cn.dreamtobe.kpswitch.b.a_2.b(keyboardPanel);
            applyKeyboardState(false);
            gameFlag1 = false;
            emojiPanelVisible = false;
        } else {
            // While the bottom bar is hidden (input mode), back only restores the normal layout
            // and never exits.
            if (!bottomBarLayout.isShown()) {
                applyKeyboardState(false);
                return;
            }

            // Room type 2 hands exit to the handler instead of using the double-press rule.
            if (roomType == 2) {
                sendEmptyMsg(20481);
            } else if (System.currentTimeMillis() - lastActionTime > 2000) {
                ToastUtils.showToast(R.string.a_playing_exit_confirm);
                lastActionTime = System.currentTimeMillis();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Resources held for the previous room are released before the new intent's params are
        // read, even when the room id turns out unchanged.
        LiveResourceReleaser.release();
        if (intent != null) {
            // 先保存下旧的房间id
            String oldRid = roomParams.get("rid");

            roomParams = (Map<String, String>) intent.getSerializableExtra("anchor_rid");
            authorized = Utils.strBool(roomParams.get("anchor_private"));

            String newRid = roomParams.get("rid");
            // Only a different rid triggers resetRoom; reopening the same room keeps its chat,
            // gifts and sockets.
            if (!oldRid.equals(newRid)) {
                resetRoom();
            }

        }
    }

    @Override
    public void onDestroy() {
        unregisterConnectionReceiver();
        removeAllFragments();

        stopWebSocket();
        if (playerController != null && playerController.isPlaying()) {
            playerController.release();
        }

        barrageView.release();
        danmakuController.release();

        // Pending messages are removed before the handler is nulled, so nothing queued runs after
        // destroy.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        favorLayout.removeAllViews();

        dismissLoadingDialog();
        cancelTimer();

        LiveResourceReleaser.release();
        if (hotRankPopup != null) {
            hotRankPopup.destroy();
            hotRankPopup = null;
        }
        presenter.release();


        // The dismiss listener is cleared so a dialog dismissed during teardown does not call back
        // into this destroyed activity.
        if (alertDialog != null) {
            alertDialog.setOnDismissListener(null);
        }

        super.onDestroy();
        EventBus.getDefault().unregister(this);
        VoiceChatFreezeHelper.getInstance().release();
        pkView.release();
        liveBoxLayout.release();
        chatSocket.disconnect();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger.trace(TAG, "onConfigurationChanged:" + newConfig.toString());
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            Logger.debug(TAG, "change screen full...begin");
            Logger.debug(TAG, "change screen full...finish");
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            Logger.debug(TAG, "change PORTRAIT_SREEN...begin");
            Logger.debug(TAG, "change PORTRAIT_SREEN...end");
        }
    }

    /**
     * Clears everything tied to the current room so a room switched to within this activity starts
     * empty; called only when the rid changes.
     */
    protected void resetRoom() {
        // roomInfo stays null until the new room's info arrives, so handlers that read it must
        // cope with null.
        roomInfo = null;
        onlineCount = 0;
        giftPanel.reset();
        jsonQueue.clear();
        giftQueue.clear();
        // Drops messages queued for the old room so they cannot update the new one.
        mHandler.removeCallbacksAndMessages((Object) null);

        stopWebSocket();
        chatFragment.reset();
        containerLayout.setVisibility(View.GONE);
        barrageView.reset();
        danmakuController.reset();
        bottomLayout.setVisibility(View.GONE);

        for (RelativeLayout gitfBox : boxLayouts) {
            gitfBox.clearAnimation();
            gitfBox.setVisibility(View.GONE);
        }
        hotRankText.setVisibility(View.GONE);
        if (hotRankPopup.isShowing()) {
            hotRankPopup.dismiss();
        }

        conversationContainer.setVisibility(View.INVISIBLE);

        alertDialog.dismiss();

        effectView.removeAllViews();
        effectView.reset();
        effectView.setVisibility(View.GONE);
        if (conversationFragment != null) {
            conversationFragment.setAnchorInfo(null);
        }

        hideInfoLayout(authorized);

        liveBoxLayout.reset();

        fansMedalLayout.reset();
        pkView.reset();
        activityLayout.reset();
        coverImage.setVisibility(View.GONE);

        driverButtonLayout.setVisibility(View.GONE);
        driverLayout.setVisibility(View.GONE);
        // Dialogs queued for the old room are discarded instead of appearing in the new one.
        LiveFullDialogQueue.INSTANCE.reset();
    }

    /**
     * Only hides; passing false leaves the card's current visibility unchanged.
     */
    protected void hideInfoLayout(boolean hide) {
        if (hide) {
            broadcastCardLayout.setVisibility(View.GONE);
        }
    }

    protected void switchToLandscape() {
        // Recorded so the orientation survives a saved instance state.
        activeState = 1;

        ((ViewGroup) guardLayout.getParent()).removeView(guardLayout);
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layout.addRule(RelativeLayout.BELOW, R.id.live_top_layout);
        layout.addRule(RelativeLayout.RIGHT_OF, R.id.playing_ranking_layout_show);
        // Index 0 places guardLayout beneath the other children of cameraPreview.
        cameraPreview.addView(guardLayout, 0, layout);

        RelativeLayout.LayoutParams leftBarLayoutParams = (RelativeLayout.LayoutParams) leftBarLayout.getLayoutParams();
        leftBarLayoutParams.topMargin = Utils.dip2px(130.66f);
        leftBarLayout.setLayoutParams(leftBarLayoutParams);

        RelativeLayout.LayoutParams bottomLayoutParams = (RelativeLayout.LayoutParams) bottomBarLayout.getLayoutParams();
        bottomLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        bottomLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.live_gift_btn_layout);
        bottomBarLayout.setOrientation(LinearLayout.HORIZONTAL);
        menuLine.setVisibility(View.VISIBLE);
        bottomBarLayout.setLayoutParams(bottomLayoutParams);

        RelativeLayout.LayoutParams containerLayoutParams = (RelativeLayout.LayoutParams) containerLayout.getLayoutParams();
        containerLayoutParams.addRule(RelativeLayout.ABOVE, R.id.live_chat_fragment);
        containerLayoutParams.leftMargin = 0;
        containerLayout.setLayoutParams(containerLayoutParams);

        RelativeLayout.LayoutParams danmuLayoutParams = (RelativeLayout.LayoutParams) danmuLayout.getLayoutParams();
        danmuLayoutParams.addRule(RelativeLayout.ABOVE, R.id.item_user_entry_layout);
        danmuLayoutParams.leftMargin = 0;
        danmuLayoutParams.rightMargin = 0;
        danmuLayout.setLayoutParams(danmuLayoutParams);

        RelativeLayout.LayoutParams batterEffectLayoutParams = (RelativeLayout.LayoutParams) batterEffectLayout.getLayoutParams();
        batterEffectLayoutParams.leftMargin = 0;
        batterEffectLayoutParams.addRule(RelativeLayout.ABOVE, R.id.danmu_layout);
        batterEffectLayout.setLayoutParams(batterEffectLayoutParams);

        effectView.setVisibility(View.GONE);
        chatFragmentLayout.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams conversationLayout = (RelativeLayout.LayoutParams) conversationContainer2.getLayoutParams();
        conversationLayout.height = (int) mActivity.getResources().getDimension(R.dimen.live_conversation_layout_heigth);
        conversationContainer2.setLayoutParams(conversationLayout);


        RelativeLayout.LayoutParams levelUpLayoutParams = (RelativeLayout.LayoutParams) levelUpLayout.getLayoutParams();
        levelUpLayoutParams.topMargin = Utils.dip2px(100);
        levelUpLayout.setScaleX(1f);
        levelUpLayout.setScaleY(1f);
        levelUpLayout.setLayoutParams(levelUpLayoutParams);

        RelativeLayout.LayoutParams bonusAnimLayoutParams = (RelativeLayout.LayoutParams) bonusAnimLayout.getLayoutParams();
        bonusAnimLayoutParams.topMargin = Utils.dip2px(130);
        bonusAnimLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // removeRule exists only from API 17; on older versions a rule is cleared by setting its
        // anchor to 0.
        if(android.os.Build.VERSION.SDK_INT >= 17) {
            // The bonus animation is pinned near the top in landscape, so the centring rule from
            // portrait must be removed first.
            bonusAnimLayoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            bonusAnimLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
        }

        bonusAnimLayout.setLayoutParams(bonusAnimLayoutParams);


    }

    /**
     * Mirrors switchToLandscape; every view moved or resized there is restored here.
     */
    protected void switchToPortrait() {
        activeState = 0;

        ((ViewGroup) guardLayout.getParent()).removeView(guardLayout);

        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.addRule(RelativeLayout.RIGHT_OF, R.id.live_anchor_info_layout);
        inputLayout.addView(guardLayout, layout);

        RelativeLayout.LayoutParams leftBarLayoutParams = (RelativeLayout.LayoutParams) leftBarLayout.getLayoutParams();
        leftBarLayoutParams.topMargin = Utils.dip2px(94);
        leftBarLayout.setLayoutParams(leftBarLayoutParams);

        RelativeLayout.LayoutParams bottomLayoutParams = (RelativeLayout.LayoutParams) bottomBarLayout.getLayoutParams();
        bottomLayoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        bottomLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomBarLayout.setOrientation(LinearLayout.VERTICAL);
        menuLine.setVisibility(View.GONE);
        bottomBarLayout.setLayoutParams(bottomLayoutParams);
        // Gifts queued for display are dropped on switching to portrait.
        giftQueue.clear();

        RelativeLayout.LayoutParams containerLayoutParams = (RelativeLayout.LayoutParams) containerLayout.getLayoutParams();
        containerLayoutParams.addRule(RelativeLayout.ABOVE, R.id.sv_danmaku);
        containerLayoutParams.leftMargin = Utils.dip2px(55);
        containerLayout.setLayoutParams(containerLayoutParams);

        RelativeLayout.LayoutParams batterEffectLayoutParams = (RelativeLayout.LayoutParams) batterEffectLayout.getLayoutParams();
        batterEffectLayoutParams.leftMargin = Utils.dip2px(95);
        batterEffectLayoutParams.addRule(RelativeLayout.ABOVE, R.id.item_user_entry_layout);
        batterEffectLayout.setLayoutParams(batterEffectLayoutParams);

        RelativeLayout.LayoutParams danmuLayoutParams = (RelativeLayout.LayoutParams) danmuLayout.getLayoutParams();
        danmuLayoutParams.addRule(RelativeLayout.ABOVE, R.id.sv_danmaku);
        danmuLayoutParams.leftMargin = Utils.dip2px(55);
        danmuLayoutParams.rightMargin = Utils.dip2px(55);
        danmuLayout.setLayoutParams(danmuLayoutParams);


        effectView.setVisibility(View.GONE);
        chatFragmentLayout.setVisibility(View.GONE);

        RelativeLayout.LayoutParams conversationLayout = (RelativeLayout.LayoutParams) conversationContainer2.getLayoutParams();
        conversationLayout.height = Utils.dip2px(231);
        conversationContainer2.setLayoutParams(conversationLayout);

        RelativeLayout.LayoutParams levelUpLayoutParams = (RelativeLayout.LayoutParams) levelUpLayout.getLayoutParams();
        // The level-up view is drawn at 70% size in portrait and 100% in landscape.
        levelUpLayout.setScaleX(0.7f);
        levelUpLayout.setScaleY(0.7f);
        levelUpLayoutParams.topMargin = Utils.dip2px(50);
        levelUpLayout.setLayoutParams(levelUpLayoutParams);

        RelativeLayout.LayoutParams bonusAnimLayoutParams = (RelativeLayout.LayoutParams) bonusAnimLayout.getLayoutParams();
        bonusAnimLayoutParams.topMargin = 0;
        // Same API 17 split as in switchToLandscape, here removing the top alignment before
        // centring.
        if(android.os.Build.VERSION.SDK_INT >= 17) {
            bonusAnimLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {
            bonusAnimLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        }
        bonusAnimLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bonusAnimLayout.setLayoutParams(bonusAnimLayoutParams);

    }

    /**
     * Maps a chat line's sender to a role for the manage panel.
     */
    class ChatFragmentListener implements LiveChatFragment.ChatFragmentCallback {

        @Override
        public void onSystemMessage(String message) {
            showHalfWebView(message, 4);
        }

        @Override
        public void onChatMessage(String senderName, String senderId) {
            try {
                String userType;
                // Role codes passed on: "2" for the room's moderator, "3" for a manager, "1" for
                // anyone else.
                if (senderId.equals(roomInfo.moderator.id)) {
                    userType = "2";
                } else if (managerIds.contains(senderId)) {
                    userType = "3";
                } else {
                    userType = "1";
                }

                // Sender names may carry HTML markup, which is stripped to plain text; an empty
                // name is passed as null.
                if (TextUtils.isEmpty(senderName)) {
                    showManagePanel(null, userType, senderId);
                } else {
                    showManagePanel(Html.fromHtml(senderName).toString(), userType, senderId);
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

    }


    private class BarrageSwitchListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
            if (arg1) {
                // Turning barrage on deselects barrageCheck so the two do not stay selected
                // together.
                if (barrageCheck.isSelected()) {
                    barrageCheck.setSelected(false);
                }
                MobclickAgent.onEvent(FeizaoApp.appContext, "clickOpenBarrage");
            } else {
                MobclickAgent.onEvent(FeizaoApp.appContext, "clickCloseBarrage");
            }
            // The input hint follows the switch only when the room's danmu mode is "0".
            if ("0".equals(roomState.getDanmuMode())) {
                if (arg1) {
                    chatInput.setHint(R.string.live_input_danmu_tip);
                } else {
                    chatInput.setHint(R.string.live_chat_hint);
                }
            }
        }
    }

    private class BarrageClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            try {
                // Each barrage view must carry its JSONObject as the tag; anything else fails the
                // cast and is caught below.
                JSONObject tag = (JSONObject) view.getTag();
                handleBarrageClick(tag);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    private class GiftPanelCloseListener implements View.OnClickListener {
        @Override
        public void onClick(View arg0) {
            hideConversation();
            // The conversation panel fades out 100 ms after hideConversation runs.
            postDelayed(new Runnable() {

                @Override
                public void run() {
                    conversationContainer.startAnimation(fadeAnimation);
                    conversationContainer.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

    /**
     * Time in ms of the first back press in the double-press exit check.
     */
    private long lastActionTime;
}
