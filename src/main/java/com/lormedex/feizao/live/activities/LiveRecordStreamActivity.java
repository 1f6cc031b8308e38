/*
 * Drives a live broadcast that pushes screen capture through a TXLivePusher and shows an
 * elapsed-time counter. initData reads clarity, orientation, anchor map and room info from the
 * launch extras, then configures the pusher and asks the API for a push address; the response
 * calls startPushing. Pusher events arrive in onPushEvent, which posts message 390 with the event
 * code and a status text; handleMessage shows the text and, on the first push-begin event, starts
 * one Timer that posts 391 each second to advance the counter. onStop shows a floating window
 * while pushing, onResume dismisses it and resumes the pusher, and onDestroy cancels the timer
 * before stopping the pusher.
 */
package com.lormedex.feizao.live.activities;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.lormedex.feizao.ui.dialog.ManagerDialog;
import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.common.analytics.EventTracker;
import com.lormedex.feizao.library.util.DateUtils;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.live.ui.LiveMenuPopWindow;
import com.lormedex.feizao.ui.dialog.ConfirmDialogBuilder;
import com.lormedex.feizao.ui.window.LiveFloatWindow;
import com.lonzh.lib.network.ApiObserver;
import com.lonzh.lib.network.MiniApiObserver;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.umeng.analytics.MobclickAgent;
import tv.guojiang.core.util.ToastUtils;

