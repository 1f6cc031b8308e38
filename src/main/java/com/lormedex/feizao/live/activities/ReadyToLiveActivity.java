/*
 * Runs the screen an anchor sees before going live. It reads the room id, a record flag and a
 * multi-live flag from the intent, then shows the matching controls: title, notice, clarity, share
 * target, location and live type. After runtime permissions pass, startLiveStream builds a
 * TXLivePusher camera preview, and onPushEvent updates the shared cameraPermissionDenied and
 * audioPermissionDenied flags that gate the start button. Start settings come from the server each
 * time the connectivity receiver, registered in onResume and removed in onPause, reports a
 * connection. Pressing start sends a start request. Success leads to sharing, and each share
 * callback ends in onShareFinished, which destroys the preview and opens the anchor room.
 */
package com.lormedex.feizao.live.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.activities.UrlActivity;
import com.lormedex.feizao.base.helper.SpannableHelper;
import com.lormedex.feizao.android.util.UserProfileRouter;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.common.AppInfo;
import com.lormedex.feizao.common.AudioPermissionChecker;
import com.lormedex.feizao.common.GenderFormatter;
import com.lormedex.feizao.common.UrlConfig;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.common.share.ShareCallback;
import com.lormedex.feizao.common.share.ShareEntity;
import com.lormedex.feizao.common.share.ShareHelper;
import com.lormedex.feizao.common.analytics.EventTracker;
import com.lormedex.feizao.config.AppConfig;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.fansmedal.activity.SetFansMedalActivity;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.live.activity.SocialLiveAnchorsActivity;
import com.lormedex.feizao.live.activity.SocialLiveAudioAnchorsActivity;
import com.lormedex.feizao.live.model.LiveRoomConfig;
import com.lormedex.feizao.live.model.SocialLiveConfig;
import com.lormedex.feizao.live.social.LiveApi;
import com.lormedex.feizao.live.ui.adapter.LiveFilterAdapter;
import com.lormedex.feizao.receiver.ConnectionChangeReceiver;
import com.lormedex.feizao.ui.ConfirmDialog;
import com.lonzh.lib.network.ApiObserver;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.zego.videotalk.ZegoAppDelegate;
import com.zego.videotalk.ZegoAppHelper;

import tv.guojiang.core.network.entity.ResultEntity;
import tv.guojiang.core.util.ToastUtils;

/**
 * Registered as the pusher's push listener in startLiveStream, so camera and microphone open
 * results arrive in onPushEvent and onNetStatus.
 */
public class ReadyToLiveActivity extends BaseFragmentActivity implements View.OnClickListener, ITXLivePushListener {

    //-----------------------------------------------
    // Static constants
    //-----------------------------------------------

    public static final int TOPIC_REQUEST_CODE = 100;
    /**
     * Sent with the intent that opens the system location settings; onActivityResult uses it to
     * check location again on return.
     */
    public static final int LOCATION_REQUEST_CODE = 3;

    /**
     * Used only by onTouchEvent to hide the soft keyboard.
     */
    protected InputMethodManager inputMethodManager;
    /**
     * Intent extra keys written by start and read back in onCreate.
     */
    private static final String EXTRA_IS_RECORD = "extra_is_record";
    private static final String EXTRA_RID = "extra_rid";
    private static final String EXTRA_IS_MULTI_LIVE = "extra_is_multi_live";
    /**
     * Values stored in screenOrientation by the screen layout radio group: any checked button
     * other than portrait counts as landscape.
     */
    private static final int PORTRAIT_VALUE = 1;
    private static final int LANDSCAPE_VALUE = 0;
    /**
     * In record mode initData shows a static background and the orientation picker instead of the
     * camera view, and does not request permissions.
     */
    private boolean isRecord = false;
    public int screenOrientation = PORTRAIT_VALUE; // 1 为竖屏 0是横屏
    /**
     * Flipped together with pusher.switchCamera, so the value passed into the push config, the
     * social live engine and the anchor room matches the camera shown.
     */
    public boolean isFrontCamera = true;
    /**
     * 1 is standard, 2 high and 3 super definition; the value is saved through AppConfig and
     * passed to the anchor room.
     */
    public int clarityType = 2;
    private ImageView backButton;
    private ImageView cameraChangeButton;
    private ToggleButton locationToggle;
    private TextView cityText;
    private Button liveButton;
    private ImageView previewBg;
    private RadioGroup screenLayoutGroup;
    private RelativeLayout screenOrientationLayout;
    private TXCloudVideoView videoView;
    private TXLivePusher pusher;
    private TXLivePushConfig pushConfig;
    private ConnectionChangeReceiver connectionReceiver;
    private EditText titleEdit;
    private Button logoEditButton;

    private TextView protocolText;
    private ViewGroup locationGroup;
    private RadioGroup clarityGroup;
    private RadioGroup shareGroup;
    /**
     * Message code posted when the camera fails to open; handleMessage then paints the video view
     * black.
     */
    private static final int ERROR_SURFACE_CODE = -2;
    private ShareHelper shareHelper;

