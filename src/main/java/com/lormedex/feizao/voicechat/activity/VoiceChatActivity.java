/*
 * Main voice chat screen, which swaps three fragments in one container: a waiting or outgoing
 * fragment, an incoming fragment and an in-call fragment. Each static start method encodes an
 * action type plus optional head image, name, chat id, push URL or match bean, and initView reads
 * these to pick the first fragment. VoiceChatPresenter then drives the flow through the View
 * callbacks. A found match chooses the out or in fragment, a beginning chat joins the voice
 * channel and shows the call, a refusal or error shows a message and closes after two seconds, and
 * an ended chat leaves the channel and finishes. chatConnected and matchBean are the state these
 * callbacks share.
 */
package com.lormedex.feizao.voicechat.activity;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.lormedex.feizao.R;
import com.lormedex.feizao.activities.UrlActivity;
import com.lormedex.feizao.android.util.FragmentHelper;
import com.lormedex.feizao.common.UrlConfig;
import com.lormedex.feizao.common.analytics.EventTracker;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.ui.DialogBuilder;
import com.lormedex.feizao.voicechat.contract.VoiceChatContract;
import com.lormedex.feizao.voicechat.presenter.VoiceChatPresenter;
import com.lormedex.feizao.voicechat.fragment.VoiceChatInFragment;
import com.lormedex.feizao.voicechat.fragment.VoiceChatOutFragment;
import com.lormedex.feizao.voicechat.fragment.VoiceChatingFragment;
import com.lormedex.feizao.voicechat.model.OnChatBeginBean;
import com.lormedex.feizao.voicechat.model.OnChatMatchBean;
import com.lormedex.feizao.voicechat.model.OnChatRefuseBean;
import com.lormedex.feizao.voicechat.model.OnUpdateOnlineNumBean;
import com.lormedex.feizao.websocket.service.MessageBuilder;
import com.lormedex.feizao.websocket.service.WebSocketManager;

import tv.guojiang.core.util.ToastUtils;

/**
 * 语音聊天主界面
 */
public class VoiceChatActivity extends VoiceBaseActivity implements VoiceChatContract.View {

    /**
     * Intent extra keys read back in initView.
     */
    public static final String EXTRA_ACTION_TYPE = "ACTION_TYPE";
    public static final String EXTRA_ACTION_HEAD_IMG = "ACTION_HEAD_IMG";
    public static final String EXTRA_ACTION_TO_NAME = "ACTION_TO_NAME";
    public static final String EXTRA_ACTION_CHAT_IN = "ACTION_CHAT_IN";
    public static final String EXTRA_ACTION_CHAT_ID = "ACTION_CHAT_ID";
    public static final String EXTRA_ACTION_PUSH_URL = "ACTION_PUSH_URL";

    /**
     * Action type values. ACTION_TYPE_DEFAULT has the same value as ACTION_TYPE_WAIT_MATCH. Only
     * LAUNCH, PUSH and CHAT_IN choose a fragment in initView.
     */
    public static final int ACTION_TYPE_WAIT_MATCH = 1;
    public static final int ACTION_TYPE_CALL_IN = 2;
    public static final int ACTION_TYPE_CHAT_IN = 3;
    public static final int ACTION_TYPE_MATCH_FAIL = 11;
    public static final int ACTION_TYPE_MATCH_NEXT = 12;
    // 启动入口
    public static final int ACTION_TYPE_LAUNCH = 21;             // 启动语聊主页
    public static final int ACTION_TYPE_PUSH = 22;               // 推送启动语聊主页
    public static final int ACTION_TYPE_RECONNECT = 23;

    public static final int ACTION_TYPE_DEFAULT = 1;

    private static final String LOG_TAG = "VoiceChatActivity";

    /**
     * Message code that handleMessage treats as a request to finish; it is posted with a 2000 ms
     * delay after a refusal or error.
     */
    public static final int MSG_CLOSE = 0x30;