import java.util.Date;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class LiveRecordStreamActivity extends LiveRecordBaseActivity implements ITXLivePushListener {

    private final int initialFlag = 0;

    private static final int FLAG_ONE = 1;
    private static final int NO_VALUE = -1;

    private static final int FLAG_TWO = 1;
    private static final int FLAG_THREE = 1;
    private static final int DELAY_MS = 1000;

    public static final String restartAction = "ACTION_RESTART";
    /**
     * Makes the first onToggleCamera call report false to streamHelper and every later call report
     * true.
     */
    private boolean firstStart = true;

    private ManagerDialog managerDialog;
    /**
     * Set by the push-begin event and cleared by resetPushState; while false, a camera-open event
     * requests a new push address.
     */
    private boolean isStreaming = false;

    private TextView timeText;
    private ImageView backgroundImage;

    /**
     * 计时器显示的时间
     */
    private long startTime;
    /**
     * 最近一次推流事件码
     */
    private int pushStatus;

    /**
     * Created once on the first push-begin message and cancelled in onDestroy; the null check in
     * handleMessage stops a repeated begin event from starting a second timer.
     */
    private Timer timer;

    private String pushUrl;

    private LiveMenuPopWindow menuPopWindow;
    private LiveFloatWindow floatWindow;

    private int counter = 0;
    /**
     * Cleared in onStop so that onResume knows to dismiss the floating window shown when the
     * activity left the screen.
     */
    private boolean isInForeground = true;
    /**
     * Used only when there are no launch extras; a "clarity_type" value in the extras replaces it,
     * and a missing key there reads as 0.
     */
    public int clarityType = 2;

    private TXLivePusher pusher;
    private TXLivePushConfig pushConfig;
    private Animation rotateUpAnim;
    private Animation rotateDownAnim;

    public static int sharedIndex;
    public static Intent pendingIntent;

    /**
     * Returns true from API 18 up; initPusher uses it to choose the hardware-acceleration value.
     */
    protected static boolean isHardwareSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_live_record;
    }

    @Override
    protected void initMembers() {
        super.initMembers();
        floatWindow = new LiveFloatWindow();
        rotateUpAnim = AnimationUtils.loadAnimation(mActivity, R.anim.rotate_0_180_anim);
        rotateDownAnim = AnimationUtils.loadAnimation(mActivity, R.anim.rotate_180_0_anim);
    }

    @Override
    public void initWidgets() {
        super.initWidgets();
        timeText = (TextView) findViewById(R.id.live_status_time);
        backgroundImage = (ImageView) findViewById(R.id.live_record_backgroud_bg);
        backgroundImage.setVisibility(View.VISIBLE);
        timeText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setEventsListeners() {
        super.setEventsListeners();
        // 音量键控制音量声音
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Reads the extras before super.initData, so the anchor map and room info are in place
        // when the base class initialises.
        int screenOrientation;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            clarityType = bundle.getInt("clarity_type");
            screenOrientation = bundle.getInt("screen_oriention");
            anchorRidMap = (Map<String, String>) bundle.getSerializable("anchor_rid");
            roomInfo = bundle.getParcelable("room_info");
        } else {
            // Without extras, orientation falls back to 1, which showMenu treats as the layout
            // that opens the menu above its anchor.
            screenOrientation = 1;
        }
        super.initData(savedInstanceState);
        // Assigned after super.initData, so the value from the extras is the one that stays.
        this.screenOrientation = screenOrientation;

        // Orientation 0 switches the layout and uses the landscape background drawable.
        if (this.screenOrientation == 0) {
            switchOrientation(0);
            backgroundImage.setBackgroundResource(R.drawable.ic_bg_record_land);
        }
        // The address request runs before initPusher, but the pusher is set up synchronously in
        // this call, before the asynchronous response can reach startPushing.
        requestPushUrl();
        // Base value for the counter; each 391 message adds 1000 ms, so after three ticks the
        // display shows this instant plus three seconds.
        startTime = new Date(2000, 1, 1, 0, 0, 0).getTime();
        initPusher();
    }

    private void initPusher() {
        pusher = new TXLivePusher(this);
        pushConfig = new TXLivePushConfig();
        pusher.setVideoQuality(clarityType, true, false);
        // Resolution index depends on clarity and orientation; orientation 0 adds 3, so clarity 2
        // gives 1 in portrait and 4 in landscape. Only clarity 3 also sets a bitrate of 2200, and
        // any other value leaves the resolution to setVideoQuality.
        switch (clarityType) {
            case 1:
                if (this.screenOrientation == 0) {
                    pushConfig.setVideoResolution(3);
                } else {
                    pushConfig.setVideoResolution(0);
                }
                break;
            case 2:
                if (this.screenOrientation == 0) {
                    pushConfig.setVideoResolution(4);
                } else {
                    pushConfig.setVideoResolution(1);
                }
                break;
            case 3:
                if (this.screenOrientation == 0) {
                    pushConfig.setVideoResolution(5);
                } else {
                    pushConfig.setVideoResolution(2);
                }
                pushConfig.setVideoBitrate(2200);
                break;
            default:
                break;
        }
        pushConfig.setVideoFPS(20);
        // 推流暂停时显示的图片
        pushConfig.setPauseImg(3000, 10);
        // The pause image is decoded at its resource density in RGB_565 by decodeBitmap.
        Bitmap bitmap = decodeBitmap(getResources(), R.drawable.pause_publish);
        pushConfig.setPauseImg(bitmap);
        pushConfig.setPauseFlag(3);
        pushConfig.setBeautyFilter(5, 8, 1);
        // Hardware acceleration value 2 is used on API 18 and later, 0 below.
        if (!isHardwareSupported()) {
            pushConfig.setHardwareAcceleration(0);
        } else {
            pushConfig.setHardwareAcceleration(2);
        }
        pushConfig.setAutoAdjustBitrate(true);
        pushConfig.setAutoAdjustStrategy(2);
        pushConfig.enableNearestIP(false);
        // The config is applied before the listener is registered, and both happen before any push
        // can start.
        pusher.setConfig(pushConfig);
        pusher.setPushListener(this);
        String sdkVersionStr = TXLiveBase.getSDKVersionStr();
        Logger.d(TAG, String.format("rtmp sdk version:%s ", sdkVersionStr));
    }


    /**
     * 请求用于推流的rtmp地址
     */
    private void requestPushUrl() {
        // The subscription is disposed on ON_DESTROY, so a late response does not reach
        // startPushing after the activity is torn down.
        api.getPushAddress(anchorRidMap.get(""))
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(this,
                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver() {
                    @Override
                    public void onNext(Object result) {
                        // The API result is cast to String and passed as the RTMP address to
                        // startPushing.
                        onUrlReceived((String) result);
                    }

                    public void onUrlReceived(String rtmpUrl) {
                        startPushing(rtmpUrl);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();

        // After onStop has run, the floating window is dismissed if one is on screen.
        if (!isInForeground) {
            if (LiveFloatWindow.getFloatView() != null) {
                floatWindow.dismiss(mActivity);
            }
        }

        // Any exception from resumePusher is reduced to a toast, so onResume always completes.
        try {
            pusher.resumePusher();
        } catch (Exception exception) {
            ToastUtils.showToast("");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The floating window is shown only while the pusher reports it is pushing.
        if (pusher != null && pusher.isPushing()) {
            floatWindow.show(mActivity);
        }
        isInForeground = false;
    }

    @Override
    public void onDestroy() {
        ToastUtils.showToastRes(R.string.live_record_cancel);
        floatWindow.dismiss(mActivity);
        floatWindow = null;
        streamHelper.sendEvent("videoUnpublish");
        // The timer is cancelled before the pusher stops, so no further 391 ticks are posted
        // during teardown.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Passing false skips the error messages; stopPushing also detaches this listener before
        // stopping, so no push events arrive afterwards.
        stopPushing(false);
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    /**
     * The popup and its item listener are built on first use and reused on later calls.
     */
    private void showMenu(View anchor) {
        if (menuPopWindow == null) {
            menuPopWindow = new LiveMenuPopWindow(mActivity, R.layout.pop_record_bottom_list_layou);
            BottomItemClickListener clickListener = new BottomItemClickListener();
            menuPopWindow.setItemClickListener(R.id.live_bottom_item_manager, clickListener);
            menuPopWindow.setItemClickListener(R.id.live_bottom_item_share, clickListener);
        }

        if (!menuPopWindow.isShowing()) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // Orientation 1 places the menu above the anchor by twice its height plus 20 dp; for
            // example, an anchor at y 1000 and 100 px high, with 20 dp at 40 px, gives y 760. Any
            // other orientation shifts it left by twice the width instead.
            if (screenOrientation == 1) {
                menuPopWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - anchor.getHeight() * 2 - Utils.dip2px(20.0F));
            } else {
                menuPopWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - anchor.getWidth() * 2 - Utils.dip2px(20.0F), location[1]);
            }
        }
        menuPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Posted by onPushEvent for every push event and carries the event code and an
            // optional status text.
            case 390:
                Bundle bundle = msg.getData();
                pushStatus = bundle.getInt("msgStatus");
                // onPushEvent sends null content for events it doesn't label, so those leave the
                // status text as it is.
                if (!TextUtils.isEmpty(bundle.getString("msgContent"))) {
                    timeText.setText(bundle.getString("msgContent"));
                }
                // Starts the counter only on push-begin and only once, because the timer field
                // stays non-null afterwards.
                if (pushStatus == TXLiveConstants.PUSH_EVT_PUSH_BEGIN && timer == null) {
                    // 统计 开播成功
                    EventTracker.getInstance().onEvent("liveSuccessful");
                    timeText.setText(DateUtils.timerFormat.format(new Date(startTime)));
                    timer = new Timer();
                    // The TimerTask runs on the Timer's own thread, so it only posts 391 and lets
                    // handleMessage change the view.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Once the latest event code is -1307, ticks are skipped and the
                            // counter freezes.
                            if (pushStatus != -1307) {
                                sendEmptyMsg(391);
                            }
                        }
                    }, DELAY_MS, DELAY_MS);
                }
                break;
            case 391:
                // Advances the counter by one second for each tick posted by the timer.
                startTime += 1000;
                timeText.setText(DateUtils.timerFormat.format(new Date(startTime)));
                break;
            // Hides the loading view and toasts msg.obj when one is attached.
            case -1:
                hideLoading();
                if (msg.obj != null) {
                    ToastUtils.showToast(String.valueOf(msg.obj));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
    }

    private void startPushing(String url) {
        // The address is stored, then pushing and screen capture start; a failure is only printed,
        // so no error reaches the user.
        try {
            pushUrl = url;
            pusher.startPusher(pushUrl);
            pusher.startScreenCapture();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopPushing(boolean error) {
        // With error true, the error string is shown both as a toast and through toaster before
        // the pusher stops.
        if (error) {
            //播放出现错误 停止播放
            ToastUtils.showToastRes(R.string.live_error);
            toaster.show(mActivity.getResources().getString(R.string.live_error));
        }
        // Capture stops first, then the listener is removed so stopPusher triggers no further
        // onPushEvent calls.
        pusher.stopScreenCapture();
        pusher.setPushListener(null);
        pusher.stopPusher();
    }


/**
 * Handles the two items wired in showMenu: the manager item opens a ManagerDialog for roomId, and
 * the share item only records an analytics event.
 */
private class BottomItemClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_bottom_item_manager://房管
                managerDialog = new ManagerDialog(mActivity, roomId);
                managerDialog.showDialog();
                break;
            case R.id.live_bottom_item_share://分享
                MobclickAgent.onEvent(FeizaoApp.appContext, "shareByBroadcaster");
                break;
            default:
                break;
        }
    }
}

