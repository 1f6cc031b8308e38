/*
 * Drives the incoming-call screen: the caller's bean is handed in through setMatchBean, and the
 * presenter through setPresenter. Both must be set before the view is built or a button is tapped,
 * since initWidgets, showPayMessage and the click handlers read them without further setup.
 * Hanging up goes straight to the presenter. Answering first passes through a record-audio
 * permission request, and only then calls presenter.answer. A ripple and a gift effect view are
 * animated on this screen, and both are torn down whenever the fragment stops or is hidden.
 */
package com.lormedex.feizao.voicechat.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseMvpFragment;
import com.lormedex.feizao.common.AudioPermissionChecker;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.ui.ConfirmDialog;
import com.lormedex.feizao.voicechat.contract.VoiceChatContract;
import com.lormedex.feizao.voicechat.model.OnChatMatchBean;
import com.lormedex.feizao.voicechat.view.CircleRippleLayout;
import com.gj.effect.EffectComposition;
import com.gj.effect.EffectLoadListener;
import com.gj.effect.EffectLoadTask;
import com.gj.effect.GJEffectView;
import com.yanzhenjie.permission.AndPermission;

/**
 * 语音聊天界面
 */
public class VoiceChatInFragment extends BaseMvpFragment {

    @BindView(R.id.iv_user_header)
    ImageView mIvUserHeader;

    @BindView(R.id.ripple_layout)
    CircleRippleLayout mRippleLayout;

    @BindView(R.id.tv_chat_name)
    TextView mTvChatName;

    @BindView(R.id.tv_chat_coming)
    TextView mTvChatComing;

    @BindView(R.id.tv_chat_pay_msg)
    TextView mTvChatPayMsg;

    @BindView(R.id.btn_chat_hand_up)
    Button mBtnChatHandUp;

    @BindView(R.id.btn_chat_answer)
    Button mBtnChatAnswer;

    //礼物特效
    @BindView(R.id.gev_gift)
    GJEffectView mGevGift;
    /**
     * Holds the last composition loaded by showGifEffect; it is only written there and handed
     * straight to the effect view.
     */
    EffectComposition effectComposition;

    private OnChatMatchBean matchBean;

    private VoiceChatContract.Listener presenter;

    public static VoiceChatInFragment newInstance() {
        return new VoiceChatInFragment();
    }

    public void setPresenter(VoiceChatContract.Listener presenter) {
        this.presenter = presenter;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_voice_chat_in;
    }

    @Override
    protected void initWidgets() {
        // When no bean has been set the views keep their layout defaults. Type 3 shows the
        // caller's nickname, the coming text and the loaded head picture. Any other type shows the
        // anonymous placeholder name and icon with the coming text hidden.
        if (matchBean != null) {
            if (matchBean.type == 3) {
                mTvChatName.setText(matchBean.nickName);
                mTvChatComing.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImage(mActivity, mIvUserHeader, matchBean.headPic);
            } else {
                mTvChatName.setText(mActivity.getString(R.string.voice_chat_in_new_random));
                mTvChatComing.setVisibility(View.GONE);
                mIvUserHeader.setImageResource(R.drawable.icon_call_anonymousicon_call_anonymous);
            }
        }
    }

    public void showPayMessage(String msg) {
        // matchBean is read without a null check, so setMatchBean must already have been called.
        // For type 3 the fixed refuse-reason string replaces msg; for any other type msg itself is
        // shown.
        if (matchBean.type == 3) {
            mTvChatPayMsg.setText(R.string.chat_refuse_reason);
        } else
            mTvChatPayMsg.setText(msg);
        mTvChatPayMsg.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setEventsListeners() {

    }

    private void resetState() {
    }

    public void setMatchBean(OnChatMatchBean matchBean) {
        this.matchBean = matchBean;
    }

    @OnClick({R.id.btn_chat_hand_up, R.id.btn_chat_answer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_chat_hand_up:
                // Hang-up only needs the chat id; answering also passes the type and head picture,
                // after the permission step in answerCall.
                presenter.hangUp(matchBean.chatId);
                break;
            case R.id.btn_chat_answer:
                answerCall();
                break;
        }
    }

    private void answerCall() {
        // Requests RECORD_AUDIO. The callback given to a still rechecks through
        // AudioPermissionChecker before answering, so presenter.answer runs only when that check
        // passes; every other path, including the callback given to b, ends in the no-permission
        // dialog.
        AndPermission.with(this)
                .a()
                .a("android.permission.RECORD_AUDIO")
                .a(list -> {
                    if (AudioPermissionChecker.hasAudioPermission()) {
                        presenter.answer(matchBean.chatId, matchBean.type, matchBean.headPic);
                    } else {
                        showNoAudioPermissionDialog();
                    }
                })
                .b(list -> showNoAudioPermissionDialog())
                .s_();
    }

    private void showNoAudioPermissionDialog() {
        // A cancelable dialog with only the message set; it does nothing beyond informing the
        // user.
        new ConfirmDialog.Builder(mActivity)
                .setMessage(R.string.no_audio_permission_for_1v1)
                .setCancelable(true)
                .create()
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
        resetState();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The effect view is null until the views are bound, so the cleanup is skipped then.
        // Otherwise the ripple and effect are stopped and the effect view's children and animation
        // are cleared, so nothing keeps playing off screen.
        if (mGevGift != null) {
            mRippleLayout.stopRipple();
            mGevGift.stopEffect();
            mGevGift.removeAllViews();
            mGevGift.clearAnimation();
        }
    }


    /**
     * 显示对应 GIF 动效
     */
    protected void showGifEffect(String url) {
        // The presenter turns the url into a local path, and EffectLoadTask loads that path
        // asynchronously.
        String path = presenter.getEffectPath(url);
        AnimatorListenerAdapter lis = new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        };

        new EffectLoadTask(mActivity, new EffectLoadListener() {

            @Override
            public void onLoaded(EffectComposition composition) {
                Log.e(TAG, "showGifEffect...loading EffectComposition：" + composition);
                // The load finishes later, possibly after the views were cleared, hence the null
                // check before the composition is stored, applied and played with the no-op end
                // listener.
                if (composition != null && mGevGift != null) {
                    effectComposition = composition;
                    mGevGift.setConfig(effectComposition);
                    mGevGift.setVisibility(View.VISIBLE);
                    mGevGift.playEffect(lis);
                }
            }
        }).execute(path);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can run before the view exists, so the null check guards the same
        // teardown done in onStop.
        if (!isVisibleToUser && mGevGift != null) {
            mRippleLayout.stopRipple();
            mGevGift.stopEffect();
            mGevGift.removeAllViews();
            mGevGift.clearAnimation();
        }
    }
}
