/*
 * Runs the viewer side of a live room screen. It binds the room's views, opens a chat socket and a
 * flower socket, and turns each LiveSocketCallback event into chat lines, barrages, counters and
 * animations. Room data enters through roomInfo and initRoomData, which start both sockets, the
 * heartbeat timer and the presenter, while public methods such as applyRoomConfig, applyRoomGifts,
 * applyRoomActivities and the PK callbacks take later results. Animations that must not overlap
 * are serialized through queues (giftQueue, enterQueue, anchorLevelUpQueue, activityQueue) guarded
 * by a busy flag or counter, and handler messages keyed by the MSG_ constants wake the next item.
 * resetRoom, switchRoom, finish and onDestroy tear this state down, and subclasses adjust
 * behaviour through protected hooks such as onRoomConfigLoaded, onChatLayoutChanged,
 * onConnectLost, onUserAction and getPageSource.
 */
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

import io.reactivex.Observable;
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
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Toast;
import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.lormedex.feizao.view.dialog.UserCardDialog;
import com.airbnb.lottie.LottieAnimationView;
import com.gj.effect.EffectComposition;
import com.gj.effect.EffectLoadListener;
import com.gj.effect.EffectLoader;
import com.gj.effect.config.AnimEffectConfig;
import com.gj.effect.config.EffectConfig;
import com.gj.effect.config.FrameEffectConfig;
import com.logging.util.AppLog;
import com.lonzh.lib.network.ApiHelper;
import com.lonzh.lib.network.ApiObserver;
import com.lonzh.lib.network.JSONParser;
import com.lonzh.lib.network.MiniApiObserver;
import com.lonzh.lib.network.RxLoadTask;
import com.lormedex.feizao.activities.UrlActivity;
import com.lormedex.feizao.android.util.DialogUtils;
import com.lormedex.feizao.android.util.UserProfileRouter;
import com.lormedex.feizao.common.Constants;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.common.analytics.EventTracker;
import com.lormedex.feizao.common.release.LiveResourceReleaser;
import com.lormedex.feizao.config.AppConfig;
import com.lormedex.feizao.config.AppLocalConfig;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.danmu.DanmuBase;
import com.lormedex.feizao.fansmedal.model.FansMedalBean;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.library.util.DateUtils;
import com.lormedex.feizao.library.util.StringUtils;
import com.lormedex.feizao.live.model.LiveBoxBean;
import com.lormedex.feizao.live.model.LiveBroadcastCard;
import com.lormedex.feizao.live.model.LiveDialogShowTask;
import com.lormedex.feizao.live.model.LiveFullDialogQueue;
import com.lormedex.feizao.live.model.LiveGame;
import com.lormedex.feizao.live.model.LiveHotRank;
import com.lormedex.feizao.live.model.LivePKConfig;
import com.lormedex.feizao.live.model.LiveRoomActivities;
import com.lormedex.feizao.live.model.LiveRoomActivityBean;
import com.lormedex.feizao.live.model.LiveRoomConfig;
import com.lormedex.feizao.live.model.LiveRoomGifts;
import com.lormedex.feizao.live.model.LiveRoomInfoMessageBean;
import com.lormedex.feizao.live.model.LiveRoomInfoMsgDataBean;
import com.lormedex.feizao.live.model.LiveTicket;
import com.lormedex.feizao.live.model.OnAccountChange;
import com.lormedex.feizao.live.model.OnActivityPairInfo;
import com.lormedex.feizao.live.model.OnBeFansBean;
import com.lormedex.feizao.live.model.OnBroadcastMessageBean;
import com.lormedex.feizao.live.model.OnInvitePK;
import com.lormedex.feizao.live.model.OnLoginBean;
import com.lormedex.feizao.live.model.OnPKClose;
import com.lormedex.feizao.live.model.OnPKEnd;
import com.lormedex.feizao.live.model.OnPKFail;
import com.lormedex.feizao.live.model.OnPKGift;
import com.lormedex.feizao.live.model.OnPKPublish;
import com.lormedex.feizao.live.model.OnPKPunish;
import com.lormedex.feizao.live.model.OnPKResult;
import com.lormedex.feizao.live.model.OnPKStart;
import com.lormedex.feizao.live.model.OnPlayAnimationBean;
import com.lormedex.feizao.live.model.OnRefusePK;
import com.lormedex.feizao.live.model.OnSysMessageBean;
import com.lormedex.feizao.live.model.OnTicketProgress;
import com.lormedex.feizao.live.model.OnTicketStatus;
import com.lormedex.feizao.live.model.OnUserShareBean;
import com.lormedex.feizao.live.model.Welfare;
import com.lormedex.feizao.live.model.http.LiveAnchorGuard;
import com.lormedex.feizao.live.model.http.WelfareBox;
import com.lormedex.feizao.live.ui.GiftAnimationHelper;
import com.lormedex.feizao.live.ui.LiveAudienceDialog;
import com.lormedex.feizao.model.GiftEffectViewHolder;
import com.lormedex.feizao.rongcloud.act.RongCloudConversationFragment;
import com.lormedex.feizao.rongcloud.model.RongConstants;
import com.lormedex.feizao.rongcloud.model.RongConversationModel;
import com.lormedex.feizao.ui.ConfirmDialog;
import com.lormedex.feizao.ui.ShadowGradientTextView;
import com.lormedex.feizao.websocket.live.FlowerSocketHandler;
import com.lormedex.feizao.websocket.live.LiveSocketHandler;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import io.rong.imlib.model.Conversation;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.TimerTask;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import tv.guojiang.core.util.NetworkUtils;

/**
 * 直播基础类
 */
@SuppressLint("Registered")
public class LiveBaseActivity extends BaseFragmentActivity implements View.OnClickListener, LivePresenterView, CameraPreviewRelativeView.CameraPreviewCallback, LiveFansMedalLayout.FansMedalCallback, LiveSocketCallback {

    /**
     * 0x210 is 528, which lies outside the 513 to 517 range taken by the REQUEST_ codes below, so
     * onActivityResult's equality checks never confuse it with one of them.
     */
    protected static final int liveRequestCode = 0x210;

    /**
     * Message what codes in this class are all distinct. 0x1108 is 4360, just past
     * MSG_PLAY_NEXT_GIFT_EFFECT (4359); the hex codes below run on from there (0x1110 is 4368).
     */
    private static final int MSG_ADD_FAVOR = 0x1108;
    /**
     * Posted by scheduleInfoMessages with a per-item delay; handleMessage appends the carried
     * LiveRoomInfoMsgDataBean to chat, counts it in shownInfoMessageCount and then tries
     * flushPendingMessages.
     */
    private static final int MSG_SHOW_ROOM_INFO_MESSAGE = 0x1109;
    /**
     * Carries a cost in arg1, which handleMessage hands to giftPanel.changePackage; sent for the
     * current user's own barrages of btype 1 and 8.
     */
    private static final int MSG_CHANGE_PACKAGE = 0x1110;
    /**
     * Carries a LiveAnchorGuard in obj, built by onBarrageMessage from a btype 2 barrage;
     * handleMessage merges it into the guard list and adds its cost to earnCoin.
     */
    private static final int MSG_GUARD_OPENED = 0x1111;
    /**
     * Carries a boxed Integer in obj from onCostUpdated; handleMessage casts it back with (int),
     * so obj must never be null or another type.
     */
    private static final int MSG_ADD_EARN_COIN = 0x1112;
    private static final int MSG_WHAT_4371 = 0x1113;

    /**
     * screenOrientation holds this value (the default, set by switchToLandscape) or 0 (set by
     * switchToPortrait). Full-screen gift effects, mount effects and the connection tip in chat
     * only run while it equals 1.
     */
    private static final int ORIENTATION_LANDSCAPE = 1;

    private static final int STATE_TWO = 2;

    protected static final String ROOM_TYPE_CODE = "17";

    /**
     * handleMessage shows the last entry of badgeList in privateUserLogo, with uid and nickname
     * stored as view tags for the click handler, or hides the logo when badgeList is empty.
     */
    protected static final int MSG_UPDATE_BADGE = 12289;
    /**
     * On this result onActivityResult reloads giftPanel.coin from UserInfoConfig;
     * viewClickListener passes the same number, 514, as the type when opening the prop store.
     */
    private static final int REQUEST_REFRESH_COIN = 514;

    /**
     * On this result onActivityResult only asks the gift panel to refresh its package, without
     * checking resultCode.
     */
    private static final int REQUEST_REFRESH_PACKAGE = 515;

    /**
     * Socket callbacks change onlineCount on their own thread and then send this code, so the
     * TextView update happens in handleMessage.
     */
    private static final int MSG_UPDATE_ONLINE_COUNT = 4356;

    /**
     * Carries the OnSendGifBean from onGiftSent; handleMessage uses it for bonus multipliers,
     * full-screen effects, combo boxes, the sender's balance and earnCoin.
     */
    private static final int MSG_GIFT_SENT = 4358;

    /**
     * handleMessage takes one gift from giftQueue only while effectPlaying is false; the end of
     * each effect, or a failed load, sends this code again, so the queue drains one effect at a
     * time.
     */
    private static final int MSG_PLAY_NEXT_GIFT_EFFECT = 4359;

    /**
     * The recharge page opened from the low-balance dialog is started with this code, and its
     * result makes onActivityResult fetch fresh user info to update the coin display.
     */
    public static final int REQUEST_RECHARGE = 513;

    /**
     * On this result the coin display is reloaded and the presenter refreshes user info.
     */
    public static final int REQUEST_STORE = 516;

    /**
     * 0x1120 is 4384. handleMessage shows the next queued user entry only while
     * runningEntryAnimations is 0; each finished banner or mount effect sends this code again.
     */
    private static final int MSG_SHOW_NEXT_USER_ENTRY = 0x1120;
    /**
     * 0x1121 is 4385. handleMessage shows the next queued anchor level-up only while levelUpLayout
     * is not visible.
     */
    private static final int MSG_SHOW_NEXT_ANCHOR_LEVEL_UP = 0x1121;
    private static final int MSG_WHAT_5 = 5;

    /**
     * Unlike the other request codes, this one is acted on only when resultCode is RESULT_OK.
     */
    public static final int REQUEST_PACKAGE_CHANGED = 517;

    /**
     * Used both as the intent extra read in onNewIntent and as the saved-state key for roomParams,
     * so both places expect the same serializable Map<String, String>.
     */
    public static final String ANCHOR_RID_KEY = "anchor_rid";

    /**
     * Key inside roomParams; Utils.strBool of its value marks a private room, which skips room
     * data loading, activity entries, driver clicks and the broadcast hint.
     */
    public static final String ANCHOR_PRIVATE_KEY = "anchor_private";

    /**
     * Key under which roomInfo is saved as a Parcelable and read back in onRestoreInstanceState.
     */
    public static final String ROOM_INFO_KEY = "room_info";

    /**
     * 0x1105 is 4357, filling the gap between MSG_UPDATE_ONLINE_COUNT (4356) and
     * MSG_GIFT_SENT (4358).
     */
    public static final int MSG_LACK_BALANCE_GIFT = 0x1105;

    /**
     * 0x1213 is 4627; this code and the two after it share the low-balance dialog case in
     * handleMessage with MSG_LACK_BALANCE_GIFT.
     */
    public static final int MSG_LACK_BALANCE_BROADCAST = 0x1213;

    public static final int MSG_LACK_BALANCE_DANMU = 0x1214;
    /**
     * With this code the dialog text is msg.obj.toString() instead of a string resource, so the
     * sender must put a non-null object in obj.
     */
    public static final int MSG_LACK_BALANCE_CUSTOM = 0x1215;

    /**
     * Passed to fansMedalLayout.updateMedal when a medal is worn; MEDAL_TYPE_UNADORN is passed
     * when it is taken off.
     */
    protected static final int MEDAL_TYPE_ADORN = 1;
    protected static final int MEDAL_TYPE_UNADORN = 2;

    protected static final int MAX_RETRY_COUNT = 3;
    /**
     * 0x5001 is 20481, the literal that onBackPressed sends when roomType is 2.
     */
    protected static final int MSG_REWARD = 0x5001;
    /**
     * Keys into each SparseArray of badgeList; MSG_UPDATE_BADGE reads the uid, nickname and image
     * URL of the last entry through them.
     */
    protected static final int BADGE_UID = 0;
    protected static final int BADGE_NICKNAME = 1;
    protected static final int BADGE_IMAGE_URL = 2;
    /**
     * Both broadcast channels are added to danmakuController in initWidgets and share the
     * TagClickListener.
     */
    protected BroadcastDanmakuChannel broadcastDanmakuA;
    protected BroadcastDanmakuChannel broadcastDanmakuB;
    /**
     * Holds the two broadcast channels, while barrageView holds the two ordinary ones;
     * onBarrageMessage picks the manager by btype, and both are reset per room and released in
     * onDestroy.
     */
    protected DanmakuManager danmakuController;
    /**
     * Moved between parents by switchToLandscape and switchToPortrait, which both require it to be
     * attached to a parent first.
     */
    protected RelativeLayout guardLayout;
    protected ImageView privateUserLogo;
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