@Override
protected void onPrepare() {
    super.onPrepare();
}

@Override
protected void onReady() {

}

@Override
public void onStreamStopped() {
    super.onStreamStopped();
    // After the base handling, clears the streaming flag, sends "videoUnpublish" and stops the
    // live session.
    resetPushState();
}

@Override
public void onFatalError(String msg) {
    // The dialog cannot be cancelled and its single button finishes the activity, while the push
    // state is reset at once without waiting for the user.
    new ConfirmDialogBuilder(mActivity)
            .setMessage(msg)
            .setCancelable(false)
            .setSingleButton(true)
            .setPositiveListener(view -> finish())
            .build()
            .show();

    resetPushState();
}

@Override
public void onToggleCamera() {
    super.onToggleCamera();
    // Only the first toggle passes false; every later toggle passes true.
    if (firstStart) {
        firstStart = false;
        streamHelper.onCameraToggled(false);
    } else {
        streamHelper.onCameraToggled(true);
    }

}

@Override
protected String getLiveType() {
    return "2";
}

@Override
protected void onManageUser(String userType, String touid) {
    // A userType of "7" or "3" leads to cancelManager, and any other value leads to setManager;
    // either request is disposed on ON_DESTROY.
    if ("7".equals(userType) || "3".equals(userType)) {
        MobclickAgent.onEvent(FeizaoApp.appContext, "cancelManagerByBroadcaster");
        api.cancelManager(touid)
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(this,
                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(new MiniApiObserver());
    } else {
        MobclickAgent.onEvent(FeizaoApp.appContext, "managerByBroadcaster");
        api.setManager(touid)
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(this,
                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(new MiniApiObserver());
    }

}

@Override
public void onUserOperation(String type, String opType, String permanent, String mute) {
    super.onUserOperation(type, opType, permanent, mute);
}

@Override
public void onUserMuted(String isCancel, String uid, String endTime, String count) {
    super.onUserMuted(isCancel, uid, endTime, count);
}

/**
 * Clearing isStreaming lets a later camera-open event request a fresh push address.
 */
private void resetPushState() {
    isStreaming = false;
    streamHelper.sendEvent("videoUnpublish");
    stopLive();
}

/**
 * The resource's own density is used as the target density so the bitmap is not rescaled for the
 * screen, and RGB_565 stores 2 bytes per pixel with no alpha.
 */
protected Bitmap decodeBitmap(Resources resources, int resId) {
    TypedValue value = new TypedValue();
    resources.getValue(resId, value, true);
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inTargetDensity = value.density;
    options.inPreferredConfig = Bitmap.Config.RGB_565;
    return BitmapFactory.decodeResource(resources, resId, options);
}

@Override
public void onPushEvent(int event, Bundle param) {
    String msg = param.getString("");
    Logger.d(TAG, "onPushEvent msg " + msg + " event:" + event);
    String content = null;

    // Maps each handled event code to a status string; -1307 also stops the pusher with the error
    // messages, and 1101 only shows a network warning toast.
    switch (event) {
        case -1307:
            content = getString(R.string.string_state_ready);
            stopPushing(true);
            break;
        case TXLiveConstants.PUSH_EVT_PUSH_BEGIN:
            isStreaming = true;
            content = getString(R.string.string_state_streaming);
            break;
        case TXLiveConstants.PUSH_EVT_OPEN_CAMERA_SUCC:
            // A camera-open event asks for a push address again, but only when not already
            // streaming and not paused.
            if (!isStreaming && !isPaused) {
                requestPushUrl();
            }
            break;
        case 1101:
            // 网络状态不佳警告
            ToastUtils.showToastRes(R.string.live_push_warning_net_busy);
            break;
        case 2002:
            content = getString(R.string.string_state_connecting);
            break;
        default:
            break;
    }

    // Every event, handled or not, is forwarded as message 390 so handleMessage always records the
    // latest event code.
    Message message = Message.obtain();
    message.what = 390;
    Bundle data = new Bundle();
    data.putString("msgContent", content);
    data.putInt("msgStatus", event);
    message.setData(data);
    sendMsg(message);
}

@Override
public void onNetStatus(Bundle status) {
    // Network and encoder stats are logged only; nothing else reads them.
    Log.d(TAG, "Current status, CPU:" + status.getString("CPU_USAGE") +
            ", RES:" + status.getInt("VIDEO_WIDTH") + "*" + status.getInt("VIDEO_HEIGHT") +
            "" + status.getInt("NET_SPEED") + "" +
            status.getInt("VIDEO_FPS") + "" +
            status.getInt("AUDIO_BITRATE") + "" +
            status.getInt("VIDEO_BITRATE") + "");
}
}
