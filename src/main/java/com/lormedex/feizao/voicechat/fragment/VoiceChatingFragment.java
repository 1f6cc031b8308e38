/*
 * Runs the in-call screen of a one-to-one voice chat. Once setChatData has supplied the begin and
 * match beans, initWidgets picks the free (countdown) or paid layout, starts a repeating ping to
 * the chat server over the WebSocket, and starts a per-second elapsed-time clock. Every timer is a
 * self-reposting message on one ChatHandler, so releaseChat must remove them all and unregister
 * the headset receiver that initWidgets registered. The speaker button's tag holds the current
 * speaker state as a Boolean, and both button taps and headset broadcasts keep it in step. Follow,
 * cancel, unlock and gift-path lookup are handed to the VoiceChatContract.Listener, which must be
 * set before any of them happen.
 */
package com.lormedex.feizao.voicechat.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseMvpFragment;
import com.lormedex.feizao.common.CircleProgressView;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.library.util.DateUtils;
import com.lormedex.feizao.ui.ConfirmDialog;
import com.lormedex.feizao.voicechat.contract.VoiceChatContract;
import com.lormedex.feizao.voicechat.model.OnChatBeginBean;
import com.lormedex.feizao.voicechat.model.OnChatMatchBean;
import com.lormedex.feizao.voicechat.model.VoiceChatConfig;
import com.lormedex.feizao.voicechat.view.CircleRippleLayout;
import com.lormedex.feizao.websocket.service.MessageBuilder;
import com.lormedex.feizao.websocket.service.WebSocketManager;
import com.gj.effect.EffectComposition;
import com.gj.effect.EffectLoadListener;
import com.gj.effect.EffectLoadTask;
import com.gj.effect.GJEffectView;
import com.youme.voiceengine.api;

public class VoiceChatingFragment extends BaseMvpFragment {
    private static final String TAG = "VoiceChatingFragment";
    @BindView(R.id.ripple_layout)
    CircleRippleLayout mRippleLayout;
    @BindView(R.id.iv_chat_focus)
    ImageView mIvChatFocus;
    @BindView(R.id.tv_chat_name)
    TextView mTvChatName;
    @BindView(R.id.iv_user_header)
    ImageView mIvUserHeader;
    @BindView(R.id.tv_chat_time)
    TextView mTvChatTime;
    @BindView(R.id.btn_chat_cancel)
    Button mBtnChatCancel;
    @BindView(R.id.btn_chat_loodspeaker)
    Button mBtnChatLoodspeaker;
    @BindView(R.id.tv_chat_msg)
    TextView mTvChatMsg;
    @BindView(R.id.tv_chat_pay_msg)
    TextView mTvChatPayMsg;
    @BindView(R.id.cpview_free_time)
    CircleProgressView mCpviewFreeTime;
    @BindView(R.id.gev_gift)
    GJEffectView mGevGift;
    /**
     * Holds the last composition loaded by playGiftEffect; each successful load replaces it.
     */
    com.gj.effect.EffectComposition effectComposition;
    /**
     * Compared with beginBean.type in startChatView, where only MODE_MATCH selects the paid layout
     * and every other value shows the free countdown.
     */
    public static final int MODE_FREE = 1;
    public static final int MODE_PAID = 2;
    public static final int MODE_MATCH = 3;
    private VoiceChatConfig voiceChatConfig;
    private VoiceChatContract.Listener listener;

    /**
     * Countdown ticks once a second while free time remains, elapsed ticks once a second for the
     * call clock, and ping repeats every pingIntervalMs.
     */
    private static final int MSG_COUNTDOWN = 1;// 倒计时消息
    private static final int MSG_ELAPSED = 2;
    private static final int MSG_PING = 3;

    /**
     * Static, so a value taken from chatConfig by one fragment stays for later instances; the
     * default is 20000 ms, and a chatPingInterval of 15 gives 15000.
     */
    private static int pingIntervalMs = 20 * 1000;// FeizaoApp.chatConfig.chatPingInterval
    /**
     * Free seconds left; initWidgets overwrites it with chatConfig.freeChatTime when the config
     * exists, otherwise it stays at 120.
     */
    private int remainingSeconds = 2 * 60;// 剩余秒
    private int elapsedSeconds = 0;// 已经用过的时间秒


    private OnChatBeginBean beginBean;
    private OnChatMatchBean matchBean;
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment, and every timer task below touches views from that looper.
     */
    private Handler handler = new ChatHandler();

    public static VoiceChatingFragment newInstance() {
        return new VoiceChatingFragment();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_voice_chating;
    }