    /**
     * Both flags start true, so the start and camera switch buttons refuse until startLiveStream
     * or a camera-open push event clears them.
     */
    private boolean cameraPermissionDenied = true;
    private boolean audioPermissionDenied = true;
    private TextView fansBadgeText;
    private com.lormedex.feizao.live.social.LiveRepository liveRepository;
    /**
     * Selects the multi-live (linked mic) flow throughout: which controls show, which permissions
     * are asked, which config is loaded and where the user goes after sharing.
     */
    private boolean isMultiLive;
    private ImageButton socialHintButton;
    private RadioGroup liveTypeGroup;
    private ConfirmDialog socialRulesDialog;
    /**
     * Guard set before a social config request so overlapping network events do not send a second
     * request; it is cleared in onError.
     */
    private boolean isRequestingSocialConfig;
    private String roomId;
    // 1 为视频连麦 2 为语音连麦
    private int socialType;
    /**
     * Taken from the social config and passed to both anchor room activities.
     */
    private boolean isPaoPao;
    /**
     * Starts at 0, so the first check of either live type button, including the one made by
     * handleSocialConfig, counts as a change and triggers a permission request.
     */
    private int lastLiveTypeId;
    private EditText noticeEdit;
    private ConfirmDialog noCameraAudioDialog;
    private ConfirmDialog noAudioDialog;
    /**
     * Created on first use in startLocating, reused on later calls, and destroyed and nulled in
     * releaseLocation.
     */
    private AMapLocationClient locationClient;

    /**
     * Hold the last successful fix; they stay 0 until a fix with error code 0 arrives.
     */
    private double longitude;
    private double latitude;