    /**
     * With SINGLE_TOP, an instance already on top gets this intent through onNewIntent instead of
     * being recreated. onNewIntent only calls super, so the new extras are not read.
     */
    public static void startVoiceChat(Activity activity) {
        Intent intent = new Intent(activity, VoiceChatActivity.class);
        intent.putExtra(EXTRA_ACTION_TYPE, ACTION_TYPE_LAUNCH);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    public static void startFromPush(Context context, String headImg, String toName, String chatId, String pushUrl) {
        Intent intent = new Intent(context, VoiceChatActivity.class);
        intent.putExtra(EXTRA_ACTION_TYPE, ACTION_TYPE_PUSH);
        intent.putExtra(EXTRA_ACTION_HEAD_IMG, headImg);
        intent.putExtra(EXTRA_ACTION_TO_NAME, toName);
        intent.putExtra(EXTRA_ACTION_CHAT_ID, chatId);
        intent.putExtra(EXTRA_ACTION_PUSH_URL, pushUrl);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * CLEAR_TOP removes any activities above an existing instance in the task before delivering
     * this intent.
     */
    public static void startWithBean(Context context, int actionType, OnChatMatchBean bean) {
        Intent intent = new Intent(context, VoiceChatActivity.class);
        intent.putExtra(EXTRA_ACTION_TYPE, actionType);
        intent.putExtra(EXTRA_ACTION_CHAT_IN, bean);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Same as startWithBean but also passes the head image and uses SINGLE_TOP instead of
     * CLEAR_TOP.
     */
    public static void startWithHeadAndBean(Context context, int actionType, String headPic, OnChatMatchBean bean) {
        Intent intent = new Intent();
        intent.setClass(context, VoiceChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_ACTION_TYPE, actionType);
        intent.putExtra(EXTRA_ACTION_CHAT_IN, bean);
        intent.putExtra(EXTRA_ACTION_HEAD_IMG, headPic);
        context.startActivity(intent);
    }

    private VoiceChatOutFragment outFragment;
    private VoiceChatingFragment ingFragment;
    private VoiceChatInFragment inFragment;
    private OnChatMatchBean matchBean;
    private VoiceChatPresenter presenter;
    private int actionType;
    private String headImg;
    private String toName;
    private String chatId;
    private String pushUrl;
    /** 是否连接成功 */
    private boolean chatConnected = false;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_voicechat;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 默认保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void initView() {
        // The presenter is created before the branch below, because handleMatch may call
        // presenter.requestMatch during initView.
        presenter = new VoiceChatPresenter(this);

        if (getIntent() != null) {
            // A missing type defaults to 0, which matches no branch, so no fragment is added to
            // the container.
            actionType = getIntent().getIntExtra(EXTRA_ACTION_TYPE, 0);
            headImg = getIntent().getStringExtra(EXTRA_ACTION_HEAD_IMG);
            toName = getIntent().getStringExtra(EXTRA_ACTION_TO_NAME);
            chatId = getIntent().getStringExtra(EXTRA_ACTION_CHAT_ID);
            pushUrl = getIntent().getStringExtra(EXTRA_ACTION_PUSH_URL);
            matchBean = getIntent().getParcelableExtra(EXTRA_ACTION_CHAT_IN);
        }

        // All three fragments are new on every initView; only one is added now, and the others are
        // swapped in later with replaceFragment.
        outFragment = VoiceChatOutFragment.newInstance();
        ingFragment = VoiceChatingFragment.newInstance();
        inFragment = VoiceChatInFragment.newInstance();

        if (ACTION_TYPE_PUSH == actionType || ACTION_TYPE_LAUNCH == actionType) {
            FragmentHelper.addFragment(getSupportFragmentManager(), outFragment, R.id.container_voicechat);
            outFragment.setChatInfo(actionType, headImg, chatId);

        } else if (ACTION_TYPE_CHAT_IN == actionType) {
            FragmentHelper.addFragment(getSupportFragmentManager(), inFragment, R.id.container_voicechat);
            // CHAT_IN relies on the match bean extra, since handleMatch reads its fields straight
            // away.
            handleMatch(matchBean);
        }
    }

    @Override
    protected void initPresenter() {
        // All three fragments are wired here, including those not yet added, so each already has
        // the presenter when it is swapped in.
        outFragment.setPresenter(presenter);
        ingFragment.setListener(presenter);
        inFragment.setPresenter(presenter);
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
        // The presenter is released first. releaseChat runs only when the in-call fragment is the
        // one showing.
        presenter.destroy();
        if (ingFragment.isVisible()) {
            ingFragment.releaseChat();
        }
        super.onDestroy();
    }

    @Override
    public void showInsufficientBalanceDialog() {
        // Differs from showRechargeDialog only in its message. Both log the same event and open
        // the recharge URL with the same fixed arguments.
        DialogBuilder.Builder builder = new DialogBuilder.Builder(mActivity);
        builder.setMessage(R.string.no_enough_balance_to_unlock)
                .setPositiveButton(R.string.recharge, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventTracker.getInstance().trackEvent("rechargeInNotSufficientFundsBox");
                        String url = UrlConfig.getUrl(UrlConfig.URL_RECHARGE);
                        UrlActivity.start(mActivity, url, false, 123, null, false, false, 8);
                    }
                })
                .setNegativeButton(R.string.cancel, null).create().show();
    }

    @Override
    public void showRechargeDialog() {
        DialogBuilder.Builder builder = new DialogBuilder.Builder(mActivity);
        // 余额不足无法进入语音聊天
        builder.setMessage(R.string.voice_chating_need_recharge)
                .setPositiveButton(R.string.recharge, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventTracker.getInstance().trackEvent("rechargeInNotSufficientFundsBox");
                        String url = UrlConfig.getUrl(UrlConfig.URL_RECHARGE);
                        UrlActivity.start(mActivity, url, false, 123, null, false, false, 8);
                    }
                })
                .setNegativeButton(R.string.cancel, null).create().show();
    }

    /**
     * 是否Activity未销毁
     *
     * @return true：未销毁
     */
    @Override
    public boolean isActivityAlive() {
        // The fragment manager reports destroyed once the activity is destroyed, which lets
        // callers skip UI work after teardown.
        if (getSupportFragmentManager().isDestroyed()) {
            return false;
        }
        return true;
    }

    @Override
    public void onStateChanged(VoiceChatContract.Listener listener) {

    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    public void onInfoText(String infoText) {

    }

    @Override
    public void onTimeTick(int elapsedSeconds) {

    }

    @Override
    public void onFollowStateChanged(boolean following) {
        ingFragment.showFocusButton(following);
    }

    @Override
    public void updateChatInfo(boolean isInChat, String nickName, String headPic, boolean following) {
        ingFragment.showPeerInfo(isInChat, headPic, nickName, following);
    }

    @Override
    public void onChatBegin(OnChatBeginBean bean) {
        chatConnected = true;
        // The voice channel is joined with the room id the server sent for this chat.
        joinRoom(bean.roomId);

        FragmentHelper.replaceFragment(getSupportFragmentManager(), ingFragment, R.id.container_voicechat);
        // On the launch and push paths there is no match bean, so one is built from the pushed
        // name and head image.
        ingFragment.setChatData(matchBean == null ? OnChatMatchBean.obtainBean(toName, headImg) : matchBean, bean);

        // A chat id that is not numeric stays -1. For example, "42" with lastVoiceChatId 40 turns
        // the records flag on, while "abc" does not for any lastVoiceChatId of -1 or more.
        int curChatId = -1;
        try {
            curChatId = Integer.parseInt(bean.chatId);
        } catch (NumberFormatException e) {
        }
        if (curChatId > UserInfoConfig.getInstance().lastVoiceChatId) {
            UserInfoConfig.getInstance().updateShowRecords(true);
        }
    }

    @Override
    public void onChatEnded() {
        // Clearing the flag first stops onReconnect from acting while the screen closes.
        chatConnected = false;
        leaveChat();
    }

    @Override
    public void leaveChat() {
        super.leaveChat();
        Logger.d(LOG_TAG, "handUpChat --------- ");
        finish();
    }

    /**
     * Stores the bean for onChatBegin and onReconnect. When uSeek is 1 it asks the presenter for
     * the match and shows the out fragment; otherwise it shows the incoming fragment with the
     * bean.
     */
    public void handleMatch(OnChatMatchBean matchBean) {
        this.matchBean = matchBean;
        if (matchBean.uSeek == 1) {
            presenter.requestMatch(matchBean.chatId, matchBean.type, matchBean.headPic);
            FragmentHelper.replaceFragment(getSupportFragmentManager(), outFragment, R.id.container_voicechat);
            // Uses the head image and chat id from the intent fields, not those of the bean.
            outFragment.setChatInfo(ACTION_TYPE_LAUNCH, headImg, chatId);

        } else {
            FragmentHelper.replaceFragment(getSupportFragmentManager(), inFragment, R.id.container_voicechat);
            inFragment.setMatchBean(matchBean);
        }

        // Type 3 matches update the records flag with the same chat id comparison as onChatBegin.
        if (matchBean.type == 3) {
            int curChatId = -1;
            try {
                curChatId = Integer.parseInt(matchBean.chatId);
            } catch (NumberFormatException e) {
            }
            if (curChatId > UserInfoConfig.getInstance().lastVoiceChatId) {
                UserInfoConfig.getInstance().updateShowRecords(true);
            }
        }
    }

    @Override
    public void onMatchFound(OnChatMatchBean matchBean) {
        handleMatch(matchBean);
    }

    @Override
    public void onOnlineNumUpdate(OnUpdateOnlineNumBean bean) {
        // 更新在线人数
        Logger.d(LOG_TAG, "changeWaitPeople ----onUpdateOnlineNumBean-- " + bean.num);
        // The online count is shown only while the waiting fragment is visible; otherwise the
        // update is dropped.
        if (outFragment.isVisible()) {
            outFragment.updatePersonCount(bean.num + "");
        }
    }

    @Override
    public void onChatRefused(OnChatRefuseBean bean) {
        Logger.d(LOG_TAG, "WHAT_CLOSE chatRefuse --------- ");
        // When uSeek is 1, a refusal sends a new seek message over the websocket instead of
        // closing the screen.
        if (bean.uSeek == 1) {
            WebSocketManager.getInstance().send(MessageBuilder.createSeekMessage());
        } else {
            // The message goes to whichever fragment is visible, and the screen closes two seconds
            // later. If none is visible, nothing is shown and nothing is scheduled.
            if (outFragment.isVisible()) {
                outFragment.showStatusText(bean.msg);
                mHandler.sendEmptyMessageDelayed(MSG_CLOSE, 2000);
            } else if (ingFragment.isVisible()) {
                ingFragment.showPayMessage(bean.msg);
                mHandler.sendEmptyMessageDelayed(MSG_CLOSE, 2000);
            } else if (inFragment.isVisible()) {
                inFragment.showPayMessage(bean.msg);
                mHandler.sendEmptyMessageDelayed(MSG_CLOSE, 2000);
            }
        }
    }

    @Override
    public void onCloseRequested() {
        finish();
    }

    @Override
    public void onReconnect(int succCount, String headPic) {
        // Acts only while no chat is connected, a match bean is set and its uSeek is not 1.
        if (!chatConnected && matchBean != null && matchBean.uSeek != 1) {
            // Goes back to the waiting fragment in push mode, with the head picture from the
            // reconnect and the chat id of the stored match.
            FragmentHelper.replaceFragment(getSupportFragmentManager(), outFragment, R.id.container_voicechat);
            outFragment.setChatInfo(ACTION_TYPE_PUSH, headPic, matchBean.chatId);
        }
    }

    @Override
    public void onChatError(String msg) {
        Logger.d(LOG_TAG, "WHAT_CLOSE chatErr --------- ");
        // Errors are shown, and the close scheduled, only while the incoming fragment is visible.
        if (inFragment.isVisible()) {
            ToastUtils.show(msg);
            mHandler.sendEmptyMessageDelayed(MSG_CLOSE, 2000);
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case MSG_CLOSE:
                Logger.d(LOG_TAG, "WHAT_CLOSE --------- ");
                // Any other pending close messages are dropped, so several scheduled closes lead
                // to one finish call.
                mHandler.removeMessages(MSG_CLOSE);
                finish();
                break;
        }
    }


    private void showBackConfirm() {
        new DialogBuilder.Builder(mActivity).
                setMessage(R.string.voice_chat_back_msg).
                setPositiveButton(R.string.confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming hands cancellation to the in-call fragment; cancel
                                // simply dismisses the dialog.
                                ingFragment.cancelChat();
                            }
                        }).
                setNegativeButton(R.string.cancel, null).
                create().show();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the waiting fragment's own back handling if
        // it is visible.
        super.onBackPressed();
        if (outFragment != null && outFragment.isVisible()) {
            outFragment.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // During a call the back key is consumed here and shows a confirmation, so the default
        // back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK && ingFragment.isVisible()) {
            showBackConfirm();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }
}