    @Override
    protected void initWidgets() {
        // The tag must be set before any click, because onViewClicked unboxes it as a boolean;
        // false matches the closed-speaker icon set next.
        mBtnChatLoodspeaker.setTag(false);
        mBtnChatLoodspeaker.setBackgroundResource(R.drawable.icon_speaker_close_selector);
        if (FeizaoApp.chatConfig != null) {
            remainingSeconds = FeizaoApp.chatConfig.freeChatTime;
        }
        // The maximum equals the starting seconds, so the ring drains from full to zero as
        // MSG_COUNTDOWN lowers remainingSeconds.
        mCpviewFreeTime.setMaxProgress(remainingSeconds);
        if (FeizaoApp.chatConfig != null) {
            // The config gives seconds, but the handler delay needs milliseconds.
            pingIntervalMs = FeizaoApp.chatConfig.chatPingInterval * 1000;
        }

        // Registered here and unregistered only in releaseChat, so each initWidgets needs one
        // matching releaseChat; Android throws IllegalArgumentException when a receiver that is
        // not registered is unregistered.
        registerHeadsetReceiver();
        // The first ping goes out at once, then MSG_PING reposts itself every pingIntervalMs; the
        // handler reads beginBean.chatId, so beginBean must already be set.
        startPing();// 开启ping
        // Reads beginBean.type, so setChatData must be called before the view is created, or this
        // throws NullPointerException.
        startChatView();
        onCountdownFinished();
    }

    @Override
    protected void setEventsListeners() {

    }

