package com.lormedex.feizao.live.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;
import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.danmu.DanmuBase.BroadcastDanmakuChannel;
import com.lormedex.feizao.danmu.DanmuBase.DanmakuChannel;
import com.lormedex.feizao.danmu.DanmuBase.DanmakuManager;
import com.lormedex.feizao.live.fragment.LiveChatFragment;
import com.lormedex.feizao.live.pk.LivePKView;
import com.lormedex.feizao.live.presenter.LiveContract;
import com.lormedex.feizao.live.presenter.LivePresenter;
import com.lormedex.feizao.live.ui.CameraPreviewRelativeView;
import com.lormedex.feizao.live.ui.GiftPanelView;
import com.lormedex.feizao.live.ui.HotRankPopup;
import com.lormedex.feizao.live.ui.LiveActivityLayout;
import com.lormedex.feizao.live.ui.LiveAudienceDialog;
import com.lormedex.feizao.live.ui.LiveDriverLayout;
import com.lormedex.feizao.live.ui.LiveFansMedalLayout;
import com.lormedex.feizao.live.ui.LiveWelfareLayout;
import com.lormedex.feizao.live.ui.livebox.LiveBoxLayout;
import com.lormedex.feizao.rongcloud.model.RongConstants;
import com.lormedex.feizao.ui.FavorLayout;
import com.lormedex.feizao.ui.RippleBackground;
import com.lormedex.feizao.ui.SwipeBackLayout;
import com.lormedex.feizao.ui.TypeTextView;
import com.lormedex.feizao.websocket.LiveSocketClient;
import com.lormedex.feizao.websocket.live.FlowerSocketHandler;
import com.lormedex.feizao.websocket.live.LiveSocketCallback;
import com.lormedex.feizao.websocket.live.LiveSocketHandler;
import com.gj.effect.GJEffectView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.umeng.analytics.MobclickAgent;
import io.rong.imkit.RongIM;
import java.util.List;
import tv.guojiang.core.util.ToastUtils;

/**
 * Base screen for a live room. It owns the shared widgets, the chat and barrage channels, the two
 * socket clients and the presenter. Lint's manifest-registration warning is silenced because this
 * class serves as a base for other activities.
 */
