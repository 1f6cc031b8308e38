/*
 * Drives the outgoing side of a voice chat, covering both matching and connecting. setChatInfo
 * stores the state, peer picture and chat id, and initWidgets renders the first status from them.
 * Later calls to updatePersonCount, showStatusText and updateStatusView refresh the text. A
 * connectivity receiver is registered with the host activity and finishes that activity when the
 * network drops; onDestroy unregisters it. The close button and the back key both run
 * cancelRandomMatch, and for the launch state it clears random matching on the server and stops
 * pinging.
 */
package com.lormedex.feizao.voicechat.fragment;

import android.arch.lifecycle.Lifecycle;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseMvpFragment;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.library.util.StringUtils;
import com.lormedex.feizao.receiver.ConnectionChangeReceiver;
import com.lormedex.feizao.voicechat.activity.VoiceChatActivity;
import com.lormedex.feizao.voicechat.contract.VoiceChatContract;
import com.lormedex.feizao.voicechat.helper.MPingHelper;
import com.lormedex.feizao.voicechat.view.CircleRippleLayout;
import com.gj.effect.EffectComposition;
import com.gj.effect.GJEffectView;
import com.lonzh.lib.network.MiniApiObserver;
import com.lormedex.feizao.voicechat.api.MatchApi;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * 语音聊天界面
 */
public class VoiceChatOutFragment extends BaseMvpFragment {

    @BindView(R.id.iv_user_header)
    ImageView mIvUserHeader;

    @BindView(R.id.ripple_layout)
    CircleRippleLayout mRippleLayout;

    @BindView(R.id.tv_chat_msg1)
    TextView mTvChatMsg1;

    @BindView(R.id.tv_chat_msg2)
    TextView mTvChatMsg2;

    @BindView(R.id.btn_chat_close)
    Button mBtnChatClose;

    //礼物特效
    @BindView(R.id.gev_gift)
    GJEffectView mGevGift;
    EffectComposition effectComposition;

    private VoiceChatContract.Listener presenter;

    private int state;
    private String peerHeadPic;

    private String chatId;

    private MatchApi matchApi;

    public static VoiceChatOutFragment newInstance() {
        return new VoiceChatOutFragment();
    }

    public void setPresenter(VoiceChatContract.Listener presenter) {
        this.presenter = presenter;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_voicechat_out;
    }

    private void resetState() {
    }

    /**
     * matchApi must exist before cancelRandomMatch can run. The first status shown uses the state
     * and peerHeadPic stored by setChatInfo, so that call has to come before the view is built.
     */
    @Override
    protected void initWidgets() {
        matchApi = new MatchApi();
        updateStatusView(state, peerHeadPic, "");
        resetState();
    }

    private ConnectionChangeReceiver connectionReceiver;

