package com.lormedex.feizao.rongcloud.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.activities.LoginActivity;
import com.lormedex.feizao.activities.UrlActivity;
import com.lormedex.feizao.android.util.UserProfileRouter;
import com.lormedex.feizao.base.BaseFragment;
import com.lormedex.feizao.common.Constants;
import com.lormedex.feizao.common.ImagePicker;
import com.lormedex.feizao.common.UrlConfig;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.common.analytics.EventTracker;
import com.lormedex.feizao.config.AppConfig;
import com.lormedex.feizao.config.AppLocalConfig;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.emoji.EmojiPanel;
import com.lormedex.feizao.library.util.DateUtils;
import com.lormedex.feizao.library.util.UriPathUtils;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.live.social.LiveRepository;
import com.lormedex.feizao.live.model.InvitePrivateLiveInfo;
import com.lormedex.feizao.rongcloud.model.CustomizeMessage;
import com.lormedex.feizao.rongcloud.model.IntPair;
import com.lormedex.feizao.social.api.SocialApi;
import com.lormedex.feizao.social.model.ChatResult;
import com.lormedex.feizao.ui.ActionSheetDialog;
import com.lormedex.feizao.ui.ConfirmDialog;
import com.lonzh.lib.network.ApiObserver;
import com.lonzh.lib.network.JSONParser;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.SendImageManager;
import io.rong.imkit.model.ConversationInfo;
import io.rong.imkit.model.Draft;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.CustomServiceConfig;
import io.rong.imlib.ICustomServiceListener;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.CustomServiceMode;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.PublicServiceMenu;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.PublicServiceCommandMessage;
import io.rong.message.TextMessage;
import io.rong.push.RongPushClient;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

import tv.guojiang.core.network.exception.ApiException;
import tv.guojiang.core.network.response.ResultData;
import tv.guojiang.core.util.ToastUtils;

/**
 * 融云会话界面
 */