@SuppressLint("Registered")
public class LiveBaseActivity extends BaseFragmentActivity implements View.OnClickListener,
        LiveContract.LivePresenterView, CameraPreviewRelativeView.CameraPreviewCallback,
        LiveFansMedalLayout.FansMedalCallback, LiveSocketCallback {
    protected static final int liveRequestCode = 0x210;
    public static final int MSG_CHAT_NOTICE = 0x201;
    protected static final int MEDAL_TYPE_ADORN = 0x1;
    protected BroadcastDanmakuChannel broadcastDanmakuA;
    protected BroadcastDanmakuChannel broadcastDanmakuB;
    protected LiveActivityLayout activityLayout;
    protected LinearLayout leftBarLayout;
    protected LinearLayout playingActivityLeftLayout;
    protected ToggleButton barrageToggle;
    protected RelativeLayout conversationContainer;
    protected LiveChatFragment chatFragment;
    protected TextView audienceCountText;
    protected Button chatButton;
    protected Button giftButton;
    protected Button sendButton;
    protected Button exitButton;
    protected RelativeLayout bottomLayout;
    private SwipeBackLayout swipeBackLayout;
    private FragmentManager fragmentManager;
    private LinearLayout danmuLayout;
    private DanmakuChannel danmakuChannelA;
    private DanmakuChannel danmakuChannelB;
    protected FrameLayout containerLayout;
    protected LiveBaseActivity.ChatFragmentListener chatListener;
    protected ImageView coverImage;
    protected HotRankPopup hotRankPopup;
    protected TextView hotRankText;
    protected LivePKView pkView;
    private ImageView anchorVipIcon;
    private RelativeLayout anchorInfoLayout;
    private TextView uidText;
    private TextView roomIdText;
    private TextView earnCoinText;
    private RelativeLayout infoLayout;
    private FavorLayout favorLayout;
    private ImageView chatTipImage;
    private Button conversationMessageButton;
    private TextView conversationUnreadText;
    private ImageView giftUnreadIcon;
    LinearLayout bottomBarLayout;
    private View menuLine;
    private RelativeLayout inputLayout;
    private GJEffectView effectView;
    private ImageView gifUserPhoto;
    private TextView gifUserName;
    private TextView gifGiftName;
    private LinearLayout batterEffectLayout;
    private View.OnClickListener danmuClickListener;
    private LinearLayout chatInputLayout;
    private EditText chatInput;
    private ImageView emojiIcon;
    private ImageView clearMsgIcon;
    private Button sendButton2;
    private RelativeLayout emojiPanel;
    private LiveFansMedalLayout fansMedalLayout;
    private RelativeLayout medalOpenLayout;
    private ImageView medalBgImage;
    private ImageView medalRedDot;
    private TextView medalMsgText;
    private GiftPanelView giftPanel;
    private FrameLayout conversationContainer2;
    private FrameLayout chatFragmentLayout;
    private TextView anchorNameText;
    private ImageView anchorAvatar;
    private ViewGroup anchorPhotoLayout;
    private TypeTextView levelUpTip1;
    private TypeTextView levelUpNameView;
    private TypeTextView levelUpDetailView;
    private RelativeLayout levelUpLayout;
    private ImageView levelUpBadgeImage;
    private ImageView anchorLevelIcon;
    private ImageView anchorLevelAnim;
    private AlertDialog alertDialog;
    private RelativeLayout gameLayout;
    private ImageView gameUnreadIcon;
    private LiveBoxLayout liveBoxLayout;
    private ImageView barrageCheck;
    private TextView broadcastCardCountText;
    private LinearLayout broadcastCardLayout;
    private RelativeLayout bonusLayout;
    private RippleBackground bonusRipple;
    private Button bonusTimeButton;
    private TextView bonusTimeText;
    private RelativeLayout bonusAnimLayout;
    private ImageView bonusIcon;
    private ImageView bonusGlowIcon;
    private View divider;
    private ImageView entryLevelIcon;
    private ImageView entryEffectBackground;
    private TypeTextView entryNameText;
    private TextView entryGuardText;
    private GJEffectView carEffectView;
    private RelativeLayout welfareBoxLayout;
    private KPSwitchPanelLinearLayout keyboardPanel;
    private LiveDriverLayout driverLayout;
    private TextView driverText;
    private RelativeLayout driverButtonLayout;
    private LiveWelfareLayout welfareLayout;
    protected CameraPreviewRelativeView cameraPreview;
    private SendMessageClickListener sendMsgListener;
    protected List<RelativeLayout> boxLayouts;

    /**
     * Routes chat-list callbacks. A tap on a user's message opens the manage panel, and a system
     * message opens its URL in the half-height web view.
     */
    class ChatFragmentListener implements LiveChatFragment.ChatFragmentCallback {
        @Override
        public void onChatMessage(String content, String userId) {
            try {
                String userType;
                // The moderator check runs before the manager list, so a moderator who is also
                // listed in managerIds still gets "2". A null userId or an unset roomInfo throws
                // here and lands in the catch below, so no panel opens.
                if (userId.equals(LiveBaseActivity.this.roomInfo.moderator.id)) {
                    userType = "2";
                } else if (LiveBaseActivity.this.managerIds.contains(userId)) {
                    userType = "3";
                } else {
                    userType = "1";
                }
                // Empty or null content passes null to the panel instead of going through
                // Html.fromHtml. Non-empty content has its markup stripped, so the panel receives
                // plain text.
                if (TextUtils.isEmpty(content)) {
                    LiveBaseActivity.this.showManagePanel(null, userType, userId);
                } else {
                    LiveBaseActivity.this.showManagePanel(Html.fromHtml(content).toString(), userType, userId);
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        @Override
        public void onSystemMessage(String url) {
            LiveBaseActivity.this.showHalfWebView(url, 4);
        }
    }

    /**
     * Keeps the barrage toggle, the broadcast-card selection and the input hint consistent, and
     * reports each switch to analytics.
     */
    private class BarrageSwitchListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            if (checked) {
                // Turning the barrage on clears the broadcast-card selection, so after this
                // handler the two are never both active.
                if (LiveBaseActivity.this.barrageCheck.isSelected()) {
                    LiveBaseActivity.this.barrageCheck.setSelected(false);
                }
                MobclickAgent.onEvent(FeizaoApp.appContext, "clickOpenBarrage");
            } else {
                MobclickAgent.onEvent(FeizaoApp.appContext, "clickCloseBarrage");
            }

            // The hint only changes while the danmu mode is "0". In any other mode the hint that
            // mode set is left alone.
            if ("0".equals(LiveBaseActivity.this.sendMsgListener.getDanmuMode())) {
                if (checked) {
                    LiveBaseActivity.this.chatInput.setHint(R.string.live_input_danmu_tip);
                } else {
                    LiveBaseActivity.this.chatInput.setHint(R.string.live_chat_hint);
                }
            }
        }
    }

    /**
     * Closes the chat input when a finger lifts off the chat list.
     */
    private class ChatTouchListener implements LiveChatFragment.ChatTouchCallback {
        @Override
        public boolean onChatTouch(View v, MotionEvent event) {
            // Only ACTION_UP reacts, so a scroll gesture hides the input once instead of on every
            // move event.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                LiveBaseActivity.this.hideChatInput();
                // On API 28 and above the keyboard state is also reset explicitly.
                if (Build.VERSION.SDK_INT >= 28) {
                    LiveBaseActivity.this.applyKeyboardState(false);
                }
            }
            // Returning false leaves the event unconsumed, so the chat list still scrolls and
            // receives taps.
            return false;
        }
    }

    @Override
    protected void initMembers() {
        pkView = new LivePKView(this);
        swipeBackLayout = (SwipeBackLayout) findViewById(R.id.swipebacklayout);
        swipeBackLayout.setActivity(mActivity);
        batterEffectLayout = (LinearLayout) findViewById(R.id.live_batter_effect_layout);
        carEffectView = (GJEffectView) findViewById(R.id.live_entry_effect);     //进场动画
        effectView = (GJEffectView) findViewById(R.id.live_gift_effect);
        bottomLayout = (RelativeLayout) findViewById(R.id.live_gift_gifview_info);
        gifUserPhoto = (ImageView) findViewById(R.id.item_gif_user_photo);
        gifUserName = (TextView) findViewById(R.id.item_gif_user_name);
        gifGiftName = (TextView) findViewById(R.id.item_gif_gift_name);
        // boxLayouts is not created in this class and must already hold a list before this runs.
        // The three gift groups end up at indices 0, 1 and 2 in add order, and each one is bound
        // right after it is added.
        boxLayouts.add((RelativeLayout) findViewById(R.id.item_gift_group1));
        bindGiftEffectHolder(boxLayouts.get(0));
        boxLayouts.add((RelativeLayout) findViewById(R.id.item_gift_group2));
        bindGiftEffectHolder(boxLayouts.get(1));
        boxLayouts.add((RelativeLayout) findViewById(R.id.item_gift_group3));
        bindGiftEffectHolder(boxLayouts.get(2));
        danmuLayout = (LinearLayout) findViewById(R.id.danmu_layout);
        danmakuChannelA = (DanmakuChannel) findViewById(R.id.danA);
        danmakuChannelB = (DanmakuChannel) findViewById(R.id.danB);
        broadcastDanmakuA = (BroadcastDanmakuChannel) findViewById(R.id.broadcastDanmuA);
        broadcastDanmakuB = (BroadcastDanmakuChannel) findViewById(R.id.broadcastDanmuB);
        containerLayout = (FrameLayout) findViewById(R.id.item_user_entry_layout);
        // These entry-effect views are looked up inside containerLayout, so that layout must be
        // found first.
        divider = containerLayout.findViewById(R.id.item_user_entry_bg);
        entryEffectBackground = (ImageView) containerLayout.findViewById(R.id.item_effect_background);
        entryLevelIcon = (ImageView) containerLayout.findViewById(R.id.item_level);
        entryGuardText = (TextView) containerLayout.findViewById(R.id.item_user_guard_entry_text);
        entryNameText = (TypeTextView) containerLayout.findViewById(R.id.item_user_entry_text);
        activityLayout = (LiveActivityLayout) findViewById(R.id.activity_layout);
        playingActivityLeftLayout = (LinearLayout) findViewById(R.id.playing_activity_left_layout);
        leftBarLayout = (LinearLayout) findViewById(R.id.playing_activity_linearlayout);
        cameraPreview = (CameraPreviewRelativeView) findViewById(R.id.play_main_layout);
        anchorInfoLayout = (RelativeLayout) findViewById(R.id.live_anchor_info_layout);
        exitButton = (Button) findViewById(R.id.live_btn_exit);
        anchorAvatar = (ImageView) findViewById(R.id.fragment_playing_other_anchor_iv_photo);//头像
        anchorPhotoLayout = (ViewGroup) findViewById(R.id.fragment_playing_other_anchor_layout_photo);
        anchorVipIcon = (ImageView) findViewById(R.id.fragment_playing_other_anchor_iv_photo_v);
        anchorNameText = (TextView) findViewById(R.id.fragment_playing_other_anchor_tv_nickname);//昵称
        uidText = (TextView) findViewById(R.id.playing_activity_tv_uid);                //UID
        audienceCountText = (TextView) findViewById(R.id.live_audience);                //在线人数
        roomIdText = (TextView) findViewById(R.id.roomId);
        earnCoinText = (TextView) findViewById(R.id.playing_p_total);
        infoLayout = (RelativeLayout) findViewById(R.id.playing_ranking_layout_show);
        chatInputLayout = (LinearLayout) findViewById(R.id.groupChat);
        chatFragmentLayout = (FrameLayout) findViewById(R.id.live_chat_fragment);       //聊天layout
        chatButton = (Button) findViewById(R.id.live_chat);
        chatTipImage = (ImageView) findViewById(R.id.iv_unread_chat);                   //新消息提示
        giftButton = (Button) findViewById(R.id.playing_rl_gift);                       //礼物
        sendButton = (Button) findViewById(R.id.live_share);                            //分享
        conversationMessageButton = (Button) findViewById(R.id.live_conversation_message);
        conversationUnreadText = (TextView) findViewById(R.id.live_conversation_message_unread);
        giftUnreadIcon = (ImageView) findViewById(R.id.live_gift_unread);
        favorLayout = (FavorLayout) findViewById(R.id.favorLayout);  //点赞view
        bonusLayout = (RelativeLayout) findViewById(R.id.live_gift_rl_count_bonus_times);
        bonusAnimLayout = (RelativeLayout) findViewById(R.id.live_gift_rl_bonus_times);
        bonusGlowIcon = (ImageView) findViewById(R.id.live_gift_bonus_times_num_bg);
        bonusIcon = (ImageView) findViewById(R.id.live_gift_bonus_times_num);
        bonusRipple = (RippleBackground) findViewById(R.id.live_gift_rl_bonus_times_count_time);
        bonusTimeButton = (Button) findViewById(R.id.live_gift_bonus_times_btn_count_time);
        bonusTimeText = (TextView) findViewById(R.id.live_gift_bonus_times_tv_count_time);
        clearMsgIcon = (ImageView) findViewById(R.id.playing_iv_clear_msg_content);
        barrageToggle = (ToggleButton) findViewById(R.id.input_type_button);
        chatInput = (EditText) findViewById(R.id.playing_et_msg_content);
        emojiIcon = (ImageView) findViewById(R.id.ivEmoji);
        sendButton2 = (Button) findViewById(R.id.playing_btn_send_msg);
        emojiPanel = (RelativeLayout) findViewById(R.id.panel_emoji);
        fansMedalLayout = (LiveFansMedalLayout) findViewById(R.id.panel_fans_medal);
        medalOpenLayout = (RelativeLayout) findViewById(R.id.ry_medal_open);
        medalBgImage = (ImageView) findViewById(R.id.iv_medal_bg);
        medalRedDot = (ImageView) findViewById(R.id.iv_medal_point);                 //新徽章
        medalMsgText = (TextView) findViewById(R.id.tv_medal_msg);
        bottomBarLayout = (LinearLayout) findViewById(R.id.live_bottom_menu_layout);   //底部栏
        menuLine = findViewById(R.id.menu_line_2);
        inputLayout = (RelativeLayout) findViewById(R.id.live_top_layout);
        chatListener = new LiveBaseActivity.ChatFragmentListener();
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The listener and touch callback are attached before the commit, so the fragment never
        // shows without them.
        chatFragment = new LiveChatFragment(chatListener);
        chatFragment.setTouchCallback(new ChatTouchListener());
        transaction.replace(R.id.live_chat_fragment, chatFragment);
        // This commit does not throw if the activity state has already been saved, but in that
        // case the transaction may be lost on restore.
        transaction.commitAllowingStateLoss();
        // 私信列表
        conversationContainer = (RelativeLayout) findViewById(R.id.live_conversation_layout);
        conversationContainer2 = (FrameLayout) findViewById(R.id.live_conversation_main);
        initConversationFragment();
        //等级动画
        levelUpTip1 = (TypeTextView) findViewById(R.id.anchor_level_up_tip1);
        levelUpNameView = (TypeTextView) findViewById(R.id.anchor_level_up_tip2);
        levelUpDetailView = (TypeTextView) findViewById(R.id.anchor_level_up_tip3);
        anchorLevelIcon = (ImageView) findViewById(R.id.anchor_level);
        anchorLevelAnim = (ImageView) findViewById(R.id.anchor_level_anim);
        levelUpBadgeImage = (ImageView) findViewById(R.id.anchor_level_up_bg);
        levelUpLayout = (RelativeLayout) findViewById(R.id.anchor_level_up_layout);
        hotRankText = (TextView) findViewById(R.id.hot_rank_now_rank);
        hotRankPopup = new HotRankPopup(this);
        // One gift panel instance is built here and reused as the dialog content each time the
        // bottom dialog opens.
        giftPanel = new GiftPanelView(mActivity);
        initDialog();
        liveBoxLayout = (LiveBoxLayout) findViewById(R.id.live_box_layout);   //宝箱任务
        barrageCheck = (ImageView) findViewById(R.id.iv_broadcast_card);
        broadcastCardCountText = (TextView) findViewById(R.id.tv_broadcast_card_count);
        broadcastCardLayout = (LinearLayout) findViewById(R.id.ll_broadcast_card);
        initGuardViews();
        coverImage = (ImageView) findViewById(R.id.iv_first_charge);                    //首充
        gameLayout = (RelativeLayout) findViewById(R.id.rl_game);
        gameUnreadIcon = (ImageView) findViewById(R.id.iv_game_unread);
        driverButtonLayout = (RelativeLayout) findViewById(R.id.rl_driver);
        driverText = (TextView) findViewById(R.id.tv_driver_unread);
        welfareBoxLayout = (RelativeLayout) findViewById(R.id.rl_welfare_box);
        keyboardPanel = (KPSwitchPanelLinearLayout) findViewById(R.id.panel_root);
        driverLayout = (LiveDriverLayout) findViewById(R.id.driverLayout);
        welfareLayout = (LiveWelfareLayout) findViewById(R.id.welfare_layout);
    }

    /**
     * Creates the gift dialog once. Dismissing it always moves the chat list back above the bottom
     * menu.
     */
    private void initDialog() {
        alertDialog = new AlertDialog.Builder(mActivity).create();
        alertDialog.setOnDismissListener(dialogInterface -> updateChatLayout(false));
    }

    /**
     * 聊天列表放在输入栏上方或底部菜单上方
     */
    private void updateChatLayout(boolean aboveInput) {
        // addRule with ABOVE replaces the previous anchor for that verb, so repeated calls switch
        // the anchor rather than stacking rules.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) chatFragmentLayout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ABOVE,
                aboveInput ? R.id.groupChat : R.id.live_bottom_menu_layout);
        chatFragmentLayout.setLayoutParams(layoutParams);
    }

    private void showBottomDialog() {
        // show() runs first so the dialog's window exists. setContentView then replaces the
        // default alert layout with the gift panel.
        alertDialog.show();
        alertDialog.setContentView(giftPanel);
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The panel is pinned to the bottom at full width and wraps its height. A dim of 0 keeps
        // the live picture behind it undarkened.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.bottom_dialog);
        window.setDimAmount(0);
    }

    @Override
    public void initWidgets() {
        // The audience count starts at "0" until data arrives. The chat input is INVISIBLE rather
        // than GONE, so it keeps its layout space.
        audienceCountText.setText("0");
        chatInputLayout.setVisibility(View.INVISIBLE);
        // 弹幕
        danmakuManager = new DanmakuManager();
        danmuClickListener = new TagClickListener();
        danmakuManager.addChannel(danmakuChannelB);
        danmakuManager.addChannel(danmakuChannelA);
        danmakuChannelA.setOnClickListener(danmuClickListener);
        danmakuChannelB.setOnClickListener(danmuClickListener);
        // 全频弹幕
        danmakuController = new DanmakuManager();
        danmakuController.addChannel(broadcastDanmakuA);
        danmakuController.addChannel(broadcastDanmakuB);
        broadcastDanmakuA.setOnClickListener(danmuClickListener);
        broadcastDanmakuB.setOnClickListener(danmuClickListener);

        // There are two independent socket clients: one for the chat stream and one for the flower
        // handler.
        LiveSocketHandler socketHandler = new LiveSocketHandler(this);//聊天相关
        chatSocket = new LiveSocketClient.Builder(socketHandler)
                .build();
        chatSocket2 = new LiveSocketClient.Builder(new FlowerSocketHandler(flowerListener))
                .build();
        presenter = new LivePresenter(this, this);
        fansMedalLayout.setFansEmblemCallBack(this);   //徽章回调
        // The audience dialog opens only once the room and its id are known and the fans medal is
        // visible. On a restricted network a toast shows instead.
        audienceCountText.setOnClickListener(view -> {
            if (roomInfo != null && roomInfo.id != null && fansMedalVisible) {
                if (netRestricted) {
                    ToastUtils.show(R.string.net_err_not_force);
                } else {
                    LiveAudienceDialog.newInstance(roomInfo.id).show(getSupportFragmentManager(), "LiveOnlineUsersDialog");
                }
            }
        });
    }

    /**
     * Wires click, touch and key listeners, then starts the delayed unread-count registration and
     * the connection receiver.
     */
    @Override
    protected void setEventsListeners() {
        chatInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter key events are consumed, so the field neither inserts a line break nor
                // triggers an action. IME action buttons arrive with a null event and fall through
                // to the default handling.
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
        // Created here because the delayed registration below reads this field when it runs.
        unreadCountListener = new UnreadCountListener(this);
        initKeyboardPanel();
        anchorInfoLayout.setOnClickListener(this);
        infoLayout.setOnClickListener(this);
        exitButton.setOnClickListener(this);//关闭按钮
        clearMsgIcon.setOnClickListener(new DanmuModeResetListener());
        // The field's current value is attached now. Assigning sendMsgListener later does not
        // reattach it to the button.
        sendButton2.setOnClickListener(sendMsgListener);
        barrageToggle.setOnCheckedChangeListener(new BarrageSwitchListener());
        barrageCheck.setOnClickListener(new BarrageToggleListener());
        chatFragmentLayout.setOnClickListener(this);
        bonusLayout.setOnClickListener(this);
        bonusTimeButton.setOnClickListener(this);
        bonusTimeButton.setOnTouchListener(touchListener);
        // Any page source other than "2", including none, gets the camera preview callback.
        if (getPageSource() == null || !"2".equals(getPageSource())) {
            cameraPreview.setListener(this);
        }
        chatButton.setOnClickListener(this);
        giftButton.setOnClickListener(new GiftButtonClickListener());
        sendButton.setOnClickListener(this);
        conversationMessageButton.setOnClickListener(this);
        conversationContainer.setOnClickListener(new GiftPanelCloseListener());
        gifUserPhoto.setOnClickListener(this);
        guardArrow.setOnClickListener(this);
        guardLogo.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        hotRankText.setOnClickListener(this);
        if (RongIM.getInstance() != null) {
            // 延迟 500ms 再注册未读消息监听
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Only the first three entries of CONVERSATION_TYPES are watched for unread
                    // counts.
                    RongIM.getInstance().setOnReceiveUnreadCountChangedListener(LiveBaseActivity.this.unreadCountListener,
                            RongConstants.CONVERSATION_TYPES[0], RongConstants.CONVERSATION_TYPES[1],
                            RongConstants.CONVERSATION_TYPES[2]);
                }
            }, 500L);
        }
        // Welfare item clicks go straight to the half-height web view with the arguments the
        // layout supplies.
        welfareLayout.setOnWelfareClickListener(this::showHalfWebView);
        registerConnectionReceiver();
    }
}