    /**
     * The caller's context starts the activity directly, so a non-activity context may need its
     * own task flags.
     */
    public static void start(Context mContext, String roomId, boolean isRecord, boolean isMultiLive) {
        Intent intent = new Intent(mContext, ReadyToLiveActivity.class);
        intent.putExtra(EXTRA_RID, roomId);
        intent.putExtra(EXTRA_IS_RECORD, isRecord);
        intent.putExtra(EXTRA_IS_MULTI_LIVE, isMultiLive);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_ready_to_live;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate so the flags are already set if the base class
        // runs its setup hooks from there.
        Intent data = getIntent();
        isRecord = data.getBooleanExtra(EXTRA_IS_RECORD, false);
        roomId = data.getStringExtra(EXTRA_RID);
        isMultiLive = data.getBooleanExtra(EXTRA_IS_MULTI_LIVE, false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initMembers() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        backButton = (ImageView) findViewById(R.id.playing_btn_back);
        cameraChangeButton = (ImageView) findViewById(R.id.playing_btn_camera_change);
        titleEdit = (EditText) findViewById(R.id.live_topic_title);
        locationToggle = (ToggleButton) findViewById(R.id.playing_btn_location_change);
        cityText = (TextView) findViewById(R.id.playing_tv_location_city);
        previewBg = (ImageView) findViewById(R.id.preview_back_bg);
        protocolText = (TextView) findViewById(R.id.live_agree_protocal);
        screenOrientationLayout = (RelativeLayout) findViewById(R.id.live_screen_oriention);
        locationGroup = (ViewGroup) findViewById(R.id.group_location);
        screenLayoutGroup = (RadioGroup) findViewById(R.id.live_screen_layout);
        clarityGroup = (RadioGroup) findViewById(R.id.live_clarity_layout);
        shareGroup = (RadioGroup) findViewById(R.id.fragment_share_rg);
        videoView = (TXCloudVideoView) findViewById(R.id.video_view);
        logoEditButton = (Button) findViewById(R.id.live_logo_edit);
        fansBadgeText = (TextView) findViewById(R.id.tv_fans_badge);
        noticeEdit = (EditText) findViewById(R.id.et_notice);
        socialHintButton = (ImageButton) findViewById(R.id.ibtn_social_live_hint);
        liveTypeGroup = (RadioGroup) findViewById(R.id.rdgp_live_type);

        if (AppInfo.getIntValue("application_id") > 17) {
            findViewById(R.id.fragment_share_rb_weibo).setVisibility(View.GONE);
        }
    }

    @Override
    public void initWidgets() {
        // Hardware volume keys adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // liveButton is assigned only here, and setEventsListeners and setLiveButtonState both
        // dereference it.
        bindLiveButton();

        initClarity();

        // 屏蔽回车键
        noticeEdit.setOnEditorActionListener((v, actionId, event) -> event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);
        // The listener returns true only for a key event with the Enter key code, which consumes
        // it; IME actions arrive with a null event, return false and are handled normally.
        titleEdit.setOnEditorActionListener((v, actionId, event) -> event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);
    }

    @Override
    protected void setEventsListeners() {
        // Every click below goes through onClick, which first drops rapid repeat clicks.
        liveButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        cameraChangeButton.setOnClickListener(this);
        logoEditButton.setOnClickListener(this);
        protocolText.setOnClickListener(this);
        fansBadgeText.setOnClickListener(this);
        socialHintButton.setOnClickListener(this);
        // Turning the toggle on sends the user to the system settings when location is off, and
        // asks for permission otherwise. Turning it off clears the city and stops the client but
        // keeps it, so startLocating can restart it later.
        locationToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                MobclickAgent.onEvent(FeizaoApp.instance, "clickOpenLocation");
                if (!Utils.isOPenLocation(mActivity)) {
                    UserProfileRouter.openLocationSettings(mActivity, LOCATION_REQUEST_CODE);
                } else {
                    checkLocationPermission();
                }
            } else {
                MobclickAgent.onEvent(FeizaoApp.instance, "clickCloseLocation");
                cityText.setText("");
                if (locationClient != null) {
                    locationClient.stopLocation();
                }
            }
        });
        // Maps the checked button to clarityType 1, 2 or 3, where any button other than standard
        // or high counts as super. A live pusher is updated at once, and the choice is saved for
        // the next visit.
        clarityGroup.setOnCheckedChangeListener((group, checkedId) -> {
            int radioButtonId = group.getCheckedRadioButtonId();
            if (radioButtonId == R.id.live_clarity_standart) {
                clarityType = 1;
                if (pusher != null) {
                    pusher.setVideoQuality(TXLiveConstants.VIDEO_QUALITY_STANDARD_DEFINITION, false, false);
                }
            } else if (radioButtonId == R.id.live_clarity_hight) {
                clarityType = 2;
                if (pusher != null) {
                    pusher.setVideoQuality(TXLiveConstants.VIDEO_QUALITY_HIGH_DEFINITION, false, false);
                }
            } else {
                clarityType = 3;
                if (pusher != null) {
                    pusher.setVideoQuality(TXLiveConstants.VIDEO_QUALITY_SUPER_DEFINITION, false, false);
                }
            }
            AppConfig.getInstance().updateClarityType(clarityType);
        });

        screenLayoutGroup.setOnCheckedChangeListener((group, checkedId) -> {
            int radioButtonId = group.getCheckedRadioButtonId();
            if (radioButtonId == R.id.live_screen_portrait) {
                screenOrientation = PORTRAIT_VALUE;
                // 横屏
            } else {
                screenOrientation = LANDSCAPE_VALUE;
            }
        });
        titleEdit.requestFocus();

        // Only the multi-live flow listens for type changes. For example, if the server config
        // selects video, the video button is checked, socialType becomes video, and camera, audio
        // and phone state permissions are requested.
        if (isMultiLive) {
            liveTypeGroup.setOnCheckedChangeListener((group, checkedId) -> {
                if (checkedId != lastLiveTypeId) {
                    lastLiveTypeId = checkedId;
                    if (checkedId == R.id.rdbtn_video_live) {
                        socialType = SocialLiveConfig.SOCIAL_LIVE_VIDEO;
                        requestLivePermissions();
                    } else {
                        socialType = SocialLiveConfig.SOCIAL_LIVE_AUDIO;
                        requestLivePermissions();
                    }
                }
            });
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Shared repository instance used for the normal live config and the normal start request.
        liveRepository = com.lormedex.feizao.live.social.LiveRepository.getInstance();
        // Returns without asking anything in the multi-live flow.
        checkLocationPermission();
        // Multi-live hides the badge, clarity, share and location controls; handleSocialConfig
        // shows the share group again when the server allows sharing.
        if (isMultiLive) {
            //连麦相关控件展示
            noticeEdit.setVisibility(View.VISIBLE);
            fansBadgeText.setVisibility(View.GONE);
            clarityGroup.setVisibility(View.GONE);
            shareGroup.setVisibility(View.GONE);
            locationGroup.setVisibility(View.GONE);
            findViewById(R.id.ry_live_type).setVisibility(View.VISIBLE);
            liveTypeGroup.setVisibility(View.VISIBLE);
            findViewById(R.id.title_line1).setVisibility(View.VISIBLE);
        } else {
            socialHintButton.setVisibility(View.GONE);
            findViewById(R.id.ry_live_type).setVisibility(View.GONE);
            liveTypeGroup.setVisibility(View.GONE);
            findViewById(R.id.title_line1).setVisibility(View.GONE);
        }
        // Record mode never reaches requestLivePermissions from here, so no pusher is created and
        // the permission flags keep their starting values.
        if (isRecord) {
            previewBg.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(mActivity, previewBg, R.drawable.ic_bg_record_part);
            cameraChangeButton.setVisibility(View.GONE);
            screenOrientationLayout.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
        } else {
            previewBg.setVisibility(View.GONE);
            cameraChangeButton.setVisibility(View.VISIBLE);
            screenOrientationLayout.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            //连麦在选择直播类型时才请求音视频权限
            if (!isMultiLive) {
                requestLivePermissions();
            }
        }
    }

    private void requestLivePermissions() {
        // Audio-only multi-live asks for the microphone and phone state; every other case also
        // asks for the camera.
        com.yanzhenjie.permission.f.a.a_2 rationale = AndPermission.with(this).a();
        //语音连麦不申请摄像头权限
        (isMultiLive && socialType == SocialLiveConfig.SOCIAL_LIVE_AUDIO
                ? rationale.a(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)
                : rationale.a(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE))
                .a(permissions -> {
                    // The first callback checks the returned list against what the current mode
                    // needs and that AudioPermissionChecker reports usable audio. Only then does
                    // it start the preview, and in multi-live show the play rules once; otherwise
                    // it shows a permission dialog. The normal flow checks only the microphone and
                    // camera, not phone state.
                    if (isMultiLive) {
                        if (socialType == SocialLiveConfig.SOCIAL_LIVE_AUDIO
                                && permissions.contains(Manifest.permission.RECORD_AUDIO)
                                && permissions.contains(Manifest.permission.READ_PHONE_STATE)) {
                            if (AudioPermissionChecker.isAudioAvailable()) {
                                startLiveStream();
                                showSocialPlayRules(true);
                            } else {
                                showAudioPermissionDialog();
                            }
                        } else if (socialType == SocialLiveConfig.SOCIAL_LIVE_VIDEO
                                && permissions.contains(Manifest.permission.RECORD_AUDIO)
                                && permissions.contains(Manifest.permission.CAMERA)
                                && permissions.contains(Manifest.permission.READ_PHONE_STATE)) {
                            if (AudioPermissionChecker.isAudioAvailable()) {
                                startLiveStream();
                                showSocialPlayRules(true);
                            } else {
                                showCameraAudioPermissionDialog();
                            }
                        }
                    } else if (permissions.contains(Manifest.permission.RECORD_AUDIO)
                            && permissions.contains(Manifest.permission.CAMERA)) {
                        if (AudioPermissionChecker.isAudioAvailable()) {
                            startLiveStream();
                        } else {
                            showCameraAudioPermissionDialog();
                        }
                    }
                })
                .b(permissions -> {
                    // The second callback picks the dialog by mode: the audio-only dialog for
                    // multi-live audio, the camera and audio dialog for everything else.
                    if (isMultiLive && socialType != SocialLiveConfig.SOCIAL_LIVE_VIDEO) {
                        showAudioPermissionDialog();
                    } else {
                        showCameraAudioPermissionDialog();
                    }
                }).s_();
    }

    /***
     * 是否显示连麦协议
     *
     * @param isCheckPlayed
     */
    private void showSocialPlayRules(boolean isCheckPlayed) {
        // With isCheckPlayed true, nothing shows once the anchor has confirmed the rules before;
        // the hint button passes false so the rules always show.
        if (isCheckPlayed && UserInfoConfig.getInstance().isHostShowSocialPlayRules) {
            return;
        }
        // Four spans are joined: first subtitle in the accent color, its rules in black, then the
        // second subtitle and its rules. The text is rebuilt on every call, but only the first
        // dialog build uses it.
        SpannableString subTitleSp1 = SpannableHelper.createFromResource(ToastUtils.getContext(), R.string.social_play_rules_sub_title_1, R.color.a_text_color_ff0071);
        SpannableString rulesSp1 = SpannableHelper.createFromResource(ToastUtils.getContext(), R.string.social_play_rules_1, R.color.black);

        SpannableString subTitleSp2 = SpannableHelper.createFromResource(ToastUtils.getContext(), R.string.social_play_rules_sub_title_2, R.color.a_text_color_ff0071);
        SpannableString rulesSp2 = SpannableHelper.createFromResource(ToastUtils.getContext(), R.string.social_play_rules_2, R.color.black);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(subTitleSp1);
        builder.append(rulesSp1);
        builder.append(subTitleSp2);
        builder.append(rulesSp2);


        if (socialRulesDialog == null) {

            // Built once and kept; tapping the positive button records that the rules were seen,
            // which later isCheckPlayed calls read.
            socialRulesDialog = new ConfirmDialog.Builder(this).setTitle(ToastUtils.getString(R.string.social_play_hint)).setMessage(builder).setMessageGravity(3).setCancelable(true).setCanceledOnTouchOutside(false).setPositiveText(ToastUtils.getString(R.string.i_know)).setPositiveListener(v -> {
                UserInfoConfig.getInstance().updateIsHostShowSocialPlayRules(true);
            }).build();
        }
        // Prevents showing the same dialog twice when called again while it is open.
        if (!socialRulesDialog.isShowing()) {
            socialRulesDialog.show();
        }
    }

    @Override
    public void finish() {
        // Sets the translate animations for leaving this screen.
        overridePendingTransition(R.anim.translate_enter, R.anim.translate_exit);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Pending handler messages are removed first so handleMessage cannot touch views after
        // destroy; then the pusher, the location client and the share helper are released.
        mHandler.removeCallbacksAndMessages(null);
        destroyPusher();
        releaseLocation();
        if (null != shareHelper) {
            shareHelper.release();
        }
        super.onDestroy();
    }

    /**
     * 检查定位权限
     */
    private void checkLocationPermission() {
        //只有非连麦才申请定位
        if (!isMultiLive) {
            // The first callback starts locating; the second unchecks the toggle and clears the
            // city text.
            AndPermission.with(this).a().a(com.yanzhenjie.permission.runtime.Permission.Group.d)
                    .a(permissions -> startLocating())
                    .b(permissions -> {
                        locationToggle.setChecked(false);
                        cityText.setText("");
                    })
                    .s_();
        }
    }

    /**
     * 开始获取定位
     */
    private void startLocating() {
        // A client that already exists is restarted with its listener and options unchanged; only
        // the first call shows the loading text and builds the client.
        if (locationClient != null) {
            locationClient.startLocation();
        } else {
            cityText.setText(R.string.location_loading);
            // The client is built on the application instance, not the activity.
            locationClient = new AMapLocationClient(FeizaoApp.instance);
            AMapLocationClientOption clientOption = createLocationOption();
            locationClient.setLocationOption(clientOption);
            locationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // Error code 0 stores the coordinates and shows the city, or empty text when
                    // there is none. Any other error except the one below keeps the toggle on but
                    // shows the default text, which onStartLiveClicked treats as having no usable
                    // position.
                    if (aMapLocation.getErrorCode() == 0) {
                        locationToggle.setChecked(true);
                        if (!TextUtils.isEmpty(aMapLocation.getCity())) {
                            cityText.setText(aMapLocation.getCity());
                        } else {
                            cityText.setText("");
                        }
                        longitude = aMapLocation.getLongitude();
                        latitude = aMapLocation.getLatitude();
                    } else if (aMapLocation.getErrorCode() == 12) {
                        //没有地理位置权限
                        locationToggle.setChecked(false);
                        cityText.setText("");
                    } else {
                        locationToggle.setChecked(true);
                        cityText.setText(R.string.location_default);
                    }
                }
            });
            locationClient.startLocation();
        }
    }

    /**
     * High accuracy, a single fix and an address are requested, since the city name comes from the
     * address. Active Wi-Fi scans are off and the HTTP timeout is 20000 ms.
     */
    private AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption locationClientOption = new AMapLocationClientOption();
        locationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationClientOption.setOnceLocation(true);
        locationClientOption.setOnceLocationLatest(false);
        locationClientOption.setNeedAddress(true);
        locationClientOption.setWifiActiveScan(false);
        locationClientOption.setHttpTimeOut(20000);
        return locationClientOption;
    }

    /**
     * 释放定位
     */
    private void releaseLocation() {
        // Nulling the field means a later startLocating builds a new client instead of using a
        // destroyed one.
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    /**
     * 销毁推流
     */
    private void destroyPusher() {
        // 防止多次释放
        if (pusher != null) {
            Logger.info(TAG, "destroyPusher");
            // Preview and push stop before the listener is detached, so push events can still
            // report during shutdown but none arrive once the field is null. Callers run this
            // before building a new pusher and before opening the anchor room.
            pusher.stopCameraPreview(true);
            pusher.stopPusher();
            pusher.setPushListener(null);
            pusher = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Drops clicks that come too fast after the previous one, so a double tap cannot send two
        // start requests.
        if (Utils.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.btn_live:
                onStartLiveClicked();
                break;
            case R.id.playing_btn_back:
                finish();
                break;
            case R.id.playing_btn_camera_change:
                // While either permission flag is set, the switch shows the permission dialog
                // instead of turning the camera.
                if (audioPermissionDenied || cameraPermissionDenied) {
                    showCameraAudioPermissionDialog();
                } else if (pusher != null) {
                    isFrontCamera = !isFrontCamera;
                    pusher.switchCamera();
                }
                break;
            case R.id.tv_fans_badge:
                com.lormedex.feizao.fansmedal.activity.SetFansMedalActivity.start(this);
                break;
            case R.id.live_agree_protocal:
                UrlActivity.start(this, UrlConfig.getUrl(UrlConfig.LIVE_PROTOCOL));
                break;
            case R.id.ibtn_social_live_hint:
                showSocialPlayRules(false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        // Code 2 is sent by onPushEvent when the camera opens and clears the black background set
        // for ERROR_SURFACE_CODE.
        switch (msg.what) {
            case ERROR_SURFACE_CODE:
                videoView.setBackgroundResource(R.color.black);
                break;
            case 2:
                videoView.setBackgroundResource(R.color.trans);
                break;
            case 740:
                //上传封面成功
                ToastUtils.showToast("上传封面成功");
                break;
            case 741:
                //上传封面失败
                ToastUtils.showToast((String) msg.obj);
                break;
            default:
                break;
        }
    }

    /**
     * 设置分享
     *
     * @param info
     */
    private void setupShare(LiveRoomConfig info) {
        // Copies the four share fields into a new helper and replaces any earlier one; a non-null
        // helper later changes both shareTo and the branch taken by startSocialLive.
        ShareEntity entity = new ShareEntity();
        entity.title = info.shareTitle;
        entity.content = info.shareContent;
        entity.url = info.shareUrl;
        entity.imageUrl = info.sharePic;
        shareHelper = new ShareHelper(this, entity, null);
    }

    /**
     * 初始化清晰度
     */
    private void initClarity() {
        // Saved values 1 and 3 are kept; any other value, for example 0 when nothing was saved,
        // becomes 2 and checks the high definition button.
        clarityType = AppConfig.getInstance().clarity_type;
        if (clarityType == 1) {
            clarityGroup.check(R.id.live_clarity_standart);
        } else if (clarityType == 3) {
            clarityGroup.check(R.id.live_clarity_super);
        } else {
            clarityType = 2;
            clarityGroup.check(R.id.live_clarity_hight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent gets only touches no view consumed, so tapping empty space hides
        // the keyboard of the focused field.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.getCurrentFocus() != null) {
                if (this.getCurrentFocus().getWindowToken() != null) {
                    inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables start each time the screen returns, for example after a share screen closes.
        setLiveButtonState(true);
        // Registered here and removed in onPause, so config requests only happen while the screen
        // is in front.
        registerNetReceiver();
        // Resumes only a pusher that is pushing; a preview-only pusher is left alone.
        if (pusher != null && pusher.isPushing()) {
            pusher.resumePusher();
            pusher.resumeBGM();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterNetReceiver();
        if (pusher != null) {
            // Paused for any existing pusher, pushing or not.
            pusher.pausePusher();
            pusher.pauseBGM();
        }
    }

    /**
     * 注册网络状态广播
     */
    private void registerNetReceiver() {
        // A new receiver is made on each call, and unregisterNetReceiver removes the latest one.
        // Both connect and reconnect refresh the config, while a disconnect only shows a toast.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        connectionReceiver = new ConnectionChangeReceiver();
        connectionReceiver.setOnNetChangeListener(new ConnectionChangeReceiver.OnNetChangeListener() {
            @Override
            public void onConnected() {
                onNetworkChanged();
            }

            @Override
            public void onDisconnected() {
                ToastUtils.showToast("网络不给力", Toast.LENGTH_LONG);
            }

            @Override
            public void onReconnected() {
                onNetworkChanged();
            }
        });
        registerReceiver(connectionReceiver, intentFilter);
    }

    /**
     * Picks the social or the normal config request by flow.
     */
    private void onNetworkChanged() {
        if (isMultiLive) {
            requestSocialLiveConfig();
        } else {
            requestLiveConfig();
        }
    }

    /**
     * 获取连麦开播设置信息
     */
    private void requestSocialLiveConfig() {
        if (isRequestingSocialConfig) {
            return;
        }
        isRequestingSocialConfig = true;
        // AutoDispose ends the subscription at ON_DESTROY, so no callback runs against a destroyed
        // activity.
        LiveApi.getInstance().getSocialLiveConfig(roomId, true).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(new ApiObserver<SocialLiveConfig>() {
            @Override
            public void onNext(SocialLiveConfig info) {
                handleSocialConfig(info);
            }

            private void handleSocialConfig(SocialLiveConfig info) {
                String announcement = info.roomNotice;
                //设置公告并显示在屏幕上
                noticeEdit.setText(announcement);
                //分享
                SocialLiveConfig.Share share = info.share;
                //是否泡泡
                isPaoPao = info.isPaoPao;

                // A non-positive server value falls back to audio; checking the matching button
                // then triggers requestLivePermissions only if it differs from lastLiveTypeId.
                if (info.socialType > 0) {
                    socialType = info.socialType;
                } else {
                    socialType = SocialLiveConfig.SOCIAL_LIVE_AUDIO;
                }
                // For example, socialType SOCIAL_LIVE_VIDEO checks the video button, and any other
                // value checks the audio button.
                int newTypeId = socialType == SocialLiveConfig.SOCIAL_LIVE_VIDEO ? R.id.rdbtn_video_live : R.id.rdbtn_audio_live;
                liveTypeGroup.check(newTypeId);

                // The share fields are copied into a LiveRoomConfig only so setupShare can be
                // reused; this makes shareHelper non-null, which sends startSocialLive through
                // sharing.
                if (share.isShowShare) {
                    shareGroup.setVisibility(View.VISIBLE);
                    LiveRoomConfig shareConfig = new LiveRoomConfig();
                    shareConfig.shareTitle = share.shareTitle;
                    shareConfig.shareContent = share.shareContent;
                    shareConfig.shareUrl = share.shareUrl;
                    shareConfig.sharePic = share.sharePic;
                    setupShare(shareConfig);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Clearing the guard on error lets the next network event try again.
                isRequestingSocialConfig = false;
            }
        });
    }

    /**
     * 获取开播设置(普通开播)
     */
    private void requestLiveConfig() {
        // Runs on the IO scheduler and delivers on the main thread; success sets up sharing and
        // re-enables the start button.
        liveRepository.getLiveConfig(roomId, true).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(new ApiObserver<LiveRoomConfig>() {
            @Override
            public void onNext(LiveRoomConfig info) {
                handleLiveConfig(info);
            }

            private void handleLiveConfig(final LiveRoomConfig info) {
                setupShare(info);
                setLiveButtonState(true);
            }
        });
    }

    /**
     * 反注册网络回调
     */
    private void unregisterNetReceiver() {
        // Unregisters the receiver most recently made by registerNetReceiver.
        if (connectionReceiver != null) {
            unregisterReceiver(connectionReceiver);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TOPIC_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                String topic = data.getStringExtra("topic");
                // Inserts the topic at the cursor, or appends it when the cursor is at or past the
                // end. With "abc" and the cursor at 1, "#x#" gives "a#x#bc"; with the cursor at 3
                // it is appended.
                int pos = titleEdit.getSelectionStart();
                Editable editable = titleEdit.getEditableText();
                if (pos >= 0 && pos < editable.length()) {
                    editable.insert(pos, topic);
                } else {
                    editable.append(topic);
                }
            }
        } else if (requestCode == LOCATION_REQUEST_CODE) {
            // Coming back with location on shows the loading text and asks for permission again;
            // otherwise the toggle is turned off.
            if (Utils.isOPenLocation(mActivity)) {
                locationToggle.setChecked(true);
                cityText.setText(R.string.location_loading);
                checkLocationPermission();
            } else {
                locationToggle.setChecked(false);
            }
        }
        // Forwarded for every request code, so the share helper also sees results it started.
        if (shareHelper != null) {
            shareHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void onStartLiveClicked() {
        // Each mode checks only the flags it needs: the normal flow and video multi-live need
        // camera and audio, while audio multi-live needs only audio.
        if (!isMultiLive && (cameraPermissionDenied || audioPermissionDenied)) {
            showCameraAudioPermissionDialog();
            return;
        } else if (isMultiLive && socialType == SocialLiveConfig.SOCIAL_LIVE_VIDEO && (audioPermissionDenied || cameraPermissionDenied)) {
            showCameraAudioPermissionDialog();
            return;
        } else if (isMultiLive && socialType == SocialLiveConfig.SOCIAL_LIVE_AUDIO && audioPermissionDenied) {
            showAudioPermissionDialog();
            return;
        }
        //定位信息
        String location = "";
        // Coordinates are sent only while the toggle is on and the city text is neither the
        // fallback shown for a failed fix nor the loading text. For latitude 31.23 and longitude
        // 121.47 the value is "31.23,121.47".
        if (locationToggle.isChecked() && !cityText.getText().toString().equals(getString(R.string.location_default))
                && !cityText.getText().toString().equals(getString(R.string.location_loading))) {
            location = latitude + "," + longitude;
        }
        // The title may be empty; only the multi-live notice is required.
        String title = titleEdit.getText().toString().trim();
        if (isMultiLive) {
            //连麦预备
            String notice = noticeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(notice)) {
                ToastUtils.showToast(R.string.set_announcement_first);
                return;
            }
            //确定设置摄像头
            ZegoAppDelegate.getInstance().setFrontCamera(isFrontCamera);
            ZegoAppHelper.getLiveRoom().setFrontCam(ZegoAppDelegate.getInstance().isFrontCamera());

            // The button stays disabled during the request; onError or the next onResume enables
            // it again.
            setLiveButtonState(false);
            startSocialLive(title, notice);
        } else {
            //正常直播开播
            setLiveButtonState(false);
            startLive(location, title);
        }
    }

    /***
     * 连麦开播
     * @param title
     * @param notice
     */
    private void startSocialLive(String title, String notice) {
        // Success without a share helper destroys the preview, opens the video or audio anchor
        // room and closes this screen. With a helper it shares instead, and onShareFinished moves
        // on.
        LiveApi.getInstance().startSocialLive(roomId, title, notice, socialType).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(new ApiObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity result) {
                handleResponse(result);
            }

            private void handleResponse(ResultEntity result) {
                setLiveButtonState(false);
                if (shareHelper == null) {
                    destroyPusher();
                    if (SocialLiveConfig.SOCIAL_LIVE_VIDEO == socialType) {
                        SocialLiveAnchorsActivity.start(mActivity, roomId, 0, true, isPaoPao);
                    } else {
                        SocialLiveAudioAnchorsActivity.startAudio(mActivity, roomId, 0, true, isPaoPao);
                    }
                    finish();
                } else {
                    shareTo(shareGroup.getCheckedRadioButtonId());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                setLiveButtonState(true);
            }
        });
    }

    /***
     * 正常开播
     * @param location
     * @param title
     */
    private void startLive(String location, String title) {
        // 统计点击开播按钮的次数
        EventTracker.getInstance().logEvent("clickLiveButtonInPrepareLivingPage");
        // On error the start button is enabled again so the anchor can retry.
        liveRepository.startLive(roomId, title, location, null
        ).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(new ApiObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity result) {
                handleResponse(result);
            }

            private void handleResponse(ResultEntity result) {
                // 清除上一场的开播设置
                AppConfig.getInstance().removePlayingSetting();
                // Sharing starts once the start request succeeds. The move into the anchor room
                // happens only through the share callbacks, via onShareFinished.
                shareTo(shareGroup.getCheckedRadioButtonId());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                setLiveButtonState(true);
            }
        });
    }

    /**
     * Without a share helper, a default entity is built and kept, so later calls reuse it. An id
     * that matches no share button, such as -1 when none is checked, shares nothing and triggers
     * no callback.
     */
    private void shareTo(int id) {
        // 没有分享配置时使用默认分享内容
        ShareEntity entity = null;
        if (shareHelper == null) {
            entity = new ShareEntity();
            entity.title = GenderFormatter.defaultShareTitle;
            entity.content = "土豪都在围观的美女直播，你还不来！";
            entity.url = "http://www.live.example/help/app";
            entity.imageUrl = "";
            shareHelper = new ShareHelper(this, entity, null);
        }

        switch (id) {
            case R.id.fragment_share_rb_weixin:
                EventTracker.getInstance().trackEvent("ClickShareToWechatOfPreparationPage");
                shareHelper.shareToWechat(shareCallback);
                break;
            case R.id.fragment_share_rb_pengyouyuan:
                EventTracker.getInstance().trackEvent("ClickShareToFriendsOfPreparationPage");
                shareHelper.shareToMoments(shareCallback);
                break;
            case R.id.fragment_share_rb_weibo:
                EventTracker.getInstance().trackEvent("ClickShareToWeiboOfPreparationPage");
                shareHelper.shareToWeibo(shareCallback);
                break;
            case R.id.fragment_share_rb_qq:
                EventTracker.getInstance().trackEvent("ClickShareToQQOfPreparationPage");
                shareHelper.shareToQQ(shareCallback);
                break;
            case R.id.fragment_share_rb_qqzone:
                EventTracker.getInstance().trackEvent("ClickShareToQQzoneOfPreparationPage");
                shareHelper.shareToQzone(shareCallback);
                break;
            default:
                break;
        }
    }

    /**
     * Reached from the complete, success, error and cancel callbacks, so a failed or cancelled
     * share still moves to the anchor room. The preview is destroyed first so the next screen can
     * open the camera.
     */
    private void onShareFinished() {
        destroyPusher();
        if (isMultiLive) {
            //连麦
            finish();
            if (SocialLiveConfig.SOCIAL_LIVE_VIDEO == socialType) {
                SocialLiveAnchorsActivity.start(mActivity, roomId, 0, true, isPaoPao);
            } else {
                SocialLiveAudioAnchorsActivity.startAudio(mActivity, roomId, 0, true, isPaoPao);
            }
        } else {
            //直播
            UserProfileRouter.startLiveAnchor(mActivity, roomId, isFrontCamera, clarityType);
        }
    }

    private void bindLiveButton() {
        liveButton = (Button) findViewById(R.id.btn_live);
    }

    /**
     * The flags are cleared up front, and onPushEvent sets them again if the camera or microphone
     * fails to open. Any earlier pusher is destroyed so only one preview owns the camera.
     */
    private void startLiveStream() {
        cameraPermissionDenied = false;
        audioPermissionDenied = false;

        destroyPusher();
        Logger.info(TAG, "initLiveStream");
        pusher = new TXLivePusher(this);
        pushConfig = new TXLivePushConfig();
        pushConfig.setFrontCamera(isFrontCamera);
        pushConfig.setBeautyFilter(5, 8, 1);

        if (!isHardwareAccelerationSupported()) {
            pushConfig.setHardwareAcceleration(0);
        } else {
            pushConfig.setHardwareAcceleration(2);
        }
        pushConfig.enableNearestIP(false);
        pusher.setExposureCompensation(-0.1f);
        pusher.setVideoQuality(TXLiveConstants.VIDEO_QUALITY_HIGH_DEFINITION, false, false);
        pusher.setConfig(pushConfig);
        pusher.setPushListener(this);
        // Beauty, eye, face and filter levels come from the saved user settings.
        pusher.setBeautyFilter(0, UserInfoConfig.getInstance().txBeautyLevel, UserInfoConfig.getInstance().txWhiteLevel, beautyStyle);
        pusher.setEyeScaleLevel(UserInfoConfig.getInstance().txBigEyeLevel);
        pusher.setFaceVLevel(UserInfoConfig.getInstance().txFaceLevel);
        // A non-zero txFilter is an index into LiveFilterAdapter.filterResIds; 0 leaves the
        // preview without a filter bitmap.
        if (UserInfoConfig.getInstance().txFilter != 0) {
            Bitmap bitmap = decodeFilterBitmap(getResources(), LiveFilterAdapter.filterResIds[UserInfoConfig.getInstance().txFilter]);
            pusher.setFilter(bitmap);
        }
        pusher.startCameraPreview(videoView);
        String rtmpSdkVersion = TXLiveBase.getSDKVersionStr();
        Logger.d(TAG, String.format("rtmp sdk version:%s ", rtmpSdkVersion));

    }

    /**
     * Style value passed to the pusher's beauty filter in startLiveStream.
     */
    private int beautyStyle = 1;

    /**
     * The resource's own density becomes the target density, so the bitmap keeps its pixel size.
     * An image from a 320 dpi folder decodes with density 320 and target 320, a scale of 1,
     * whatever the screen density.
     */
    protected Bitmap decodeFilterBitmap(Resources res, int filterResId) {
        TypedValue value = new TypedValue();
        res.getValue(filterResId, value, true);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inTargetDensity = value.density;
        return BitmapFactory.decodeResource(res, filterResId, options);
    }

    @SuppressLint("NewApi")
    private static boolean isHardwareAccelerationSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /**
     * Every callback that ends a share calls onShareFinished after its toast; onSuccess first logs
     * an event for the share type.
     */
    private ShareCallback shareCallback = new ShareCallback() {
        @Override
        public void onComplete(int type) {
            onShareFinished();
        }

        @Override
        public void onStart(int type) {
            ToastUtils.showToast(R.string.start_share);
        }

        @Override
        public void onSuccess(final int type) {
            switch (type) {
                case ShareHelper.TYPE_WECHAT:
                    EventTracker.getInstance().trackEvent("ShareToWechatSuccessfulInPreparationPage");
                    break;
                case ShareHelper.TYPE_MOMENTS:
                    EventTracker.getInstance().trackEvent("ShareToFriendsSuccessfulInPreparationPage");
                    break;
                case ShareHelper.TYPE_WEIBO:
                    EventTracker.getInstance().trackEvent("ShareToWeiboSuccessfulInPreparationPage");
                    break;
                case ShareHelper.TYPE_QQ:
                    EventTracker.getInstance().trackEvent("ShareToQQSuccessfulInPreparationPage");
                    break;
                case ShareHelper.TYPE_QZONE:
                    EventTracker.getInstance().trackEvent("ShareToQQzoneSuccessfulInPreparationPage");
                    break;
            }
            ToastUtils.showToast(R.string.share_success);
            onShareFinished();
        }

        @Override
        public void onError(int type, @org.jetbrains.annotations.Nullable Throwable error) {
            ToastUtils.showToast(R.string.share_error);
            onShareFinished();
        }

        @Override
        public void onCancel(int type) {
            ToastUtils.showToast(R.string.cancel_share);
            onShareFinished();
        }

    };

    private void showCameraAudioPermissionDialog() {
        // Sets both flags, so the start and camera switch buttons stay blocked until
        // startLiveStream or a camera-open event clears them. The dialog is built once and reused.
        cameraPermissionDenied = true;
        audioPermissionDenied = true;

        if (noCameraAudioDialog == null) {
            noCameraAudioDialog = new ConfirmDialog.Builder(this).setMessage(R.string.no_camera_audio_phone_state_permission_message).setCancelable(true).build();
        }
        if (!noCameraAudioDialog.isShowing()) {
            noCameraAudioDialog.show();
        }
    }

    private void showAudioPermissionDialog() {
        // Marks only audio as denied, which is all the audio multi-live check reads.
        audioPermissionDenied = true;

        if (noAudioDialog == null) {
            noAudioDialog = new ConfirmDialog.Builder(this).setMessage(R.string.no_audio_phone_state_permission_message).setCancelable(true).build();
        }
        if (!noAudioDialog.isShowing()) {
            noAudioDialog.show();
        }
    }


    /**
     * Disabled shows the ready text while a start request is in flight; enabled restores the start
     * text.
     */
    private void setLiveButtonState(boolean canLive) {
        if (canLive) {
            liveButton.setText(R.string.live_start);
            liveButton.setEnabled(true);
        } else {
            liveButton.setText(R.string.live_ready);
            liveButton.setEnabled(false);
        }
    }

    /**
     * **************************************************
     * implement PUSH LISTENER
     * ***************************************************
     */
    @Override
    public void onPushEvent(int event, Bundle param) {
        // Camera failure marks the camera denied and goes through the handler to darken the video
        // view. Microphone failure shows the audio dialog. Camera success clears both flags and
        // sends code 2 to clear the background.
        String msg = param.getString(TXLiveConstants.EVT_MSG);
        Logger.d(TAG, "onPushEvent msg " + msg + " event:" + event);
        if (event == TXLiveConstants.PUSH_ERR_OPEN_CAMERA_FAIL) {
            Message message = Message.obtain();
            cameraPermissionDenied = true;
            message.what = ERROR_SURFACE_CODE;
            sendMsg(message);

        } else if (event == TXLiveConstants.PUSH_ERR_OPEN_MIC_FAIL) {
            audioPermissionDenied = true;
            showAudioPermissionDialog();

        } else if (event == TXLiveConstants.PUSH_EVT_OPEN_CAMERA_SUCC) {
            // 摄像头打开成功
            Message message = Message.obtain();
            audioPermissionDenied = false;
            cameraPermissionDenied = false;
            message.what = 2;
            sendMsg(message);
        }
    }

    @Override
    public void onNetStatus(Bundle param) {
        // Builds a one-line summary of the pusher's CPU, resolution, speed, frame rate and
        // bitrates for the debug log only.
        String str = "Current status, CPU:" + param.getString(TXLiveConstants.NET_STATUS_CPU_USAGE) +
                ", RES:" + param.getInt(TXLiveConstants.NET_STATUS_VIDEO_WIDTH) + "*" + param.getInt(TXLiveConstants.NET_STATUS_VIDEO_HEIGHT) +
                ", SPD:" + param.getInt(TXLiveConstants.NET_STATUS_NET_SPEED) + "Kbps" +
                ", FPS:" + param.getInt(TXLiveConstants.NET_STATUS_VIDEO_FPS) +
                ", ARA:" + param.getInt(TXLiveConstants.NET_STATUS_AUDIO_BITRATE) + "Kbps" +
                ", VRA:" + param.getInt(TXLiveConstants.NET_STATUS_VIDEO_BITRATE) + "Kbps";
        android.util.Log.d(TAG, str);
    }
}
