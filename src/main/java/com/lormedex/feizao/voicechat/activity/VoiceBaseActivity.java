/*
 * Base activity for the voice chat screens, built on the YouMe voice engine. onCreate prepares the
 * engine manager, starts the engine service, registers this activity as the engine callback and
 * initialises the api once. joinRoom and leaveChat enter and leave channels, and onEvent turns on
 * two-way audio when a join succeeds. A static owner field records which instance holds the
 * callback, so that destroying an older screen does not unregister a newer one.
 */
package com.lormedex.feizao.voicechat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseMvpActivity;
import com.lormedex.feizao.common.analytics.EventTracker;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.library.util.StringUtils;
import com.youme.voiceengine.MemberChange;
import com.youme.voiceengine.VoiceEngineService;
import com.youme.voiceengine.YouMeCallBackInterface;
import com.youme.voiceengine.api;
import com.youme.voiceengine.mgr.YouMeManager;

import tv.guojiang.core.util.ToastUtils;

public class VoiceBaseActivity extends BaseMvpActivity implements YouMeCallBackInterface {
    private static final String TAG = "VoiceBaseActivity";
    /**
     * Static, so it is shared by every VoiceBaseActivity instance; it holds the instance that most
     * recently registered itself with api.SetCallback.
     */
    private static VoiceBaseActivity sCallbackOwner;

	@Override
	protected int getLayoutRes() {
		return R.layout.layout_voice_base;
	}

	@Override
	protected void initView() {}

	@Override
	protected void initPresenter() {}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // The manager is initialised before super.onCreate, so it is ready before the base class
        // runs its own creation steps.
        YouMeManager.Init(ToastUtils.getContext());
        super.onCreate(savedInstanceState);

        Intent voiceService = new Intent(this, VoiceEngineService.class);
        startService(voiceService);
        // The callback is registered before api.init, so the init result event can reach onEvent.
        api.SetCallback(this);
        sCallbackOwner = this;

        Logger.d(TAG, "onCreate ---------- api.isInited()----------" + api.isInited());
        // Init runs only when the app config is loaded and the engine is not yet initialised; a
        // later voice screen reuses the engine that is already running.
        if (FeizaoApp.appConfig != null && !api.isInited()) {
            Logger.d(TAG, "onCreate ---------- init----------");
            api.init("YOUR_YOUME_APP_KEY", StringUtils.decode(FeizaoApp.appConfig.yas), 0, "cn");
        }

        // 进入语聊页面
        EventTracker.getInstance().trackEvent("YI_enterVoiceChatPage");
    }

	@Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // The callback is cleared only if this instance still owns it; a newer VoiceBaseActivity
        // that registered afterwards keeps its callback.
        if (sCallbackOwner == this) {
            api.SetCallback(null);
            sCallbackOwner = null;
        }
        super.onDestroy();
    }

	@Override
	public void initWidgets() {
		super.initWidgets();
	}

	@Override
    protected void setEventsListeners() {
        super.setEventsListeners();
    }

    @Override
    protected void initData(Bundle arguments) {
        super.initData(arguments);
    }

    public void joinRoom(String roomId) {
        Logger.d(TAG, "joinRoom ---------- roomId :  " + roomId);
        // Nothing happens if the engine is already in this channel, so repeated calls with the
        // same room id do not join twice.
        if (!api.isInChannel(roomId)) {
            api.joinChannelSingleMode(UserInfoConfig.getInstance().id, roomId, 1, false);
        }
    }
    
    protected void leaveChat() {
        // The callback is dropped before leaving, so events raised by leaving are not delivered
        // here. sCallbackOwner still points at this instance, so onDestroy clears the callback
        // again.
        api.SetCallback(null);
        Logger.d(TAG, "handUpChat ---------- leaveChannelAll----------");
        api.leaveChannelAll();
    }

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
	}

	/**
	 * YouMeCallBackInterface
	 */
    @Override
    public void onEvent(int eventType, int errorCode, String channelId, Object param) {
        Logger.d(TAG, "OnEvent:event " + eventType + ",error " + errorCode + ",channel " + channelId + ",param_" + param.toString());
        // Only init-success and join-success are handled; every other event type is only logged.
        switch (eventType) {
            case api.YOUME_EVENT_INIT_OK: // 初始化成功
                Logger.d(TAG, "onEvent ---------- YOUME_EVENT_INIT_OK");
                break;
            case api.YOUME_EVENT_JOIN_OK: { // 加入频道成功
                api.setOutputToSpeaker(false);  // 听筒播放
                api.setSpeakerMute(false);      // 不关闭扬声器，即允许接收其他人的声音
                api.setMicrophoneMute(false);   // 不关闭麦克风，即允许发送本地语音
            }
            break;
            default:
                break;
        }
    }
    /**
     * The remaining callbacks are required by the interface and do nothing here.
     */
    @Override
    public void onRequestRestAPI(int requestId, int errorCode, String query, String result) {}
    @Override
    public void onMemberChange(String channelId, MemberChange[] members, boolean isUpdate) {}
    @Override
    public void onBroadcast(int broadcastType, String channelId, String param1, String param2, String content) {}

}