    @Override
    protected void setEventsListeners() {
        IntentFilter filter = new IntentFilter();
        // The system connectivity-change broadcast; the receiver sorts it into wifi, mobile and
        // disconnected callbacks.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        connectionReceiver = new ConnectionChangeReceiver();
        connectionReceiver.setOnNetworkChangeListener(new ConnectionChangeReceiver.OnNetworkChangeListener() {
            @Override
            public void onWifiConnected() {
            }

            @Override
            public void onDisconnected() {
                // Losing the network ends the whole call screen, not just this fragment; the wifi
                // and mobile callbacks do nothing.
                mActivity.finish();
            }

            @Override
            public void onMobileConnected() {
            }
        });
        getActivity().registerReceiver(connectionReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Depends on setEventsListeners having registered connectionReceiver earlier in this
        // fragment's life.
        getActivity().unregisterReceiver(connectionReceiver);
    }


    public void setChatInfo(int state, String peerHeadPic, String chatId) {
        // The stored state decides whether updatePersonCount and cancelRandomMatch act at all. It
        // is not changed by updateStatusView, so it stays fixed for the fragment's life unless
        // this is called again.
        this.state = state;
        this.peerHeadPic = peerHeadPic;
        this.chatId = chatId;
    }

    /**
     * The state argument only picks the view; it is not stored, so the state field keeps its
     * setChatInfo value. 21 means matching: a placeholder avatar and a count starting at "0". It
     * starts pinging unless random match is open in the user config. 22 means connecting: the
     * avatar loads only when peerHeadPic is non-empty. 23 shows msg. Other values change nothing.
     */
    public void updateStatusView(int state, String peerHeadPic, String msg) {
        switch (state) {
            case VoiceChatActivity.ACTION_TYPE_LAUNCH:
                mIvUserHeader.setImageResource(R.drawable.red_ff0071);
                mTvChatMsg1.setText(getString(R.string.voice_chat_out_mapping));
                mTvChatMsg2.setText(getString(R.string.voice_chat_out_person, "0"));
                mTvChatMsg2.setVisibility(View.VISIBLE);
                if (!UserInfoConfig.getInstance().voiceChatOpenRandomMatch) {
                    MPingHelper.getInstance().startPing();
                }
                break;
            case VoiceChatActivity.ACTION_TYPE_PUSH:
                if (!StringUtils.isEmpty(peerHeadPic)) {
                    ImageLoader.getInstance().loadImage(mActivity, mIvUserHeader, peerHeadPic);
                }
                mTvChatMsg1.setText(getString(R.string.voice_chat_out_connecting));
                mTvChatMsg1.setVisibility(View.VISIBLE);
                mTvChatMsg2.setVisibility(View.GONE);
                break;
            case 23:
                mTvChatMsg1.setText(msg);
                mTvChatMsg2.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mGevGift != null) {
            mRippleLayout.stopRipple();
            mGevGift.stopEffect();
            mGevGift.removeAllViews();
            mGevGift.clearAnimation();
        }
    }

    public void showStatusText(String msg) {
        // Routes through case 23. Only msg matters there; for example showStatusText("busy") sets
        // the first line to "busy" and makes the second line visible, leaving its text as it was.
        updateStatusView(23, peerHeadPic, msg);
    }

    public void updatePersonCount(String peerCount) {
        // Ignored unless the stored state is the launch state. For example, peerCount "5" fills
        // the person string with "5", replacing the "0" shown initially.
        if (state == VoiceChatActivity.ACTION_TYPE_LAUNCH) {
            mTvChatMsg1.setText(getString(R.string.voice_chat_out_mapping));
            mTvChatMsg2.setText(getString(R.string.voice_chat_out_person, peerCount));
        }
    }

    @OnClick(R.id.btn_chat_close)
    public void onViewClicked() {
        // The presenter is asked to cancel by chat id first; cancelRandomMatch then adds the
        // server and ping cleanup only when in the launch state.
        presenter.cancelCall(chatId);
        cancelRandomMatch();
    }

    @Override
    public boolean onBackPressed() {
        // Cleanup runs before the base class decides how the back press is handled, and its return
        // value is passed through unchanged.
        cancelRandomMatch();
        return super.onBackPressed();
    }

    private void cancelRandomMatch() {
        if (state == VoiceChatActivity.ACTION_TYPE_LAUNCH) {
            // The request is tied to this fragment's ON_DESTROY event through AutoDispose, so its
            // subscription is dropped if the fragment is destroyed first.
            matchApi.setRandomMatch(false)
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(new MiniApiObserver(false));

            // Mirrors the condition under which updateStatusView started pinging, so stopPing is
            // only called when startPing would have been.
            if (!UserInfoConfig.getInstance().voiceChatOpenRandomMatch) {
                MPingHelper.getInstance().stopPing();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Same teardown as onStop, guarded because visibility hints can arrive before the views
        // are bound.
        if (!isVisibleToUser && mGevGift != null) {
            mRippleLayout.stopRipple();
            mGevGift.stopEffect();
            mGevGift.removeAllViews();
            mGevGift.clearAnimation();
        }
    }
}