public class RongCloudConversationFragment extends BaseFragment implements
        View.OnClickListener, AbsListView.OnScrollListener {

    private static final String TAG = "RongCloudConversationFragment";

    /**
     * Message-type tags passed as the first argument of sendPrivateMessage: one for text sends,
     * one for image sends.
     */
    public static final String TXT_MSG = "TxtMsg";
    public static final String IMAGE_MSG = "ImgMsg";
    /**
     * Request code that onActivityResult matches to append the private-live end notice;
     * startPrivateLive passes the same value, 101, as a literal to
     * UserProfileRouter.toPrivateLive.
     */
    public static final int REQUEST_PRIVATE_INVITE_CODE = 101;
    /**
     * API error code compared in startPrivateLive's failure handler to choose the tinted notice;
     * it has the same value as REQUEST_PRIVATE_INVITE_CODE but is compared with an ApiException
     * code, not a request code.
     */
    public static final int NO_VERIFIED = 101;
    private ImageView mPlayingAdd;
    private Button moBtnSend;
    /**
     * Background thread whose looper backs mUploadHandler; started in onCreate and quit in
     * onDestroy.
     */
    private HandlerThread mWorkThread;
    /**
     * Handler on mWorkThread's looper; updatePickData posts each image insert or send to it so
     * that work runs off the main thread.
     */
    private Handler mUploadHandler;

    /**
     * Assigned in initFragment; every send path and its callbacks add rows to this fragment's
     * adapter and refresh it.
     */
    RongCloudMessageListFragment mListFragment;

    /**
     * Clears pending RongCloud push notifications on entry (onResume clears them again on each
     * return), caches the input method service, and starts the upload thread before any view
     * exists, so mUploadHandler is ready when an image result arrives.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RongPushClient.clearAllPushNotifications(RongContext.getInstance());
        mInputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);

        mWorkThread = new HandlerThread("RongGuoJiang");
        mWorkThread.start();

        mUploadHandler = new Handler(mWorkThread.getLooper());
    }

    /**
     * CSCustomServiceInfo is CustomerService UserInfo.
     */
    private CSCustomServiceInfo mCustomUserInfo;

    /**
     * 会话类型
     */
    Conversation.ConversationType mConversationType;

    /**
     * 会话目标 id
     */
    String mTargetId;
    /**
     * 会话类型以及目标id
     */
    private Uri mUri;
    /**
     * 当前会话的信息
     */
    ConversationInfo mCurrentConversationInfo;

    /**
     * Panel heights in pixels, read from dimension resources in setEmotionBroadListener; until
     * that method is called both stay 0, and so do the heights reported to the listener.
     */
    private int mEmotionHeigth;
    private int mAdditionHeight;
    /**
     * Callbacks from startCustomService that set the customer-service state: robotType and
     * evaluate decide which evaluation dialog, if any, is shown, and committing suppresses new
     * prompts while one is open.
     */
    ICustomServiceListener customServiceListener = new ICustomServiceListener() {

        @Override
        public void onSuccess(CustomServiceConfig config) {

            // A blacklisted user gets a warning whose OK button leaves the screen without
            // evaluating, because false is passed for evaluate.
            if (config.isBlack)
                onCustomServiceWarning(getString(R.string.rc_blacklist_prompt), false);

            // A robot session configured without evaluation turns off the exit evaluation here and
            // passes a flag to the list fragment.
            if (config.robotSessionNoEva) {
                evaluate = false;
                if (mListFragment != null) {
                    mListFragment.setNeedEvaluateForRobot(true);
                }
            }
        }

        @Override
        public void onError(int errorCode, String msg) {
            onCustomServiceWarning(msg, false);
        }

        @Override
        public void onModeChanged(CustomServiceMode mode) {
            // Human modes switch to the star-rating dialog and turn evaluation back on; the
            // no-service mode only turns evaluation off and leaves robotType as it was. robotType
            // starts true and is only ever cleared here.
            if (mode.equals(CustomServiceMode.CUSTOM_SERVICE_MODE_HUMAN)
                    || mode.equals(CustomServiceMode.CUSTOM_SERVICE_MODE_HUMAN_FIRST)) {
                robotType = false;
                evaluate = true;
            } else if (mode.equals(CustomServiceMode.CUSTOM_SERVICE_MODE_NO_SERVICE)) {
                evaluate = false;
            }
            // The list fragment receives the current robot flag after every mode change, including
            // modes that changed neither flag.
            if (mListFragment != null) {
                mListFragment.setRobotMode(robotType);
            }
        }

        @Override
        public void onQuit(String msg) {
            // Ignored while an evaluation dialog is open, so a quit notice cannot stack a second
            // dialog over it; otherwise the warning's OK button goes on to the evaluation.
            if (!committing)
                onCustomServiceWarning(msg, true);
        }

        @Override
        public void onPullEvaluation(String dialogId) {
            // A server-requested evaluation skips the time interval by passing now as true, and
            // carries the dialog id that a star rating is submitted with.
            if (!committing)
                onCustomServiceEvaluation(true, dialogId, robotType, evaluate);
        }
    };

    /**
     * Edits the input box at the cursor for the EmojiPanel created in onCreateView: a picked emoji
     * is inserted, and delete removes either one character or one whole bracketed token.
     */
    EmojiPanel.EmojiSelectListener mOnFaceOperateListener = new EmojiPanel.EmojiSelectListener() {
        @Override
        public void onFaceSelected(SpannableString spannableString) {
            if (spannableString != null) {
                // Inserts at the selection start rather than appending, so the emoji lands where
                // the cursor is.
                moEtContent.getText().insert(moEtContent.getSelectionStart(), spannableString);
            }
        }

        @Override
        public void onFaceDeleted() {
            // For text "ab[x]" with the cursor at 5, the character before it is ']',
            // lastIndexOf("[", 4) is 2, and delete(2, 5) leaves "ab". With the cursor at 0 nothing
            // is deleted.
            int selection = moEtContent.getSelectionStart();
            String text = moEtContent.getText().toString();
            if (selection > 0) {
                // 光标前是表情结尾时整段删除表情
                if ("]".equals(text.substring(selection - 1, selection))) {
                    // When no '[' comes before the ']', start is -1 and only the single ']' is
                    // removed.
                    int start = text.lastIndexOf("[", selection - 1);
                    moEtContent.getText().delete(start < 0 ? selection - 1 : start, selection);
                } else {
                    moEtContent.getText().delete(selection - 1, selection);
                }
            }
        }
    };
    /**
     * Time in milliseconds at which initFragment starts a customer-service session;
     * onCustomServiceEvaluation measures its interval from here, and for other conversation types
     * it stays 0.
     */
    private long enterTime;
    /**
     * True while the customer service counts as a robot, which selects the yes/no evaluation
     * layout; onModeChanged clears it for human modes.
     */
    private boolean robotType = true;
    /**
     * Star score picked in the human evaluation dialog, counted from 1; 0 means no star was
     * chosen, and then submit sends no rating.
     */
    private int source = 0;
    /**
     * Robot evaluation answer, true when the first yes/no child is selected; it starts true, so
     * the first child starts selected.
     */
    private boolean resolved = true;
    /**
     * Set while an evaluation dialog is open and cleared by either of its buttons; while it is
     * set, the onQuit and onPullEvaluation callbacks show nothing.
     */
    private boolean committing = false;
    /**
     * Whether leaving the customer-service session offers an evaluation at all; when false,
     * onCustomServiceEvaluation returns false at once.
     */
    private boolean evaluate = true;
    /**
     * Keyboard state measured by OnReLayout; the message list's touch handler hides the keyboard
     * only when this is true.
     */
    private boolean isKeyboardUp = false;

    private EmojiPanel mFaceHelper;

    /**
     * Both repositories come from their singletons in initData, so they are null until
     * onCreateView has run.
     */
    private SocialApi mSocialRepository;
    private LiveRepository mLiveRepository;

    /**
     * Photo file returned by ImagePicker.takePhoto, held until the camera result reaches
     * onActivityResult and cleared after one use.
     */
    private File mCameraFile;

    /**
     * from live room open messagecenter flag
     */
    private boolean openLiveFlag = false;
    private boolean mWomanModerator = false;

    /**
     * Set by the host; it only selects which analytics event sendMessageText records for sends
     * outside customer service.
     */
    public void setOpenLiveFlag(boolean openLiveFlag) {
        this.openLiveFlag = openLiveFlag;
    }

    /**
     * Inflates the layout directly (getLayoutRes returns 0), binds the input bar widgets and their
     * listeners, registers the layout listener that tracks the keyboard, and ends with initData.
     * The conversation itself is set up later, in onViewCreated or setUri.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_rc_conversation, container, false);
        mLiveInputLayout = (LinearLayout) mRootView.findViewById(R.id.groupChat);
        moIvClearInput = (ImageView) mRootView.findViewById(R.id.playing_iv_clear_msg_content);
        moEtContent = (EditText) mRootView.findViewById(R.id.playing_et_msg_content);
        mPlayingAdd = (ImageView) mRootView.findViewById(R.id.playing_iv_add);
        moBtnSend = (Button) mRootView.findViewById(R.id.playing_btn_send_msg);
        moGvEmotions = (RelativeLayout) mRootView.findViewById(R.id.panel_emoji);
        mGvAdditions = (LinearLayout) mRootView.findViewById(R.id.playing_gv_additions);
        mBtnPrivateLive = mRootView.findViewById(R.id.btn_private_live);
        mTvNeedVip = mRootView.findViewById(R.id.tv_need_vip);
        mTvToVip = mRootView.findViewById(R.id.tv_to_vip);
        mTvToVip.setOnClickListener(this);
        moEtContent.setOnClickListener(new OnInputText());
        moEtContent.setOnFocusChangeListener(new OnFocusChange());
        moIvClearInput.setOnClickListener(new OnClearInputText());
        moBtnSend.setOnClickListener(new OnSendMsg());
        mRootView.findViewById(R.id.ivEmoji).setOnClickListener(this);
        mRootView.findViewById(R.id.playing_iv_add).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_add_pics).setOnClickListener(this);
        mBtnPrivateLive.setOnClickListener(this);
        mOnReLayout = new OnReLayout();
        // Removed again in onDestroyView; on every layout pass OnReLayout updates isKeyboardUp.
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(mOnReLayout);
        // Only logs the text after each change; no input or button state depends on it.
        moEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Logger.d(TAG, "addTextChangedListener :" + editable.toString());
            }
        });
        mPlayingAdd.setImageDrawable(getResources().getDrawable(R.drawable.btn_addition_selector));
        // The panel fills moGvEmotions and reports each pick and delete to mOnFaceOperateListener.
        mFaceHelper = new EmojiPanel(getContext(), moGvEmotions);
        mFaceHelper.setEmojiSelectListener(mOnFaceOperateListener);

        // initData writes to mBtnPrivateLive, so it must run after the views above are bound.
        initData(savedInstanceState);
        return mRootView;
    }

    /**
     * Returns 0 because onCreateView inflates fragment_rc_conversation itself instead of using a
     * layout from the base class.
     */
    @Override
    protected int getLayoutRes() {
        return 0;
    }

    @Override
    protected void initMembers() {

    }

    @Override
    protected void initWidgets() {

    }

    /**
     * Fetches both repositories and labels the private-live button with AppConfig.privateText, the
     * same text appended to the invite and end notices.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        mSocialRepository = SocialApi.getInstance();
        mLiveRepository = LiveRepository.getInstance();
        mBtnPrivateLive.setText(AppConfig.getInstance().privateText);
    }

    private void getChatAuth() {
        mSocialRepository.canChat(UserInfoConfig.getInstance().id)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<ChatResult>() {
                    @Override
                    public void onNext(ChatResult data) {
                        if (data.canChat) {
                            // 可私信事件
                            setNeedVipShow(true);
                        } else {
                            // 不可私信事件
                            setNeedVipShow(false);
                        }
                    }
                });
    }

    /**
     * Shows or hides the VIP hint and its link together; when they are shown the link is bound
     * again to this fragment's onClick, whose tv_to_vip case opens the VIP page.
     */
    private void setNeedVipShow(boolean needVip) {
        if (needVip) {
            mTvNeedVip.setVisibility(View.VISIBLE);
            mTvToVip.setVisibility(View.VISIBLE);
            mTvToVip.setOnClickListener(this);
        } else {
            mTvNeedVip.setVisibility(View.GONE);
            mTvToVip.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setEventsListeners() {

    }

    private RelativeLayout moGvEmotions;
    private LinearLayout mGvAdditions;
    private EmotionBroadListener mEmotionBroadListener;
    protected InputMethodManager mInputMethodManager;
    private OnReLayout mOnReLayout;
    private LinearLayout mLiveInputLayout;
    /**
     * 输入框
     */
    private EditText moEtContent;
    /**
     * 清除
     */
    private ImageView moIvClearInput;

    private TextView mTvNeedVip;
    private TextView mTvToVip;
    private Button mBtnPrivateLive;
    private ConfirmDialog mNoCameraAndAudioPermissionDialog;

    /**
     * Stores the URI and sets up the conversation at once if the fragment is attached; otherwise
     * onViewCreated does it later from the stored value. A null URI is only stored.
     */
    public void setUri(Uri mUri) {
        this.mUri = mUri;
        if (this.mUri != null && isAdded()) {
            initFragment(mUri);
        }
    }

    /**
     * Registers the panel listener and reads both panel heights from dimension resources; these
     * heights make up the value passed to onBoardExpanded.
     */
    public void setEmotionBroadListener(EmotionBroadListener listener) {
        mEmotionBroadListener = listener;
        mEmotionHeigth = (int) FeizaoApp.application.getResources().getDimension(R.dimen.post_input_emotion_layout_heigth);
        mAdditionHeight = (int) FeizaoApp.application.getResources().getDimension(R.dimen.post_input_addition_layout_heigth);
    }

    /**
     * VISIBLE is reported as an expansion by the given height, and any other visibility as a
     * collapse; with no listener set nothing happens.
     */
    private void setEmotionBroadValue(int emotion, int addition) {
        if (mEmotionBroadListener != null) {
            if (emotion == View.VISIBLE) {
                mEmotionBroadListener.onBoardExpanded(addition);
            } else {
                mEmotionBroadListener.onBoardCollapsed();
            }
        }
    }

    /**
     * Routes taps on the input bar buttons; a tap inside the fast-double-click window is dropped
     * before the switch.
     */
    @Override
    public void onClick(View view) {
        if (Utils.isFastDoubleClick())
            return;
        switch (view.getId()) {
            case R.id.tv_to_vip://开通VIP
                UrlActivity.open(mActivity, UrlConfig.getUrl(UrlConfig.URL_VIP));
                break;
            case R.id.ivEmoji:
                showHideEmotions();
                break;
            case R.id.playing_iv_add:
                EventTracker.getInstance().onEvent("clickAddButtonInChatPage");
                showAdditions();
                break;
            case R.id.btn_add_pics:
                goGetPic();
                break;
            case R.id.btn_private_live:
                // When Utils.isPrivateClickFreq(5000 ms) flags the click as too soon after the
                // last one, only a toast is shown and no request is made.
                if (Utils.isPrivateClickFreq(5 * 1000L)) {
                    ToastUtils.showToast("不可以太频繁哦");
                } else {
                    EventTracker.getInstance().onEvent("clickPrivateLiveButtonInChatPage");
                    requestPrivateLive();
                }
                break;
        }
    }

    /**
     * Opens the attachment panel after hiding the keyboard and closes the emoji panel if it was
     * open; does nothing when the attachment panel is already visible. height holds the net height
     * change: a 200 px attachment panel replacing a 300 px emoji panel gives 200 - 300 = -100.
     */
    private void showAdditions() {
        if (mGvAdditions.getVisibility() != View.VISIBLE) {
            mInputMethodManager.hideSoftInputFromWindow(
                    RongCloudConversationFragment.this.getActivity().getWindow()
                            .peekDecorView()
                            .getApplicationWindowToken(), 0);
            int height = mAdditionHeight;
            if (moGvEmotions.getVisibility() == View.VISIBLE) {
                moGvEmotions.setVisibility(View.GONE);
                height -= mEmotionHeigth;
            }
            mGvAdditions.setVisibility(View.VISIBLE);
            setEmotionBroadValue(moGvEmotions.getVisibility(), height);
        }
    }

    /**
     * 先隐藏软键盘再显示表情面板，附加面板打开时一并收起
     */
    public void showHideEmotions() {
        // Only opens the panel; a call while it is already visible does nothing. With a 300 px
        // emoji panel replacing an open 200 px attachment panel, height is 300 - 200 = 100, and
        // onBoardExpanded receives that value because the emoji panel is now VISIBLE.
        if (moGvEmotions.getVisibility() != View.VISIBLE) {
            mInputMethodManager.hideSoftInputFromWindow(
                    RongCloudConversationFragment.this.getActivity().getWindow()
                            .peekDecorView()
                            .getApplicationWindowToken(), 0);
            int height = mEmotionHeigth;
            if (mGvAdditions.getVisibility() == View.VISIBLE) {
                mGvAdditions.setVisibility(View.GONE);
                height -= mAdditionHeight;
            }
            moGvEmotions.setVisibility(View.VISIBLE);
            setEmotionBroadValue(moGvEmotions.getVisibility(), height);
        }
    }
    /**
     * Refuses while FeizaoApp.isLiving is set. Otherwise it asks for camera, microphone and
     * phone-state permissions and starts the invite only when all three come back granted; any
     * denial shows the shared permission dialog.
     */
    private void requestPrivateLive(){
        if (FeizaoApp.isLiving) {
            ToastUtils.showToastRes(R.string.rongcloud_user_living);
        } else {
            AndPermission.with(this).runtime().permission("android.permission.CAMERA",
                    "android.permission.RECORD_AUDIO", "android.permission.READ_PHONE_STATE")
                    .onGranted(permissions -> {
                        if (permissions.contains("android.permission.CAMERA")
                                && permissions.contains("android.permission.RECORD_AUDIO")
                                && permissions.contains("android.permission.READ_PHONE_STATE")) {
                            startPrivateLive();
                        }
                    })
                    .onDenied(permissions -> showNoCameraAudioPhoneStatePermissionDialog())
                    .start();
        }
    }
    /**
     * The dialog is built once and reused, and show() is skipped while it is on screen, so
     * repeated denials do not stack dialogs.
     */
    private void showNoCameraAudioPhoneStatePermissionDialog() {
        if (mNoCameraAndAudioPermissionDialog == null) {
            mNoCameraAndAudioPermissionDialog = new ConfirmDialog.Builder(mActivity)
                    .setMessage(R.string.no_camera_audio_phone_state_permission_message)
                    .setCancelable(true)
                    .build();
        }
        if (!mNoCameraAndAudioPermissionDialog.isShowing()) {
            mNoCameraAndAudioPermissionDialog.show();
        }
    }

    /**
     * Asks the server to invite mTargetId; the subscription is disposed at ON_DESTROY. On success
     * it opens the private-live screen and records a local notice in the conversation. On API
     * failure it adds an information row to the list instead.
     */
    private void startPrivateLive() {
        mLiveRepository.invitePrivateLive(mTargetId)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<InvitePrivateLiveInfo>() {
                    @Override
                    public void onNext(InvitePrivateLiveInfo data) {
                        UserProfileRouter.toPrivateLive(mActivity, data,101);
                        EventTracker.getInstance().onEventWithValue("openPrivateLive", mTargetId);
                        // The notice is a CustomizeMessage whose extra JSON holds formatType
                        // privateInvite; it is inserted locally with the current user as sender,
                        // and a row is added to the visible list only while the IM connection is
                        // CONNECTED.
                        CustomizeMessage message = CustomizeMessage.obtain(getString(R.string.rongcloud_user_insert_private_invite) + AppConfig.getInstance().privateText);
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("formatType", "privateInvite");
                        message.setExtra(JSONParser.fromHashMap(map));
                        RongIM.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, mTargetId,
                                RongIM.getInstance().getCurrentUserId(), message, new RongIMClient.ResultCallback<Message>() {
                                    @Override
                                    public void onSuccess(Message message) {
                                        if (RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED == RongIM.getInstance().getCurrentConnectionStatus()) {
                                            UIMessage uiMsg = UIMessage.obtain(message);
                                            mListFragment.getAdapter().add(uiMsg);
                                            mListFragment.getAdapter().notifyDataSetChanged();
                                        }
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {

                                    }
                                });
                    }

                    @Override
                    protected boolean onApiFailed(ApiException e) {
                        // Builds an information row from the API error with Message.obtain and
                        // appends it to the adapter only, without a RongIM insert.
                        UIMessage uiMsg;
                        Object data = e.getData();
                        String msg = e.getMessage();
                        JSONObject jsonObject;
                        // The error payload is cast to JSONObject; a payload of another type
                        // throws ClassCastException and falls back to an empty object, so
                        // optString("url") below gives an empty string.
                        try {
                            jsonObject = data != null ? (JSONObject) data : new JSONObject();
                        } catch (Exception ex){
                            jsonObject = new JSONObject();
                        }
                        // Shows the server message, or a default resource text when it is empty,
                        // tinted over its whole length by a ForegroundColorSpan; the url from the
                        // payload travels in the message extra.
                        if (NO_VERIFIED == e.getCode()) {//101 表示未实名认证
                            if (TextUtils.isEmpty(msg)) {
                                msg = ToastUtils.getResString(R.string.rongcloud_user_no_verified);
                            }
                            SpannableString spannableString = new SpannableString(msg);
                            spannableString.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.a_text_color_0eb9f9)), 0, msg.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                            InformationNotificationMessage infoMsg = InformationNotificationMessage.obtain(msg);
                            Message resultMsg = Message.obtain(mTargetId, Conversation.ConversationType.PRIVATE, infoMsg);
                            resultMsg.setExtra(jsonObject.optString("url"));
                            uiMsg = UIMessage.obtain(resultMsg);
                            uiMsg.setTextMessageContent(new SpannableStringBuilder(spannableString));
                        } else {
                            InformationNotificationMessage infoMsg = InformationNotificationMessage.obtain(msg);
                            Message resultMsg = Message.obtain(mTargetId, Conversation.ConversationType.PRIVATE, infoMsg);
                            resultMsg.setExtra(jsonObject.optString("url"));
                            uiMsg = UIMessage.obtain(resultMsg);
                        }
                        // The row lives only in the adapter's list.
                        mListFragment.getAdapter().add(uiMsg);
                        mListFragment.getAdapter().notifyDataSetChanged();
                        return false;
                    }
                });
    }

    /**
     * Offers camera or gallery; each choice first asks for its runtime permissions, and the image
     * comes back through onActivityResult.
     */
    private void goGetPic() {
        new ActionSheetDialog(mActivity).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem(getString(R.string.system_camera), ActionSheetDialog.SheetItemColor.BLACK,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                requestCameraAndStoragePermission();
                            }
                        })
                .addSheetItem(getString(R.string.system_gallery_select), ActionSheetDialog.SheetItemColor.BLACK,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                requestStoragePermission();
                            }
                        }
                ).show();
    }

    /**
     * The photo starts only when camera, read storage and write storage are all granted, and the
     * returned file is kept for the camera result. On denial, the camera dialog is shown if camera
     * is among the denied permissions, and the storage dialog otherwise.
     */
    private void requestCameraAndStoragePermission() {
        AndPermission.with(this).runtime()
                .permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                .onGranted(permissions -> {
                    if (permissions.contains("android.permission.CAMERA")
                            && permissions.contains("android.permission.READ_EXTERNAL_STORAGE")
                            && permissions.contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
                        mCameraFile = ImagePicker.takePhoto(mActivity);
                    }
                })
                .onDenied(permissions -> {
                    if (permissions.contains("android.permission.CAMERA")) {
                        showNoCameraPermissionDialog();
                    } else {
                        showNoStoragePermissionDialog();
                    }
                })
                .start();
    }

    /**
     * The gallery needs only storage, and ImagePicker.pickFromGallery is given the fragment
     * itself.
     */
    private void requestStoragePermission() {
        AndPermission.with(this).runtime()
                .permission(Permission.Group.STORAGE)
                .onGranted(permissions -> ImagePicker.pickFromGallery(this))
                .onDenied(permissions -> showNoStoragePermissionDialog())
                .start();
    }

    /**
     * Unlike the private-live dialog, this dialog and the storage one below are built anew on each
     * denial.
     */
    private void showNoCameraPermissionDialog() {
        new ConfirmDialog.Builder(mActivity)
                .setMessage(R.string.request_camera_permission_for_avatar)
                .setCancelable(true)
                .build()
                .show();
    }

    private void showNoStoragePermissionDialog() {
        new ConfirmDialog.Builder(mActivity)
                .setMessage(R.string.no_storage_permission_for_upload)
                .setCancelable(true)
                .build()
                .show();
    }

    /**
     * Send button handler; it hands the work to sendMessageText.
     */
    private class OnSendMsg implements View.OnClickListener {
        private String toUid = "0";

        private void setToUid(String toUid) {
            this.toUid = toUid;
        }

        @Override
        public void onClick(View v) {
            sendMessageText();
        }
    }

    /**
     * On each layout pass, compares the root view's height with the visible window frame. A 1920
     * px root and a 1180 px visible frame give a difference of 740, above the 100 px threshold, so
     * the keyboard counts as up.
     */
    private class OnReLayout implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {
            // 通过可见区域与根视图的高度差判断软键盘是否弹出
            Rect r = new Rect();
            mRootView.getWindowVisibleDisplayFrame(r);
            int screenHeight = r.bottom - r.top; // 可见区域高度
            int diff = mRootView.getRootView().getHeight() - screenHeight;

            Logger.v(TAG, "ReLayout RootView.getRootView height:" + diff);
            if (diff > 100) { // 高度差超过 100 时判定软键盘已弹出
                isKeyboardUp = true;
            } else if (isKeyboardUp && moGvEmotions.getVisibility() == View.GONE) {
                isKeyboardUp = false;
            }
        }
    }

    /**
     * Gaining focus hides any open emoji or attachment panel; the panel listener is not told of
     * this collapse.
     */
    private class OnFocusChange implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (moGvEmotions.getVisibility() == View.VISIBLE) {
                    moGvEmotions.setVisibility(View.GONE);
                }
                if (mGvAdditions.getVisibility() == View.VISIBLE) {
                    mGvAdditions.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Hides the clear icon and resets the hint; the typed text stays in the box.
     */
    private class OnClearInputText implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            moIvClearInput.setVisibility(View.GONE);
            moEtContent.setHint(R.string.click_to_chat_with_player);
        }
    }

    /**
     * Host callback for the bottom panels: onBoardExpanded gets a change in height in pixels, and
     * onBoardCollapsed signals that the emoji panel is not visible.
     */
    public interface EmotionBroadListener {
        void onBoardExpanded(int value);

        void onBoardCollapsed();
    }

    /**
     * The work runs 100 ms later on mHandler; the collapse is reported with height 0 even when no
     * panel was open.
     */
    private class OnInputText implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 延时收起表情与附加面板，再弹出软键盘
                    moGvEmotions.setVisibility(View.GONE);
                    mGvAdditions.setVisibility(View.GONE);
                    setEmotionBroadValue(moGvEmotions.getVisibility(), 0);
                    moEtContent.requestFocus();
                    mInputMethodManager.showSoftInput(moEtContent, 0);
                }
            }, 100);
        }
    }

    /**
     * 发送聊天文字消息
     */
    private void sendMessageText() {
        // Analytics events are recorded for every send attempt outside customer service, before
        // the empty and ban checks, so taps with no text are counted as well.
        if (Conversation.ConversationType.CUSTOMER_SERVICE != mConversationType) {
            if (openLiveFlag) {
                EventTracker.getInstance().onEvent("clickSendButtonInPrivateMessagePanelOfLivingRoom");
            } else {
                EventTracker.getInstance().onEvent("clickSendButtonInPrivateMessagePanelOfMessageCenter");
            }
        }
        // Blank text or a banned user ends the send with no message created; userIsBan shows its
        // own toast.
        String msg = moEtContent.getText().toString().trim();
        if (!TextUtils.isEmpty(msg) && !userIsBan()) {
            // A logged-out user is sent to LoginActivity and the text stays in the box; a return
            // with result code 100 runs initFragment again.
            if (!AppLocalConfig.getInstance().isLogged){
                ToastUtils.showToast("私信需要登录，请登录");
                startActivityForResult(new Intent(getContext(), LoginActivity.class),Constants.REQUEST_CODE_LOGIN);
            } else {
                // The box is cleared before the insert, while msg still holds the text for the
                // callback.
                moEtContent.setText("");
                TextMessage textMessage = TextMessage.obtain(msg);
                // Private chats are stored locally as sent by the current user and delivered
                // through the app server, not through the IM send call.
                if (Conversation.ConversationType.PRIVATE == mConversationType) {
                    RongIM.getInstance().insertMessage(mConversationType, mTargetId,
                            RongIM.getInstance().getCurrentUserId(), textMessage, new RongIMClient.ResultCallback<Message>() {
                                @Override
                                public void onSuccess(Message message) {
                                    // When connected, the row is marked SENDING and its index,
                                    // count - 1 right after the append, goes to sendPrivateMessage
                                    // so the server reply updates that row. Offline, the row is
                                    // added as FAILED and no server call is made.
                                    if (RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED == RongIM.getInstance().getCurrentConnectionStatus()) {
                                        message.setSentStatus(Message.SentStatus.SENDING);
                                        UIMessage uiMsg = UIMessage.obtain(message);
                                        mListFragment.getAdapter().add(uiMsg);
                                        mListFragment.getAdapter().notifyDataSetChanged();
                                        sendPrivateMessage(TXT_MSG, mTargetId, msg, null, mListFragment.getAdapter().getCount() - 1);
                                    } else {
                                        message.setSentStatus(Message.SentStatus.FAILED);
                                        UIMessage uiMsg = UIMessage.obtain(message);
                                        mListFragment.getAdapter().add(uiMsg);
                                        mListFragment.getAdapter().notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {

                                }
                            });
                } else {
                    // Other conversation types send through RongIM directly, and both callbacks
                    // only log.
                    RongIM.getInstance().sendMessage(mConversationType, mTargetId, textMessage, null, null, null, new RongIMClient.ResultCallback<Message>() {


                        @Override
                        public void onSuccess(Message message) {
                            Logger.d(TAG, "message:" + message.getContent().toString());
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            Logger.d(TAG, "errorCode:" + errorCode);
                        }
                    });
                }
            }
        }
    }

    /**
     * Posts text, or an image given by path, to the app server for targetId, then marks the row at
     * position SENT or FAILED through updateList. The subscription is disposed at ON_DESTROY, so a
     * reply arriving after that changes no row.
     */
    private void sendPrivateMessage(String msgType, String targetId, String msg, String path, final int position) {
        mSocialRepository.sendPrivateMessage(msgType, targetId, msg, path).cast(ResultData.class)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<ResultData>() {
                    @Override
                    public void onNext(ResultData data) {
                        IntPair pairData = new IntPair();
                        pairData.first = position;
                        pairData.second = Message.SentStatus.SENT.getValue();
                        updateList(pairData);
                    }

                    @Override
                    protected boolean onApiFailed(ApiException e) {
                        IntPair pairData = new IntPair();
                        pairData.first = position;
                        pairData.second = Message.SentStatus.FAILED.getValue();
                        updateList(pairData);
                        InformationNotificationMessage informationNotificationMessage = InformationNotificationMessage.obtain(e.getMessage());
                        Message infoMessage = new Message();
                        infoMessage.setContent(informationNotificationMessage);
                        mListFragment.getAdapter().add(UIMessage.obtain(infoMessage));
                        mListFragment.getAdapter().notifyDataSetChanged();
                        return false;
                    }
                });
    }

    /**
     * Unpacks the IntPair: first is the adapter position, second a SentStatus value turned back
     * into the enum by SentStatus.setValue. For example, a SENT reply for position 7 marks item 7
     * SENT in the visible list and in RongIM's store under its message id.
     */
    private void updateList(IntPair pair) {
        int position = pair.first;
        int sendStatus = pair.second;
        UIMessage msg = null;
        try {
            msg = mListFragment.getAdapter().getItem(position);
        } catch (IndexOutOfBoundsException e) {
            // 位置已不在列表中时不更新
        }
        // The status is written both to the row object shown in the list and to RongIM by message
        // id for the stored copy.
        if (msg != null) {
            msg.setSentStatus(Message.SentStatus.setValue(sendStatus));
            mListFragment.getAdapter().notifyDataSetChanged();
            RongIM.getInstance().setMessageSentStatus(msg.getMessageId(), Message.SentStatus.setValue(sendStatus), null);
        }
    }

    /**
     * 图片选择
     */
    private void updatePickData(String filePath) {
        // The same ban and login gates as text sends apply; an empty path is ignored.
        if (!userIsBan()) {
            if (!AppLocalConfig.getInstance().isLogged){
                ToastUtils.showToast("私信需要登录，请登录");
                startActivityForResult(new Intent(getContext(), LoginActivity.class),Constants.REQUEST_CODE_LOGIN);
            } else {
                if (!TextUtils.isEmpty(filePath)) {
                    Uri uri;
                    if (!filePath.startsWith("file://")) {
                        filePath = "file://" + filePath;
                    }
                    try {
                        uri = Uri.parse(filePath);
                        // The one local URI serves as the thumbnail, local and remote URI of the
                        // image message.
                        final ImageMessage imgMessage = ImageMessage.obtain();
                        imgMessage.setThumUri(uri);
                        imgMessage.setLocalUri(uri);
                        imgMessage.setRemoteUri(uri);
                        // The insert or send is posted to the upload thread; on a private insert
                        // the success callback adds the row and starts the server upload with the
                        // local file path, in the same way as sendMessageText.
                        mUploadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (Conversation.ConversationType.PRIVATE == mConversationType) {
                                    RongIM.getInstance().insertMessage(mConversationType, mTargetId,
                                            RongIM.getInstance().getCurrentUserId(), imgMessage, new RongIMClient.ResultCallback<Message>() {
                                                @Override
                                                public void onSuccess(Message message) {
                                                    if (RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED == RongIM.getInstance().getCurrentConnectionStatus()) {
                                                        message.setSentStatus(Message.SentStatus.SENDING);
                                                        UIMessage uiMsg = UIMessage.obtain(message);
                                                        mListFragment.getAdapter().add(uiMsg);
                                                        mListFragment.getAdapter().notifyDataSetChanged();
                                                        sendPrivateMessage(IMAGE_MSG, mTargetId, null, ((ImageMessage) message.getContent()).getLocalUri().getPath(), mListFragment.getAdapter().getCount() - 1);
                                                    } else {
                                                        message.setSentStatus(Message.SentStatus.FAILED);
                                                        UIMessage uiMsg = UIMessage.obtain(message);
                                                        mListFragment.getAdapter().add(uiMsg);
                                                        mListFragment.getAdapter().notifyDataSetChanged();
                                                    }
                                                }

                                                @Override
                                                public void onError(RongIMClient.ErrorCode errorCode) {

                                                }
                                            });
                                } else {
                                    // Other conversation types hand the image to
                                    // RongIM.sendImageMessage with no callback.
                                    RongIM.getInstance().sendImageMessage(mConversationType, mTargetId, imgMessage, null, null, null);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Returns true and shows a toast when UserInfoConfig marks the user as banned. A banLeftTime
     * of -1 selects the permanent-ban text; any other value is formatted by
     * DateUtils.formatLeftTime into the timed-ban text.
     */
    private boolean userIsBan(){
        if (UserInfoConfig.getInstance().isBan) {
            if (UserInfoConfig.getInstance().banLeftTime == -1) {
                ToastUtils.showToastRes(R.string.rongcloud_user_foreve_ban_tip);
            } else {
                ToastUtils.showToast(getResources().getString(R.string.rongcloud_user_ban_tip, "" + DateUtils.formatLeftTime(UserInfoConfig.getInstance().banLeftTime)));
            }
            return true;
        }
        return false;
    }

    /**
     * Both scroll callbacks are registered on the message list in initFragment but do nothing.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Clears push notifications on each return, before the base onResume runs.
     */
    @Override
    public void onResume() {
        RongPushClient.clearAllPushNotifications(RongContext.getInstance());
        super.onResume();
    }

    /**
     * The last path segment, upper-cased, names the ConversationType, and the targetId query
     * parameter names the peer: .../conversation/private?targetId=42 gives PRIVATE and 42. A
     * segment that matches no enum constant makes valueOf throw IllegalArgumentException. This can
     * run again from setUri, onViewCreated or a login return, and each run repeats the
     * registration and session start.
     */
    protected void initFragment(Uri uri) {

        Logger.v(TAG, "initFragment : " + uri);

        // A null URI leaves every conversation field unset.
        if (uri == null)
            return;

        mConversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase());
        mTargetId = uri.getQueryParameter("targetId");

        // For customer service, the user info is read from an extra of the host activity's intent,
        // but only when that intent carries data.
        if (mConversationType.equals(Conversation.ConversationType.CUSTOMER_SERVICE)) {
            if (getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().getData() != null) {
                mCustomUserInfo = getActivity().getIntent().getParcelableExtra("customServiceInfo");
            }
        }
        /**
         * 系统消息和讨论组不显示输入栏，其余会话读取草稿
         */
        if (Conversation.ConversationType.SYSTEM.equals(mConversationType) || Conversation.ConversationType.DISCUSSION.equals(mConversationType)){
            mLiveInputLayout.setVisibility(View.GONE);
        } else {
            // Other types load the saved text draft into the box asynchronously; an error leaves
            // the box unchanged.
            RongIM.getInstance().getTextMessageDraft(mConversationType, mTargetId, new RongIMClient.ResultCallback<String>() {

                @Override
                public void onSuccess(String savedText) {
                    moEtContent.setText(savedText);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }

        // Unregistered again in onDestroyView.
        mCurrentConversationInfo = ConversationInfo.obtain(mConversationType, mTargetId);
        RongContext.getInstance().registerConversationInfo(mCurrentConversationInfo);

        // Looks for the list declared in the layout under the child fragment manager.
        mListFragment = (RongCloudMessageListFragment)
                getChildFragmentManager().findFragmentById(R.id.fragment_message_list);
        // 布局中没有消息列表时新建一个
        if (null == mListFragment){
            mListFragment = new RongCloudMessageListFragment();
        }

        mListFragment.setUri(uri);
        mListFragment.setOnScrollListener(this);
        // Touching the list closes any open panel, reports the collapse, and hides the keyboard
        // when OnReLayout saw it up. Returning true consumes the touch, so the list's own
        // onTouchEvent does not run.
        mListFragment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (moGvEmotions.getVisibility() == View.VISIBLE || mGvAdditions.getVisibility() == View.VISIBLE) {
                    moGvEmotions.setVisibility(View.GONE);
                    mGvAdditions.setVisibility(View.GONE);
                    setEmotionBroadValue(moGvEmotions.getVisibility(), 0);
                }

                if (isKeyboardUp) {
                    mInputMethodManager.hideSoftInputFromWindow(
                            RongCloudConversationFragment.this.mActivity.getWindow()
                                    .peekDecorView().getApplicationWindowToken(), 0);
                }
                return true;
            }
        });

        // Chatrooms are joined with the first-pull message count from resources. The intent extra
        // createIfNotExist, default true, picks joinChatRoom over joinExistChatRoom, and with no
        // activity joinExistChatRoom is used. Either failure shows a toast.
        if (mConversationType.equals(Conversation.ConversationType.CHATROOM)) {
            boolean create = false;
            if (getActivity() != null)
                create = getActivity().getIntent().getBooleanExtra("createIfNotExist", true);
            int defMessageCount = getResources().getInteger(R.integer.rc_chatroom_first_pull_message_count);
            if (create) {
                RongIMClient.getInstance().joinChatRoom(mTargetId, defMessageCount, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        Logger.i(TAG, "joinChatRoom onSuccess : " + mTargetId);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Logger.d(TAG, "joinChatRoom onError : " + errorCode);
                        ToastUtils.showToastRes(R.string.rc_join_chatroom_failure);
                    }
                });
            } else {
                RongIMClient.getInstance().joinExistChatRoom(mTargetId, defMessageCount, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        Logger.i(TAG, "joinExistChatRoom onSuccess : " + mTargetId);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Logger.d(TAG, "joinExistChatRoom onError : " + errorCode);
                        ToastUtils.showToastRes(R.string.rc_join_chatroom_failure);
                    }
                });
            }
        } else if (mConversationType == Conversation.ConversationType.APP_PUBLIC_SERVICE ||
                mConversationType == Conversation.ConversationType.PUBLIC_SERVICE) {

            // Public-service conversations send an Entry menu command each time this runs; all
            // three send callbacks are empty.
            PublicServiceCommandMessage publicServiceMessage = new PublicServiceCommandMessage();
            publicServiceMessage.setCommand(PublicServiceMenu.PublicServiceMenuItemType.Entry.getMessage());
            Message msg = Message.obtain(mTargetId, mConversationType, publicServiceMessage);

            RongIMClient.getInstance().sendMessage(msg, null, null, new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(Message message) {
                }

                @Override
                public void onSuccess(Message message) {
                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                }
            });

        } else if (mConversationType.equals(Conversation.ConversationType.CUSTOMER_SERVICE)) {
            // Records the session start for the evaluation interval, then starts the service with
            // customServiceListener and the info read above, which may be null.
            enterTime = System.currentTimeMillis();
            RongIMClient.getInstance().startCustomService(mTargetId, customServiceListener, mCustomUserInfo);
        }

    }

    /**
     * Sets up the conversation from a URI that setUri stored earlier.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mUri != null)
            initFragment(mUri);
    }

    /**
     * Dispatches by request code: login, gallery, camera and the end of a private-live invite.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == Constants.REQUEST_CODE_LOGIN) {
            // Only result code 100 from login runs initFragment again; any other result leaves the
            // conversation as it was.
            if (resultCode == 100){
                if (mUri != null) {
                    initFragment(mUri);
                }
            }
        } else if (requestCode == ImagePicker.REQUEST_CODE_GALLERY) {
            // 相册选图返回
            if (intent != null) {
                // The content URI is turned into a file path by UriPathUtils and sent like a
                // camera photo; a result with no intent is ignored.
                Uri uri = intent.getData();
                String path = UriPathUtils.getPath(mActivity, uri);
                updatePickData(path);
            }
        } else if (requestCode == ImagePicker.REQUEST_CODE_CAMERA) {
            // Sends only on an OK result with a stored file, then clears the file so a second
            // result cannot send it again.
            if (mCameraFile != null && resultCode == Activity.RESULT_OK) {
                updatePickData(mCameraFile.getPath());
                mCameraFile = null;
            }
        } else if (requestCode == REQUEST_PRIVATE_INVITE_CODE) { //私密直播邀请结束，负责添加文字提示到当前会话
            // Appends an end notice built like the invite notice in startPrivateLive, whatever the
            // result code.
            CustomizeMessage message = CustomizeMessage.obtain(getString(R.string.rongcloud_user_insert_private_end) + AppConfig.getInstance().privateText);
            HashMap<String, Object> map = new HashMap<>();
            map.put("formatType", "privateInvite");
            message.setExtra(JSONParser.fromHashMap(map));
            RongIM.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, mTargetId,
                    RongIM.getInstance().getCurrentUserId(), message, new RongIMClient.ResultCallback<Message>() {
                        @Override
                        public void onSuccess(Message message) {
                            if (RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED == RongIM.getInstance().getCurrentConnectionStatus()) {
                                UIMessage uiMsg = UIMessage.obtain(message);
                                mListFragment.getAdapter().add(uiMsg);
                                mListFragment.getAdapter().notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });

        }
    }

    /**
     * Removes the keyboard layout listener only when Utils.greaterThanNowSDKVersion(16) holds, and
     * unregisters the conversation info registered in initFragment.
     */
    @Override
    public void onDestroyView() {
        if (Utils.greaterThanNowSDKVersion(16)) {
            mRootView.getViewTreeObserver().removeGlobalOnLayoutListener(mOnReLayout);
        }
        RongContext.getInstance().unregisterConversationInfo(mCurrentConversationInfo);
        super.onDestroyView();
    }

    /**
     * Unregisters from RongContext's event bus. Once a conversation type is set, it also quits the
     * chat room on a background executor; a chatroom first cancels its pending image sends, and a
     * customer-service session is stopped unless the resource flag is false.
     */
    @Override
    public void onDestroy() {
        RongContext.getInstance().getEventBus().unregister(this);
        // The null check covers a fragment destroyed before initFragment ever ran.
        if (mConversationType != null) {
            if (mConversationType.equals(Conversation.ConversationType.CHATROOM))
                SendImageManager.getInstance().cancelSendingImages(
                        mConversationType, mTargetId);
            RongContext.getInstance().executorBackground(new Runnable() {
                @Override
                public void run() {
                    RongIM.getInstance().quitChatRoom(mTargetId, null);
                }
            });
            if (mConversationType.equals(Conversation.ConversationType.CUSTOMER_SERVICE)) {
                boolean stopCustomService = true;
                // When the resource is missing, the service is still stopped, because
                // `stopCustomService` keeps its default of true.
                try {
                    stopCustomService = RongContext.getInstance().getResources().getBoolean(R.bool.rc_stop_custom_service_when_quit);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                if (stopCustomService)
                    RongIMClient.getInstance().stopCustomService(mTargetId);
            }
        }

        // Looper.quit drops any image sends still queued on the upload thread.
        mWorkThread.quit();
        super.onDestroy();
    }

    /**
     * <p/>
     * 会话界面的返回键监听。
     * <p/>
     * 先保存草稿，然后处理继续处理返回按钮的逻辑。
     */
    @Override
    public boolean onBackPressed() {
        // Open panels are closed and the collapse reported before the draft is handled.
        if (moGvEmotions.getVisibility() == View.VISIBLE || mGvAdditions.getVisibility() == View.VISIBLE) {
            moGvEmotions.setVisibility(View.GONE);
            mGvAdditions.setVisibility(View.GONE);
            setEmotionBroadValue(moGvEmotions.getVisibility(), 0);
        }

        // Non-blank text is saved, trimmed, as the draft, and after a successful save a Draft
        // event with the same trimmed text is posted on RongContext's event bus. Blank text clears
        // the stored draft and posts a Draft with empty text.
        if (!TextUtils.isEmpty(moEtContent.getText().toString().trim())) {

            RongIM.getInstance().saveTextMessageDraft(
                    mConversationType, mTargetId, moEtContent.getText().toString().trim(),
                    new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean succeeded) {
                            if (succeeded) {
                                Draft draft = new Draft(
                                        mTargetId, mConversationType.getValue(),
                                        moEtContent.getText().toString().trim(), null);

                                RongContext.getInstance().getEventBus().post(draft);
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
        } else {
            RongIM.getInstance().clearTextMessageDraft(mConversationType, mTargetId,
                    new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean succeeded) {
                            if (succeeded) {
                                Draft draft = new Draft(
                                        mTargetId, mConversationType.getValue(),
                                        moEtContent.getText().toString().trim(), null);

                                RongContext.getInstance().getEventBus().post(draft);
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
        }

        // For customer service, a shown evaluation dialog consumes the back press by returning
        // true; a false result lets the host go on. The dialog appears only after the configured
        // interval since the session started.
        if (mConversationType != null && mConversationType.equals(Conversation.ConversationType.CUSTOMER_SERVICE)) {
            if (onCustomServiceEvaluation(false, "", robotType, evaluate))
                return true;
        }
        return false;
    }

    /**
     * Same panel and draft handling as onBackPressed but without the customer-service evaluation;
     * the stored draft keeps the text untrimmed, while the posted Draft carries it trimmed.
     */
    public void onQuit() {
        if (moGvEmotions.getVisibility() == View.VISIBLE || mGvAdditions.getVisibility() == View.VISIBLE) {
            moGvEmotions.setVisibility(View.GONE);
            mGvAdditions.setVisibility(View.GONE);
            setEmotionBroadValue(moGvEmotions.getVisibility(), 0);
        }

        if (!TextUtils.isEmpty(moEtContent.getText().toString().trim())) {

            RongIM.getInstance().saveTextMessageDraft(
                    mConversationType, mTargetId, moEtContent.getText().toString(),
                    new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean succeeded) {
                            if (succeeded) {
                                Draft draft = new Draft(
                                        mTargetId, mConversationType.getValue(),
                                        moEtContent.getText().toString().trim(), null);

                                RongContext.getInstance().getEventBus().post(draft);
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
        } else {
            RongIM.getInstance().clearTextMessageDraft(mConversationType, mTargetId,
                    new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean succeeded) {
                            if (succeeded) {
                                Draft draft = new Draft(
                                        mTargetId, mConversationType.getValue(),
                                        moEtContent.getText().toString().trim(), null);

                                RongContext.getInstance().getEventBus().post(draft);
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
        }
    }

    /**
     * Shows a non-cancelable warning with the given text; nothing is shown while detached. OK
     * either goes to the evaluation, using the parameter rather than the field and still subject
     * to the interval, or leaves by popping the child back stack or finishing the activity.
     */
    public void onCustomServiceWarning(String msg, final boolean evaluate) {

        if (getActivity() != null) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
            alertDialog.setCancelable(false);

            final AlertDialog dialog = alertDialog.create();
            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(R.layout.rc_cs_alert_warning);
            ((TextView) window.findViewById(R.id.rc_cs_msg)).setText(msg);
            window.findViewById(R.id.rc_btn_ok).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // If the interval has not passed, the evaluation returns false and the screen
                    // simply stays open.
                    if (evaluate) {
                        onCustomServiceEvaluation(false, "", robotType, evaluate);
                    } else {
                        FragmentManager manager = getChildFragmentManager();
                        if (manager.getBackStackEntryCount() > 0) {
                            manager.popBackStack();
                        } else {
                            getActivity().finish();
                        }
                    }

                }
            });
        }
    }

    /**
     * Shows the exit evaluation and returns true, or returns false with no dialog. evaluate false
     * always gives false; otherwise the dialog appears when now is true or at least interval
     * seconds (60 unless the resource overrides it) have passed since enterTime. With 60 s and a
     * back press 45 s after the start, 45000 < 60000, so the result is false and the back press
     * goes ahead.
     */
    public boolean onCustomServiceEvaluation(boolean now, final String dialogId,
                                             final boolean robotType, boolean evaluate) {
        boolean flag = false;
        if (!evaluate)
            return false;

        long cur = System.currentTimeMillis();
        int interval = 60;
        try {
            interval = RongContext.getInstance().getResources().getInteger(R.integer.rc_custom_service_evaluation_interval);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        // committing is set before the dialog appears, so listener prompts stay suppressed until a
        // button is pressed.
        if (cur - enterTime >= interval * 1000 || now) {
            flag = true;
            committing = true;
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
            alertDialog.setCancelable(false);
            final AlertDialog dialog = alertDialog.create();
            dialog.show();

            // Cancel closes the dialog and leaves the screen without submitting anything.
            View.OnClickListener listener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    committing = false;

                    dialog.dismiss();
                    FragmentManager manager = getChildFragmentManager();
                    if (manager.getBackStackEntryCount() > 0) {
                        manager.popBackStack();
                    } else {
                        getActivity().finish();
                    }
                }
            };


            Window window = dialog.getWindow();
            // items[0] is cancel and items[1] is OK in both layouts, and both are looked up after
            // setContentView.
            int[] items = {R.id.rc_btn_cancel, R.id.rc_btn_ok};
            // The robot layout holds a two-child yes/no row whose selection mirrors resolved.
            if (robotType) {
                window.setContentView(R.layout.rc_cs_alert_robot_evaluation);

                final LinearLayout linearLayout = (LinearLayout) window.findViewById(R.id.rc_cs_yes_no);

                if (resolved) {
                    linearLayout.getChildAt(0).setSelected(true);
                    linearLayout.getChildAt(1).setSelected(false);
                } else {
                    linearLayout.getChildAt(0).setSelected(false);
                    linearLayout.getChildAt(1).setSelected(true);
                }

                for (int i = 0; i < linearLayout.getChildCount(); i++) {
                    // Each click selects the tapped child and clears the other one; index 0 means
                    // resolved.
                    linearLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            v.setSelected(true);
                            if (linearLayout.indexOfChild(v) == 0) {
                                linearLayout.getChildAt(1).setSelected(false);
                                resolved = true;
                            } else {
                                resolved = false;
                                linearLayout.getChildAt(0).setSelected(false);
                            }
                        }
                    });
                }
            } else {
                // The human layout holds a row of star views; the first source stars start
                // selected, so a reopened dialog shows the earlier score.
                window.setContentView(R.layout.rc_cs_alert_human_evaluation);
                final LinearLayout linearLayout = (LinearLayout) window.findViewById(R.id.rc_cs_stars);
                for (int i = 0; i < linearLayout.getChildCount(); i++) {
                    View child = linearLayout.getChildAt(i);
                    if (i < source)
                        child.setSelected(true);

                    // Tapping the star at index 2 sets source to 3. If it was unselected, stars 0
                    // to 2 become selected; if it was already selected, stars from index 3 to the
                    // end are cleared. With five stars lit, tapping index 1 leaves stars 0 and 1
                    // lit and source at 2.
                    child.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int index = linearLayout.indexOfChild(v);
                            int childCount = linearLayout.getChildCount();
                            source = index + 1;
                            if (!v.isSelected()) {
                                for (int i = index; i >= 0; i--)
                                    linearLayout.getChildAt(i).setSelected(true);
                            } else {
                                for (int i = index + 1; i < childCount; i++)
                                    linearLayout.getChildAt(i).setSelected(false);
                            }
                        }
                    });
                }
            }

            window.findViewById(items[0]).setOnClickListener(listener);
            // Submit: robot sessions send resolved with an empty suggestion, and human sessions
            // send the star score with dialogId only when a star was chosen. The dialog then
            // closes and leaves the screen just as cancel does.
            window.findViewById(items[1]).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (robotType)
                        RongIMClient.getInstance().evaluateCustomService(mTargetId, resolved, "");
                    else if (source > 0)
                        RongIMClient.getInstance().evaluateCustomService(mTargetId, source, null, dialogId);
                    dialog.dismiss();
                    committing = false;
                    FragmentManager manager = getChildFragmentManager();
                    if (manager.getBackStackEntryCount() > 0) {
                        manager.popBackStack();
                    } else {
                        getActivity().finish();
                    }
                }
            });
        }
        return flag;
    }

    /**
     * Acts on request code 4097 only when exactly two results arrive. If both are granted it
     * starts a photo with the fragment and keeps the file for onActivityResult; otherwise the
     * results go to the base class. Any other count is ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 4097:
                if (grantResults.length == 2) {
                    boolean flag = true;
                    for (int result : grantResults) {
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            flag = false;
                            break;
                        }
                    }
                    if (flag) {
                        mCameraFile = ImagePicker.takePhoto(this);
                    } else {
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
                break;

            default:
                break;
        }
    }

}