    public void setListener(VoiceChatContract.Listener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.iv_chat_focus, R.id.btn_chat_cancel, R.id.btn_chat_loodspeaker, R.id.iv_user_header})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_user_header:
                // Uses the chatId from beginBean at click time; the dialog passes it on to
                // listener.unlockUserInfo when the user confirms.
                showUnlockDialog(beginBean.chatId);
                break;
            case R.id.iv_chat_focus:
                // Drops a tap that follows the previous one too closely, so each deliberate tap
                // sends only one follow request.
                if (!Utils.isFastDoubleClick()) {
                    // 关注
                    listener.follow(beginBean.toUid);
                }
                break;
            case R.id.btn_chat_cancel:
                cancelChat();
                break;
            case R.id.btn_chat_loodspeaker:
                // The tag mirrors the current speaker route, and each tap flips the engine output,
                // the tag and the icon together so the three agree.
                boolean isOpen = (boolean) mBtnChatLoodspeaker.getTag();
                if (isOpen) {
                    // 关闭外放
                    api.setOutputToSpeaker(false);
                    mBtnChatLoodspeaker.setTag(false);
                    mBtnChatLoodspeaker.setBackgroundResource(R.drawable.icon_speaker_close_selector);
                } else {
                    api.setOutputToSpeaker(true);
                    mBtnChatLoodspeaker.setTag(true);
                    mBtnChatLoodspeaker.setBackgroundResource(R.drawable.icon_speaker_open_selector);
                }
                break;
        }
    }

    public void cancelChat() {
        // Only reports the chat id to the listener; stopping the timers and the receiver is left
        // to releaseChat.
        listener.cancelChat(beginBean.chatId);
    }

    //倒计时Handler
    class ChatHandler extends Handler {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Each tick lowers the count first and then decides. From 10 the count becomes 9,
                // the warning text shows and the next tick is posted. From 1 it becomes 0, no tick
                // is posted and the pay text is chosen. Above that range the tick just reposts.
                case MSG_COUNTDOWN://倒计时
                    remainingSeconds--;
                    if (remainingSeconds < 10 && remainingSeconds > 0) {// 显示倒计时
                        mTvChatMsg.setVisibility(View.VISIBLE);
                        handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
                    } else if (remainingSeconds <= 0) {
                        // The current user is the payer when payUid equals the stored user id; the
                        // payer sees the paying text and the other side sees the alternate pay
                        // string.
                        if (beginBean.payUid.equals(UserInfoConfig.getInstance().id)) {
                            // 付费
                            mTvChatPayMsg.setText(mActivity.getString(R.string.voice_chating_paying));
                        } else {
                            mTvChatPayMsg.setText(mActivity.getString(R.string.voice_chating_pay_u));
                        }
                        mTvChatMsg.setVisibility(View.GONE);
                        onCountdownFinished();
                    } else {
                        handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
                    }// end if

                    // Runs after every tick, including the last, so the ring reaches 0; the
                    // visibility check skips the paid layout, where the ring is hidden.
                    if (mCpviewFreeTime != null && mCpviewFreeTime.getVisibility() == View.VISIBLE) {
                        mCpviewFreeTime.setProgress(remainingSeconds);
                    }
                    break;

                case MSG_ELAPSED:// 已用时间
                    // The count rises here, and updateElapsedTime posts the next MSG_ELAPSED, so
                    // the clock continues only through that method.
                    elapsedSeconds++;
                    updateElapsedTime(elapsedSeconds);
                    break;

                case MSG_PING:// Ping
                    // Sends with beginBean's chatId and reposts at the current pingIntervalMs
                    // until releaseChat removes MSG_PING.
                    sendChatPing(beginBean.chatId);
                    handler.sendEmptyMessageDelayed(MSG_PING, pingIntervalMs);
                    break;
            }// end switch
        }// end handleMessage();
    }

    private void showUnlockDialog(String chatId) {
        // The fee string from UserInfoConfig is inserted into the unlock_user_info format string
        // shown as the dialog message.
        String unlockFee = UserInfoConfig.getInstance().unlockFee;
        ConfirmDialog dialog = new ConfirmDialog.Builder(mActivity)
                .setMessage(getString(R.string.unlock_user_info, unlockFee))
                .setMessageGravity(Gravity.CENTER)
                .setOnConfirmListener(view -> listener.unlockUserInfo(chatId)).create();
        dialog.show();
    }

    private void onCountdownFinished() {
    }

    /***
     * 显示支付消息
     */
    public void showPayMessage(String msg) {
        mTvChatTime.setVisibility(View.GONE);
        mTvChatPayMsg.setText(msg);
        mTvChatMsg.setVisibility(View.GONE);
    }

    /***
     * 更新通话时间
     *
     * @param time
     */
    public void updateElapsedTime(int time) {
        // The null check lets the clock keep ticking when the text view is not bound; the next
        // tick is posted either way.
        if (mTvChatTime != null) {
            mTvChatTime.setText(DateUtils.formatDuration(time));
        }
        // Every call posts one more tick, so the method is meant to be called once to start the
        // clock, and any further outside call adds a parallel chain.
        handler.sendEmptyMessageDelayed(MSG_ELAPSED, 1000);
    }

    public void startChatView() {
        if (beginBean.type == MODE_MATCH) {
            // 匹配聊天 付费
            showPaidChat(beginBean, matchBean);
        } else {
            // 限时免费
            showFreeChat(beginBean);
        }
    }

    /**
     * 是否已经关注
     *
     * @param isAttentioning true:已经关注
     */
    public void showFocusButton(boolean isAttentioning) {
        mIvChatFocus.setVisibility(View.VISIBLE);
        // A user not yet followed gets the follow selector and the button stays clickable; a
        // followed user gets the followed icon and the button is disabled, so no repeat request
        // can be made.
        if (!isAttentioning) {
            mIvChatFocus.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_chat_follow_selector));
        } else {
            mIvChatFocus.setImageResource(R.drawable.icon_call_attentioning);
            mIvChatFocus.setClickable(false);
        }
    }

    public void showPeerInfo(boolean isPay, String headpic, String nickname, boolean isAttention) {
        // Only the non-paying case fills in the name, avatar and follow button; when isPay is true
        // the method does nothing.
        if (!isPay) {
            // 非付费
            mTvChatName.setText(nickname);
            ImageLoader.getInstance().loadImage(mActivity, mIvUserHeader, headpic);
            mIvUserHeader.setClickable(false);
            showFocusButton(isAttention);
        }
    }

    public void setChatData(OnChatMatchBean onChatMatchBean, OnChatBeginBean onChatBeginBean) {
        // Stores both beans for startChatView, the click handlers and the handler ticks; this must
        // run before initWidgets.
        this.beginBean = onChatBeginBean;
        this.matchBean = onChatMatchBean;
    }

    /**
     * 限时免费
     *
     * @param onChatBeginBean
     */
    @SuppressLint("StringFormatMatches")
    public void showFreeChat(OnChatBeginBean onChatBeginBean) {
        this.beginBean = onChatBeginBean;

        mCpviewFreeTime.setVisibility(View.VISIBLE);
        mTvChatPayMsg.setText(mActivity.getString(R.string.voice_chating_freeing));
        // Posted with no delay, so the first decrement happens at once: a freeChatTime of 120
        // shows 119 on the first handled tick.
        handler.sendEmptyMessage(MSG_COUNTDOWN);

        mTvChatMsg.setText(mActivity.getString(R.string.voice_chating_free_msg));
        mIvChatFocus.setVisibility(View.GONE);

        // Starts the elapsed clock from the current elapsedSeconds, which is 0 on a fresh
        // fragment.
        updateElapsedTime(elapsedSeconds);
    }

    /**
     * 直接切换到付费
     */
    public void showPaidChat(OnChatBeginBean onChatBeginBean, OnChatMatchBean matchBean) {
        this.beginBean = onChatBeginBean;
        // The name and avatar come from matchBean here, not beginBean, so matchBean must be
        // non-null for match chats.
        mTvChatName.setText(matchBean.nickName);
        ImageLoader.getInstance().loadImage(mActivity, mIvUserHeader, matchBean.headPic);

        // Hides the countdown ring and both messages; the handler's visibility check then skips
        // progress updates.
        mCpviewFreeTime.setVisibility(View.GONE);
        mTvChatMsg.setVisibility(View.GONE);
        mTvChatPayMsg.setVisibility(View.GONE);
        showFocusButton(onChatBeginBean.attention);

        mIvUserHeader.setClickable(false);

        updateElapsedTime(elapsedSeconds);
    }

    public void releaseChat() {
        // Removing all three message types stops every self-reposting timer; without this the
        // handler would keep pinging and updating views after the chat ends.
        handler.removeMessages(MSG_PING);
        handler.removeMessages(MSG_ELAPSED);
        handler.removeMessages(MSG_COUNTDOWN);
        unregisterHeadsetReceiver();

        // Stops any running gift animation and drops its child views, so nothing keeps playing
        // after the chat is released.
        if (mGevGift != null) {
            mGevGift.stopEffect();
            mGevGift.removeAllViews();
        }
    }

    /**
     * 定时向服务发送ping
     */
    public void sendChatPing(String chatId) {
        WebSocketManager.getInstance().send(MessageBuilder.chatPing(chatId));
    }

    public void startPing() {
        handler.sendEmptyMessage(MSG_PING);
    }

    protected void playGiftEffect(String giftId) {
        // The listener maps the gift id to a local effect path, which EffectLoadTask reads
        // asynchronously before onLoaded is called.
        final String giftFullPath = listener.getGiftEffectPath(giftId);
        AnimatorListenerAdapter animationListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        };
        new EffectLoadTask(mActivity, new EffectLoadListener() {
            @Override
            public void onLoaded(EffectComposition effectComposition) {
                Log.e(TAG, "showGifEffect...loading EffectComposition：" + effectComposition);
                // Nothing plays if loading gave no composition or the view is no longer bound.
                if (effectComposition != null && mGevGift != null) {
                    VoiceChatingFragment.this.effectComposition = effectComposition;
                    mGevGift.setConfig(VoiceChatingFragment.this.effectComposition);
                    mGevGift.setVisibility(View.VISIBLE);
                    mGevGift.playEffect(animationListener);
                }
            }
        }).execute(giftFullPath);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page becomes hidden, the ripple stops and any gift effect is stopped, cleared
        // of views and animations.
        if (!isVisibleToUser && mGevGift != null) {
            // 不可见状态
            mRippleLayout.stopRipple();
            // 清除礼物信息
            mGevGift.stopEffect();
            mGevGift.removeAllViews();
            mGevGift.clearAnimation();
        }
    }

    /**
     * 注册 EARPHONE监听
     */
    private void registerHeadsetReceiver() {
        //函数的代码中我们添加对这两个 ACTION 的监听处理。
        IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        // Both actions share one receiver: becoming-noisy fires when audio output is about to
        // leave a headset, and headset-plug fires on connect and disconnect with a "state" extra.
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        mActivity.registerReceiver(headsetReceiver, intentFilter);
    }

    /**
     * 取消 EARPHONE 监听
     */
    private void unregisterHeadsetReceiver() {
        mActivity.unregisterReceiver(headsetReceiver);
    }

    private BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Moves output to the speaker and updates the tag and icon to match, the same result
            // as tapping the button to open the speaker.
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                Logger.d(TAG, "-------------");
                api.setOutputToSpeaker(true);
                VoiceChatingFragment.this.mBtnChatLoodspeaker.setTag(true);
                VoiceChatingFragment.this.mBtnChatLoodspeaker.setBackgroundResource(R.drawable.icon_speaker_open_selector);
            } else if (intent.getAction().equalsIgnoreCase(Intent.ACTION_HEADSET_PLUG)) {
                Logger.d(TAG, "ACTION_HEADSET_PLUG----------state---" + intent.getIntExtra("state", 0));
                //检测是否插入了耳机
                if (intent.hasExtra("state")) {
                    // State 0 (unplugged) changes nothing here, since the becoming-noisy branch
                    // handles output loss; state 1 (plugged in) turns the speaker off so audio
                    // goes to the headset.
                    if (intent.getIntExtra("state", 0) == 0) {
                        //耳机已经断开连接
                    } else if (intent.getIntExtra("state", 0) == 1) {
                        //耳机已经连接
                        api.setOutputToSpeaker(false);
                        VoiceChatingFragment.this.mBtnChatLoodspeaker.setTag(false);
                        VoiceChatingFragment.this.mBtnChatLoodspeaker.setBackgroundResource(R.drawable.icon_speaker_close_selector);
                    }
                }
            }
        }
    };
}
