/*
 * Runs the layer shown to an anchor in an audio social room. It builds its presenter from the room
 * id, position and host flag, shows the current anchor id, opens menus and error dialogs, and
 * turns menu taps into presenter calls or EventBus posts. From setEventsListeners until onDestroy
 * it also watches the phone's call state. It tells the presenter when a call rings and, two
 * seconds after the call ends, when the line is idle again. Toggling effects writes the user
 * config before broadcasting the change.
 */
package com.lormedex.feizao.live.fragment;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.live.LiveBaseVideoFragment;
import com.lormedex.feizao.live.activity.SocialLiveAudioUserActivity;
import com.lormedex.feizao.live.contract.AudioAnchorLayerContract;
import com.lormedex.feizao.live.model.event.ShareLiveEvent;
import com.lormedex.feizao.live.model.event.SocialEffectEvent;
import com.lormedex.feizao.live.presenter.SocialLiveAudioAnchorLayerPresenter;
import com.lormedex.feizao.live.ui.SocialLiveAudioMenuDialog;
import com.lormedex.feizao.live.ui.SocialLiveMenuDialog;
import com.lormedex.feizao.ui.ConfirmDialog;

import org.greenrobot.eventbus.EventBus;

import tv.guojiang.core.util.ToastUtils;

public class SocialLiveAudioAnchorLayerFragment extends LiveBaseVideoFragment implements
        AudioAnchorLayerContract.View {
    private TextView anchorIdView;
    private AudioAnchorLayerContract.Presenter presenter;
    private String roomId;
    /**
     * Set when a ring is seen and cleared on the next idle state, so an idle report with no prior
     * ring never triggers onPhoneIdle.
     */
    protected boolean callInProgress = false;
    /**
     * Kept so the same listener instance can be detached in unregisterPhoneListener.
     */
    private PhoneStateListener phoneStateListener;

    public static SocialLiveAudioAnchorLayerFragment newInstance(String roomId, int position, boolean
            isHost) {
        SocialLiveAudioAnchorLayerFragment fragment = new SocialLiveAudioAnchorLayerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_RID", roomId);
        bundle.putBoolean("extra_host", isHost);
        // Read back under these same keys in initWidgets.
        bundle.putInt("extra_position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_social_live_audio_anchor_layer;
    }

    @Override
    protected void initWidgets() {
        Bundle arguments = getArguments();
        roomId = arguments.getString("EXTRA_RID");
        boolean isAnchor = arguments.getBoolean("extra_host");
        int position = arguments.getInt("extra_position");
        // The presenter instance is not kept here; the field is set only through setPresenter.
        new SocialLiveAudioAnchorLayerPresenter(this, roomId, position, isAnchor);
        anchorIdView = (TextView) mRootView.findViewById(R.id.tv_anchor_id);
    }

    @Override
    public void showAnchorId(String uid) {
        anchorIdView.setText(ToastUtils.getString(R.string.live_current_uid, new Object[]{uid}));
    }

    /**
     * Left empty, so this layer loads no data in initData.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    private void registerPhoneListener() {
        phoneStateListener = new PhoneStateListener() {

            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);
                switch (state) {
                    // An answered (off-hook) call falls to default, which leaves callInProgress
                    // true until the line goes idle.
                    case TelephonyManager.CALL_STATE_RINGING:
                        callInProgress = true;
                        presenter.onPhoneRinging();
                        break;
                    case TelephonyManager.CALL_STATE_IDLE:
                        if (callInProgress) {
                            callInProgress = false;
                            // Posted to mHandler with a 2000 ms delay; onDestroy clears the
                            // handler, so a pending call cannot reach the presenter after
                            // teardown.
                            mHandler.postDelayed(() -> presenter.onPhoneIdle(), 2000);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        TelephonyManager telephonyManager = (TelephonyManager) ToastUtils.getContext().getSystemService
                (Context.TELEPHONY_SERVICE);
        // Callbacks start from here, once setEventsListeners has run.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    private void unregisterPhoneListener() {
        TelephonyManager telephonyManager = (TelephonyManager) ToastUtils.getContext().getSystemService
                (Context.TELEPHONY_SERVICE);
        // LISTEN_NONE stops call-state callbacks for this listener instance.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        phoneStateListener = null;
    }

    @Override
    protected void setEventsListeners() {
        registerPhoneListener();
    }

    @Override
    public void setPresenter(AudioAnchorLayerContract.Presenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    public void onEndLive() {
        // Stops the live session before closing the host activity.
        presenter.stopLive();
        mActivity.finish();
    }

    @Override
    public void showSettingsMenu() {
        // Menu mode is false here and true in showAnchorMenu; both pass the presenter's current
        // mute state.
        SocialLiveAudioMenuDialog dialog = SocialLiveAudioMenuDialog.newInstance(false, presenter.isMuted());
        dialog.show(getChildFragmentManager(), null);
        dialog.setOnMenuClickListener(new MenuActionListener());
    }

    private void postEffectEvent(boolean open) {
        // Writes the setting first, so subscribers of SocialEffectEvent that read UserInfoConfig
        // see the new value.
        UserInfoConfig.getInstance().updateIsSocialLiveEffectOpen(open);
        EventBus.getDefault().post(new SocialEffectEvent(open));
    }

    private void showCloseEffectDialog() {
        // Only the positive button closes effects: it shows a toast and posts false, while
        // cancelling leaves effects on.
        new ConfirmDialog.Builder(mActivity)
                .setTitle(R.string.close_effect_dialog_title)
                .setMessage(R.string.close_effect_dialog_content)
                .setNegativeText(R.string.cancel)
                .setPositiveText(R.string.close_live_effect)
                .setOnPositiveClickListener(view -> {
                    ToastUtils.showToast(R.string.already_close_effect_tips);
                    postEffectEvent(false);
                })
                .build()
                .show();
    }

    @Override
    public void showAnchorMenu() {
        SocialLiveAudioMenuDialog dialog = SocialLiveAudioMenuDialog.newInstance(true, presenter.isMuted());
        dialog.show(getChildFragmentManager(), null);
        dialog.setOnMenuClickListener(new MenuActionListener());
    }

    @Override
    public void openUserList() {
        SocialLiveAudioUserActivity.startAudio(mActivity, roomId, true);
    }

    @Override
    public void showErrorDialog(String msg) {
        // Single button and not cancelable, so the dialog closes only through confirm, which
        // reports to presenter.onErrorConfirmed.
        new ConfirmDialog.Builder(mActivity)
                .setMessage(msg)
                .setSingleButton(true)
                .setCancelable(false)
                .setOnConfirmClickListener(view -> presenter.onErrorConfirmed())
                .build()
                .show();
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the call-state listener and drops any pending delayed onPhoneIdle.
        unregisterPhoneListener();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Shared by both menus; tags come from SocialLiveMenuDialog and SocialLiveAudioMenuDialog, and
     * unknown tags are ignored.
     */
    private class MenuActionListener implements SocialLiveMenuDialog
            .OnMenuClickListener {
        @Override
        public void onMenuItemClick(int tag) {
            switch (tag) {
                case SocialLiveMenuDialog.MENU_SHARE:
                    EventBus.getDefault().post(new ShareLiveEvent());
                    break;
                case SocialLiveAudioMenuDialog.MENU_MUTE:
                    presenter.muteAudio(true);
                    break;
                case SocialLiveAudioMenuDialog.MENU_UNMUTE:
                    presenter.muteAudio(false);
                    break;
                case SocialLiveAudioMenuDialog.MENU_END_CONNECT:
                    presenter.endConnect();
                    break;
                case SocialLiveMenuDialog.MENU_EFFECT:
                    // Toggles from the stored flag: open effects ask for confirmation before
                    // closing, and closed effects open at once with a toast.
                    if (UserInfoConfig.getInstance().isSocialLiveEffectOpen) {
                        showCloseEffectDialog();
                    } else {
                        ToastUtils.showToast(R.string.already_open_effect_tips);
                        postEffectEvent(true);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
