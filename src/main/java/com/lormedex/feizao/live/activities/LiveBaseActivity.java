package com.lormedex.feizao.live.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.ArrayMap;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import android.widget.ToggleButton;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;
import cn.lormedex.feizao.media.player.PlayerController;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.adapters.ModeratorGuardAdapter;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.common.GTValidateRequest;
import com.lormedex.feizao.common.UrlConfig;
import com.lormedex.feizao.common.share.ShareEntity;
import com.lormedex.feizao.common.share.SocialShareDialog;
import com.lormedex.feizao.danmu.DanmuBase.BroadcastDanmakuChannel;
import com.lormedex.feizao.danmu.DanmuBase.DanmakuChannel;
import com.lormedex.feizao.danmu.DanmuBase.DanmakuManager;
import com.lormedex.feizao.emoji.EmojiPanel;
import com.lormedex.feizao.fansmedal.model.FansMedalListBean;
import com.lormedex.feizao.listener.OnViewClickListener;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.live.fragment.GameContentDialog;
import com.lormedex.feizao.live.fragment.GameListDialog;
import com.lormedex.feizao.live.fragment.LiveChatFragment;
import com.lormedex.feizao.live.fragment.LiveFullWebViewDialog;
import com.lormedex.feizao.live.fragment.LiveHalfWebViewDialog;
import com.lormedex.feizao.live.model.LiveGiftNum;
import com.lormedex.feizao.live.model.LiveMiniAppBean;
import com.lormedex.feizao.live.model.LiveRoomInfoBean;
import com.lormedex.feizao.live.model.OnSendGifBean;
import com.lormedex.feizao.live.model.OnSendMsgBean;
import com.lormedex.feizao.live.pk.LivePKView;
import com.lormedex.feizao.live.presenter.LivePresenter;
import com.lormedex.feizao.live.presenter.contract.LivePresenterView;
import com.lormedex.feizao.live.social.LiveRepository;
import com.lormedex.feizao.live.ui.CameraPreviewRelativeView;
import com.lormedex.feizao.live.ui.GiftPanelView;
import com.lormedex.feizao.live.ui.HotRankPopup;
import com.lormedex.feizao.live.ui.LiveActivityLayout;
import com.lormedex.feizao.live.ui.LiveDriverLayout;
import com.lormedex.feizao.live.ui.LiveFansMedalLayout;
import com.lormedex.feizao.live.ui.LiveMenuPopup;
import com.lormedex.feizao.live.ui.LiveWelfareLayout;
import com.lormedex.feizao.live.ui.livebox.LiveBoxLayout;
import com.lormedex.feizao.model.GiftEffectViewData;
import com.lormedex.feizao.receiver.ConnectionChangeReceiver;
import com.lormedex.feizao.rongcloud.act.RongCloudLiveConversationListFragment;
import com.lormedex.feizao.ui.FavorLayout;
import com.lormedex.feizao.ui.HorizontalListView;
import com.lormedex.feizao.ui.RippleBackground;
import com.lormedex.feizao.ui.SwipeBackLayout;
import com.lormedex.feizao.ui.TypeTextView;
import com.lormedex.feizao.user.api.UserApi;
import com.lormedex.feizao.voicechat.helper.VoiceChatFreezeHelper;
import com.lormedex.feizao.websocket.LiveSocketClient;
import com.lormedex.feizao.websocket.live.FlowerSocketListener;
import com.lormedex.feizao.websocket.live.LiveSocketCallback;
import com.gj.effect.GJEffectView;
import com.lonzh.lib.network.EmptyObserver;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.z;
import io.rong.imkit.RongIM;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;
import tv.guojiang.core.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 直播基础类
 */
@SuppressLint("Registered")
public class LiveBaseActivity extends BaseFragmentActivity implements View.OnClickListener, LivePresenterView, CameraPreviewRelativeView.CameraPreviewCallback, LiveFansMedalLayout.FansMedalCallback, LiveSocketCallback {