    protected Animation conversationHideAnimation;
    protected Animation conversationShowAnimation;
    protected Animation showAnimation;
    protected Animation hideAnimation;
    protected TextView infoText;
    protected Button chatToggleButton;
    protected Button giftButton;
    protected Button moreButton;
    protected RelativeLayout bottomLayout;
    /**
     * Created by startWebSocket only when null and cancelled and cleared by stopWebSocket, so at
     * most one heartbeat timer runs.
     */
    private Timer heartbeatTimer;
    private ConnectionChangeReceiver connectionReceiver;
    /**
     * Time of the last back press that showed the exit toast; a second press within 2000 ms of it
     * finishes the activity.
     */
    private long lastActionTime;
    private PlayerController playerController;
    private LiveMenuPopup manageMenuPopup;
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
    protected UserApi userApi;
    protected LiveRepository liveRepository;
    protected ImageView firstChargeImage;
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
    /**
     * Set from the server or adjusted locally depending on useServerOnlineCount; initRoomData adds
     * roomInfo.onlineNum to it, which is why resetRoom sets it to 0 first.
     */
    private int onlineCount;
    /**
     * Total shown in earnCoinText: seeded from moderator.earnCoin in bindAnchorInfo, then
     * increased by gift costs, guard costs and cost updates in handleMessage.
     */
    private long earnCoin;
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
    private RelativeLayout topLayout;
    private GJEffectView effectView;
    private TextView gifUserName;
    private TextView gifGiftName;
    private LinearLayout batterEffectLayout;
    private DanmakuManager barrageView;
    private View.OnClickListener danmuClickListener;
    private LiveFullWebViewDialog fullWebDialog;
    private LiveFullWebViewDialog ticketWebDialog;
    private ImageView guardArrow;
    private ImageView guardLogo;
    private HorizontalListView guardListView;
    private ModeratorGuardAdapter guardAdapter;
    private LinearLayout chatInputLayout;
    private EditText chatInput;
    private ImageView emojiIcon;
    private ImageView clearMsgIcon;
    private Button sendMessageButton;
    private RelativeLayout emojiPanel;
    private EmojiPanel emojiHelper;
    private LiveFansMedalLayout fansMedalLayout;
    private RelativeLayout medalButtonLayout;
    private ImageView medalImage;
    private ImageView medalRedDot;
    private TextView medalTipText;
    private GiftPanelView giftPanel;
    protected FrameLayout conversationContainer2;
    private FrameLayout chatFragmentLayout;
    private TextView anchorNameText;
    private ImageView anchorAvatar;
    private ViewGroup anchorPhotoLayout;
    private TypeTextView levelUpTitleView;
    private TypeTextView levelUpNameView;
    private TypeTextView levelUpDetailView;
    private RelativeLayout levelUpLayout;
    private ImageView levelUpBadgeImage;
    private ImageView anchorLevelIcon;
    private ImageView anchorLevelAnim;
    private Animation inAnimation;
    private Animation levelUpTranslateAnimation;
    private ShareEntity shareEntity;
    private AlertDialog giftPanelDialog;
    private RelativeLayout gameEntryLayout;
    private ImageView gameUnreadImage;
    private Dialog balanceDialog;
    private FansMedalListBean fansMedalBean;
    private LiveBoxLayout liveBoxLayout;
    private ImageView broadcastCardButton;
    private TextView broadcastCardCountText;
    private LinearLayout broadcastCardLayout;
    /**
     * Set by setBroadcastCard; shown in the input hint when no card is left and sent as the cost
     * for the user's own broadcast barrage unless pendingFlag is true.
     */
    private int broadcastCardPrice;
    private boolean pendingFlag;
    /**
     * Chat messages held until flushPendingMessages replays them; set to null once replayed.
     */
    private List<OnSendMsgBean> pendingMessages;
    /**
     * Counts room info messages shown by MSG_SHOW_ROOM_INFO_MESSAGE; flushPendingMessages compares
     * it with 3.
     */
    private int shownInfoMessageCount;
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
    protected TextView tipText;
    private Animation tipInAnimation;
    private Animation tipOutAnimation;
    private Animation tipLoopAnimation;
    private ArrayMap<String, Long> timeMap;
    private GJEffectView enterEffectView;
    private RelativeLayout welfareBoxLayout;
    private LiveHalfWebViewDialog halfWebDialog;
    private PopupWindow broadcastHintPopup;
    /**
     * Set by OneYuanFansTask when another dialog blocks it; FansTaskDismissListener re-posts the
     * task when such a dialog is dismissed while this is true.
     */
    private boolean popupShown;
    /**
     * Created once in scheduleFansTask and reused, so showFansMedalReward can remove every pending
     * post of this one instance with removeCallbacks.
     */
    private OneYuanFansTask oneYuanFansTask;
    private KPSwitchPanelLinearLayout keyboardPanel;
    private GameListDialog gameListDialog;
    private boolean gameFlag1;
    /**
     * Set by the keyboard panel switch to whether a sub-panel is now shown; onBackPressed closes
     * the panels first while it is true.
     */
    private boolean emojiPanelVisible;
    private LiveDriverLayout driverLayout;
    private TextView driverText;
    private RelativeLayout driverButtonLayout;
    private LiveWelfareLayout welfareLayout;
    private GameContentDialog gameContentDialog;
    private SocialShareDialog shareDialog;
    private boolean statusTextHidden;
    private boolean flagQ;
    /**
     * Tapping the audience count opens the audience dialog only while this is true.
     */
    private boolean fansMedalVisible;
    private LiveMiniAppBean miniAppBean;
    LiveFullWebViewDialog activityWebDialog;
    /**
     * Gift number entries from applyRoomGifts; hasGiftWithNum searches them to flag activity gifts
     * in the combo boxes.
     */
    private List<LiveGiftNum> giftNumList;
    protected LiveSocketClient chatSocket;
    //送花链接
    protected LiveSocketClient flowerSocket;
    /**
     * Room parameters keyed by "rid", ANCHOR_PRIVATE_KEY and others; replaced in onNewIntent and
     * restored in onRestoreInstanceState, and initData and every URL builder read it, so it must
     * be non-null before those run.
     */
    protected Map<String, String> roomParams;
    protected LiveRoomInfoBean roomInfo;
    protected AlertDialog loadingDialog;
    protected String anchorUid;
    protected CameraPreviewRelativeView cameraPreview;
    //送礼成功
    private final String giftSuccessText = "\u8d60\u9001\u6210\u529f";
    /**
     * 1 by default; 2 makes onBackPressed send a message instead of asking to exit; switchRoom
     * sets 3 before finishing.
     */
    protected int roomType = 1;
    private int loopState = 1;
    /**
     * Despite its name, startWebSocket sets this to false and stopWebSocket and markChatConnected
     * set it to true; onSocketClose reconnects and rejoinRoom reconnects only while it is false.
     */
    private boolean chatConnected = false;
    /**
     * Same pattern for the flower socket: false after startWebSocket, true after stopWebSocket or
     * a connect-status error, and automatic reconnects happen only while it is false.
     */
    private boolean flowerConnected = false;
    protected boolean flagS = false;
    private boolean flagO = false;
    private boolean flagP2 = false;
    /**
     * Set before the user info request so its result updates the coin display once; the observer
     * clears it on the first update.
     */
    private boolean coinRefreshPending = false;
    /**
     * Created once at construction; it holds the current message type ("0" by default, or a target
     * uid), which replyToUser and the reset listener change.
     */
    private SendMessageClickListener sendMessageClickListener = new SendMessageClickListener();
    /**
     * initRoomData replaces this with roomInfo.adminUids itself, so onSetAdmin and onUnsetAdmin
     * then change the room info's list; ChatFragmentListener checks it to mark a user as an admin.
     */
    protected List<String> managerIds = new ArrayList<>();
    protected int screenOrientation = ORIENTATION_LANDSCAPE;
    /**
     * Reward JSON waiting to be pushed into activityWebDialog; showWebviewDialog drains it only
     * once that dialog is showing and its page has loaded, and resetRoom clears it.
     */
    protected ConcurrentLinkedQueue<JSONObject> jsonQueue = new ConcurrentLinkedQueue<>();
    /**
     * True while a full-screen gift effect plays; onResume forces it back to false so the queue
     * cannot stay blocked after the activity returns.
     */
    private boolean effectPlaying = false;
    /**
     * Full-screen effects waiting to play, filled by handleMessage and playAnimation; resetRoom
     * and switchToPortrait clear it.
     */
    protected BlockingQueue<OnSendGifBean> giftQueue = new LinkedBlockingQueue<>();
    /**
     * Starts empty and is filled with exactly three boxes by initMembers; index i matches
     * giftEffectData index i and MSG_HIDE_GIFT_GROUP_1 + i.
     */
    protected List<RelativeLayout> giftGroupLayouts = new ArrayList<>();
    /**
     * One slot per box, created by initGiftEffects; each slot keeps the sender, gift, price and
     * hide message code of the box at the same index.
     */
    private List<GiftEffectViewData> giftEffectData = new ArrayList<>();
    /**
     * 0x1101 to 0x1103 are 4353 to 4355, just below MSG_UPDATE_ONLINE_COUNT (4356); each box
     * re-arms its own code 3500 ms after every update, and handleMessage then hides that box.
     */
    private static final int MSG_HIDE_GIFT_GROUP_1 = 0x1101;
    private static final int MSG_HIDE_GIFT_GROUP_2 = 0x1102;
    private static final int MSG_HIDE_GIFT_GROUP_3 = 0x1103;
    /**
     * Milliseconds left in the bonus countdown; reset to 5000 on each start and reduced by 10 on
     * each tick.
     */
    private long bonusCountdownMs = 5000l;
    private Timer bonusCountdownTimer = null;
    /**
     * Bonus multiplier names from the user's own gifts, played one after another by
     * playBonusTimesAnimation.
     */
    protected BlockingQueue<String> activityQueue = new LinkedBlockingQueue<>();
    private boolean bonusAnimationPlaying = false;
    private final int DANMU_DELAY_MS = 3500;
    /**
     * Entry maps built by onUserLogin with string keys such as "uid", "level" and "mountId", read
     * back by showUserEntry and the MSG_SHOW_NEXT_USER_ENTRY case.
     */
    private BlockingQueue<Map<String, String>> enterQueue = new LinkedBlockingQueue<>();
    /**
     * Number of entry animations in progress; showUserEntry and playSkottieEffect each add one and
     * release it on every exit path, and the next entry starts only when it is back to 0.
     */
    private int runningEntryAnimations = 0;
    /**
     * Level-up events of level 20 and above from onModeratorLevelChanged, shown one at a time.
     */
    private BlockingQueue<JSONObject> anchorLevelUpQueue = new LinkedBlockingQueue<>();
    protected ArrayList<SparseArray<String>> badgeList = new ArrayList<>();
    /**
     * Private-room flag read from roomParams in onNewIntent; passed to room info loads and used to
     * hide the broadcast card.
     */
    protected boolean authorized = false;
    public int fansCount = 0;
    /**
     * Stops the ripple when the finger lifts and returns false so the bonus button's click
     * listener still runs.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                bonusRipple.stopRippleAnimation();
            }
            return false;
        }
    };
    /**
     * Consecutive chat socket closes; reset by onOpen and used by onSocketClose to start warning
     * from the fifth close.
     */
    private int socketErrorCount = 0;
    private UserCardDialog userCardDialog;
    private boolean hasBroadcastCard;
    //送花 websocket 回调
    FlowerSocketListener flowerSocketListener = new FlowerSocketListener() {
        @Override
        public void onOpen() {
            Logger.d(LiveBaseActivity.this.TAG, "flower websocket onOpen");
        }

        @Override
        public void onError(String code, String msg, String cmd, String data) {
            // Code "-300" starts the validation flow, holding the activity only through a
            // WeakReference.
            if ("-300".equals(code)) {
                GTValidateRequest.getInstance().validate(new WeakReference<>(LiveBaseActivity.this));
            }
            // A connect-status error sets flowerConnected, which stops onClose from reconnecting;
            // code "100" returns before the toast.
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
                        // The URL is rebuilt on each retry, so session cookies changed since the
                        // first connect are picked up.
                        LiveBaseActivity.this.flowerSocket.connect(LiveBaseActivity.this.buildFlowerUrl());
                    }
                }, 2000L);
            }
        }

        @Override
        public void onSendFlower() {
            Logger.d(LiveBaseActivity.this.TAG, "flower websocket onSendFlower");
            // Message.obtain takes a pooled Message; handling of MSG_ADD_FAVOR happens wherever
            // sendMsg delivers it.
            Message message = Message.obtain();
            message.what = MSG_ADD_FAVOR;
            LiveBaseActivity.this.sendMsg(message);
        }

        @Override
        public void onFlowerMessage(String uid, String nickname, String type, String level, String medal, String extra) {
            // fromCallable with subscribeOn(mainThread) runs the callable on the main thread, so
            // the chat fragment is updated there whatever thread delivered the flower; the 0
            // returned only completes the stream for the EmptyObserver.
            Observable.fromCallable((Callable<Integer>) () -> {
                SpannableStringBuilder builder = LiveBaseActivity.this.chatFragment.buildUserMessage(uid, nickname, type, level, null,
                        " \u9001\u4e86\u5fc3", medal, null, extra, null);
                LiveBaseActivity.this.chatFragment.addMessage(builder);
                return 0;
            }).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new EmptyObserver());
        }
    };
    EmojiPanel.EmojiSelectListener faceListener = new EmojiPanel.EmojiSelectListener() {
        @Override
        public void onFaceSelected(SpannableString string) {
            // The emoji span is inserted at the cursor instead of appended, so the user's text
            // after the cursor is kept.
            if (string != null) {
                LiveBaseActivity.this.chatInput.getText().insert(LiveBaseActivity.this.chatInput.getSelectionStart(), string);
            }
        }

        @Override
        public void onFaceDeleted() {
            // Example: text "hi[smile]" with the cursor at 9; the char before it is "]",
            // lastIndexOf("[", 8) is 2, and delete(2, 9) leaves "hi". With no "[" before it, or
            // any other char, only one char is deleted; at cursor 0 nothing happens.
            int selectionStart = LiveBaseActivity.this.chatInput.getSelectionStart();
            String text = LiveBaseActivity.this.chatInput.getText().toString();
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
                // The store is opened with type 514, the same number as REQUEST_REFRESH_COIN.
                case R.id.live_conversation_buy_prop:
                    LiveBaseActivity.this.openUrlWithType(UrlConfig.getUrl(UrlConfig.BUY_PROP), true, 514);
                    break;
                default:
                    break;
            }
        }
    };
    protected TextView audienceCountText;
    protected Button chatButton;
    protected Button shareButton;
    protected Button exitButton;
    private ImageView gifUserPhoto;
    private View entryBackgroundView;
    private ImageView entryLevelIcon;
    private ImageView entryEffectBackground;
    private TypeTextView entryNameText;
    private TextView entryGuardText;
    private GJEffectView carEffectView;

    protected ToggleButton barrageSwitch;
    protected Button leftButton;
    protected Button rightButton;
    private AnimationSet bonusIconAnimation;
    private AnimationSet bonusGlowAnimation;

    protected boolean emojiPanelUp;
    protected TextView statusText;
    protected boolean stateFlag;

    // 用户关闭了座驾面板
    private boolean driverLayoutClosed;
    private OnViewClickListener propListener;
	/** 进入动画效果 */
	private Animation entryAnimation;
	/** 进入动画效果 */
	private Animation entryTextAnimation;
	/** 进入动画效果 */
	private Animation entryEffectAnimation;
    private boolean networkConnected;
    protected boolean networkLost;

    //ui
    protected TextView titleView;
    // true: take the online count from the server, false: count joins and leaves locally
    private boolean useServerOnlineCount;

    private ArrayMap<String, Long> mountShownTimes;

    private boolean keyboardShowing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        isSystemBarTint = false;
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        VoiceChatFreezeHelper.getInstance().freeze();
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.include_live_play_control_layout;
    }

    /**
     * 页面是否正在退出
     */
    public boolean isExiting() {
        return isFinishing();
    }

    @Override
    protected void initMembers() {
        // Created first, since the PK callbacks, resetRoom and onDestroy all use it without null
        // checks.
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
        // giftGroupLayouts is not created in this class and must already hold a list before this runs.
        // The three gift groups end up at indices 0, 1 and 2 in add order, and each one is bound
        // right after it is added.
        giftGroupLayouts.add((RelativeLayout) findViewById(R.id.item_gift_group1));
        // Each box is bound right after it is added, so the holder is in the view's tag before
        // showGiftEffect reads it back.
        bindGiftEffectHolder(giftGroupLayouts.get(0));
        giftGroupLayouts.add((RelativeLayout) findViewById(R.id.item_gift_group2));
        bindGiftEffectHolder(giftGroupLayouts.get(1));
        giftGroupLayouts.add((RelativeLayout) findViewById(R.id.item_gift_group3));
        bindGiftEffectHolder(giftGroupLayouts.get(2));
        danmuLayout = (LinearLayout) findViewById(R.id.danmu_layout);
        danmakuChannelA = (DanmakuChannel) findViewById(R.id.danA);
        danmakuChannelB = (DanmakuChannel) findViewById(R.id.danB);
        broadcastDanmakuA = (BroadcastDanmakuChannel) findViewById(R.id.broadcastDanmuA);
        broadcastDanmakuB = (BroadcastDanmakuChannel) findViewById(R.id.broadcastDanmuB);
        containerLayout = (FrameLayout) findViewById(R.id.item_user_entry_layout);
        entryBackgroundView = containerLayout.findViewById(R.id.item_user_entry_bg);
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
        shareButton = (Button) findViewById(R.id.live_share);                            //分享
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
        sendMessageButton = (Button) findViewById(R.id.playing_btn_send_msg);
        emojiPanel = (RelativeLayout) findViewById(R.id.panel_emoji);
        fansMedalLayout = (LiveFansMedalLayout) findViewById(R.id.panel_fans_medal);
        medalButtonLayout = (RelativeLayout) findViewById(R.id.ry_medal_open);
        medalImage = (ImageView) findViewById(R.id.iv_medal_bg);
        medalRedDot = (ImageView) findViewById(R.id.iv_medal_point);                 //新徽章
        medalTipText = (TextView) findViewById(R.id.tv_medal_msg);
        bottomBarLayout = (LinearLayout) findViewById(R.id.live_bottom_menu_layout);   //底部栏
        menuLine = findViewById(R.id.menu_line_2);
        topLayout = (RelativeLayout) findViewById(R.id.live_top_layout);
        // The listener must exist before LiveChatFragment.newInstance below, which takes it.
        chatListener = new LiveBaseActivity.ChatFragmentListener();
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        chatFragment = LiveChatFragment.newInstance(chatListener);
        chatFragment.setTouchCallback(new ChatTouchListener());
        transaction.replace(R.id.live_chat_fragment, chatFragment);
        // commitAllowingStateLoss commits even if state was already saved, at the cost of the
        // transaction not being kept across a restore.
        transaction.commitAllowingStateLoss();
        // 私信列表
        conversationContainer = (RelativeLayout) findViewById(R.id.live_conversation_layout);
        conversationContainer2 = (FrameLayout) findViewById(R.id.live_conversation_main);
        initConversationFragment();
        //等级动画
        levelUpTitleView = (TypeTextView) findViewById(R.id.anchor_level_up_tip1);
        levelUpNameView = (TypeTextView) findViewById(R.id.anchor_level_up_tip2);
        levelUpDetailView = (TypeTextView) findViewById(R.id.anchor_level_up_tip3);
        anchorLevelIcon = (ImageView) findViewById(R.id.anchor_level);
        anchorLevelAnim = (ImageView) findViewById(R.id.anchor_level_anim);
        levelUpBadgeImage = (ImageView) findViewById(R.id.anchor_level_up_bg);
        levelUpLayout = (RelativeLayout) findViewById(R.id.anchor_level_up_layout);
        hotRankText = (TextView) findViewById(R.id.hot_rank_now_rank);
        hotRankPopup = new HotRankPopup(this);
        // The gift panel is created here because initGuardViews, called a few lines later, already
        // calls setGuardVisible on it.
        giftPanel = new GiftPanelView(mActivity);
        initDialog();
        liveBoxLayout = (LiveBoxLayout) findViewById(R.id.live_box_layout);   //宝箱任务
        broadcastCardButton = (ImageView) findViewById(R.id.iv_broadcast_card);
        broadcastCardCountText = (TextView) findViewById(R.id.tv_broadcast_card_count);
        broadcastCardLayout = (LinearLayout) findViewById(R.id.ll_broadcast_card);
        // Assigns guardLayout, the guard list and privateUserLogo, which setEventsListeners and
        // the orientation switches use later.
        initGuardViews();
        firstChargeImage = (ImageView) findViewById(R.id.iv_first_charge);                    //首充
        gameEntryLayout = (RelativeLayout) findViewById(R.id.rl_game);
        gameUnreadImage = (ImageView) findViewById(R.id.iv_game_unread);
        driverButtonLayout = (RelativeLayout) findViewById(R.id.rl_driver);
        driverText = (TextView) findViewById(R.id.tv_driver_unread);
        welfareBoxLayout = (RelativeLayout) findViewById(R.id.rl_welfare_box);
        keyboardPanel = (KPSwitchPanelLinearLayout) findViewById(R.id.panel_root);
        driverLayout = (LiveDriverLayout) findViewById(R.id.driverLayout);
        welfareLayout = (LiveWelfareLayout) findViewById(R.id.welfare_layout);
    }

    private void initDialog() {
        // Dismissing the gift panel always moves the chat list back above the bottom menu;
        // onDestroy clears this listener.
        giftPanelDialog = new AlertDialog.Builder(mActivity).create();
        giftPanelDialog.setOnDismissListener(dialogInterface -> updateChatLayout(false));
    }

    /**
     * 聊天列表放在输入栏上方或底部菜单上方
     */
    private void updateChatLayout(boolean aboveInput) {
        // RelativeLayout keeps one anchor per verb, so this ABOVE rule replaces the previous
        // anchor instead of adding a second one.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) chatFragmentLayout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ABOVE,
                aboveInput ? R.id.groupChat : R.id.live_bottom_menu_layout);
        chatFragmentLayout.setLayoutParams(layoutParams);
    }

    private void showBottomDialog() {
        // The content view and window attributes are set after show(), since an AlertDialog only
        // builds its own layout while being shown and would replace content set earlier. Zero dim
        // keeps the stream fully visible behind the panel.
        giftPanelDialog.show();
        giftPanelDialog.setContentView(giftPanel);
        Window window = giftPanelDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.bottom_dialog);
        window.setDimAmount(0);
    }

    @Override
    public void initWidgets() {
        // The input bar starts INVISIBLE, so it keeps its layout space while the bottom menu is
        // shown.
        audienceCountText.setText("0");
        chatInputLayout.setVisibility(View.INVISIBLE);
        // 弹幕
        barrageView = new DanmakuManager();
        danmuClickListener = new TagClickListener();
        barrageView.addChannel(danmakuChannelB);
        barrageView.addChannel(danmakuChannelA);
        danmakuChannelA.setOnClickListener(danmuClickListener);
        danmakuChannelB.setOnClickListener(danmuClickListener);
        // 全频弹幕
        danmakuController = new DanmakuManager();
        danmakuController.addChannel(broadcastDanmakuA);
        danmakuController.addChannel(broadcastDanmakuB);
        broadcastDanmakuA.setOnClickListener(danmuClickListener);
        broadcastDanmakuB.setOnClickListener(danmuClickListener);

        // The handler wraps this activity, so chat socket events arrive in this class's
        // LiveSocketCallback methods; flower socket events go to flowerSocketListener instead.
        LiveSocketHandler socketHandler = new LiveSocketHandler(this);//聊天相关
        chatSocket = new LiveSocketClient.Builder(socketHandler)
                .build();
        flowerSocket = new LiveSocketClient.Builder(new FlowerSocketHandler(flowerSocketListener))
                .build();
        presenter = new LivePresenter(this, this);
        fansMedalLayout.setFansEmblemCallBack(this);   //徽章回调
        // The audience dialog opens only with a room id and fansMedalVisible set; while
        // networkLost is true a toast is shown instead.
        audienceCountText.setOnClickListener(view -> {
            if (roomInfo != null && roomInfo.id != null && fansMedalVisible) {
                if (networkLost) {
                    ToastUtils.show(R.string.net_err_not_force);
                } else {
                    LiveAudienceDialog.newInstance(roomInfo.id).show(getSupportFragmentManager(), "LiveOnlineUsersDialog");
                }
            }
        });
    }

    @Override
    protected void setEventsListeners() {
        chatInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true only for Enter key events, consuming them so Enter does nothing;
                // messages are sent only through the send button.
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
        unreadCountListener = new UnreadCountListener(this);
        initKeyboardPanel();
        anchorInfoLayout.setOnClickListener(this);
        infoLayout.setOnClickListener(this);
        exitButton.setOnClickListener(this);//关闭按钮
        clearMsgIcon.setOnClickListener(new DanmuModeResetListener());
        // The field's current value is attached now. Assigning sendMessageClickListener later
        // does not reattach it to the button.
        sendMessageButton.setOnClickListener(sendMessageClickListener);
        barrageToggle.setOnCheckedChangeListener(new BarrageSwitchListener());
        broadcastCardButton.setOnClickListener(new BroadcastCardClickListener());
        chatFragmentLayout.setOnClickListener(this);
        bonusLayout.setOnClickListener(this);
        bonusTimeButton.setOnClickListener(this);
        bonusTimeButton.setOnTouchListener(touchListener);
        // The preview touch callback is not set when the page source is "2"; this class returns
        // null from getPageSource, so subclasses decide.
        if (getPageSource() == null || !"2".equals(getPageSource())) {
            cameraPreview.setListener(this);
        }
        chatButton.setOnClickListener(this);
        giftButton.setOnClickListener(new GiftButtonClickListener());
        shareButton.setOnClickListener(this);
        conversationMessageButton.setOnClickListener(this);
        conversationContainer.setOnClickListener(new GiftPanelCloseListener());
        gifUserPhoto.setOnClickListener(this);
        guardArrow.setOnClickListener(this);
        guardLogo.setOnClickListener(this);
        privateUserLogo.setOnClickListener(this);
        hotRankText.setOnClickListener(this);
        // The unread listener is set 500 ms later and only if RongIM has an instance at this
        // point; it watches the first three conversation types.
        if (RongIM.getInstance() != null) {
            // 延迟 500ms 再注册未读消息监听
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    RongIM.getInstance().setOnReceiveUnreadCountChangedListener(LiveBaseActivity.this.unreadCountListener,
                            RongConstants.CONVERSATION_TYPES[0], RongConstants.CONVERSATION_TYPES[1],
                            RongConstants.CONVERSATION_TYPES[2]);
                }
            }, 500L);
        }
        welfareLayout.setOnWelfareClickListener(this::showHalfWebView);
        // Unregistered in onDestroy.
        registerConnectionReceiver();
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // The repositories must be set before initRoomData, which loads the guard list through
        // liveRepository.
        userApi = UserApi.getInstance();
        liveRepository = LiveRepository.getInstance();
        Logger.info(TAG, "initData");
        conversationHideAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.actionsheet_dialog_out);
        conversationShowAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.actionsheet_dialog_in);
        hideAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.a_slide_in_right);
        showAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.a_slide_out_right);
        bonusIconAnimation = (AnimationSet) AnimationUtils.loadAnimation(mActivity, R.anim.anim_live_gift_num_times_scale);
        bonusGlowAnimation = (AnimationSet) AnimationUtils.loadAnimation(mActivity, R.anim.rotate_0_360_anim);

        // Despite its name, anchorUid holds the logged-in user's id; the gift, guard and admin
        // code compares senders with it to detect the user's own actions.
        anchorUid = UserInfoConfig.getInstance().id;

        // Needs giftGroupLayouts already filled by initMembers; with an empty list no slots are
        // made and the combo box code has nothing to index.
        initGiftEffects();
        initRoomData();
        // roomParams must already be set here; this reads the room id for the room label.
        String roomId = roomParams.get("rid");

        roomIdText.setText(String.format("房间号：%s", roomId));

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

        // Only hides the card for private rooms; with false the visibility from the layout is left
        // alone.
        hideBroadcastCard(authorized);

        giftPanel.setCallback(new GiftPanelView.GiftPanelCallback() {
            @Override
            public void onGuardTipUpdate() {
                updateGuardTip();
            }

            @Override
            public void onPanelDismissed() {
                dismissGiftPanel();
            }

            @Override
            public void onPanelEmpty() {
            }

            @Override
            public int getLeftMedal() {
                // Returns -1 when no fans medal data has arrived yet.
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

        boolean isReadLiveChat = UserInfoConfig.getInstance().isReadLiveChat;
        // The chat tip stays visible until the user has opened the chat once, which sets
        // isReadLiveChat.
        chatTipImage.setVisibility(isReadLiveChat ? View.GONE : View.VISIBLE);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Logger.info(TAG, "onSaveInstanceState");
        outState.putParcelable(ROOM_INFO_KEY, roomInfo);
        // roomParams is cast to Serializable, so the map passed in must be a serializable
        // implementation such as HashMap.
        outState.putSerializable(ANCHOR_RID_KEY, (Serializable) roomParams);
        outState.putInt("screenOrientation", screenOrientation);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Logger.info(TAG, "onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this after onStart and only when saved state exists; getInt returns 0, the
        // portrait value, if the key is missing.
        screenOrientation = savedInstanceState.getInt("screenOrientation");
        com.e.a.j.b("onRestoreInstanceState : " + screenOrientation);
        roomParams = (Map<String, String>) savedInstanceState.getSerializable(ANCHOR_RID_KEY);
        roomInfo = savedInstanceState.getParcelable(ROOM_INFO_KEY);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is restarted only together with a chat socket reconnect, not when that
        // socket is still connected.
        if (!chatSocket.isConnected()) {
            chatSocket.connect();
            presenter.start();
        }

        if (!flowerSocket.isConnected()) {
            flowerSocket.connect();
        }

        // Clears the busy flag in case an effect was cut off while paused, so the gift queue can
        // continue.
        effectPlaying = false;

        // Dialogs that failed to show while state was saved are queued in LiveFullDialogQueue and
        // shown now.
        showQueuedDialogs();
    }

    private void showQueuedDialogs() {
        // The size is read once, so a task pushed back into the queue during this loop is not
        // retried in the same pass and the loop always ends.
        int size = LiveFullDialogQueue.INSTANCE.size();
        for (int i = 0; i < size; i++) {
            LiveDialogShowTask poll = LiveFullDialogQueue.INSTANCE.poll();
            if (poll != null) {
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
        // Back closes the panels in order: the conversation panel (if its fragment does not
        // consume back), then the keyboard sub-panels, then the chat input; only with the bottom
        // bar showing does it ask about leaving.
        if (conversationContainer.getVisibility() == View.VISIBLE) {
            if (!conversationFragment.onBackPressed()) {
                conversationContainer.startAnimation(conversationHideAnimation);
                conversationContainer.setVisibility(View.INVISIBLE);
            }
        } else if (gameFlag1 || emojiPanelVisible) {
            KPSwitchConflictUtil.hidePanelAndKeyboard(keyboardPanel);
            applyKeyboardState(false);
            gameFlag1 = false;
            emojiPanelVisible = false;
        } else {
            if (!bottomBarLayout.isShown()) {
                applyKeyboardState(false);
                return;
            }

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

        // Resources are released on every new intent, even when the room id stays the same.
        LiveResourceReleaser.release();
        if (intent != null) {
            // 先保存下旧的房间id
            String oldRid = roomParams.get("rid");

            // The intent must carry the map under ANCHOR_RID_KEY, or the lines below fail on null.
            roomParams = (Map<String, String>) intent.getSerializableExtra(ANCHOR_RID_KEY);
            authorized = Utils.strBool(roomParams.get(ANCHOR_PRIVATE_KEY));

            String newRid = roomParams.get("rid");
            // The room is reset only when the room id changed; a repeated intent for the same room
            // keeps its state.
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

        // barrageView and danmakuController are created in initWidgets, so onDestroy assumes it
        // ran.
        barrageView.release();
        danmakuController.release();

        // Pending messages are dropped and mHandler set to null; code that may run after this,
        // such as showGiftEffect and FansTaskDismissListener, checks mHandler for null first.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        favorLayout.removeAllViews();

        dismissLoadingDialog();
        cancelBonusCountdown();

        LiveResourceReleaser.release();
        if (hotRankPopup != null) {
            hotRankPopup.destroy();
            hotRankPopup = null;
        }
        presenter.release();


        if (giftPanelDialog != null) {
            // Clearing the listener stops a later dismiss from laying out the destroyed chat view.
            giftPanelDialog.setOnDismissListener(null);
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
        // Only logs; the layout changes for each orientation are made by switchToLandscape and
        // switchToPortrait, which callers invoke directly.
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

    protected void resetRoom() {
        // Clearing roomInfo and onlineCount lets the next initRoomData start the new room from
        // scratch.
        roomInfo = null;
        onlineCount = 0;
        giftPanel.reset();
        jsonQueue.clear();
        giftQueue.clear();
        // Removing every handler message also drops pending box hides, delayed info messages and
        // effect triggers, which is why the boxes and effect view are hidden directly below.
        mHandler.removeCallbacksAndMessages(null);

        stopWebSocket();
        chatFragment.reset();
        containerLayout.setVisibility(View.GONE);
        barrageView.reset();
        danmakuController.reset();
        bottomLayout.setVisibility(View.GONE);

        for (RelativeLayout giftGroup : giftGroupLayouts) {
            giftGroup.clearAnimation();
            giftGroup.setVisibility(View.GONE);
        }
        hotRankText.setVisibility(View.GONE);
        if (hotRankPopup.isShowing()) {
            hotRankPopup.dismiss();
        }

        conversationContainer.setVisibility(View.INVISIBLE);

        // Dismissing fires the dialog's listener, which puts the chat list back above the bottom
        // menu.
        giftPanelDialog.dismiss();

        effectView.removeAllViews();
        effectView.stopEffect();
        effectView.setVisibility(View.GONE);
        if (conversationFragment != null) {
            conversationFragment.setAnchorInfo(null);
        }

        hideBroadcastCard(authorized);

        liveBoxLayout.clearBoxes();

        fansMedalLayout.reset();
        pkView.reset();
        activityLayout.reset();
        firstChargeImage.setVisibility(View.GONE);

        driverButtonLayout.setVisibility(View.GONE);
        driverLayout.setVisibility(View.GONE);
        // Dialogs queued for the old room are dropped so onResume does not show them in the new
        // one.
        LiveFullDialogQueue.INSTANCE.reset();
    }

    protected void hideBroadcastCard(boolean hide) {
        if (hide) {
            broadcastCardLayout.setVisibility(View.GONE);
        }
    }

    protected void switchToLandscape() {
        // Landscape sets ORIENTATION_LANDSCAPE, so full-screen effects and mount animations play
        // again.
        screenOrientation = ORIENTATION_LANDSCAPE;

        ((ViewGroup) guardLayout.getParent()).removeView(guardLayout);
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layout.addRule(RelativeLayout.BELOW, R.id.live_top_layout);
        layout.addRule(RelativeLayout.RIGHT_OF, R.id.playing_ranking_layout_show);
        // The guard row moves into the camera preview at index 0, the first child, below the top
        // bar and to the right of the ranking area.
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
        // removeRule exists from API 17; on older devices passing 0 as the anchor clears the verb
        // instead.
        if(android.os.Build.VERSION.SDK_INT >= 17) {
            bonusAnimLayoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            bonusAnimLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
        }

        bonusAnimLayout.setLayoutParams(bonusAnimLayoutParams);


    }

    protected void switchToPortrait() {
        // 0 is the portrait value; effect code compares with ORIENTATION_LANDSCAPE, so effects
        // stop playing from here on.
        screenOrientation = 0;

        ((ViewGroup) guardLayout.getParent()).removeView(guardLayout);

        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.addRule(RelativeLayout.RIGHT_OF, R.id.live_anchor_info_layout);
        topLayout.addView(guardLayout, layout);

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
        // Queued full-screen effects are dropped, since they would not play in this orientation
        // anyway.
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
        levelUpLayout.setScaleX(0.7f);
        levelUpLayout.setScaleY(0.7f);
        levelUpLayoutParams.topMargin = Utils.dip2px(50);
        levelUpLayout.setLayoutParams(levelUpLayoutParams);

        RelativeLayout.LayoutParams bonusAnimLayoutParams = (RelativeLayout.LayoutParams) bonusAnimLayout.getLayoutParams();
        bonusAnimLayoutParams.topMargin = 0;
        if(android.os.Build.VERSION.SDK_INT >= 17) {
            bonusAnimLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {
            bonusAnimLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        }
        bonusAnimLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bonusAnimLayout.setLayoutParams(bonusAnimLayoutParams);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes first to an active share dialog and to the conversation fragment, then
        // to the request code checks below.
        if (shareDialog != null && shareDialog.isSharing()) {
            shareDialog.onActivityResult(requestCode, resultCode, data);
        }

        if (conversationFragment != null) {
            conversationFragment.onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == Constants.REQUEST_CODE_LOGIN) {
            Logger.d(TAG, "onActivityResult REQUEST_CODE_LOGIN " + resultCode);
            // Result 100 from login means the user changed, so the coin is reloaded and both
            // sockets reconnect with URLs built from the new cookies.
            if (resultCode == 100) {
                String coin = UserInfoConfig.getInstance().coin;
                if (!Utils.isStrEmpty(coin)) {
                    giftPanel.coin = coin;
                }
                giftPanel.coinText.setText(giftPanel.coin);
                anchorUid = UserInfoConfig.getInstance().id;
                chatSocket.connect(buildSocketUrl());
                flowerSocket.connect(buildFlowerUrl());
            }
        } else if (requestCode == REQUEST_RECHARGE) { // 刷新金币数量
            coinRefreshPending = true;
            // AutoDispose ends the request when the activity is destroyed, so the observer never
            // runs against a destroyed screen.
            userApi.getUserInfoConfig().as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this,
                    Lifecycle.Event.ON_DESTROY))).subscribe(new ApiObserver() {
                @Override
                public void onNext(Object o) {
                    onUserInfoLoaded((UserInfoConfig) o);
                }

                public void onUserInfoLoaded(UserInfoConfig userInfoConfig) {
                    dismissLoadingDialog();
                    if (coinRefreshPending) {
                        coinRefreshPending = false;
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
        } else if (requestCode == REQUEST_REFRESH_COIN) {
            giftPanel.coin = UserInfoConfig.getInstance().coin;
            giftPanel.coinText.setText(giftPanel.coin);
        } else if (requestCode == REQUEST_REFRESH_PACKAGE) {
            giftPanel.refreshPackage();
        } else if (requestCode == REQUEST_STORE) {
            giftPanel.coin = UserInfoConfig.getInstance().coin;
            giftPanel.coinText.setText(giftPanel.coin);
            presenter.refreshUserInfo();
        } else if (requestCode == REQUEST_PACKAGE_CHANGED && resultCode == RESULT_OK) {
            giftPanel.refreshPackage();
            // MiniApiObserver(false) subscribes to the package refresh; what the flag does is
            // defined in that class.
            presenter.refreshGiftPackage().subscribe(new MiniApiObserver(false));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_gif_user_photo: {
                // The clicked photo carries the sender's nickname and uid as tags, set by
                // showGiftSender.
                MobclickAgent.onEvent(FeizaoApp.appContext, "clickHeadInGift");
                chatListener.onNicknameClick((String) v.getTag(R.id.tag_first),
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
                // The bonus layout closes only while its ripple is shown; the countdown is
                // cancelled with it.
                if (bonusRipple.isShown()) {
                    bonusRipple.setVisibility(View.GONE);
                    bonusLayout.setVisibility(View.GONE);
                    cancelBonusCountdown();
                }
                break;
            case R.id.live_gift_bonus_times_btn_count_time:
                // Each tap restarts the 5 s countdown; with no bonus times left the bonus views
                // are hidden and the new countdown cancelled right away.
                startBonusCountdown();
                if (giftPanel.hasBonusTimes()) {
                    bonusRipple.startRippleAnimation();
                } else {
                    bonusRipple.setVisibility(View.GONE);
                    bonusLayout.setVisibility(View.GONE);
                    cancelBonusCountdown();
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
                // The double-tap window equals the show animation's duration, so a second tap
                // while the panel slides in is ignored.
                if (Utils.isFastDoubleClick(conversationShowAnimation.getDuration()) || roomInfo == null || roomInfo.moderator == null) {
                    return;
                }

                MobclickAgent.onEvent(FeizaoApp.appContext, "privateMessageInButtomButton");
                // The anchor is set only once; later taps keep the fragment's existing anchor.
                if (conversationFragment.getAnchorInfo() == null) {
                    conversationFragment.setAnchorInfo(roomInfo.moderator);
                }

                conversationFragment.reOpenConversationList();

                conversationContainer.startAnimation(conversationShowAnimation);
                conversationContainer.setVisibility(View.VISIBLE);

                break;
            }
            case R.id.live_share: {
                share();
                break;
            }
            case R.id.live_btn_exit:
                confirmExit();
                break;
            /****************************守护直播间***********************/
            case R.id.guard_arrow:
            case R.id.guard_logo:
            case R.id.playing_gifts_guard_tip_btn:
                // The guard page needs the anchor id, so nothing opens before room info with a
                // moderator has arrived.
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
                // The popup is shown first and filled when requestHotRank's response arrives.
                hotRankPopup.showAtLocation(menuLine, Gravity.CENTER, 0, 0);
                requestHotRank();
                break;
            case R.id.private_user_logo:
                MobclickAgent.onEvent(FeizaoApp.appContext, "clickUserImgOfTheOnlineAudience");
                EventTracker.getInstance().onEvent("clickUserImgOfTheOnlineAudience");
                chatListener.onNicknameClick((String) v.getTag(R.id.tag_first),
                        (String) v.getTag(R.id.tag_second));
                break;
            case R.id.live_anchor_info_layout:
                if (roomInfo != null && roomInfo.moderator != null) {
                    // Opens the anchor's card with user type "2", the same flag
                    // ChatFragmentListener uses for the anchor.
                    showUserCard(roomInfo.moderator.trueName, "2", roomInfo.moderator.id, anchorAvatar);
                }
                break;
            case R.id.sv_danmaku:
                hideKeyboard();
                break;
            default:
                break;
        }
    }

    public void setStatusTextHidden(boolean hidden) {
        statusTextHidden = hidden;
        // The flag is stored and the view shown or hidden at once; statusText must have been
        // assigned.
        if (hidden) {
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
        // Private rooms skip the activity entries. scheduleFansTask reads roomInfo, so room info
        // must be set before this runs.
        showActivityEntries(data.activityLists);

        scheduleFansTask(data.showFans, data.fansTime);

        // 福利活动
        showWelfareBox(data.welfareBox);
        refreshWelfareLayout();
        // 显示抽奖机会
        showTicketEntrance(data.ticket);
        // Runs after refreshWelfareLayout because it reads the welfare from welfareLayout.
        showWelfare();
    }

    public void  applyRoomGifts(LiveRoomGifts data) {
        giftNumList = data.giftSendItem;
        // The panel takes roomInfo and chatSocket here, so both must exist before gifts arrive.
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
        // Builds the share data, which reads roomInfo.moderator when the config has no share
        // title.
        setupShareInfo(res);

        scheduleInfoMessages(res.messages);

        // Hook for subclasses, called after the base class has applied the config.
        onRoomConfigLoaded(res);
    }

    protected void onRoomConfigLoaded(LiveRoomConfig res) {
    }

    protected static boolean isAtLeastJellyBeanMr2() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    protected Bitmap decodeScaledBitmap(Resources res, int id) {
        // Opening the raw resource fills value.density with the density bucket of the chosen file;
        // using it as the target density decodes without scaling. If opening fails, density stays
        // 0 and BitmapFactory falls back to the screen density.
        TypedValue value = new TypedValue();
        try {
            res.openRawResource(id, value).close();
        } catch (IOException ignored) {
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inTargetDensity = value.density;
        return BitmapFactory.decodeResource(res, id, options);
    }

    private void showHalfWebView(String url, int dialogType) {
        // 是否是摄像头直播间
        boolean isLiveCamero = this instanceof LiveCameraStreamActivity;
        // Only one half-screen dialog at a time; a new one is made only if none is showing.
        if (halfWebDialog == null || !halfWebDialog.isDialogShowing()) {
            halfWebDialog = LiveHalfWebViewDialog.newInstance(url, isLiveCamero, dialogType);
            // After state is saved the dialog is made but not shown, and because it is not showing
            // the next call creates a fresh one.
            if (!getSupportFragmentManager().isStateSaved()) {
                halfWebDialog.show(getSupportFragmentManager(), "LiveActivityDialogFragment");
                halfWebDialog.setJsBridge(new JsBridgeCallback());
                halfWebDialog.setDismissListener(new FansTaskDismissListener());
            }
        }
    }

    private void showChatInput() {
        // The bottom bar becomes INVISIBLE so the input bar can take its place without the layout
        // jumping.
        bottomBarLayout.setVisibility(View.INVISIBLE);
        chatInputLayout.setVisibility(View.VISIBLE);
        chatToggleButton.setVisibility(View.GONE);
        chatInput.requestFocus();
        applyKeyboardState(true);
    }

    private void showBroadcastHint() {
        boolean isPrivateLive = Utils.strBool(roomParams.get(ANCHOR_PRIVATE_KEY));
        //是否已经显示过
        if (!isPrivateLive && !UserInfoConfig.getInstance().isShowUseBroadcast) {
            broadcastHintPopup = new PopupWindow();
            broadcastHintPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            broadcastHintPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            View view = View.inflate(ToastUtils.getContext(), R.layout.dialog_broadcast_hint, null);
            broadcastHintPopup.setContentView(view);
            // The negative offsets place the hint 50 dp to the left of and 80 dp above the
            // broadcast card button's bottom-left corner.
            broadcastHintPopup.showAsDropDown(broadcastCardButton, -ToastUtils.dp2px(50), -ToastUtils.dp2px(80));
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
        // The conversation model is marked as send-failed before opening; what that changes is
        // handled inside the conversation fragment.
        rcData.setSendFailed(true);
        rcData.setConversationTargetId(uid);
        rcData.setConversationType(Conversation.ConversationType.PRIVATE);
        rcData.setUIConversationTitle(nickName);

        conversationContainer.setVisibility(View.VISIBLE);
        conversationFragment.openConversation(rcData);
    }

    //========================= 彩金倍数动画 ====================
    private void playBonusTimesAnimation() {
        // A new request while one plays returns at once; the running chain picks the new name up
        // from activityQueue when it ends.
        if (bonusAnimationPlaying) {
            return;
        }

        String url = activityQueue.poll();
        // A null or empty name ends the chain and drops every remaining name.
        if (TextUtils.isEmpty(url)) {
            activityQueue.clear();
            return;
        }

        bonusAnimationPlaying = true;
        // The drawable is looked up by the prefix "ic_icon_bonus_times_" plus the multiplier name.
        int resourceId = Utils.getFiledDrawable("ic_icon_bonus_times_", url);
        bonusIcon.setBackgroundResource(resourceId);
        ((Animation) bonusIconAnimation.getAnimations().get(
                bonusIconAnimation.getAnimations().size() - 1)).setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The glow is set to repeat forever and only stops when onAnimationEnd clears it.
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

                bonusAnimationPlaying = false;

                playBonusTimesAnimation();
            }
        });

        bonusAnimLayout.setVisibility(View.VISIBLE);
        bonusIcon.setVisibility(View.VISIBLE);
        bonusIcon.startAnimation(bonusIconAnimation);
    }

    // 5 秒倒计时，每 10 毫秒刷新一次，结束后隐藏彩金布局
    private void startBonusCountdown() {
        // Any running countdown is cancelled first, so two timers never tick at once.
        cancelBonusCountdown();
        bonusCountdownMs = 5000L;
        bonusCountdownTimer = new Timer();
        bonusTimeText.setText(DateUtils.formatTime(bonusCountdownMs, 0, ""));
        // The Timer thread only posts to the UI thread, where the count is reduced; from 5000 ms,
        // 500 ticks of 10 ms bring it to 0, and the bonus views are then hidden.
        bonusCountdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bonusCountdownMs = bonusCountdownMs - 10L;
                        bonusTimeText.setText(DateUtils.formatTime(bonusCountdownMs, 0, ""));
                        if (bonusCountdownMs <= 0L) {
                            bonusRipple.setVisibility(View.GONE);
                            bonusLayout.setVisibility(View.GONE);
                            cancelBonusCountdown();
                        }
                    }
                });
            }
        }, 10L, 10L);
    }

    @Override
    public boolean onSwipeOffset(float xOffset) {
        // Returns false so swipe offsets are not consumed here.
        return false;
    }

    @Override
    public boolean onPreviewTouch(MotionEvent event) {
        // Touching the preview opens the chat input, or the login prompt when not logged in;
        // returning false leaves the touch unconsumed.
        requestLoginForChat();
        return false;
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_HIDE_GIFT_GROUP_1:
                // Boxes are hidden by index, so giftGroupLayouts must keep the order set in
                // initMembers.
                hideView(giftGroupLayouts.get(0));
                break;
            case MSG_HIDE_GIFT_GROUP_2:
                hideView(giftGroupLayouts.get(1));
                break;
            case MSG_HIDE_GIFT_GROUP_3:
                hideView(giftGroupLayouts.get(2));
                break;
            case MSG_UPDATE_ONLINE_COUNT:
                audienceCountText.setText(String.valueOf(onlineCount));
                break;
            case MSG_LACK_BALANCE_BROADCAST: //弹出小喇叭余额不足提示
            case MSG_LACK_BALANCE_DANMU: //弹出弹幕余额不足提示
            case MSG_LACK_BALANCE_CUSTOM:
            case MSG_LACK_BALANCE_GIFT: //弹出礼物余额不足提示
                // Only one low-balance dialog at a time: a new request is ignored while one is
                // showing.
                if (balanceDialog == null || !balanceDialog.isShowing()) {
                    DialogInterface.OnClickListener rechargePositiveClick = new DialogInterface.OnClickListener() { //充值点击事件
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            EventTracker.getInstance().onEvent("rechargeInNotSufficientFundsBox");
                            String url = UrlConfig.getFullUrl(UrlConfig.RECHARGE_URL + "?via=room");
                            boolean fullScreen = LiveBaseActivity.this.mActivity instanceof LiveCameraStreamActivity;
                            // The recharge page is started for REQUEST_RECHARGE, so its result
                            // refetches the coin balance.
                            UrlActivity.startForResult(LiveBaseActivity.this.mActivity, url, fullScreen, REQUEST_RECHARGE, null, false, false, 8);
                            EventTracker.getInstance().onEventWithRoom("ClickRechargeButtonOfInsufficientBalancePanel", roomInfo.id);
                        }
                    };
                    DialogInterface.OnClickListener cancelOnClickListener = new DialogInterface.OnClickListener() { //取消点击事件
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (roomInfo != null)
                                EventTracker.getInstance().onEventWithRoom("ClickCancelButtonOfInsufficientBalancePanel", roomInfo.id);
                        }
                    };
                    // resId -1 marks the custom case, whose text comes from msg.obj.
                    int resId = -1;
                    String str = "";
                    if (msg.what == MSG_LACK_BALANCE_BROADCAST) {
                        resId = R.string.live_blance_lack_tip_for_broadcast;
                    } else if (msg.what == MSG_LACK_BALANCE_DANMU) {
                        resId = R.string.live_blance_lack_tip_for_danmu;
                    } else if (msg.what == MSG_LACK_BALANCE_CUSTOM) {
                        str = msg.obj.toString();
                    } else {
                        resId = R.string.live_blance_lack_tip_for_gift;
                    }
                    if(resId == -1){
                        balanceDialog = DialogUtils.showConfirmDialog(mActivity, str, R.string.recharge, R.string.cancel, rechargePositiveClick, cancelOnClickListener);
                    }else {
                        balanceDialog = DialogUtils.showConfirmDialog(mActivity, resId, R.string.recharge, R.string.cancel, rechargePositiveClick, cancelOnClickListener);
                    }


                }
                break;
            case MSG_GIFT_SENT:
                OnSendGifBean gifBean = (OnSendGifBean) msg.obj;
                try {
                    // Bonus multipliers are queued only for the user's own gifts; the try block
                    // also covers a gift without giftBonus.
                    if (gifBean.giftBonus.bonus_times != null && gifBean.giftBonus.bonus_times.length > 0
                            && gifBean.fromUid.equals(anchorUid)) {
                        for (String s : gifBean.giftBonus.bonus_times) {
                            activityQueue.offer(s);
                        }
                        playBonusTimesAnimation();
                        giftPanel.coin = gifBean.leftCoin;
                        UserInfoConfig.getInstance().updateCoin(giftPanel.coin);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(gifBean.androidSvgaEffect) && screenOrientation == ORIENTATION_LANDSCAPE) {
                    // Example: animationTimes 3 queues the gift three times with three triggers;
                    // the first trigger starts the effect, the other two find effectPlaying set
                    // and return, and each effect's end sends a trigger, so all three play in
                    // turn.
                    for (int i = 0; i < gifBean.animationTimes; i++) {
                        giftQueue.offer(gifBean);
                        sendEmptyMsg(MSG_PLAY_NEXT_GIFT_EFFECT);
                    }
                }
                // Combo gifts also fill a gift box through showGiftEffect.
                if (gifBean.combo) {
                    showGiftEffect(gifBean);
                }
                // 自己送礼
                if (gifBean.fromUid.equals(anchorUid)) {
                    ToastUtils.showToast("");

                    // A package gift updates that package item; a coin gift takes the balance from
                    // the event.
                    if(!TextUtils.isEmpty(gifBean.pkgItemsetId)){
                        giftPanel.updatePackageItem(gifBean.num + "", gifBean.pkgItemsetId);
                    }else {
                        giftPanel.coin = gifBean.leftCoin;
                        UserInfoConfig.getInstance().updateCoin(giftPanel.coin);
                        // 更新余额显示
                        giftPanel.coinText.setText(giftPanel.coin);
                    }

                }
                // cost must parse as an int; a non-numeric value throws here, since this part is
                // outside the try block.
                earnCoin += Integer.parseInt(gifBean.cost);
                earnCoinText.setText(String.valueOf(earnCoin));
                /**
                 * 活动礼物
                 */
                if (!TextUtils.isEmpty(gifBean.activityId)) {
                    updateActivityGift(gifBean);
                }
                break;
            case MSG_PLAY_NEXT_GIFT_EFFECT:
                if (!effectPlaying) {
                    Logger.d(TAG, "showGifEffect...MSG_SHOW_GIF_GIFT_SUCCESS");
                    // The gift is removed from the queue before loading, so a failed load moves on
                    // to the next gift.
                    final OnSendGifBean gift = giftQueue.poll();
                    if (gift != null) {
                        effectPlaying = true;
                        final AnimatorListenerAdapter adapter = new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                showGiftSender(gift);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                bottomLayout.setVisibility(View.GONE);
                                effectPlaying = false;
                                sendEmptyMsg(MSG_PLAY_NEXT_GIFT_EFFECT);
                                effectView.stopEffect();
                                effectView.removeAllViews();
                                effectView.setVisibility(View.GONE);
                                // Welfare box animations reveal the box's entry when they end.
                                if(gift.isWelfareBox){
                                    welfareBoxLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        };
                        String effect;
                        // Skottie gifts use androidEffect1; other gifts prefer the SVGA effect and
                        // use androidEffect1 only when it is null.
                        if(gift.useSkottie){
                            effect = gift.androidEffect1;
                        }else {
                            effect = gift.androidSvgaEffect == null ? gift.androidEffect1 : gift.androidSvgaEffect;
                        }
                        EffectLoader.with(mActivity).setLoadTask(new RxLoadTask()).load(effect, gift.useSkottie ? "skottie" : null, new EffectLoadListener() {
                            @Override
                            public void onLoaded(EffectComposition composition) {
                                Logger.d(TAG, "showGifEffect...loading EffectComposition：" + composition);
                                // A failed load, or a switch to portrait during loading, clears
                                // the busy flag and sends the next trigger, so one bad effect
                                // never stops the queue.
                                if (composition != null && screenOrientation == ORIENTATION_LANDSCAPE) {
                                    effectView.setConfig(composition);
                                    effectView.setVisibility(View.VISIBLE);
                                    effectView.playEffect(adapter);
                                } else {
                                    Logger.d(TAG, "showGifEffect...礼物动效播放失败，播放下一个");
                                    effectPlaying = false;
                                    sendEmptyMsg(MSG_PLAY_NEXT_GIFT_EFFECT);
                                }
                            }
                        });
                    }
                }
                break;
            case MSG_ADD_FAVOR:
                favorLayout.addFavor();
                break;
            case MSG_SHOW_ROOM_INFO_MESSAGE:
                LiveRoomInfoMsgDataBean bean = (LiveRoomInfoMsgDataBean) msg.obj;
                SpannableString spanText = chatFragment.formatSystemMessage(bean.msg);
                if (bean.url != null) {
                    SpannableString spannableString = chatFragment.appendLink(spanText, bean.url);
                    chatFragment.addMessage(spannableString);
                } else {
                    chatFragment.addMessage(spanText);
                }
                // Counted after it is added to chat, so flushPendingMessages can replay held
                // messages after the third one.
                shownInfoMessageCount++;
                flushPendingMessages();
                break;
            case MSG_CHANGE_PACKAGE:
                giftPanel.changePackage(msg.arg1);
                break;
            case MSG_GUARD_OPENED:
                LiveAnchorGuard guard = (LiveAnchorGuard) msg.obj;
                earnCoin += Integer.parseInt(guard.cost);
                earnCoinText.setText(String.valueOf(earnCoin));
                List<LiveAnchorGuard> guardList = guardAdapter.getData();
                Iterator<LiveAnchorGuard> iterator = guardList.iterator();
                while (iterator.hasNext()) {
                    LiveAnchorGuard item = iterator.next();
                    // An existing entry with the same uid and type is removed first, so a renewed
                    // guard never appears twice.
                    if (item.uid.equals(guard.uid) && item.type.equals(guard.type)) {
                        iterator.remove();
                        break;
                    }
                }
                // Example: [A year, B month, C month] plus a new month guard D puts D at index 1,
                // giving [A, D, B, C]; with no matching timeType it goes to index 0.
                int index = 0;
                for (int i = 0; i < guardList.size(); i++) {
                    if (guardList.get(i).timeType.equals(guard.timeType)) {
                        index = i;
                        break;
                    }
                }
                guardList.add(index, guard);
                ViewGroup.LayoutParams layout = guardListView.getLayoutParams();
                // The list view is 44 dp wide per guard, so all guards fit without scrolling.
                layout.width = Utils.dip2px(44) * guardList.size();
                guardListView.setLayoutParams(layout);
                guardArrow.setVisibility(guardAdapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
                guardLogo.setVisibility(guardAdapter.getData().size() > 0 ? View.GONE : View.VISIBLE);
                guardAdapter.notifyDataSetChanged();
                // The user's own guard purchase updates roomInfo.isGuard, so roomInfo must be set;
                // cost must parse as an int.
                if(guard.uid.equals(anchorUid)){
                    roomInfo.isGuard = true;
                    giftPanel.onGuardBought(Integer.valueOf(guard.cost));
                }
                break;
            case MSG_SHOW_NEXT_USER_ENTRY:
                if (runningEntryAnimations == 0) {
                    Map<String, String> entry = enterQueue.poll();
                    if (entry != null) {
                        showUserEntry(entry);
                        // onUserLogin never puts "androidSvgaMount" in the map, so entries from it
                        // take the androidMount branch. The banner and the mount effect each add
                        // to runningEntryAnimations, so the next entry waits for both.
                        int mountId = Utils.getInteger(entry.get("mountId"), 0);
                        if (mountId > 0) {
                            boolean useSkottie = Boolean.valueOf(entry.get("useSkottie"));
                            if (!TextUtils.isEmpty(entry.get("androidSvgaMount")) && !useSkottie) {
                                playSkottieEffect(entry.get("androidSvgaMount"), useSkottie);
                            } else if (!TextUtils.isEmpty(entry.get("androidMount"))){
                                playSkottieEffect(entry.get("androidMount"), useSkottie);
                            }
                        }
                    }
                }
                break;
            case MSG_ADD_EARN_COIN:
                // The cast unboxes the Integer that onCostUpdated stored.
                earnCoin = earnCoin + (int) msg.obj;
                earnCoinText.setText(String.valueOf(earnCoin));
                break;
            case MSG_SHOW_NEXT_ANCHOR_LEVEL_UP:
                if (levelUpLayout.getVisibility() != View.VISIBLE) {
                    JSONObject levelUp = anchorLevelUpQueue.poll();
                    if (levelUp != null) {
                        // optString returns empty strings for missing keys instead of failing.
                        showAnchorLevelUp(levelUp.optString("nickname"), levelUp.optString("moderatorLevel"), levelUp.optString("moderatorLevelName"));
                    }
                }
                break;
            case MSG_UPDATE_BADGE:
                if (badgeList.size() > 0) {
                    privateUserLogo.setVisibility(View.VISIBLE);
                    // The last entry of badgeList is the one shown.
                    SparseArray<String> sparseArray = badgeList.get(badgeList.size() - 1);
                    privateUserLogo.setTag(R.id.tag_second, sparseArray.get(BADGE_UID));
                    privateUserLogo.setTag(R.id.tag_first, sparseArray.get(BADGE_NICKNAME));
                    ImageLoader.getInstance().loadImage(mActivity.getApplicationContext(), privateUserLogo, sparseArray.get(BADGE_IMAGE_URL));
                } else {
                    privateUserLogo.setVisibility(View.GONE);
                }

                break;
            default:
                break;
        }
    }

    /**
     * reset多个宝箱
     *
     * @param boxList
     */
    public void resetBoxList(List<LiveBoxBean> boxList) {
        // Clears and then adds, so the box layout holds exactly the given list.
        this.liveBoxLayout.clearBoxes();
        this.liveBoxLayout.addBoxes(boxList);
    }

    public void appendBoxList(List<LiveBoxBean> boxList) {
        this.liveBoxLayout.addBoxes(boxList);
    }

    public void removeBoxList(List<LiveBoxBean> boxList) {
        this.liveBoxLayout.updateBoxes(boxList);
    }

    public void setBroadcastCard(LiveBroadcastCard broadcastCard) {
        // The price is stored before the count so the hint below can show it.
        broadcastCardPrice = broadcastCard.price;
        setBroadcastCardCount(broadcastCard.cardNum);
    }

    private int getBroadcastCardCount() {
        int bCount = 0;
        try {
            // The count is read back from the label; a negative value becomes 0 and a non-numeric
            // one such as "abc" also gives 0.
            bCount = Integer.parseInt(broadcastCardCountText.getText().toString().trim());
            if (bCount <= 0) bCount = 0;
        } catch (NumberFormatException ignored) {}
        return bCount;
    }

    public void setBroadcastCardCount(int cardCount) {
        broadcastCardCountText.setText("" + cardCount);
        // INVISIBLE instead of GONE keeps the badge's space, so the button does not move when the
        // count reaches 0.
        broadcastCardCountText.setVisibility(cardCount > 0 ? View.VISIBLE : View.INVISIBLE);
        // The hint changes only while broadcast mode is selected.
        if (broadcastCardButton.isSelected()) {
            if (cardCount <= 0) {
                chatInput.setHint(getString(R.string.chat_tips_without_broadcast_card, broadcastCardPrice));
            } else {
                chatInput.setHint(R.string.chat_tips_with_broadcast_card);
            }
        }
    }

    public void onBroadcastMessage(OnBroadcastMessageBean broadcastMessage) {
        setBroadcastCardCount(broadcastMessage.cardNum);
    }

    public void onInvitePK(OnInvitePK data) {
        pkView.onInvitePK(data);
    }

    public void onRefusePK(OnRefusePK data) {
        pkView.onRefusePK(data);
    }

    public void onPKStart(OnPKStart data) {
        pkView.onPKStart(data);
    }

    public void onPKResult(OnPKResult data) {
        pkView.onPKResult(data);
        // Punishment is shown only when this room's anchor lost and the winner is not "0".
        if (data.showPunish && !data.winner.equals(anchorId)) { //主持人失败
            if (!"0".equals(data.winner)) {
                pkView.attachPunishButton(giftButton);
                pkView.showPunish(data.punishPic, false);
            }
        }
    }

    public void onPKEnd(final OnPKEnd data) {
        pkView.onPKEnd(data);
        if (data.showPunish && data.type == 2) {
            if (data.endMid != null && data.endMid.equals(anchorId)) {
                // The punish button is attached 100 ms later, after pkView has handled the end
                // event.
                postDelayed(() -> pkView.attachPunishButton(giftButton), 100);
                pkView.showPunish(data.punishPic, true);
            } else {
                pkView.hidePunish();
            }
        } else {
            pkView.hidePunish();
        }
    }

    public void onPKGift(OnPKGift data) {
        pkView.onPKGift(data);
    }

    public void onPKFail(OnPKFail data) {
        pkView.onPKFail(data);
    }

    public void onPKClose(OnPKClose data) {
        pkView.onPKClose(data);
    }

    public void onPKPublish(OnPKPublish data) {
        pkView.onPKPublish(data);
    }

    public void onPKPunish(OnPKPunish data) {
        // Type 2 plays the punishment effect through the gift effect queue; type 1 writes the
        // message to chat.
        if (data.type == 2) {
            OnPlayAnimationBean onPlayAnimationBean = new OnPlayAnimationBean();
            onPlayAnimationBean.androidEffect = data.punishBoom;
            playAnimation(onPlayAnimationBean);
        } else if (data.type == 1) {
            SpannableString str = chatFragment.formatSystemMessage(data.msg);
            chatFragment.addMessage(str);
        }
        pkView.onPKPunish(data);
    }

    public void onPKConfig(LivePKConfig configEntity) {
        if (configEntity.isPk != null && configEntity.isPk) {
            pkView.showPkView();
        }
        // Camera-stream rooms always count as playing; roomInfo must be set, since it is read
        // without a null check.
        if(this instanceof LiveCameraStreamActivity){
            roomInfo.isPlaying = true;
        }
        pkView.init((configEntity.isPk != null && configEntity.isPk), anchorId, configEntity, roomInfo.isPlaying);
    }

    public void showExtraGifts(List<LiveGiftNum> list) {
        giftPanel.setExtraGiftNumbers(list);
    }

    public void playAnimation(OnPlayAnimationBean onPlayAnimationBean) {
        // The bean carries only an effect, so showGiftSender sees no gift name and hides the
        // sender bar, and useSkottie stays false so androidSvgaEffect is used.
        final OnSendGifBean gift = new OnSendGifBean();
        gift.androidSvgaEffect = onPlayAnimationBean.androidEffect;
        gift.isWelfareBox = onPlayAnimationBean.isWelfareBox;
        giftQueue.offer(gift);
        sendEmptyMsg(MSG_PLAY_NEXT_GIFT_EFFECT);
    }

    public void showGameEntry(List<LiveGame> games) {
        // A null or empty list hides the entry.
        if (games == null || games.size() == 0) {
            gameEntryLayout.setVisibility(View.GONE);
            return;
        }
        if (!UserInfoConfig.getInstance().isOpenGame || GameListDialog.hasUnreadGames(games)) {
            gameUnreadImage.setVisibility(View.VISIBLE);
        }
        gameEntryLayout.setVisibility(View.VISIBLE);

        // The listener is set again on every call and uses the list from that call.
        gameEntryLayout.setOnClickListener(v -> {
            if (Utils.isFastDoubleClick()) return;
            EventTracker.getInstance().onEvent("ClickBroadcastRoom_GameButton");
            UserInfoConfig.getInstance().updateIsOpenGame(true);
            if (!GameListDialog.hasUnreadGames(games)) {
                gameUnreadImage.setVisibility(View.GONE);
            }
            gameListDialog = GameListDialog.newInstance((ArrayList<LiveGame>) games);
            gameListDialog.show(getSupportFragmentManager(), "GameListDialogFragment");
            gameListDialog.setGameClickListener(liveGame -> {
                gameListDialog.dismiss();
                if (Utils.isFastDoubleClick() || liveGame == null) return;
                if (!GameListDialog.hasUnreadGames(games) && gameUnreadImage.isShown()) {
                    gameUnreadImage.setVisibility(View.GONE);
                }
                if (liveGame.url == null) return;
                EventTracker.getInstance().onEvent("ClickBroadcastRoom_Game_" + liveGame.type);
                // A widthHeight of 0 opens the game as a full activity; any other value opens it
                // in a dialog.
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
        // Only the current user's account changes are applied; others are ignored.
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
        // Queued messages are replayed only once shownInfoMessageCount is 3; at any other count
        // they stay queued until a later call. The list is dropped after the replay, so each message is
        // shown at most once.
        if (shownInfoMessageCount == 3 && pendingMessages != null && pendingMessages.size() != 0) {
            for (OnSendMsgBean pendingMessage : pendingMessages) {
                onChatMessage(pendingMessage);
            }
            pendingMessages = null;
        }
    }

    private void setupDriverClicks() {
        // Private rooms get no driver click handlers.
        if (Utils.strBool(roomParams.get(ANCHOR_PRIVATE_KEY))) return;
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
        // A null ticket changes nothing, so earlier listeners and visibility stay as they were.
        if (liveTicket != null) {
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

            driverLayout.setTicketId(liveTicket.getEntrance() == null ? null : liveTicket.getEntrance().getTicketId());
            if (liveTicket.getIcon() != null) {
                driverLayout.setData(liveTicket);
                // With the large icon shown, the small button is hidden and the entrance check
                // below is skipped.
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
        // The ticket id is appended as a query parameter only when the driver layout holds one.
        url = driverLayout.hasTicketId() ? (url + "?ticketId=" + driverLayout.getTicketId()) : url;
        ticketWebDialog = LiveFullWebViewDialog.newInstance(url, 5);
        ticketWebDialog.show(getSupportFragmentManager(), "LiveFullUrlDialog");
        ticketWebDialog.setJsBridge(new JsBridgeCallback());
    }

    public void updateTicketProgress(OnTicketProgress ticketProgress) {
        if (driverLayoutClosed) return;

        driverLayout.updateProgress(ticketProgress);
    }

    public void handleTicketStatus(OnTicketStatus status) {
        // 1 starts the countdown; 2 hides and refreshes; 3 resets progress, hides and notifies an
        // open dialog; 4 only refreshes; other values are ignored. driverLayoutClosed blocks
        // changes to the large layout but not the refresh.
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
                if (ticketWebDialog != null && ticketWebDialog.isDialogShowing()) {
                    ticketWebDialog.loadUrl("javascript:onRefreshTicket('" + status.getTicketId() + "')");
                }
                break;
            case 4:
                showTicketRefresh(status);
                break;
        }
    }

    private void showTicketRefresh(OnTicketStatus status) {
        // With the ticket dialog open, its page is told directly; otherwise the unread mark and
        // ticket id are kept for the next open.
        if (ticketWebDialog != null && ticketWebDialog.isDialogShowing()) {
            ticketWebDialog.loadUrl("javascript:onRefreshTicket('" + status.getTicketId() + "')");
        } else {
            driverText.setVisibility(View.VISIBLE);
            driverLayout.setLargeUnreadVisible(true);
            driverLayout.setTicketId(status.getTicketId());
        }
    }

    public void refreshWelfareLayout() {
        welfareLayout.refresh();
    }


    private void hideKeyboard() {
        KeyboardUtil.hideKeyboard(chatInput);
    }

    private void initConversationFragment() {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The fragment is made only once; later calls do nothing.
        if (null == conversationFragment) {
            conversationFragment = new RongCloudLiveConversationListFragment();
            // propListener is passed as the fragment's click listener at creation time.
            conversationFragment.setmViewOnClickListener(propListener);

            conversationFragment.setEmotionBroadListener(new RongCloudConversationFragment.EmotionBroadListener() {

                @Override
                public void onBoardExpanded(int i) {
                    Logger.debug(TAG, "onBoardExpanded i:" + i);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) conversationContainer2.getLayoutParams();
                    // Each expand adds its offset to the current height, and collapse resets it to
                    // a fixed value rather than subtracting. With screenOrientation 0 that value is
                    // 231 dp; otherwise it comes from the dimension resource.
                    lp.height += i;
                    conversationContainer2.setLayoutParams(lp);
                }

                @Override
                public void onBoardCollapsed() {
                    Logger.debug(TAG, "onBoardCollapsed");
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) conversationContainer2.getLayoutParams();
                    // 0 is the portrait value set by switchToPortrait.
                    if (screenOrientation == 0) {
                        lp.height = Utils.dip2px(231);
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
                // The avatar's tags are set by showGiftEffect when a box starts, so a click opens
                // the current sender's card.
                chatListener.onNicknameClick((String) v.getTag(R.id.tag_first), (String) v.getTag(R.id.tag_second));
            }
        });
        holder.ivGiftIcon = (ImageView) view.findViewById(R.id.iv_gift_icon);
        holder.background = view.findViewById(R.id.rl_bg_gift);
        holder.tvContinue = view.findViewById(R.id.tv_continue);
        holder.bgHighLight = view.findViewById(R.id.bg_high_light);
        holder.starsImg = (LottieAnimationView) view.findViewById(R.id.iv_stars);
        holder.ivActivityIcon = view.findViewById(R.id.iv_activity_icon);
        holder.content = view;
        // The holder goes in the view's tag, where showGiftEffect looks for it.
        view.setTag(holder);
    }


    /**
     * 初始化礼物动画试图
     */
    private void initGiftEffects() {
        for (int i = 0; i < giftGroupLayouts.size(); i++) {
            // One effect slot is made per box layout, with ids counting up from
            // MSG_HIDE_GIFT_GROUP_1. Three boxes give MSG_HIDE_GIFT_GROUP_1, _2 and _3.
            giftEffectData.add(new GiftEffectViewData(MSG_HIDE_GIFT_GROUP_1 + i));
        }
    }


    private void hideView(View view) {
        // The animation is cleared first so a running animation does not keep drawing the view.
        // INVISIBLE is what showGiftEffect treats as a free box.
        view.clearAnimation();
        view.setVisibility(View.INVISIBLE);
    }

    protected void dismissLoadingDialog() {
        if (null != loadingDialog) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    private void removeAllFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // All fragments, including the chat and conversation fragments, are removed in one
        // transaction.
        List<Fragment> fragments = fragmentManager.getFragments();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            ft.remove(fragments.get(i));
        }
        ft.commitAllowingStateLoss();

    }


    protected void startWebSocket() {
        Logger.info(TAG, "startWebSocket ---------- ", true);
        // Clearing both flags lets the close callbacks and rejoinRoom reconnect again.
        chatConnected = false;
        flowerConnected = false;
        chatSocket.connect(buildSocketUrl());
        flowerSocket.connect(buildFlowerUrl());
        // 启动心跳包，每3分钟一次
        if (null == heartbeatTimer) {
            heartbeatTimer = new Timer();
            // The first heartbeat goes 3 minutes after start and then every 180000 ms, from the
            // Timer thread.
            heartbeatTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    chatSocket.sendHeartbeat();
                    flowerSocket.sendHeartbeat();
                }
            }, 3 * 60 * 1000L, 3 * 60 * 1000L);
        }
    }

    protected void stopWebSocket() {
        Logger.info(TAG, "stopWebSocket ---------- ", true);
        // The flags are set before disconnecting, so the close events this causes do not start
        // reconnects.
        chatConnected = true;
        flowerConnected = true;
        chatSocket.disconnect();
        flowerSocket.disconnect();
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
    }

    public void initRoomData() {
        // Nothing happens until room info is set; moderator must be non-null, since its id is read
        // without a check.
        if (roomInfo != null) {
            managerIds = roomInfo.adminUids;
            onlineCount += roomInfo.onlineNum;
            bindAnchorInfo();
            setupDriverClicks();
            loadGuardList();
            startWebSocket();
            this.anchorId = roomInfo.moderator.id;
            this.presenter.setAnchorId(this.anchorId);
            this.presenter.start();
            // Private rooms skip the room data request.
            if (!Utils.strBool(roomParams.get(ANCHOR_PRIVATE_KEY))) {
                this.presenter.loadRoomData(roomInfo.id);
            }
            liveBoxLayout.setAnchorAndRoomId(anchorId, roomInfo.id);
            liveBoxLayout.setOnGetBoxPackageGiftListener(() -> {
                giftPanel.refreshPackageGifts();
            });

            // The status text is hidden when onlineNumber is "s".
            setStatusTextHidden("s".equals(roomInfo.onlineNumber));
        }
    }

    private void showWelfare() {
        Welfare welfare = welfareLayout.getWelfare();
        // The first-charge icon appears only when the welfare layout holds a welfare.
        if (welfare != null) {
            firstChargeImage.setVisibility(View.VISIBLE);
            firstChargeImage.setOnClickListener(v -> {
                showHalfWebView(welfare.getJumpUrl(), 2);
            });
        }
    }

    private void scheduleFansTask(boolean isBigVInvited, int delay) {
        // Camera-stream and private rooms never schedule the task; roomInfo must be set.
        boolean excluded = (this instanceof LiveCameraStreamActivity) || Utils.strBool(roomParams.get(ANCHOR_PRIVATE_KEY));
        if (!excluded && !roomInfo.hasFans
                && isBigVInvited
                && UserInfoConfig.getInstance().beginnerDeadline - System.currentTimeMillis() / 1000L >= 0L) {
            if (oneYuanFansTask == null) {
                oneYuanFansTask = new OneYuanFansTask();
            }
            // delay is in seconds; each call posts the same instance again, so removeCallbacks
            // removes every post at once.
            mHandler.postDelayed(oneYuanFansTask, delay * 1000);
        }
    }

    public void showWelfareBox(WelfareBox box) {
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

        // On later visits the box appears directly; the first time its intro animation plays after
        // timeWait seconds and the end of that effect reveals the box.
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
        for (LiveGiftNum giftNum : giftNumList) {
            try {
                // An entry matches when its targetPid is set, is not "0" and its num parses to the
                // given number; entries that fail to parse are skipped.
                if (giftNum.targetPid != null && !giftNum.targetPid.equals("0") && Integer.parseInt(giftNum.num) == num) {
                    return true;
                }
            } catch (Exception e) {

            }
        }
        return false;
    }



    public void requestHotRank() {
        // Needs roomInfo and its moderator; AutoDispose drops the response once the activity is
        // destroyed.
        liveRepository.getHotRank(roomInfo.moderator.id)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this,
                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver() {
                    @Override
                    public void onNext(Object response) {
                        onHotRank((LiveHotRank) response);
                    }

                    public void onHotRank(LiveHotRank rank) {
                        updateHotRank(rank);
                    }
                });
    }

    private void setupShareInfo(LiveRoomConfig cfg) {
        shareEntity = new ShareEntity();
        miniAppBean = cfg.shareMp;
        // A server share title means all share fields come from the config; otherwise defaults are
        // used with a share URL built from the anchor id. The image always comes from the config.
        if (!TextUtils.isEmpty(cfg.shareTitle)) {
            shareEntity.title = cfg.shareTitle;
            shareEntity.content = cfg.shareContent;
            shareEntity.url = cfg.shareUrl;
            shareEntity.imageUrl = cfg.sharePic;
        } else {
            shareEntity.title = ToastUtils.getString(R.string.live_share_title);
            shareEntity.content = ToastUtils.getString(R.string.live_share_content, new Object[]{});
            shareEntity.url = UrlConfig.getUrl(UrlConfig.URL_LIVE_SHARE) + roomInfo.moderator.id;
            shareEntity.imageUrl = cfg.sharePic;
        }
    }


    /**
     * @param list 显示活动入口
     */
    private void showActivityEntries(List<LiveRoomActivityBean> list) {
        // 如果主播设置私密房间，则活动入口必须隐藏
        if (Utils.strBool(roomParams.get(ANCHOR_PRIVATE_KEY))) {
            return;
        }
        if (list == null || list.size() == 0) {
            activityLayout.setVisibility(View.GONE);
            return;
        }
        activityLayout.setVisibility(View.VISIBLE);
        activityLayout.setData(list);

        activityLayout.setOnItemClickListener((item) -> {
            // Items open logoJumpUrl in the half-screen dialog only when they have a logoJumpKey.
            if (!TextUtils.isEmpty(item.logoJumpKey) && !Utils.isFastDoubleClick()) {
                showHalfWebView(item.logoJumpUrl, 4);
            }
        });
    }

    private void initGuardViews() {
        guardLayout = findViewById(R.id.guard_layout);
        guardArrow = findViewById(R.id.guard_arrow);
        guardLogo = findViewById(R.id.guard_logo);
        guardListView = findViewById(R.id.guard_listview);
        privateUserLogo = findViewById(R.id.private_user_logo);

        guardAdapter = new ModeratorGuardAdapter(mActivity);
        // With guards off the layout stays INVISIBLE so its space keeps the layout stable.
        if (AppConfig.getInstance().showGuard) {
            guardLayout.setVisibility(View.VISIBLE);
            guardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    LiveAnchorGuard item = (LiveAnchorGuard) guardAdapter.getItem(position);
                    chatListener.onNicknameClick(item.nickname, item.uid);
                }
            });
            guardListView.setAdapter(guardAdapter);
        } else {
            // 占位
            guardLayout.setVisibility(View.INVISIBLE);
        }

        // 守护按钮标签变化通知
        giftPanel.setGuardVisible(AppConfig.getInstance().showGuard);
    }

    /**
     * @param url 显示全屏类型的URL网页
     */
    private void showFullUrlDialog(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                // If showing throws, for example when state is already saved, the URL is queued as
                // type 1 for onResume to retry.
                fullWebDialog = LiveFullWebViewDialog.newInstance(url, 1);
                fullWebDialog.show(getSupportFragmentManager(), "LiveFullUrlDialog");
                fullWebDialog.setJsBridge(new JsBridgeCallback());
            } catch (Exception e) {
                LiveFullDialogQueue.INSTANCE.push(new LiveDialogShowTask(1, url));
            }
        }
    }

    private void showFullWebDialog(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Unlike showFullUrlDialog, this has no retry: a failing show is not caught here.
            LiveFullWebViewDialog dialog = LiveFullWebViewDialog.newInstance(url, 3);
            dialog.show(getSupportFragmentManager(), "LiveFullUrlDialog");
            dialog.setJsBridge(new JsBridgeCallback());
        }
    }

    private void showWebviewDialog(String url) {

        try {
            com.e.a.j.b("", new Object[]{});
            if ((activityWebDialog != null && activityWebDialog.isDialogShowing())) {
                // With the dialog open and its page loaded, every queued reward is pushed into the
                // page; if it is open but not loaded yet, the queue waits for a later call.
                if (activityWebDialog.isDialogShowing() && activityWebDialog.isPageLoaded()) {
                    com.e.a.j.c("", new Object[]{});

                    while (!jsonQueue.isEmpty()) {
                        StringBuffer buffer = new StringBuffer();
                        buffer.append("javascript:");
                        buffer.append("showWebviewAnimation");
                        // 以转义后的字符串字面量传入，避免消息内容破坏脚本
                        buffer.append("(" + JSONObject.quote(String.valueOf(jsonQueue.poll())) + ")");
                        activityWebDialog.loadUrl(buffer.toString());
                    }
                }
            } else {
                com.e.a.j.b("空的Dialog 或者Dialog 未展示", new Object[]{});
                // A new dialog gets the URL; queued rewards are delivered on a later call after
                // its page has loaded.
                activityWebDialog = LiveFullWebViewDialog.newInstance(url, -1);
                activityWebDialog.show(getSupportFragmentManager(), "LiveFullUrlDialog");
                activityWebDialog.setCallback(new LiveFullWebViewDialog.WebDialogCallback() {
                    @Override
                    public void onShowFullScreenWebView(final String url) {
                        try {
                            showFullUrlDialog(url);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onPurchaseVip() {
                        openUrl(UrlConfig.getUrl(UrlConfig.URL_VIP), false);
                    }

                    @Override
                    public void onKeepConversation(String s) {
                        // Sets the message type to "2", fills the input and shows the keyboard.
                        sendMessageClickListener.setDanmuMode("2");
                        chatInput.setText(s);
                        conversationContainer.setVisibility(View.VISIBLE);
                        KeyboardUtil.showKeyboard(chatInput);
                    }
                });

            }
        } catch (Exception e) {
            // A failure is queued as type 2 unless the queue already contains an equal task.
            LiveDialogShowTask task = new LiveDialogShowTask(2, url);
            if (!LiveFullDialogQueue.INSTANCE.contains(task)) {
                LiveFullDialogQueue.INSTANCE.push(task);
            }
        }


    }



    private void scheduleInfoMessages(LiveRoomInfoMessageBean model) {
        try {
            Map<Integer, LiveRoomInfoMsgDataBean> infoList = model.loadList();
            Set<Map.Entry<Integer, LiveRoomInfoMsgDataBean>> entrySet = infoList.entrySet();

            for (Map.Entry<Integer, LiveRoomInfoMsgDataBean> item : entrySet) {
                // Each map key is a delay in seconds; for example key 30 shows its message after
                // 30000 ms. Any exception, such as a null model, drops the whole schedule.
                int interval = item.getKey() * 1000;
                Message msg = new Message();
                msg.what = MSG_SHOW_ROOM_INFO_MESSAGE;
                msg.obj = item.getValue();
                sendMsg(msg, interval);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadGuardList() {
        // fromCallable reads the moderator id only when the request is subscribed, and flatMap
        // then asks the repository for that anchor's guards.
        Observable.fromCallable((Callable<String>) () -> roomInfo.moderator.id)
                .flatMap(liveRepository::getGuardList)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this,
                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver() {
                    @Override
                    public void onNext(Object response) {
                        onGuardList((List<LiveAnchorGuard>) response);
                    }

                    public void onGuardList(List<LiveAnchorGuard> list) {
                        updateGuardList(list);
                    }
                });
    }

    protected void updateHotRank(LiveHotRank rank) {
        if(roomInfo != null) {
            // "-1" means the room is not ranked; the label is left as it is here, while
            // onRankChanged hides it.
            if ("-1".equals(rank.rank)) {
                roomInfo.isHot = false;
            } else {
                roomInfo.isHot = true;
                hotRankText.setText(rank.rank);
                try {
                    hotRankPopup.update(rank, roomParams.get(""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 观众端：刷新守护列表
     */
    private void updateGuardList(List<LiveAnchorGuard> list) {
        // A null list changes nothing; an empty list clears the row and shows the logo.
        if (list == null) {
            return;
        }
        guardAdapter.clearData();
        ViewGroup.LayoutParams lp = guardListView.getLayoutParams();
        // 44 dp per guard; for example 3 guards give 132 dp.
        lp.width = Utils.dip2px(44) * list.size();
        guardListView.setLayoutParams(lp);
        guardArrow.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
        guardLogo.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);

        guardAdapter.addData(list);
    }

    public void updateActivityGift(OnSendGifBean giftBean) {
        /**
         * 判断是否有活动数据
         */
        if (giftBean.activityTotalGiftNum == 0) return;
        // Activity type 4 reports current and target numbers; other types report the total gift
        // count with target -1.
        boolean isBreaksUp = giftBean.activityType == 4;
        LiveRoomActivityBean bean = new LiveRoomActivityBean();
        bean.activityId = giftBean.activityId;
        bean.activityPropertyCount = isBreaksUp ? giftBean.stBoCurNum : giftBean.activityTotalGiftNum;
        bean.targetNum = isBreaksUp ? giftBean.stBoCurTarNum : -1;
        bean.pairInfos = giftBean.pairInfos;
        activityLayout.updateActivity(bean);
    }

    /**
     * 不统计礼物数目
     */
    public void updateActivityGiftNoCount(OnSendGifBean giftBean) {
        LiveRoomActivityBean bean = new LiveRoomActivityBean();
        bean.activityId = giftBean.activityId;
        bean.pairInfos = giftBean.pairInfos;
        activityLayout.updateActivity(bean);
    }


    /**
     * 初始化主播相关信息
     */
    private void bindAnchorInfo() {
        // Without a moderator id nothing is bound, and earnCoin keeps its old value.
        if (roomInfo.moderator == null || roomInfo.moderator.id == null) {
            return;
        }
        Logger.log(TAG, "initRoomAnchorInfo ---moderator id : " + roomInfo.moderator.id, true);
        if (com.b.a.a.b_2.a().g == 4) {
            ImageLoader.getInstance().displayImage(mActivity, anchorAvatar, roomInfo.moderator.headPic);
        } else {
            ImageLoader.getInstance().loadImage(mActivity, anchorAvatar, roomInfo.moderator.headPic);
        }

        // earnCoin starts from the moderator's total here; later gifts and costs add to it.
        earnCoin = roomInfo.moderator.earnCoin;
        earnCoinText.setText(roomInfo.moderator.earnCoin + "");
        anchorVipIcon.setVisibility(Constants.VERIFIED.equals(roomInfo.moderator.verified) ? View.VISIBLE : View.GONE);
        if (!Utils.isStrEmpty(roomInfo.moderator.trueName)) {
            anchorNameText.setText(roomInfo.moderator.trueName);
        }
        uidText.setText(ToastUtils.getString(R.string.live_current_uid, new Object[]{roomInfo.moderator.id}));
        audienceCountText.setText(String.valueOf(onlineCount));
    }


    /**
     * 更新礼物图标新标签提示
     */
    private void updateGuardTip() {
        // The gift button badge and the panel's guard tag follow the same stored flag.
        if (AppConfig.getInstance().sp_guard_new_tip) {
            giftUnreadIcon.setVisibility(View.VISIBLE);
            giftPanel.guardNewTip.setVisibility(View.VISIBLE);
        } else {
            giftUnreadIcon.setVisibility(View.GONE);
            giftPanel.guardNewTip.setVisibility(View.GONE);
        }
    }

    private void showGiftEffect(OnSendGifBean giftInfo) {
        // minIndex starts at the last box; the first loop lowers it to the cheapest visible box,
        // and with ties the later box wins because of <=.
        int minIndex = giftGroupLayouts.size() - 1, minPrice = Integer.MAX_VALUE;

        // The bonus button appears for the user's own gifts when the event enables it and it is
        // not already shown; the gift panel is closed to make room.
        if (anchorUid.equals(giftInfo.fromUid) && Utils.getBooleanFlag(giftInfo.bonusButtonEnabled) && !bonusRipple.isShown()) {
            bonusLayout.setVisibility(View.VISIBLE);
            bonusRipple.setVisibility(View.VISIBLE);

            dismissGiftPanel();
            startBonusCountdown();
        }
        for (int i = 0; i < giftGroupLayouts.size(); ++i) {
            final RelativeLayout boxView = giftGroupLayouts.get(i);
            if (boxView.getVisibility() == View.VISIBLE) {
                GiftEffectViewData view = giftEffectData.get(i);
                if (view.giftPrice <= minPrice) {
                    minPrice = view.giftPrice;
                    minIndex = i;
                }
                // A visible box from the same sender with the same gift is updated in place, so
                // combos stay in one box.
                if (giftInfo.fromUid.equals(view.uid) && giftInfo.pId.equals(view.giftId)) {
                    fillGiftEffectData(giftInfo, view);
                    showGiftEffect(giftGroupLayouts.get(i), view);
                    return;
                }
            }
        }
        // Otherwise the free box with the highest index is used.
        for (int i = giftGroupLayouts.size() - 1; i >= 0; --i) {
            final RelativeLayout boxView = giftGroupLayouts.get(i);
            if (boxView.getVisibility() != View.VISIBLE) {
                GiftEffectViewData view = giftEffectData.get(i);
                fillGiftEffectData(giftInfo, view);
                showGiftEffect(giftGroupLayouts.get(i), view);
                return;
            }
        }
        // 没有空闲的礼物框时，替换价格最低的那一个
        GiftEffectViewData view = giftEffectData.get(minIndex);
        if (mHandler != null) {
            mHandler.removeMessages(view.msgWhat);
        }
        giftGroupLayouts.get(minIndex).setVisibility(View.INVISIBLE);
        fillGiftEffectData(giftInfo, view);
        showGiftEffect(giftGroupLayouts.get(minIndex), view);
    }


	public void showGiftEffect(RelativeLayout giftLayout, final GiftEffectViewData data) {
		final GiftEffectViewHolder holder = (GiftEffectViewHolder) giftLayout.getTag();

		// Computed on every update, so a box can gain or lose the activity icon during a combo.
		data.isActivityFlag = hasGiftWithNum(data.giftNum);
		if (giftLayout.getVisibility() == View.VISIBLE) {
			// 更新全部的信息
			holder.tvGiftGroupCount.setText(ToastUtils.getString(R.string.group_gift_num, new Object[]{}));
			holder.tvGroupGiftNum.setVisibility(data.giftNum == 1 ? View.GONE : View.VISIBLE);
			holder.tvGroupGiftNum.setText(ToastUtils.getString(R.string.group_gift_num, new Object[]{}));
			holder.ivActivityIcon.setVisibility(data.isActivityFlag ? View.VISIBLE : View.GONE);
			holder.background.setBackgroundResource(GiftAnimationHelper.resolveBackground(data));
			boolean showContinue = data.groupCount > 1 && data.giftNum > 1;
			holder.tvContinue.setVisibility(showContinue ? View.VISIBLE : View.GONE);
			final AnimatorSet animatorSet = new AnimatorSet();
			final int giftNum = data.giftNum;
			// Counts of 66 and more add the glow and the stars.
			boolean isLargeAnimation = giftNum >= 66;
			ObjectAnimator pulse = GiftAnimationHelper.pulseAnimator(holder.tvGiftGroupCount);
			if (!isLargeAnimation) {
				animatorSet.play(pulse);
			} else {
				ObjectAnimator glowAnimator = GiftAnimationHelper.glowAnimator(holder.bgHighLight);
				animatorSet.play(pulse).with(glowAnimator);
			}

			if (isLargeAnimation) {
				// 显示星星动画
				animatorSet.addListener(new AnimatorListenerAdapter() {

					@Override
					public void onAnimationStart(Animator animation) {
						holder.starsImg.playAnimation();
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						holder.starsImg.cancelAnimation();
						animatorSet.removeAllListeners();
					}
				});
			}
			animatorSet.start();

		} else {
			// 开始新动画
			// 更新全部的信息
			ImageLoader.getInstance().loadImage(mActivity, holder.ivAvatar, data.avatar, R.drawable.bg_user_default, R.drawable.bg_user_default);
			ImageLoader.getInstance().loadImage(mActivity, holder.ivGiftIcon, data.giftIcon, R.drawable.bg_user_default, R.drawable.bg_user_default);
			holder.ivAvatar.setTag(R.id.tag_first, data.nickname);
			holder.ivAvatar.setTag(R.id.tag_second, data.uid);
			holder.tvNickname.setText(data.nickname);
			holder.tvGiftName.setText(ToastUtils.getString(R.string.send_gift, new Object[]{}));
			holder.tvGroupGiftNum.setVisibility(data.giftNum == 1 ? View.GONE : View.VISIBLE); // 1个则不显示
			holder.tvGroupGiftNum.setText(ToastUtils.getString(R.string.group_gift_num, new Object[]{}));
			holder.tvGiftGroupCount.setText(ToastUtils.getString(R.string.group_gift_num, new Object[]{}));
			holder.ivActivityIcon.setVisibility(data.isActivityFlag ? View.VISIBLE : View.GONE);
			holder.background.setBackgroundResource(GiftAnimationHelper.resolveBackground(data));
			int highLight = GiftAnimationHelper.resolveHighlightRes(data);
			if (highLight != -1) {
				holder.bgHighLight.setBackgroundResource(highLight);
			}
			// 构建动画效果
			ObjectAnimator contentSlideIn = GiftAnimationHelper.slideInAnimator(holder.content);
			ObjectAnimator nicknameFadeIn = GiftAnimationHelper.fadeInAnimator(holder.tvNickname);
			ObjectAnimator giftNameFadeIn = GiftAnimationHelper.fadeInAnimator(holder.tvGiftName);
			ObjectAnimator giftIconFadeIn = GiftAnimationHelper.fadeInAnimator(holder.ivGiftIcon);
			ObjectAnimator groupCountFadeIn = GiftAnimationHelper.fadeInAnimator(holder.tvGiftGroupCount);
			ObjectAnimator avatarFadeIn = GiftAnimationHelper.fadeInAnimator(holder.ivAvatar);


			ObjectAnimator pulse = GiftAnimationHelper.pulseAnimator(holder.tvGiftGroupCount);


			final AnimatorSet animatorSet = new AnimatorSet();
			boolean showContinue = data.groupCount > 1 && data.giftNum > 1;
			holder.tvContinue.setVisibility(showContinue ? View.VISIBLE : View.GONE);
			final int giftNum = data.giftNum;
			boolean isLargeAnimation = giftNum >= 66;
			if (!isLargeAnimation) {
				// Each with() is relative to the play() node, so the fades and the pulse all start
				// together after the slide-in ends.
				animatorSet.play(pulse).after(contentSlideIn).with(nicknameFadeIn).with(giftNameFadeIn).with(giftIconFadeIn).with(groupCountFadeIn).with(avatarFadeIn);
			} else {
				ObjectAnimator glowAnimator = GiftAnimationHelper.glowAnimator(holder.bgHighLight);
				animatorSet.play(pulse).with(glowAnimator).after(contentSlideIn).with(nicknameFadeIn).with(giftNameFadeIn).with(giftIconFadeIn).with(groupCountFadeIn).with(avatarFadeIn);
			}

			if (isLargeAnimation) {
				// 显示星星动画
				animatorSet.addListener(new AnimatorListenerAdapter() {

					@Override
					public void onAnimationStart(Animator animation) {
						holder.starsImg.playAnimation();
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						holder.starsImg.cancelAnimation();
						animatorSet.removeAllListeners();
					}
				});
			}
			animatorSet.start();
			giftLayout.setVisibility(View.VISIBLE);
		}
		// 继续下一个消息
		if (mHandler != null) {
			// The box's hide is pushed back 3500 ms on every update, so a combo keeps its box up
			// as long as gifts arrive within 3.5 s.
			mHandler.removeMessages(data.msgWhat);
		}
		// 动画时长3.5s
		sendEmptyMsgDelayed(data.msgWhat, 3500L);
	}

	private void playSkottieEffect(final String androidEffect, final boolean isFrameEffect) {
		// Every exit path below lowers the counter once and sends MSG_SHOW_NEXT_USER_ENTRY, so the
		// entry queue always continues.
		runningEntryAnimations++; // 在执行播放动画
		final AnimatorListenerAdapter animatorListenerAdapter = new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				carEffectView.stopEffect();
				carEffectView.removeAllViews();
				carEffectView.setVisibility(View.GONE);
				runningEntryAnimations -= 1;
				sendEmptyMsg(MSG_SHOW_NEXT_USER_ENTRY);
			}
		};
		// The second argument picks the "skottie" loader type when true.
		EffectLoader.with(mActivity).setLoadTask(new RxLoadTask()).load(androidEffect, isFrameEffect ? "skottie" : null, result -> {
			// A failed load, or a switch to portrait during loading, skips the effect.
			if (result == null || screenOrientation != ORIENTATION_LANDSCAPE) {
				// 不播放
				runningEntryAnimations -= 1;
				sendEmptyMsg(MSG_SHOW_NEXT_USER_ENTRY);
				return;
			}
			try {
				AppLog.debug("", new Object[0]);
				EffectConfig effectInfo = (EffectConfig) result.getConfigs().get(0);
				int effectType = 0;
				boolean alignAboveEntry = false;
				if (effectInfo instanceof FrameEffectConfig) {
					effectType = ((FrameEffectConfig) effectInfo).getEffectType();
					alignAboveEntry = true;
				} else if (effectInfo instanceof AnimEffectConfig) {
					effectType = ((AnimEffectConfig) effectInfo).getEffectType();
				}
				// Effect type 6 is played through the gift effect queue instead of the mount view.
				if (effectType == 6) {
					// 本方不播放
					OnPlayAnimationBean bean = new OnPlayAnimationBean();
					bean.androidEffect = androidEffect;
					playAnimation(bean);
					runningEntryAnimations -= 1;
					sendEmptyMsg(MSG_SHOW_NEXT_USER_ENTRY);
					return;
				}
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) carEffectView.getLayoutParams();
				// Frame effects sit above the entry banner; other effects have their ABOVE rule
				// cleared by passing 0.
				if (alignAboveEntry) {
					layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
					layoutParams.addRule(RelativeLayout.ABOVE, R.id.item_user_entry_layout);
				} else {
					layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
					layoutParams.addRule(RelativeLayout.ABOVE, 0);
				}
				carEffectView.setLayoutParams(layoutParams);
			} catch (Exception e) {
				// If reading the config fails, the effect still plays with the ABOVE rule cleared.
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) carEffectView.getLayoutParams();
				layoutParams.addRule(RelativeLayout.ABOVE, 0);
				layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
				carEffectView.setLayoutParams(layoutParams);
			}
			result.setReady(true);
			carEffectView.setConfig(result);
			carEffectView.setVisibility(View.VISIBLE);
			carEffectView.playEffect(animatorListenerAdapter);
		});
	}
	private void showUserEntry(Map<String, String> params) {
		// The banner counts as one running animation until the end of the effect background
		// animation, plus 1000 ms.
		runningEntryAnimations += 1;

		final  String item_uid         = params.get("uid");
		final  String item_nickName    = params.get("nickName");
		final  String item_level       = params.get("level");
		final  String item_isGuard     = params.get("isGuard");
		final  String item_guardTimeType     = params.get("guardTimeType");
		final  boolean item_hasMount   = Utils.getInteger(params.get("mountId"), 0) > 0;
		final  String item_mountName   = params.get("mountName");
		final  String item_mountAction = params.get("mountAction");

		if (entryTextAnimation == null) {
			entryTextAnimation = new AlphaAnimation(0.0f, 1.0f);
			entryTextAnimation.setDuration(200);
		}
		// The animation objects are shared between entries, so every listener is set again here to
		// use this entry's values.
		entryTextAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

				SpannableStringBuilder ssb = null;

				// Users with a mount get the mount text with its name highlighted; others get only
				// the entry text.
				if (item_hasMount) {
					SpannableString carContent = new SpannableString(item_mountName);
					carContent.setSpan(new ForegroundColorSpan(0xfffff000), 0, carContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					ssb = SpannableStringBuilder.valueOf(item_nickName)
							.append(" ")
							.append(item_mountAction)
							.append(carContent)
							.append(mActivity.getResources().getString(R.string.live_user_entry_text));
				} else {
					SpannableString sp = new SpannableString(mActivity.getResources().getString(R.string.live_user_entry_text));
					sp.setSpan(new ForegroundColorSpan(Color.parseColor("")), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					ssb = SpannableStringBuilder.valueOf(item_nickName).append(" ").append(sp);
				}
				entryNameText.startTyping(ssb);
				entryNameText.setVisibility(View.VISIBLE);

			}
		});
		if (entryEffectAnimation == null) {
			entryEffectAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.anim_live_user_effect_trans);
		}
		entryEffectAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

				entryEffectBackground.setVisibility(View.INVISIBLE);

				postDelayed(new Runnable() {
					@Override
					public void run() {
						containerLayout.setVisibility(View.INVISIBLE);
						runningEntryAnimations -= 1;
						sendEmptyMsg(MSG_SHOW_NEXT_USER_ENTRY);
					}
				}, 1000);
			}
		});
		if (entryAnimation == null) {
			entryAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.anim_live_user_entry_trans);
		}
		entryAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			// At the end of the slide-in, the guard label appears (only for guards without a
			// mount), then the level icon fades in, and that fade's end starts typing the name.
			@Override
			public void onAnimationEnd(Animation animation) {
				// 守护
				if (Boolean.valueOf(item_isGuard) && !item_hasMount) {
					entryGuardText.setVisibility(View.VISIBLE);
				}
				// 等级标记
				entryLevelIcon.setVisibility(View.VISIBLE);
				entryLevelIcon.startAnimation(entryTextAnimation);
			}
		});
		// Styles are chosen in order: mount, then guard (year style when guardTimeType is "1"),
		// then level below 17, then high level. Example: level 20 without mount or guard gets the
		// high style; a level that fails to parse counts as 0.
		if (item_hasMount) {
			//骑豪车
			entryNameText.setTextColor(0xffffffff);
			entryBackgroundView.setBackgroundResource(R.drawable.bg_car_user_entry);
			entryEffectBackground.setImageResource(R.drawable.effect_user_entry_car);
		} else if (Boolean.valueOf(item_isGuard)) {
			// 守护
			entryNameText.setTextColor(0xffffffff);
			if ("1".equals(item_guardTimeType)) {
				entryBackgroundView.setBackgroundResource(R.drawable.bg_guard_user_entry_year);
			} else {
				entryBackgroundView.setBackgroundResource(R.drawable.bg_guard_user_entry_month);
			}
			entryEffectBackground.setImageResource(R.drawable.effect_user_entry_guard);
		} else if (Utils.getInteger(item_level, 0) < 17) {
			// 低级
			entryNameText.setTextColor(0xfffdead5);
			entryBackgroundView.setBackgroundResource(R.drawable.bg_user_entry_low);
		} else {
			// 高级
			entryNameText.setTextColor(0xffb0f1ff);
			entryBackgroundView.setBackgroundResource(R.drawable.bg_user_entry_high);
			entryEffectBackground.setImageResource(R.drawable.effect_user_entry_level);
		}

		entryEffectBackground.setVisibility(View.INVISIBLE);
		ImageLoader.getInstance().loadImage(mActivity, entryLevelIcon, Utils.getLevelImageResourceUri("userlevel_", item_level));
		entryLevelIcon.setVisibility(View.INVISIBLE);

		entryGuardText.setVisibility(View.GONE);

		entryNameText.setVisibility(View.INVISIBLE);
		entryNameText.setText("");

		containerLayout.startAnimation(entryAnimation);
		containerLayout.setVisibility(View.VISIBLE);

		// The listener is replaced for every entry, so tapping the banner opens the card of the
		// user currently shown.
		containerLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(FeizaoApp.appContext, "clickHeadInSpecialEffectOfEnterBroadcast");
				chatListener.onNicknameClick(item_nickName, item_uid);
			}
		});
		entryNameText.setOnTypeViewListener(new TypeTextView.OnTypeViewListener() {

			@Override
			public void onTypeFinish() {
				// The effect background starts 500 ms after the name is fully typed; its end then
				// hides the banner after 1000 ms.
				postDelayed(new Runnable() {
					@Override
					public void run() {
						entryEffectBackground.setVisibility(View.VISIBLE);
						entryEffectBackground.startAnimation(entryEffectAnimation);
					}
				}, 500);
			}

			@Override
			public void onTypeStart() {

			}
		});
	}

	private void showAnchorLevelUp(final String nickName, final String anchorLevel, final String levelupMsg) {
		// Both animations are loaded once and reused; their listeners are set again on each call.
		if (levelUpTranslateAnimation == null) {
			levelUpTranslateAnimation = AnimationUtils.loadAnimation(mActivity.getApplicationContext(), R.anim.anim_anchor_level_up_tran);
		}
		if (inAnimation == null) {
			inAnimation = AnimationUtils.loadAnimation(mActivity.getApplicationContext(), R.anim.anim_anchor_level_up_rotate);
			inAnimation.setInterpolator(new LinearInterpolator());
		}
		SpannableString sp = new SpannableString(levelupMsg);
		sp.setSpan(new ForegroundColorSpan(Color.parseColor("")), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		final SpannableStringBuilder levelupContent = SpannableStringBuilder.valueOf("").append(sp).append("");
		// The anchorLevelAnim background must be an AnimationDrawable, or this cast throws.
		final AnimationDrawable badgeAnimation = (AnimationDrawable) anchorLevelAnim.getBackground();
		levelUpTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// 主播等级标记
				levelUpBadgeImage.setVisibility(View.VISIBLE);
				levelUpBadgeImage.startAnimation(inAnimation);

				anchorLevelIcon.setVisibility(View.VISIBLE);

				postDelayed(new Runnable() {
					@Override
					public void run() {
						levelUpTitleView.startTyping("");
						levelUpTitleView.setVisibility(View.VISIBLE);

						levelUpNameView.startTyping(nickName, 80, 350);
						levelUpNameView.setVisibility(View.VISIBLE);

						levelUpDetailView.startTyping(levelupContent, 80, 1300);
						levelUpDetailView.setVisibility(View.VISIBLE);
					}
				}, 500);
			}
		});
		levelUpLayout.setVisibility(View.VISIBLE);
		levelUpBadgeImage.setVisibility(View.INVISIBLE);
		levelUpLayout.startAnimation(levelUpTranslateAnimation);
		ImageLoader.getInstance().loadImage(mActivity, anchorLevelIcon, Utils.getLevelImageResourceUri("user_anchor_", anchorLevel));
		anchorLevelIcon.setVisibility(View.INVISIBLE);
		levelUpTitleView.setVisibility(View.INVISIBLE);
		levelUpTitleView.setText("");
		// All three widths are measured with the title's paint, so each view is made exactly as
		// wide as its text.
		TextPaint paint = levelUpTitleView.getPaint();
		int width = (int) paint.measureText("");
		levelUpTitleView.setWidth(width);

		levelUpNameView.setVisibility(View.INVISIBLE);
		levelUpNameView.setText("");
		width = (int) paint.measureText(nickName);
		levelUpNameView.setWidth(width);

		levelUpDetailView.setVisibility(View.INVISIBLE);
		levelUpDetailView.setText("");
		width = (int) paint.measureText(levelupContent, 0, levelupContent.length());
		levelUpDetailView.setWidth(width);

		badgeAnimation.start();
		levelUpDetailView.setOnTypeViewListener(new TypeTextView.OnTypeViewListener() {

			@Override
			public void onTypeFinish() {

				postDelayed(new Runnable() {
					@Override
					public void run() {
						// Hidden 1000 ms after the detail text finishes; hiding frees the
						// MSG_SHOW_NEXT_ANCHOR_LEVEL_UP check for the next queued level-up.
						levelUpLayout.setVisibility(View.INVISIBLE);
						levelUpBadgeImage.clearAnimation();

						sendEmptyMsg(MSG_SHOW_NEXT_ANCHOR_LEVEL_UP);
					}
				}, 1000);
			}

			@Override
			public void onTypeStart() {

			}
		});
	}


	private String buildSocketUrl() {
		// Missing cookies are replaced with placeholder values so the URL can still be formatted;
		// roomInfo must be set for its host and port.
		String sessionId = ApiHelper.getInstance().getCookie("PHPSESSID");
		if (sessionId == null) {
			sessionId = "xxx";
		}
		String uid = ApiHelper.getInstance().getCookie("uid");
		if (uid == null) {
			uid = "-1";
		}

		String key = roomParams.get("");

		return String.format(Constants.SOCKET_URL_FORMAT,
				roomInfo.msgIp,
				roomInfo.msgPort,
				sessionId,
				uid,
				key);
	}

    @Override
    public void onRoomError(String errType, String errMsg, String type,
                            String errDetail) {
        Logger.log(TAG, "onError  piErrCode, errorMsg, cmd:" + errType + "," + errMsg + type, true);
        // "-300" starts validation, as in the flower socket listener.
        if ("-300".equals(errType)) {//弹出验证框重新尝试验证
            GTValidateRequest.getInstance().validate(new WeakReference<>(this));
        }
        // Error 101 on sending a gift, a barrage or a broadcast opens the matching low-balance
        // dialog instead of a toast.
        if ("onSendGift".equals(type) && "101".equals(errType)) {
            sendEmptyMsg(MSG_LACK_BALANCE_GIFT);
        } else if ("onSendBarrage".equals(type) && "101".equals(errType)) {
            sendEmptyMsg(MSG_LACK_BALANCE_DANMU);
        } else if ("onBroadCast".equals(type) && "101".equals(errType)) {

            sendEmptyMsg(MSG_LACK_BALANCE_BROADCAST);
        } else {
            if ("onConnectStatus".equals(type)) {

                // In landscape the connection tip goes to chat and chatConnected is set, which
                // stops onSocketClose from reconnecting.
                if (screenOrientation==ORIENTATION_LANDSCAPE) {
                    chatFragment.addMessage(chatFragment.showNetworkTip(errMsg));
                    markChatConnected();
                }
                // Error 101 calls the onConnectLost hook, and 100 returns before the toast.
                if ("101".equals(errType)) onConnectLost();
                if ("100".equals(errType)) return;
            }
            ToastUtils.showToast(errMsg);
        }
    }

    /**
     * Hook for subclasses; empty here.
     */
    protected void onConnectLost(){};

    @Override
    public void onInitRoom(String uid, String type, String p1, String p2, String p3, String p4, String p5, String p6) {
        Logger.d(TAG, "initRoom(String piUid, String piType," + uid + "," + type);
    }

    @Override
    public void onUserLogin(OnLoginBean onLoginBean) {
        Logger.d(TAG, "addUser(String piUid, String piType," + onLoginBean.uId + "," + onLoginBean.type);
        // The count is either taken from the server or kept locally, and the view updates through
        // the handler.
        if (useServerOnlineCount) {
            onlineCount = onLoginBean.onlineNumber;
        } else {
            onlineCount++;
        }
        sendEmptyMsg(MSG_UPDATE_ONLINE_COUNT);

        // Users of type "-1" and low-key entries get no banner and no chat line.
        if (!"-1".equals(onLoginBean.type) && !Utils.getBooleanFlag(onLoginBean.lowKeyEnter)) {
            try {
                // The banner is only for users with a mount, level 10 and above, or guards; return
                // also skips the chat line for users shown recently.
                if (Utils.getInteger(onLoginBean.mountId, 0) > 0 || onLoginBean.level >= 10 || onLoginBean.isGuard) {
                    if (isRecentlyShown(onLoginBean.uId)) return;
                    Map<String, String> enterQueInfo = new HashMap<>();
                    enterQueInfo.put("uid", onLoginBean.uId);
                    enterQueInfo.put("nickName", onLoginBean.nickName);
                    enterQueInfo.put("type", "" + onLoginBean.type);
                    enterQueInfo.put("level", "" + onLoginBean.level);
                    enterQueInfo.put("isGuard", "" + onLoginBean.isGuard);
                    enterQueInfo.put("guardTimeType", "" + onLoginBean.guardTimeType);
                    enterQueInfo.put("mountId", onLoginBean.mountId);
                    enterQueInfo.put("mountName", onLoginBean.mountName);
                    enterQueInfo.put("mountAction", onLoginBean.mountAction);
                    enterQueInfo.put("androidMount", onLoginBean.androidMount);
                    enterQueInfo.put("useSkottie", String.valueOf(onLoginBean.useSkottie));
                    enterQueue.offer(enterQueInfo);
                    sendEmptyMsg(MSG_SHOW_NEXT_USER_ENTRY);
                }
                // Built and added for every entry that reaches this point, banner or not.
                SpannableStringBuilder msgStr = chatFragment.buildEnterMessage(onLoginBean, "");
                chatFragment.addChatMessage(msgStr, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isRecentlyShown(String uid) {
        // The map is created on first use.
        if (mountShownTimes==null) mountShownTimes = new ArrayMap<>();
        Long lastShownSecond = mountShownTimes.get(uid);
        // elapsedRealtime is in milliseconds and does not jump with clock changes; dividing gives
        // seconds.
        long currentTimeSecond = SystemClock.elapsedRealtime()/1000L;
        if (lastShownSecond == null) {
            mountShownTimes.put(uid,currentTimeSecond);
            return false;
        } else if (currentTimeSecond - lastShownSecond <= AppConfig.getInstance().mountDisplayFreq){
            return true;
        } else {
            mountShownTimes.put(uid,currentTimeSecond);
            return false;
        }
    }

    public void markChatConnected() {
        // Setting this stops onSocketClose from reconnecting.
        chatConnected = true;
    }


    @Override
    public void onUserLeave(String uid, String type, String p1, String p2, String p3, String p4, int onlineNum) {
        Logger.log(TAG, "delUser(String piUid, String piType," + uid + "," + type, true);
        // Without server counts the number goes down by one per leave.
        if (useServerOnlineCount) {
            onlineCount = onlineNum;
        } else {
            onlineCount--;
        }
        sendEmptyMsg(MSG_UPDATE_ONLINE_COUNT);
    }

    @Override
    public void onChatMessage(OnSendMsgBean sendMsgBean) {
        SpannableStringBuilder msg;
        try {
            // Senders of level 17 and above get the special chat style.
            if (sendMsgBean.fromLevel >= 17) {
                msg = chatFragment.buildChatMessage(true, sendMsgBean);
            } else {
                msg = chatFragment.buildChatMessage(false, sendMsgBean);
            }
            chatFragment.addMessage(msg);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        // msgId has the form "uid_time"; for example "42_5000" gives uid "42" and time 5000. Only
        // the user's own messages record the send-to-receive latency.
        if (StringUtils.isEmpty(sendMsgBean.msgId)) return;
        String uid = sendMsgBean.msgId.substring(0,sendMsgBean.msgId.indexOf("_"));
        Logger.d(TAG, "onChatMsg  uid :" + uid);
        if (uid.equals(UserInfoConfig.getInstance().id)){
            try {
                long msgTime = Long.valueOf(sendMsgBean.msgId.substring(sendMsgBean.msgId.
                        indexOf("_")+1,sendMsgBean.msgId.length()));
                Logger.d(TAG, "onChatMsg  time :" + msgTime);
                EventTracker.getInstance().recordDuration(System.currentTimeMillis()-msgTime, "sendMsg", "messageLatency");
            } catch (Exception e){
            }
        }
    }

    @Override
    public void onBarrageMessage(JSONObject barrageJSON) {
        final com.lormedex.feizao.danmu.DanmuBase.BarrageMessage barrageMessage = new com.lormedex.feizao.danmu.DanmuBase.BarrageMessage(barrageJSON);

        // A missing btype gives -1, which is ignored. Types 0, 6, 10 and 12 go to the ordinary
        // barrage; 1 also updates the user's package; 2 also records a guard; the rest go to the
        // broadcast channels.
        switch (barrageJSON.optInt("btype", -1)) {
            case 0:
            case 6:
            case 10:
            case 12:
                barrageView.addBarrage(barrageMessage);
                break;
            case 1:
                if (barrageJSON.optString("uid").equals(anchorUid)) {
                    Message msg = new Message();
                    // cost must parse as an int for the user's own type 1 barrage.
                    msg.arg1 = Integer.parseInt(barrageJSON.optString("cost"));
                    msg.what = MSG_CHANGE_PACKAGE;
                    sendMsg(msg);
                }
                barrageView.addBarrage(barrageMessage);
                break;
            case 2:
                LiveAnchorGuard guardInfo = new LiveAnchorGuard();
                guardInfo.uid = barrageJSON.optString("openUid");
                guardInfo.timeType = barrageJSON.optString("openTimeType");
                guardInfo.type = barrageJSON.optString("openGuardType");
                guardInfo.headPic = barrageJSON.optString("openHeadPic");
                guardInfo.cost = barrageJSON.optString("cost");

                Message msg = new Message();
                msg.obj = guardInfo;
                msg.what = MSG_GUARD_OPENED;
                sendMsg(msg);

                // The broadcast channels show the barrage unless AppConfig status is 1 and the
                // barrage is from a social live room.
                if (AppConfig.getInstance().status != 1 || !Utils.isSocialLive(barrageMessage.liveType)) {
                    danmakuController.addBarrage(barrageMessage);
                }
                break;
            case 7:
            case 3:
            case 4:
            case 5:
            case 13:
                if (AppConfig.getInstance().status != 1 || !Utils.isSocialLive(barrageMessage.liveType)) {
                    danmakuController.addBarrage(barrageMessage);
                }
                break;
            case 9:
                if (AppConfig.getInstance().status != 1 || !Utils.isSocialLive(barrageMessage.liveType)) {
                    danmakuController.addBarrage(barrageMessage);
                }
                break;
            case 8://broadcast
                if (barrageJSON.optString("uid").equals(anchorUid)) {
                    Message msg0 = new Message();
                    // Own broadcasts pass 0 when pendingFlag is true and the card price otherwise.
                    msg0.arg1 = pendingFlag?0:broadcastCardPrice;
                    msg0.what = MSG_CHANGE_PACKAGE;
                    sendMsg(msg0);
                }
                if (AppConfig.getInstance().status != 1 || !Utils.isSocialLive(barrageMessage.liveType)) {
                    danmakuController.addBarrage(barrageMessage);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onNewRewards(JSONObject houseShow) {
        Logger.log(TAG, "onNewRewards ---- ",true);
        // The reward is queued first, so showWebviewDialog can deliver it once the dialog's page
        // has loaded.
        jsonQueue.offer(houseShow);
        showWebviewDialog(houseShow.optString("boxOpenUrl"));
    }


    @Override
    public void onCostUpdated(JSONObject costJSON) {
        Message message = Message.obtain();
        message.what = MSG_ADD_EARN_COIN;
        // A missing cost counts as 0.
        message.obj = costJSON.optInt("cost", 0);
        sendMsg(message);
    }

    @Override
    public void onOnlineNumberChanged(JSONObject onlineJSON) {
        // A missing num sets the count to 0.
        onlineCount = onlineJSON.optInt("num");
        sendEmptyMsg(MSG_UPDATE_ONLINE_COUNT);
    }

    @Override
    public void onSystemNotice(JSONObject systemNoticeJSON) {
        if (systemNoticeJSON != null) {
            if ("1".equals(systemNoticeJSON.optString("type"))) {
                // Type "1" shows a modal dialog, posted so it opens after this callback returns;
                // other types go to chat.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new ConfirmDialog.Builder(mActivity)
                                .setMessage(systemNoticeJSON.optString("msg"))
                                .setCancelable(false).setSingleButton(true).create().show();
                    }
                }, 0);
            } else {
                SpannableString msgStr = chatFragment.formatSystemMessage(systemNoticeJSON.optString("msg"));
                chatFragment.addMessage(msgStr);
            }
        }
    }

    @Override
    public void onRankChanged(JSONObject rankJSON) {
        try {
            Map<String, String> info = JSONParser.parseOne(rankJSON);
            // With the popup open, the full rank is requested again; otherwise only the label
            // updates, and "-1" hides it.
            if (hotRankPopup != null && hotRankPopup.isShowing()) {
                requestHotRank();
            } else {
                if (roomInfo != null) {
                    if ("-1".equals(info.get("rank"))) {
                        roomInfo.isHot = false;
                        hotRankText.setVisibility(View.GONE);
                    } else {
                        roomInfo.isHot = true;
                        hotRankText.setText(info.get("rank"));
                        hotRankText.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onModeratorLevelChanged(JSONObject moderatorLevelJSON) {
        // The level is stored for every change, but only levels 20 and above get the banner.
        int moderatorLevel = Integer.parseInt(moderatorLevelJSON.optString("moderatorLevel"));
        UserInfoConfig.getInstance().moderatorLevel = moderatorLevel;
        if (moderatorLevel >= 20) {
            anchorLevelUpQueue.offer(moderatorLevelJSON);
            sendEmptyMsg(MSG_SHOW_NEXT_ANCHOR_LEVEL_UP);
        }
    }

    @Override
    public void onLevelUpMessage(JSONObject levelUpMessage) {
        SpannableStringBuilder msgStr;
        msgStr = chatFragment.buildLevelUpMessage(levelUpMessage.optString("uid"),
                levelUpMessage.optString("nickname"), null,
                levelUpMessage.optString("level"));
        chatFragment.addMessage(msgStr);
        try {
            // The user's own level up updates the stored level and refreshes the gift panel; parse
            // errors are ignored.
            if (levelUpMessage.optString("uid").equals(UserInfoConfig.getInstance().id)) {
                UserInfoConfig.getInstance().level = Integer.parseInt(levelUpMessage.optString("level"));
                giftPanel.refreshLevel();

            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onGiftSent(OnSendGifBean sendGiftJSon) {
        Logger.log(TAG, "onSendGift-------androidEffect : " + sendGiftJSon.androidSvgaEffect,true);

        // 聊天信息
        SpannableStringBuilder msg = chatFragment.buildGiftMessage(sendGiftJSon);
        chatFragment.addMessage(msg);

        Message msgNewGiftShow = Message.obtain();
        msgNewGiftShow.what = MSG_GIFT_SENT;
        msgNewGiftShow.obj = sendGiftJSon;
        sendMsg(msgNewGiftShow);
        // The same "uid_time" latency measurement as in onChatMessage, recorded as "sendGift".
        if (StringUtils.isEmpty(sendGiftJSon.msgId))return;
        String uid = sendGiftJSon.msgId.substring(0,sendGiftJSon.msgId.indexOf("_"));
        Logger.d(TAG, "onChatMsg  uid :" + uid);
        if (uid.equals(UserInfoConfig.getInstance().id)){
            try {
                long msgTime = Long.valueOf(sendGiftJSon.msgId.substring(sendGiftJSon.msgId.
                        indexOf("_")+1,sendGiftJSon.msgId.length()));
                Logger.d(TAG, "onChatMsg  time :" + msgTime);
                EventTracker.getInstance().recordDuration(System.currentTimeMillis()-msgTime, "sendGift", "messageLatency");
            } catch (Exception e){
            }
        }


    }

    @Override
    public void onRoomRefresh() {
        // Each room refresh event adds one floating heart through the handler.
        Message message = Message.obtain();
        message.what = MSG_ADD_FAVOR;
        sendMsg(message);
    }

    @Override
    public void onSystemBroadcast(String uid, String nickName, String level, String type, String medals, String guardType, String familyMedal) {
        SpannableStringBuilder msgStr = chatFragment.buildUserMessage(uid, nickName,
                type, level, familyMedal, "", medals,
                null, guardType, null);
        chatFragment.addMessage(msgStr);
    }

    @Override
    public void onUserShare(OnUserShareBean userShareInfo) {
        SpannableStringBuilder spanString = chatFragment.buildUserMessage(userShareInfo.uId,
                userShareInfo.nickName, userShareInfo.type,
                "" + userShareInfo.level, userShareInfo.familyMedal, " 分享了这个直播", tv.guojiang.core.util.JsonUtil.getInstance().toJson(userShareInfo.medals), userShareInfo.moderatorLevel==0?null:(""+userShareInfo.moderatorLevel), ""+userShareInfo.guardType, userShareInfo.fansMedal);
        chatFragment.addMessage(spanString);
    }

    @Override
    public void onBan(String operatorUid, String anchorId, String userId, String nickName, String userName) {
        Logger.log(TAG, "onBan -----operatorUid ："+operatorUid,true);
        SpannableStringBuilder msgStr = chatFragment.buildAdminActionMessage(userId, nickName, null,
                null, mActivity.getString(R.string.by_admin), anchorId,
                mActivity.getString(R.string.ban_tip_1));
        chatFragment.addMessage(msgStr);
        // The banned user also sees a modal dialog.
        if (UserInfoConfig.getInstance().id.equals(userId)) showBanByAdminTip(true);
    }

    @Override
    public void onUnBan(String operatorUid, String anchorId, String userId, String nickName) {
        Logger.log(TAG, "onUnBan -----operatorUid ："+operatorUid,true);
        SpannableStringBuilder msgStr = chatFragment.buildAdminActionMessage(userId, nickName, null, null,
                mActivity.getString(R.string.by_admin), anchorId,
                mActivity.getString(R.string.unban_tip_1));
        chatFragment.addMessage(msgStr);
        if (UserInfoConfig.getInstance().id.equals(userId)) showBanByAdminTip(false);
    }

    @Override
    public void onSetAdmin(String operatorUid, String anchorId, String userId, String nickName) {
        Logger.log(TAG, "onSetAdmin -----operatorUid ："+operatorUid,true);
        SpannableStringBuilder msgStr = chatFragment.buildUserMessage(userId, nickName, null, null,
                String.format(mActivity.getResources().getString(R.string.setadmin_tip),getString(R.string.anchor)));
        chatFragment.addMessage(msgStr);
        managerIds.add(userId);
        // If the new admin is the current user, roomInfo.userType becomes 3; onUnsetAdmin sets it
        // back to 1.
        if (userId.equals(anchorUid)) roomInfo.userType = Integer.valueOf("3");
    }

    private String buildFlowerUrl() {
        // Same cookie placeholders as buildSocketUrl, for the flower host and port.
        String sessionId = ApiHelper.getInstance().getCookie("PHPSESSID");
        String user = ApiHelper.getInstance().getCookie("uid");
        sessionId = (sessionId == null ? "xxx" : sessionId);
        user = (user == null ? "-1" : user);
        return String.format(Constants.FLOWER_SOCKET_URL, roomInfo.flowerIp, Integer.valueOf(roomInfo.flowerPort), sessionId, user, roomParams.get(""));
    }


    private void registerConnectionReceiver() {
        // 注册网络变化
        IntentFilter filter = new IntentFilter();
        // CONNECTIVITY_ACTION is a sticky broadcast, so the receiver can get the current state
        // right after it is registered.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        connectionReceiver = new ConnectionChangeReceiver();
        connectionReceiver.setOnNetworkChangeListener(new ConnectionChangeReceiver.OnNetworkChangeListener() {
            @Override
            public void onWifiConnected() {
                Logger.log(TAG, "ConnectionChangeReceiver wifiConnected",true);
                rejoinRoom();
            }

            @Override
            public void onDisconnected() {
                Logger.log(TAG, "ConnectionChangeReceiver noConnected",true);
                ToastUtils.showToast("", Toast.LENGTH_LONG);
                chatFragment.showNetworkTip("");
                // The loss is recorded so rejoinRoom refreshes room info on reconnect and sending
                // is blocked until then.
                networkLost = true;
                networkConnected = false;
            }

            @Override
            public void onMobileConnected() {
                Logger.log(TAG, "ConnectionChangeReceiver gprsConnected",true);
                ToastUtils.showToast(R.string.network_2G_msg_2, Toast.LENGTH_LONG);
                chatFragment.showNetworkTip(getResources().getString(R.string.network_2G_msg_2));
                rejoinRoom();
            }
        });
        // Unregistered in onDestroy.
        registerReceiver(connectionReceiver, filter);
    }

    private void unregisterConnectionReceiver() {
        if (connectionReceiver != null) {
            unregisterReceiver(connectionReceiver);
        }
    }


    protected void rejoinRoom() {
        // Without room info it is loaded again; with it, only sockets whose flag is false are
        // reconnected.
        if (roomInfo == null){
            presenter.loadRoomInfo(roomParams.get(""),authorized);
        } else {
            if (!chatConnected) chatSocket.connect(buildSocketUrl());
            if (!flowerConnected) flowerSocket.connect(buildFlowerUrl());
            // After a loss, non-private rooms also refresh room info.
            if (networkLost && !Utils.strBool(roomParams.get(ANCHOR_PRIVATE_KEY))) {
                //socket关闭后的重连
                this.presenter.refreshRoomInfo(roomInfo.id,authorized);
            }
        }
        // The gift list is requested if it never arrived.
        if (giftPanel.gifts == null) {
            giftPanel.requestGifts();
        }
        // Cleared here, so isDisconnected lets sending through again.
        networkLost = false;
        networkConnected = true;
    }

    public boolean isDisconnected() {
        // Returns true while networkLost is set; send, share and socket close handling stop when
        // it does.
        if (networkLost) {
            ToastUtils.showToast("");
            return true;
        }
        return false;
    }


    @Override
    public void onUnsetAdmin(String operatorId, String operatorNickname, String uid, String nickname) {
        Logger.log(TAG, "onUnsetAdmin -----operatorUid ：" + operatorId, true);
        SpannableStringBuilder content = chatFragment.buildUserMessage(uid, nickname, null, null, String.format(mActivity.getResources().getString(R.string.unsetadmin_tip), getString(R.string.anchor)));
        chatFragment.addMessage(content);

        //移除清单
        managerIds.remove(uid);

        if (uid.equals(anchorUid)) {
            roomInfo.userType = Integer.valueOf("1");
        }
    }

    @Override
    public void onTiRoomNotice(String operatorId, String oprateName, String uid, String nickname) {
        Logger.log(TAG, "" + nickname, true);
        SpannableStringBuilder content = chatFragment.buildUserMessage(uid, nickname, null, null, String.format(mActivity.getResources().getString(R.string.ti_room), oprateName));
        chatFragment.addMessage(content);
    }


    @Override
    public void onTiModerator(String msg) {
        Logger.log(TAG, "onTiModerator -----msg ：" + msg, true);
        SpannableString content = chatFragment.formatSystemMessage(msg);
        chatFragment.addMessage(content);

    }

    @Override
    public void onBlockAccess(String msg) {
        Logger.log(TAG, "onBlockAccess -----msg ：" + msg, true);
        // Blocked users lose both sockets with no reconnect, since stopWebSocket sets both flags.
        stopWebSocket();
        ToastUtils.showToast(msg);
    }

    @Override
    public void onRankRequest(JSONObject params) {
        requestHotRank();
    }


    @Override
    public void onUnPublish() {
        Logger.log(TAG, "onUnPublish ----- ", true);
        if (roomInfo != null) {
            roomInfo.isHot = false;
        }
        hotRankText.setVisibility(View.GONE);
        hotRankPopup.dismiss();
        // The room stopped, so the rank label is hidden and the PK view told.
        pkView.onLiveStopped();
    }

    private void cancelBonusCountdown() {
        // The timer is cleared so startBonusCountdown always makes a new one.
        if (bonusCountdownTimer != null) {
            bonusCountdownTimer.cancel();
            bonusCountdownTimer = null;
        }
    }

    @Override
    public void onOpen() {
        Logger.log(TAG, "onOpen", true);
        // A successful open ends the run of failures, so the warning toast starts again only after
        // five new closes.
        socketErrorCount = 0;
    }

    @Override
    public void onSocketClose(int code, String msg, int remoteCode) {
        Logger.log(TAG, "websocket onClose code:" + code + " errosMsg:" + msg, true);

        // No reconnect after code 1005, while the network is lost (which also shows a toast) or
        // while chatConnected is set.
        if (code == 1005 || isDisconnected() || chatConnected) {
            return;
        }
        socketErrorCount += 1;
        // From the fifth consecutive close on, each close shows a toast; the anchor and viewers
        // get different texts.
        if (socketErrorCount >= 5) {
            if (UserInfoConfig.getInstance().id.equals(roomInfo.moderator.id)) {
                ToastUtils.showToast(getString(R.string.live_anchor_websocket_err));
            } else {
                ToastUtils.showToast(getString(R.string.live_user_websocket_err));
            }
        }

        // Retries 2000 ms later with a fresh URL.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                chatSocket.connect(buildSocketUrl());
            }
        }, 2 * 1000);
    }


    public void confirmExit() {
        // Only the positive button finishes; cancel does nothing.
        DialogUtils.showConfirmDialog(mActivity, R.string.live_exit,
                R.string.determine, R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
    }


    private void dismissGiftPanel() {
        Logger.log(TAG, "OnPlayChatListener onClick");
        // Dismissing also fires the dialog listener, which puts the chat list back above the
        // bottom menu.
        giftPanelDialog.dismiss();
        updateGuardTip();
    }


    /**
     * 关闭聊天室链接
     */
    public void closeSocket() {
        chatSocket.close();
    }


    public boolean switchRoom(String uid, String videoPlayUrl, boolean isLiving, int clickSource) {
        // Returns false on a fast double tap or when the target is the current room; true means
        // the new room was opened.
        if (Utils.isFastDoubleClick()) {
            return false;
        }
        if (roomParams.get("").equals(uid)) {
            return false;
        }

        // The old room's sockets and presenter are stopped before finishing, and roomType 3 marks
        // the switch.
        stopWebSocket();
        presenter.release();
        roomType = 3;
        finish();
        // Social live ids open the social live screen; other ids open a live room with an optional
        // play URL.
        if (Utils.isSocialLive(uid)) {
            if (clickSource == 0) {
                UserProfileRouter.openSocialLive(mActivity, uid, true);
            } else {
                UserProfileRouter.openSocialLive((Context) mActivity, uid, true, clickSource);
            }
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("", uid);
            if (!TextUtils.isEmpty(videoPlayUrl)) {
                params.put("videoPlayUrl", videoPlayUrl);
            }
            UserProfileRouter.openLiveRoom(mActivity, params, isLiving);
        }
        // No transition, so the old and new rooms swap without animation.
        mActivity.overridePendingTransition(0, 0);
        closeSocket();
        return true;
    }


    public void enterRoomFromLink(String uid) {
        switchRoom(uid, null, true, 0);
    }


    protected void openUrl(String url) {
        UrlActivity.launch(mActivity, url);
    }


    private void initKeyboardPanel() {
        KeyboardUtil.attach(this, keyboardPanel, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean shown) {
                com.e.a.j.b("onKeyboardShowing : " + shown, new Object[0]);
                // When the keyboard hides and neither sub-panel is open, the bottom bar comes
                // back.
                if (!shown) {
                    if (!emojiPanel.isShown() && !fansMedalLayout.isShown()) {
                        com.e.a.j.a("");
                        applyKeyboardState(false);
                    }
                }
                keyboardShowing = shown;
            }
        });

        // Two sub-panels share one panel root: the emoji panel opened by emojiIcon and the medal
        // panel opened by medalButtonLayout.
        KPSwitchConflictUtil.attach(keyboardPanel, chatInput, new KPSwitchConflictUtil.SwitchClickListener() {
            @Override
            public void onClickSwitch(View v, boolean targetPanelShown) {
                com.e.a.j.e("点击 triggerView : ");
                // The emoji panel is created on first use.
                if (emojiHelper == null) {
                    emojiHelper = new EmojiPanel(mActivity, emojiPanel);
                    emojiHelper.setEmojiSelectListener(faceListener);
                }

                switch (v.getId()) {
                    case R.id.ry_medal_open:
                        // Opening the medal panel clears the red dot and stores that it was seen.
                        medalRedDot.setVisibility(View.GONE);
                        if (AppConfig.getInstance().isShowMedalRed) {
                            AppConfig.getInstance().updateLiveMedalRed(false);
                        }
                        break;

                }

                emojiPanelVisible = targetPanelShown;
            }
        }, new KPSwitchConflictUtil.SubPanelAndTrigger(emojiPanel, emojiIcon),
                new KPSwitchConflictUtil.SubPanelAndTrigger(fansMedalLayout, medalButtonLayout)
        );
    }


    /**
     * Chat layout UI refresh (including visibility and other state) after keyboard showed or hid.
     *
     * @param isShow indicates keyboard has shown or hid
     */
    private void applyKeyboardState(boolean isShow) {
        // The chat list moves above the input bar or back above the bottom menu before the other
        // views change.
        updateChatLayout(isShow);

        if (isShow) {
            // Swipe-back is off while typing, but only in landscape.
            if (screenOrientation == ORIENTATION_LANDSCAPE) {
                swipeBackLayout.setScrollEnable(false);
            }

            bottomBarLayout.setVisibility(View.GONE);
            chatToggleButton.setVisibility(View.GONE);

            // Showing the keyboard closes the gift panel.
            giftPanelDialog.dismiss();
        } else {
            if (screenOrientation == ORIENTATION_LANDSCAPE) {
                swipeBackLayout.setScrollEnable(true);
            }
            chatInputLayout.setVisibility(View.GONE);
            bottomBarLayout.setVisibility(View.VISIBLE);
            chatToggleButton.setVisibility(View.VISIBLE);

            if (broadcastHintPopup != null && broadcastHintPopup.isShowing()) {
                broadcastHintPopup.dismiss();
            }
        }

        // Hook for subclasses, called after every change.
        onChatLayoutChanged(isShow);
    }

    // 键盘显示隐藏
    protected void onChatLayoutChanged(boolean isKeyboardShow) {

    }

    private void showGiftSender(OnSendGifBean gif) {
        // A gift without a name hides the sender bar; effects from playAnimation have none.
        if (gif.pName == null) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(mActivity.getApplicationContext(), gifUserPhoto, gif.fromHeadPic);
            gifUserPhoto.setTag(R.id.tag_first, gif.fromNickName);
            gifUserPhoto.setTag(R.id.tag_second, gif.fromUid);
            gifUserName.setText(gif.fromNickName);
            gifGiftName.setText(ToastUtils.getString(R.string.live_gif_gift_name_tip, new Object[]{}));
        }
    }


    private void showUserCard(String name, String userType, String uid, ImageView head) {
        // showManagePanel creates userCardDialog, so it must run before bindAvatar.
        showManagePanel(name, userType, uid);
        userCardDialog.bindAvatar(head);
    }


    private void showManagePanel(String name, String userType, String uid) {
        // isSelf compares with anchorUid, the current user's id; the card opens on the left in
        // landscape.
        boolean isSelf = anchorUid.equals(uid);
        boolean isLeft = screenOrientation == ORIENTATION_LANDSCAPE;
        userCardDialog = new UserCardDialog(mActivity, name, userType, uid, roomInfo.moderator.id, isLeft);
        userCardDialog.setPageSource(getPageSource());
        userCardDialog.setSelf(isSelf);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.item_user_manage: {
                        // The manage button's tag holds "true" or "false".
                        boolean userRole = Boolean.parseBoolean((String) v.getTag());
                        showBanDialog(uid, userRole);
                        break;
                    }
                    case R.id.item_user_report:
                        UserProfileRouter.startReport(mActivity, Constants.REPORT_LIVE_ROOM, roomParams.get(""), 0);
                        break;
                    case R.id.item_focus:
                        MobclickAgent.onEvent(FeizaoApp.appContext, "followBroadcasterInPersonalCard");
                        EventTracker.getInstance().onEvent("followBroadcasterInPersonalCard");
                        subscribeTopic(Utils.strBool((String) v.getTag()));
                        break;
                    case R.id.item_speak:
                        replyToUser(name, uid);
                        break;
                    case R.id.item_chat://私聊
                        presenter.openPrivateChat(uid, name);
                        MobclickAgent.onEvent(FeizaoApp.appContext, "privateMessageInPersonalCard");
                        break;
                    case R.id.item_person_info:
                        onUserAction(userType, uid);
                        break;
                    default:
                        break;
                }
            }
        };
        userCardDialog.setOnManageClickListener(listener);
        userCardDialog.setOnItemClickListener(listener);
        userCardDialog.showCard();
    }


    public void showPrivateMessageCard(String uid, String userName) {
        EventTracker.getInstance().onEvent("privateMessageInPersonalCard");
        if (conversationFragment.getAnchorInfo() == null) {
            conversationFragment.setAnchorInfo(roomInfo.moderator);
        }
        openPrivateConversation(uid, userName);
    }


    public void openRules() {
        UrlActivity.launch(mActivity, UrlConfig.getUrl(UrlConfig.LIVE_RULES));
    }


    private void showBanDialog(String uid, boolean userRole) {
        // The popup is made once; its listener is replaced on each call to use this uid.
        if (manageMenuPopup == null) {
            manageMenuPopup = new LiveMenuPopup(this);
        }
        manageMenuPopup.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_tv_ti:
                        confirmTi(uid);
                        break;
                    case R.id.dialog_tv_banned:
                        confirmBanUser(uid, userRole);
                        break;
                    default:
                        break;
                }
            }
        });
        manageMenuPopup.setBanned(userRole);
        manageMenuPopup.setPageSource(getPageSource());
        manageMenuPopup.showAtLocation((View) getWindow().getDecorView().findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    private void confirmTi(String uid) {
        new ConfirmDialog.Builder(mActivity)
                .setMessage(R.string.confirm_ti)
                .setNegativeText(R.string.cancel)
                .setPositiveText(R.string.confirm)
                .setOnPositiveClick(vd -> {
                    chatSocket.kickUser(uid);
                }).build().show();
    }

    private void showBanByAdminTip(boolean isBanned) {
        // Shows a modal dialog that cannot be cancelled.
        String msg = isBanned ? ToastUtils.getString(R.string.ban_by_admin, new Object[]{})
                : ToastUtils.getString(R.string.unban_by_admin);
        new ConfirmDialog.Builder(mActivity)
                .setMessage(msg)
                .setCancelable(false)
                .setSingleButton(true).build().show();
    }

    private void confirmBanUser(String uid, boolean isBanned) {
        // isBanned true means the user is banned, so the dialog offers to unban and the positive
        // button sends unbanUser.
        String msg = isBanned ? ToastUtils.getString(R.string.unban_user)
                : ToastUtils.getString(R.string.ban_user, new Object[]{});
        new ConfirmDialog.Builder(mActivity)
                .setMessage(msg)
                .setNegativeText(R.string.cancel)
                .setPositiveText(R.string.confirm)
                .setOnPositiveClick(vd -> {
                    if (!isBanned) {
                        chatSocket.banUser(uid);
                    } else {
                        chatSocket.unbanUser(uid);
                    }
                }).build().show();
    }

    /**
     * Returns null here; subclasses return their page source, which the card, menu and preview
     * listener read.
     */
    protected String getPageSource() {
        return null;
    }

    protected void onUserAction(String userType, String uid) {
        //do nothing;
    }

    protected void subscribeTopic(boolean isUnSubscribe) {
        // Only true sends the follow message; false sends nothing.
        if (isUnSubscribe) {
            chatSocket.sendMessage(LiveSocketClient.FOLLOW_MESSAGE);
        }
    }


    /**
     * 点击弹幕的事件
     */
    protected void handleBarrageClick(JSONObject params) {
        MobclickAgent.onEvent(FeizaoApp.appContext, "clickHeadInBarrage");
        if (params != null) {
            // Type 3 logs its events and then falls through to the shared showLivingNowTip call,
            // while 4 and 5 log their own events before calling it.
            switch (params.optInt("btype", -1)) {
                case 3:
                    MobclickAgent.onEvent(FeizaoApp.appContext, "clickBroadcastOfAllIn");
                    EventTracker.getInstance().onEvent("clickBroadcastOfAllIn");
                case 0:
                case 7:
                case 8:
                case 9:
                case 10:
                    showLivingNowTip(params);
                    break;
                case 4:
                    MobclickAgent.onEvent(FeizaoApp.appContext, "clickBroadcastOfFeatureOne");
                    EventTracker.getInstance().onEvent("clickBroadcastOfFeatureOne");
                    showLivingNowTip(params);
                    break;
                case 5:
                    MobclickAgent.onEvent(FeizaoApp.appContext, "clickBroadcastOfDaBaoJian");
                    EventTracker.getInstance().onEvent("clickBroadcastOfDaBaoJian");
                    showLivingNowTip(params);
                    break;
            }

            // Barrages marked with the user jump key also open that user's card.
            if (RongConstants.USER_KEY.equals(params.optString("jumpKey"))) {
                chatListener.onNicknameClick(params.optString("nickname"),
                        params.optString("uid"));
            }
        }
    }

    private void showLivingNowTip(JSONObject params) {
        // The toast appears only when the current user is this room's anchor, the barrage is for
        // another room and this is a camera-stream room.
        if (UserInfoConfig.getInstance().id.equals(roomInfo.moderator.id)
                && !params.opt("").equals(roomInfo.id) && this instanceof LiveCameraStreamActivity) {
            ToastUtils.showToastRes(R.string.you_are_living_now);
        }
    }

    private void replyToUser(String userName, String uid) {
        if (broadcastCardButton.isSelected()) {
            broadcastCardButton.setSelected(false);
        }
        showChatInput();
        clearMsgIcon.setVisibility(View.VISIBLE);
        // The target uid becomes the message type, so the next send goes to that user until the
        // mode is reset.
        sendMessageClickListener.setDanmuMode(uid);
        chatInput.setHint("" + userName + "");
        chatInput.setText("");

        // The keyboard opens 100 ms later, after the input bar is shown.
        postDelayed(() -> KeyboardUtil.showKeyboard(chatInput), 100);
    }


    public void fillGiftEffectData(OnSendGifBean data, GiftEffectViewData viewData) {
        viewData.isVisible = true;
        viewData.giftNum = data.num;
        viewData.groupCount = data.comboNum;
        // comboGiftNum and cost must parse as ints.
        viewData.totalNum = Integer.parseInt(data.comboGiftNum);
        viewData.giftId = data.pId;
        viewData.giftName = data.pName;
        viewData.giftIcon = data.giftPic;
        viewData.uid = data.fromUid;
        viewData.nickname = data.fromNickName;
        viewData.avatar = data.fromHeadPic;
        viewData.giftPrice = Integer.parseInt(data.cost);
        viewData.bonusButtonEnabled = data.bonusButtonEnabled;
        // The display time matches the 3500 ms hide delay in showGiftEffect.
        viewData.visibleTime = 3500;
    }


    private void requestLoginForChat() {
        // Not logged in shows the login prompt for REQUEST_CODE_LOGIN; onActivityResult then
        // reconnects.
        if (!AppLocalConfig.getInstance().isLogged) {
            Utils.requestLoginOrRegister(mActivity,
                    "\u5728\u516c\u804a\u5927\u5385\u53d1\u8a00\u9700\u8981\u767b\u5f55\uff0c\u8bf7\u767b\u5f55",
                    Constants.REQUEST_CODE_LOGIN);
            return;
        }
        showChatInput();
    }

    protected void share() {
        // Nothing happens before room info and share data exist.
        if (roomInfo != null && shareEntity != null) {
            MobclickAgent.onEvent(FeizaoApp.appContext, "shareLiveRoom");
            EventTracker.getInstance().trackRoomEvent("ClickShareButtonOfBroadcastRoom", roomInfo.id);
            if (!AppLocalConfig.getInstance().isLogged) {
                Utils.requestLoginOrRegister(mActivity, "分享需要先登录", Constants.REQUEST_CODE_LOGIN);
            } else {
                if (!isDisconnected()) {
                    shareDialog = SocialShareDialog.newInstance(shareEntity, miniAppBean);
                    shareDialog.show(getSupportFragmentManager(), "SocialShareDialog");
                    shareDialog.setOnShareListener(new SocialShareDialog.OnShareListener() {
                        @Override
                        public void onShared() {
                            chatSocket.sendShare(LiveSocketClient.SHARE_DEFAULT);
                        }
                    });
                    // Dismissing the share dialog lets a fans task that was blocked by it run.
                    shareDialog.setDismissListener(new FansTaskDismissListener());
                }
            }
        }
    }

    @Override
    public void onFansMedalListLoaded(FansMedalListBean fansMedalListBean) {
        fansMedalBean = fansMedalListBean;
        fansMedalLayout.setData(fansMedalListBean);

        // Three states: no medals, medals but none worn, or a worn medal loaded from the base URL.
        if (fansMedalListBean.list == null || fansMedalListBean.list.isEmpty()) {
            medalImage.setImageResource(R.drawable.bg_live_medal_no_take);
            medalTipText.setVisibility(View.VISIBLE);
            medalTipText.setText(getString(R.string.live_fans_medal_no_have_control));
        } else if (TextUtils.isEmpty(fansMedalListBean.currentMedal)) {
            // 勋章没佩戴
            medalImage.setImageResource(R.drawable.bg_live_medal_no_take);
            medalTipText.setVisibility(View.VISIBLE);
            medalTipText.setText(getString(R.string.live_fans_medal_no_adorn_control));
        } else {
            // 勋章已佩戴
            ImageLoader.getInstance().loadImage(FeizaoApp.appContext, medalImage, AppConfig.getInstance().usermodel_base + fansMedalListBean.currentMedal, Integer.valueOf(R.drawable.bg_live_medal_no_take),
                    Integer.valueOf(R.drawable.bg_live_medal_no_take));
            medalTipText.setVisibility(View.GONE);
        }
        // The red dot follows the stored flag.
        if (AppConfig.getInstance().isShowMedalRed) {
            medalRedDot.setVisibility(View.VISIBLE);
        } else {
            medalRedDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFansMedalAdorned(FansMedalBean bean) {
        fansMedalLayout.updateMedal(bean, MEDAL_TYPE_ADORN);
        ImageLoader.getInstance().loadImage(this, medalImage, AppConfig.getInstance().usermodel_base + bean.medalPic, Integer.valueOf(0),
                Integer.valueOf(R.drawable.bg_live_medal_no_take));
        medalTipText.setVisibility(View.GONE);
    }

    @Override
    public void onFansMedalTaken(FansMedalBean bean) {
        fansMedalLayout.updateMedal(bean, MEDAL_TYPE_UNADORN);
        // fansMedalBean must be set by onFansMedalListLoaded before this runs.
        ImageLoader.getInstance().loadImage(this, medalImage, fansMedalBean.unUseMedal, Integer.valueOf(0),
                Integer.valueOf(R.drawable.bg_live_medal_no_take));
        medalTipText.setVisibility(View.VISIBLE);
        setMedalTip(getString(R.string.live_fans_medal_no_adorn_control));
    }

    @Override
    public void onFansMedalUpdated(FansMedalBean bean) {
        // A medal for this room's anchor clears the gift panel's fans medal tip.
        if (bean.mid.equals(roomInfo.moderator.beautyId)) {
            // 勋章有更新
            giftPanel.setFansMedalTip(false);
        }
        fansMedalLayout.refreshMedal(bean);
    }

    private void setMedalTip(String tip) {
        medalTipText.setText(tip);
    }

    @Override
    public void onMedalAction(int status, String medalId) {
        // Without room info the request is dropped.
        if (roomInfo != null) {
            presenter.setMedalWorn(status, medalId, roomInfo.id);
        }
    }

    @Override
    public void showMedalNotWorn() {
        setMedalTip(getString(R.string.live_fans_medal_no_have_control));
    }

    @Override
    public String getAnchorId() {
        // Returns null until room info is set.
        if (roomInfo != null) {
            return roomInfo.moderator.id;
        }
        return null;
    }

    @Override
    public void onEnterRoom() {
        hideKeyboard();
    }

    @Override
    public void showFansMedalReward(OnBeFansBean bean) {
        com.e.a.j.b("", new Object[0]);
        String strDesc = ToastUtils.getString(R.string.live_fans_medal_get_msg2);
        SpannableString spannableString = new SpannableString(strDesc);
        // The spans cover [6, 15), [27, 36) and [53, 65), from 21 + 6 = 27, 21 + 25 + 7 = 53 and
        // 21 + 25 + 19 = 65, so the resource text must be at least 65 chars long or setSpan
        // throws.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("")), 6, 6 + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("")), 21 + 6, 21 + 6 + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("")), 21 + 25 + 7, 21 + 25 + 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ConfirmDialog mDialog = new ConfirmDialog.Builder(this).setTitle(Html.fromHtml(ToastUtils.formatString(R.string.live_fans_medal_get_msg, new Object[]{}))).setContent(spannableString).setSingleButton(true).setConfirmText(ToastUtils.getString(R.string.i_know)).create();
        mDialog.show();
        mDialog.setOnDismissListener(dialog -> {

            com.e.a.j.a("dismiss 1元粉丝dialog");
            // Closing this dialog also closes the full-screen page it came from.
            if (fullWebDialog != null && fullWebDialog.isDialogShowing()) {
                fullWebDialog.dismiss();
            }
        });
        giftPanel.setFansMedalTip(true);
        giftPanel.refresh();
        giftPanel.reloadGifts();
        // The user is now a fan, so the pending fans task is removed.
        mHandler.removeCallbacks(oneYuanFansTask);
    }


    // system message
    @Override
    public void onSystemMessage(OnSysMessageBean data) {
        if (data != null) {
            SpannableString spanStr = chatFragment.formatSystemMessage(data.msg);
            chatFragment.addMessage(spanStr);
        }
    }

    @Override
    public void setChatInputText(String text) {
        // Shows the input bar, fills it and opens the keyboard 100 ms later.
        showChatInput();
        chatInput.setText(text);
        postDelayed(() -> KeyboardUtil.showKeyboard(chatInput), 100L);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EmptyMarker marker) {
        // Any posted EmptyMarker stops this activity's sockets and presenter.
        stopWebSocket();
        presenter.release();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GameContentDialog.GameActionEvent event) {
        // A recharge request opens the low-balance dialog; anything else refreshes the gift panel.
        if (event.recharge) {
            sendEmptyMsg(MSG_LACK_BALANCE_GIFT);
        } else {
            giftPanel.refresh();
        }

    }

    @Override
    public void finish() {
        super.finish();
        // Cleanup runs at finish instead of waiting for onDestroy, so the sockets close as soon as
        // the room is left.
        stopWebSocket();
        liveBoxLayout.release();
        presenter.release();
        LiveFullDialogQueue.INSTANCE.reset();
    }


    // 打开活动或游戏
    public void openUrlWithType(String url, boolean isW, int type) {
        // Camera-stream rooms open pages in linking mode.
        boolean isLinking = this instanceof LiveCameraStreamActivity;
        UrlActivity.startForType(mActivity, url, isLinking, type);
    }

    public void openUrl(String url, boolean isW) {

        boolean isLinking = this instanceof LiveCameraStreamActivity;
        UrlActivity.start(mActivity, url, isLinking);
    }

    /**
     * 私信监听
     */
    public static class UnreadCountListener implements RongIM.OnReceiveUnreadCountChangedListener {
        /**
         * A weak reference, so the listener kept by RongIM does not keep a closed activity alive.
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
                activity.conversationUnreadText.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                // Counts above 99 show "99+"; for example 120 shows "99+".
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
        public void onNicknameClick(String msg, String uid) {
            // The card's user type is "2" for the anchor, "3" for admins and "1" for others; HTML
            // in the name is stripped, and errors such as missing room info are caught.
            try {
                String managerFlag;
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
                    showManagePanel(Html.fromHtml(msg).toString(), managerFlag, uid);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onUrlClick(String url) {
            showHalfWebView(url, 4);
        }
    }

    private class BarrageSwitchListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only the default message type "0" changes the hint.
            if (isChecked) {
                // Turning the barrage on clears broadcastCardButton's selected state, so the two controls
                // are not both active.
                if (LiveBaseActivity.this.broadcastCardButton.isSelected()) {
                    LiveBaseActivity.this.broadcastCardButton.setSelected(false);
                }
                MobclickAgent.onEvent(FeizaoApp.appContext, "clickOpenBarrage");
            } else {
                MobclickAgent.onEvent(FeizaoApp.appContext, "clickCloseBarrage");
            }

            if ("0".equals(LiveBaseActivity.this.sendMessageClickListener.getDanmuMode())) {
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
                // The channel views keep the barrage JSON in their tag; a wrong tag type is
                // caught.
                JSONObject json = (JSONObject) v.getTag();
                handleBarrageClick(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private class GiftPanelCloseListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            hideKeyboard();
            // The keyboard hides first and the conversation panel closes 100 ms later.
            LiveBaseActivity.this.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LiveBaseActivity.this.conversationContainer.startAnimation(conversationHideAnimation);
                    LiveBaseActivity.this.conversationContainer.setVisibility(View.INVISIBLE);
                }
            }, 100L);
        }
    }

    private class ChatTouchListener implements LiveChatFragment.ChatTouchCallback {
        @Override
        public boolean onChatTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                LiveBaseActivity.this.hideKeyboard();
                // On API 28 and above the chat layout is also restored here.
                if (Build.VERSION.SDK_INT >= 28) {
                    LiveBaseActivity.this.applyKeyboardState(false);
                }
            }
            return false;
        }
    }

    private class FansTaskDismissListener implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialog) {
            // Posts a new task instance, not the oneYuanFansTask field, once a dialog that blocked
            // the task closes.
            if (popupShown && mHandler != null) {
                mHandler.post(new OneYuanFansTask());
            }
        }
    }

    private class DanmuModeResetListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Back to message type "0"; the hint follows the barrage toggle.
            sendMessageClickListener.setDanmuMode("0");
            clearMsgIcon.setVisibility(View.GONE);
            if (barrageToggle.isChecked()) {
                chatInput.setHint(R.string.live_input_danmu_tip);
            } else {
                chatInput.setHint(R.string.live_chat_hint);
            }
        }
    }

    /**
     * Event with no data; posting it through EventBus makes each subscribed live activity stop its
     * sockets.
     */
    public static class EmptyMarker {

    }

    // 广播卡按钮点击
    private class BroadcastCardClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Selecting broadcast mode turns the barrage toggle off and resets the message type;
            // the hint depends on the card count.
            boolean selected = broadcastCardButton.isSelected();
            if (selected) {
                chatInput.setHint(R.string.live_chat_hint);
            } else {
                if (barrageToggle.isChecked()) {
                    barrageToggle.setChecked(false);
                }
                sendMessageClickListener.setDanmuMode("0");
                clearMsgIcon.setVisibility(View.GONE);
                if (getBroadcastCardCount() <= 0) {
                    chatInput.setHint(getString(R.string.chat_tips_without_broadcast_card,
                            Integer.valueOf(broadcastCardPrice)));
                } else {
                    chatInput.setHint(R.string.chat_tips_with_broadcast_card);
                }
            }
            broadcastCardButton.setSelected(!selected);
        }
    }

    // 发送按钮点击：弹幕、广播或普通聊天
    private class SendMessageClickListener implements View.OnClickListener {
        private static final String DEFAULT_TYPE = "0";
        private String messageType = "0";

        private void setDanmuMode(String type) {
            messageType = type;
        }

        private String getDanmuMode() {
            return messageType;
        }

        @Override
        public void onClick(View v) {
            if (!AppLocalConfig.getInstance().isLogged) {
                Utils.requestLoginOrRegister(mActivity, "在公聊大厅发言需要登录，请登录", Constants.REQUEST_CODE_LOGIN);
            } else if (!isDisconnected()) {
                EventTracker.getInstance().trackEvent("clickSendButtonOfFreeMessageInChatPanelOfLivingRoom");
                String msg = chatInput.getText().toString();
                if (barrageToggle.isChecked()) {
                    chatSocket.sendBarrage(messageType, msg);
                    if (roomInfo != null) {
                        EventTracker.getInstance().trackRoomEvent("SendBulletMessageInBroadcastRoom", roomInfo.id);
                    }
                } else if (broadcastCardButton.isSelected()) {
                    // Records whether a card was left before the broadcast is sent.
                    hasBroadcastCard = getBroadcastCardCount() > 0;
                    chatSocket.sendBroadcast(msg);
                    if (roomInfo != null && roomInfo.id != null) {
                        EventTracker.getInstance().trackRoomEvent("SendBroadcastInBroadcastRoom", roomInfo.id);
                    }
                } else {
                    if (roomInfo != null && roomInfo.id != null) {
                        EventTracker.getInstance().trackRoomEvent("SendMessageInBroadcastRoom", roomInfo.id);
                    }
                    chatSocket.sendChatMessage(messageType, msg, false);
                }
                chatInput.setText("");
            }
        }
    }


    public class GiftButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            pkView.hidePkPanel();
            MobclickAgent.onEvent(FeizaoApp.appContext, "ClickPresentButton");
            EventTracker.getInstance().trackRoomEvent("CilckGiftButtonOfBroadcastRoom", roomParams.get(""));
            // Does nothing before room info arrives.
            if (roomInfo == null) {

            } else if (giftPanelDialog.isShowing() && emojiPanel.getVisibility() == View.VISIBLE) {
                giftPanelDialog.dismiss();
            } else {
                showBottomDialog();
                bottomBarLayout.setVisibility(View.INVISIBLE);
                chatToggleButton.setVisibility(View.GONE);
                giftPanel.coin = UserInfoConfig.getInstance().coin;
                giftPanel.coinText.setText(giftPanel.coin);
            }
        }
    }


    // WebView回调处理
    class JsBridgeCallback extends com.lormedex.feizao.common.jsbridge.JsBridgeCallback {

        JsBridgeCallback() {
        }

        @Override
        public void onTicketQueried() {
            com.e.a.j.b("查询成功，清空ticketId", new Object[0]);
            // The ticket id is set to "0" after the page has queried it.
            driverLayout.setTicketId("0");
        }

        @Override
        public void onCoinChanged(int coin) {
            com.e.a.j.b("onCoinChanged : " + coin, new Object[0]);
            giftPanel.updateCoin(coin);
        }

        @Override
        public void onRechargeResult(int type) {
            com.e.a.j.b("", new Object[0]);
            giftPanel.refresh();
            // Recharge type 3 hides the welfare box.
            if (type == 3) {
                welfareBoxLayout.setVisibility(View.GONE);
            }
        }

        /**
         * 平台币刷新
         */
        @Override
        public void onBalanceRefreshed(@NotNull String balance) {
            com.e.a.j.b("refreshCoin : " + balance, new Object[0]);
            giftPanel.setBalance(balance);
        }

        @Override
        public void onPayDialogsClosed(boolean isGame, String action, String param) {
            // Closes the game list, gift panel, conversation panel and keyboard.
            if (gameListDialog != null) {
                gameListDialog.dismiss();
            }
            if (giftPanelDialog != null && giftPanelDialog.isShowing()) {
                giftPanelDialog.dismiss();
            }
            if (conversationContainer.isShown()) {
                conversationContainer.setVisibility(View.INVISIBLE);
            }
            hideKeyboard();
            if (halfWebDialog != null && (action.contains("rechargeApp") && !action.contains("UseApplePay") && !param.equals(""))) {
                halfWebDialog.reload();
            }
        }

        @Override
        public void onPayStatusChanged(int status) {


            // Status 2 refreshes the panel and welfare and hides the first-charge icon.
            if (status == 2) {
                onRechargeResult(-1);
                welfareLayout.updateStatus(status);
                firstChargeImage.setVisibility(View.GONE);
            }
        }
    }



    private class OneYuanFansTask implements Runnable {

        @Override
        public void run() {
            // While a half-screen, game content or share dialog is showing, popupShown is set and
            // the task waits for that dialog's dismiss listener.
            if (halfWebDialog != null && halfWebDialog.isDialogShowing()) {
                popupShown = true;
            } else if (gameContentDialog != null && gameContentDialog.isDialogShowing()) {
                popupShown = true;
            } else if (shareDialog != null && shareDialog.isDialogShowing()) {
                popupShown = true;
            } else {
                // Otherwise the other panels are closed and the offer page for this anchor opens
                // full screen.
                popupShown = false;
                if (gameListDialog != null && gameListDialog.isDialogShowing()) {
                    gameListDialog.dismiss();
                }
                if (giftPanelDialog != null && giftPanelDialog.isShowing()) {
                    giftPanelDialog.dismiss();
                }
                if (conversationContainer.isShown()) {
                    conversationContainer.setVisibility(View.INVISIBLE);
                }
                showFullUrlDialog(UrlConfig.getUrl(UrlConfig.URL_ONE_YUAN_FANS) + anchorId);
            }
        }
    }
}