    protected static final int liveRequestCode = 0x210;

    /**
     * Message what codes in this class are all distinct. 0x1108 is 4360, just past MSG_WHAT_4359,
     * and the names of the hex constants match their decimal values, e.g. 0x1110 is 4368.
     */
    private static final int MSG_SEND_FLOWER = 0x1108;
    private static final int MSG_FLOWER_ACK = 0x1109;
    private static final int MSG_WHAT_4368 = 0x1110;
    private static final int MSG_WHAT_4369 = 0x1111;
    private static final int MSG_WHAT_4370 = 0x1112;
    private static final int MSG_WHAT_4371 = 0x1113;

    private static final int STATE_ONE = 1;

    private static final int STATE_TWO = 2;

    protected static final String ROOM_TYPE_CODE = "17";

    protected static final int MSG_WHAT_12289 = 12289;
    private static final int MSG_WHAT_514 = 514;

    private static final int MSG_WHAT_515 = 515;

    private static final int MSG_WHAT_4356 = 4356;

    private static final int MSG_WHAT_4358 = 4358;

    private static final int MSG_WHAT_4359 = 4359;

    public static final int MSG_CHAT_NOTICE = 513;

    public static final int MSG_CHAT_SYNC = 516;

    private static final int MSG_WHAT_4384 = 0x1120;
    private static final int MSG_WHAT_4385 = 0x1121;
    private static final int MSG_WHAT_5 = 5;

    public static final int MSG_CODE_517 = 517;

    public static final String ANCHOR_RID_KEY = "anchor_rid";

    public static final String ANCHOR_PRIVATE_KEY = "anchor_private";

    public static final String ROOM_INFO_KEY = "room_info";

    /**
     * 0x1105 is 4357, filling the gap between MSG_WHAT_4356 and MSG_WHAT_4358.
     */
    public static final int MSG_WHAT_4357 = 0x1105;

    public static final int MSG_BOX_UPDATE = 0x1213;

    public static final int MSG_WHAT_4628 = 0x1214;
    public static final int MSG_WHAT_4629 = 0x1215;

    protected static final int MEDAL_TYPE_ADORN = 1;
    protected static final int MEDAL_TYPE_UNADORN = 2;

    protected static final int MAX_RETRY_COUNT = 3;
    /**
     * 0x5001 is 20481, well away from the other what codes.
     */
    protected static final int MSG_REWARD = 0x5001;
    protected static int TYPE_ZERO = 0;
    protected static int TYPE_ONE = 1;
    protected static int TYPE_TWO = 2;
    protected BroadcastDanmakuChannel broadcastDanmakuA;
    protected BroadcastDanmakuChannel broadcastDanmakuB;
    protected DanmakuManager danmakuController;
    protected RelativeLayout guardLayout;
    protected ImageView closeImage;
    protected LiveActivityLayout activityLayout;
    protected LinearLayout leftBarLayout;
    protected LinearLayout playingActivityLeftLayout;
    protected ToggleButton barrageToggle;
    protected RelativeLayout conversationContainer;
    /**
     * 私信模块
     */
    protected RongCloudLiveConversationListFragment conversationFragment;
    /**
     * 聊天模块
     */
    protected LiveChatFragment chatFragment;

    protected Animation fadeAnimation;
    protected Animation fadeAnimation2;
    protected Animation showAnimation;
    protected Animation hideAnimation;
    protected TextView infoText;
    protected Button chatToggleButton;
    protected Button giftButton;
    protected Button shareButton;
    protected Button moreButton;
    protected RelativeLayout bottomLayout;
    private Timer heartbeatTimer;
    private ConnectionChangeReceiver connectionReceiver;
    private long lastActionTime;
    private PlayerController playerController;
    private LiveMenuPopup roomLayoutHelper;
    private SwipeBackLayout swipeBackLayout;
    private FragmentManager fragmentManager;
    private LinearLayout danmuLayout;
    private DanmakuChannel danmakuChannelA;
    private DanmakuChannel danmakuChannelB;
    protected FrameLayout containerLayout;
    /**
     * 聊天事件监听
     */
    protected ChatFragmentListener chatListener;
    protected UserApi userInfoHelper;
    protected LiveRepository liveListener;
    protected ImageView coverImage;
    //未读数量监听
    public RongIM.OnReceiveUnreadCountChangedListener unreadCountListener;
    protected HotRankPopup hotRankPopup;
    protected TextView hotRankText;
    protected LivePresenter presenter;
    protected String anchorId;
    protected LivePKView pkView;
    private ImageView anchorVipIcon;
    private RelativeLayout anchorInfoLayout;
    private TextView uidText;
    private int onlineCount;
    private long earnCoin;
    private TextView fansCountText;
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
    private ImageView emojiImage;
    private TextView gifUserName;
    private TextView gifGiftName;
    private LinearLayout batterEffectLayout;
    private DanmakuManager barrageView;
    private View.OnClickListener danmuClickListener;
    private LiveFullWebViewDialog fullWebDialog;
    private LiveFullWebViewDialog fullWebDialogAlt;
    private ImageView guardArrow;
    private ImageView guardLogo;
    private HorizontalListView guardListView;
    private ModeratorGuardAdapter guardAdapter;
    private LinearLayout chatInputLayout;
    private EditText chatInput;
    private ImageView emojiIcon;
    private ImageView clearMsgIcon;
    private Button sendButton2;
    private RelativeLayout emojiPanel;
    private EmojiPanel emojiHelper;
    private LiveFansMedalLayout fansMedalLayout;
    private RelativeLayout boxLayout;
    private ImageView boxImage;
    private ImageView medalRedDot;
    private TextView boxText;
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
    private Animation inAnimation;
    private Animation levelUpTranslateAnimation;
    private ShareEntity shareEntity;
    private AlertDialog alertDialog;
    private RelativeLayout cardLayout;
    private ImageView cardImage;
    private Dialog dialog;
    private FansMedalListBean fansMedalBean;
    private LiveBoxLayout liveBoxLayout;
    private ImageView barrageCheck;
    private TextView broadcastCardCountText;
    private LinearLayout broadcastCardLayout;
    private int broadcastCardPrice;
    private boolean pendingFlag;
    private List<OnSendMsgBean> pendingMessages;
    private int liveStatus;
    private RelativeLayout bonusLayout;
    private RippleBackground bonusRipple;
    private Button bonusTimeButton;
    private TextView bonusTimeText;
    private RelativeLayout bonusAnimLayout;
    private ImageView bonusIcon;
    private ImageView bonusGlowIcon;
    private AnimationSet enterAnimationSet;
    private AnimationSet exitAnimationSet;
    private View tipView;
    private ImageView tipIcon;
    private ImageView tipImage;
    private TypeTextView tipTypeText;
    private TextView tipText;
    private Animation tipInAnimation;
    private Animation tipOutAnimation;
    private Animation tipLoopAnimation;
    private ArrayMap<String, Long> timeMap;
    private GJEffectView enterEffectView;
    private RelativeLayout welfareBoxLayout;
    private LiveHalfWebViewDialog halfWebDialog;
    private PopupWindow broadcastHintPopup;
    private boolean popupShown;
    private OneYuanFansTask oneYuanFansTask;
    private KPSwitchPanelLinearLayout keyboardPanel;
    private GameListDialog gameListDialog;
    private boolean gameFlag1;
    private boolean emojiPanelVisible;
    private LiveDriverLayout driverLayout;
    private TextView driverText;
    private RelativeLayout driverButtonLayout;
    private LiveWelfareLayout welfareLayout;
    private GameContentDialog gameContentDialog;
    private SocialShareDialog shareDialog;
    private boolean flagP;
    private boolean flagQ;
    private boolean fansMedalVisible;
    private LiveMiniAppBean miniAppBean;
    LiveFullWebViewDialog activityWebDialog;
    private List<LiveGiftNum> giftNumList;
    protected LiveSocketClient chatSocket;
    //送花链接
    protected LiveSocketClient chatSocket2;
    protected Map<String, String> roomParams;
    protected LiveRoomInfoBean roomInfo;
    protected AlertDialog alertDialog2;
    protected String anchorUid;
    protected CameraPreviewRelativeView cameraPreview;
    //送礼成功
    private final String giftSuccessText = "\u8d60\u9001\u6210\u529f";
    protected int roomType = 1;
    private int loopState = 1;
    private boolean chatConnected = false;
    private boolean flowerConnected = false;
    protected boolean flagS = false;
    private boolean flagO = false;
    private boolean flagP2 = false;
    private boolean flagQ2 = false;
    private SendMessageClickListener roomState = new SendMessageClickListener();
    protected List<String> managerIds = new ArrayList<>();
    protected int activeState = STATE_ONE;
    /**
     * ConcurrentLinkedQueue never blocks; poll returns null when it is empty.
     */
    protected ConcurrentLinkedQueue<JSONObject> jsonQueue = new ConcurrentLinkedQueue<>();
    private boolean effectPlaying = false;
    /**
     * LinkedBlockingQueue built with no capacity is bounded only by Integer.MAX_VALUE, so offer
     * does not fail for fullness in practice.
     */
    protected BlockingQueue<OnSendGifBean> giftQueue = new LinkedBlockingQueue<>();
    protected List<RelativeLayout> boxLayouts = new ArrayList<>();
    private List<GiftEffectViewData> giftEffectData = new ArrayList<>();
    private final int MSG_WHAT_4353 = 0x1101;
    private final int MSG_WHAT_4354 = 0x1102;
    private final int MSG_WHAT_4355 = 0x1103;
    /**
     * 5000 ms is a 5 second interval.
     */
    private long pingInterval = 5000l;
    private Timer pingTimer = null;
    protected BlockingQueue<String> activityQueue = new LinkedBlockingQueue<>();
    private boolean flagCm = false;
    /**
     * 3500 ms is 3.5 seconds.
     */
    private final int DANMU_DELAY_MS = 3500;
    private BlockingQueue<Map<String, String>> enterQueue = new LinkedBlockingQueue<>();
    private int counter = 0;
    private BlockingQueue<JSONObject> jsonQueue2 = new LinkedBlockingQueue<>();
    protected ArrayList<SparseArray<String>> badgeList = new ArrayList<>();
    protected boolean authorized = false;
    public int fansCount = 0;
    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                bonusRipple.stopRippleAnimation();
            }
            // Returns false so the touch still reaches the view's own handlers; the ripple stops
            // only on ACTION_UP.
            return false;
        }
    };
    private int socketErrorCount = 0;
    //送花 websocket 回调
    FlowerSocketListener flowerSocketListener = new FlowerSocketListener() {
        @Override
        public void onOpen() {
            Logger.d(LiveBaseActivity.this.TAG, "flower websocket onOpen");
        }

        @Override
        public void onError(String code, String msg, String cmd, String data) {
            // A "-300" code starts validation, then falls through, so the toast below is still
            // shown. The activity is passed through a WeakReference so the validation request does
            // not keep it alive.
            if ("-300".equals(code)) {
                GTValidateRequest.getInstance().validate(new WeakReference<>(LiveBaseActivity.this));
            }
            // An onConnectStatus error marks the flower link as connected whatever its code. Code
            // "100" then returns silently; any other code still shows its message as a toast.
            if ("onConnectStatus".equals(cmd)) {
                LiveBaseActivity.this.flowerConnected = true;
                if ("100".equals(code)) {
                    return;
                }
            }
            ToastUtils.showToast(msg);
        }

        @Override
        public void onClose(int code, String reason, int extra) {
            Logger.d(LiveBaseActivity.this.TAG,
                    "flower websocket onClose code:" + code + " errosMsg:" + reason);
            // 非正常关闭时两秒后重连
            if (code != 1005 && !LiveBaseActivity.this.isExiting() && !LiveBaseActivity.this.flowerConnected) {
                LiveBaseActivity.this.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d(LiveBaseActivity.this.TAG,
                                "WebSocketEngine flower websocket onClose ------ ");
                        // The URL is read when the runnable fires, two seconds after the close.
                        // The exit state was checked only when the runnable was scheduled, not
                        // again here.
                        LiveBaseActivity.this.chatSocket2.connect(LiveBaseActivity.this.getFlowerSocketUrl());
                    }
                }, 2000L);
            }
        }

        @Override
        public void onSendFlower() {
            Logger.d(LiveBaseActivity.this.TAG, "flower websocket onSendFlower");
            // Message.obtain takes a pooled Message; handling of MSG_SEND_FLOWER happens wherever
            // sendMsg delivers it.
            Message message = Message.obtain();
            message.what = MSG_SEND_FLOWER;
            LiveBaseActivity.this.sendMsg(message);
        }

        @Override
        public void onFlowerMessage(String uid, String nickname, String type, String level, String medal, String extra) {
            // The message is built and appended inside the callable. Its return value 0 is
            // discarded by EmptyObserver.
            z.c((Callable<Integer>) () -> {
                SpannableStringBuilder builder = LiveBaseActivity.this.chatFragment.createMessage(uid, nickname, level, type, null,
                        " \u9001\u4e86\u5fc3", medal, null, extra, null);
                LiveBaseActivity.this.chatFragment.appendMessage(builder);
                return 0;
            }).c(io.reactivex.android.schedulers.a_2.a()).e(new EmptyObserver());
        }
    };
    EmojiPanel.EmojiSelectListener faceListener = new EmojiPanel.EmojiSelectListener() {
        @Override
        public void onFaceSelected(SpannableString string) {
            // A null face is ignored; otherwise it is inserted at the selection start without
            // replacing any selected text.
            if (string != null) {
                LiveBaseActivity.this.chatInput.getText().insert(LiveBaseActivity.this.chatInput.getSelectionStart(), string);
            }
        }

        @Override
        public void onFaceDeleted() {
            int selectionStart = LiveBaseActivity.this.chatInput.getSelectionStart();
            String text = LiveBaseActivity.this.chatInput.getText().toString();
            // Only the selection start is used, so a cursor at 0 deletes nothing and a selected
            // range is not removed as a whole.
            if (selectionStart > 0) {
                // 光标前是表情结尾时整段删除表情
                if ("]".equals(text.substring(selectionStart - 1, selectionStart))) {
                    int lastIndexOf = text.lastIndexOf("[", selectionStart - 1);
                    if (lastIndexOf >= 0) {
                        LiveBaseActivity.this.chatInput.getText().delete(lastIndexOf, selectionStart);
                    } else {
                        LiveBaseActivity.this.chatInput.getText().delete(selectionStart - 1, selectionStart);
                    }
                } else {
                    LiveBaseActivity.this.chatInput.getText().delete(selectionStart - 1, selectionStart);
                }
            }
        }
    };
    private OnViewClickListener viewClickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View view) {
            switch (view.getId()) {
                case R.id.live_conversation_buy_prop:
                    LiveBaseActivity.this.openWebPage(UrlConfig.getUrl(UrlConfig.BUY_PROP), true, 514);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place when the base class runs its
        // own onCreate.
        isSystemBarTint = false;
        super.onCreate(savedInstanceState);
        // Keeps the screen on for as long as this window is shown.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        VoiceChatFreezeHelper.getInstance().freeze();
        // Registers this activity as an EventBus subscriber; it stays registered until it is
        // unregistered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.include_live_play_control_layout;
    }

    /**
     * 私信监听
     */
    public static class UnreadCountListener implements RongIM.OnReceiveUnreadCountChangedListener {
        /**
         * Held weakly so RongIM's listener does not keep a finished activity alive; once the
         * activity is collected, updates are dropped.
         */
        private WeakReference<LiveBaseActivity> activityRef;

        public UnreadCountListener(LiveBaseActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onMessageIncreased(int count) {
            LiveBaseActivity activity = activityRef.get();
            if (activity != null) {
                Logger.d("LiveBaseActivity", "OnReceiveUnreadCountChangedListener onMessageIncreased: " + count);
                // A count of 0 or below hides the badge, but its text is still set.
                activity.conversationUnreadText.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                // Counts above 99 show "99+", for example 150 becomes "99+" and 42 stays "42".
                String countText = count > 99 ? "99+" : String.valueOf(count);
                activity.conversationUnreadText.setText(countText);
            }
        }
    }

    /**
     * 聊天监听
     */
    class ChatFragmentListener implements LiveChatFragment.ChatFragmentCallback {
        @Override
        public void onChatMessage(String msg, String uid) {
            try {
                String managerFlag;
                // The moderator check comes first, so a moderator who is also in managerIds gets
                // "2". Managers get "3" and everyone else "1". A null roomInfo, moderator or uid
                // throws here and is caught below.
                if (uid.equals(roomInfo.moderator.id)) {
                    managerFlag = "2";
                } else if (managerIds.contains(uid)) {
                    managerFlag = "3";
                } else {
                    managerFlag = "1";
                }
                if (TextUtils.isEmpty(msg)) {
                    showManagePanel(null, managerFlag, uid);
                } else {
                    // Html.fromHtml strips markup, so the manage panel gets plain text; an empty
                    // message passes null instead.
                    showManagePanel(Html.fromHtml(msg).toString(), managerFlag, uid);
                }
            } catch (Exception e) {
                // Any failure while opening the panel is swallowed here, so a bad chat entry does
                // not crash the click.
                ThrowableExtension.printStackTrace(e);
            }

        }

        @Override
        public void onSystemMessage(String url) {
            showHalfWebView(url, 4);
        }
    }

    private class BarrageSwitchListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                // Turning the barrage on clears barrageCheck's selected state, so the two controls
                // are not both active.
                if (LiveBaseActivity.this.barrageCheck.isSelected()) {
                    LiveBaseActivity.this.barrageCheck.setSelected(false);
                }
                MobclickAgent.onEvent(FeizaoApp.appContext, "clickOpenBarrage");
            } else {
                MobclickAgent.onEvent(FeizaoApp.appContext, "clickCloseBarrage");
            }

            // The hint changes only in danmu mode "0"; in any other mode the input hint is left as
            // it is.
            if ("0".equals(LiveBaseActivity.this.roomState.getDanmuMode())) {
                if (isChecked) {
                    LiveBaseActivity.this.chatInput.setHint(R.string.live_input_danmu_tip);
                } else {
                    LiveBaseActivity.this.chatInput.setHint(R.string.live_chat_hint);
                }
            }
        }

    }

    private class TagClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                // The view's tag must be a JSONObject; any other tag throws ClassCastException,
                // which is caught below.
                JSONObject json = (JSONObject) v.getTag();
                handleBarrageClick(json);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

    }

    private class GiftPanelCloseListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            closeConversationPanel();
            // The panel is closed first, and the container fades out 100 ms later.
            LiveBaseActivity.this.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LiveBaseActivity.this.conversationContainer.startAnimation(fadeAnimation);
                    // INVISIBLE keeps the container's layout space, unlike GONE.
                    LiveBaseActivity.this.conversationContainer.setVisibility(View.INVISIBLE);
                }
            }, 100L);
        }
    }

}
