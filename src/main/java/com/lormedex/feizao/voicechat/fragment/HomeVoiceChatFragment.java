/*
 * Drives the voice chat home tab. initWidgets passes the fragment to a new VoiceChatHomePresenter,
 * but the presenter field is filled only through setPresenter, and the null checks in the
 * lifecycle methods cover the time before that. Two flags gate loading: visibleToUser follows
 * setUserVisibleHint and widgetsReady is set in initWidgets. Only when both are true does
 * refreshVisibleState ask the presenter to load data and mark the page visible, while hiding the
 * tab stops the ripple and notifies onPageInvisible. The presenter pushes results back through the
 * HomeContract.View methods, such as the recommend list, online count, background, accept switch
 * state and the audio and gender flags. Starting a match or turning call acceptance on goes
 * through a RECORD_AUDIO runtime request unless updateAudioState has already reported the
 * permission.
 */
package com.lormedex.feizao.voicechat.fragment;

import android.Manifest;
import android.arch.lifecycle.LifecycleOwner;
import android.support.constraint.Group;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lormedex.feizao.R;
import com.lormedex.feizao.activities.UrlActivity;
import com.lormedex.feizao.base.BaseMvpFragment;
import com.lormedex.feizao.common.AudioPermissionChecker;
import com.lormedex.feizao.common.UrlConfig;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.common.analytics.EventTracker;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.ui.ConfirmDialog;
import com.lormedex.feizao.voicechat.activity.EditVoiceChatUserInfoActivity;
import com.lormedex.feizao.voicechat.activity.RecommendVoiceChatUsersActivity;
import com.lormedex.feizao.voicechat.activity.VoiceChatActivity;
import com.lormedex.feizao.voicechat.activity.VoiceChatRecordsActivity;
import com.lormedex.feizao.voicechat.contract.HomeContract;
import com.lormedex.feizao.voicechat.helper.MPingHelper;
import com.lormedex.feizao.voicechat.itembinder.HomeRecommendVoiceChatViewBinder;
import com.lormedex.feizao.voicechat.model.VoiceChatUser;
import com.lormedex.feizao.voicechat.presenter.VoiceChatHomePresenter;
import com.lormedex.feizao.voicechat.view.CircleRippleLayout;
import com.gj.effect.GJEffectView;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import tv.guojiang.core.util.ToastUtils;

/**
 * 语音聊天首页
 */

public class HomeVoiceChatFragment extends BaseMvpFragment implements HomeContract.View {

    public static final int REQUEST_CODE = 111;
    @BindView(R.id.iv_bg)
    ImageView mIvBg;
    @BindView(R.id.btn_accept_switch)
    SwitchCompat mAcceptSwitch;
    @BindView(R.id.tv_person_count)
    TextView mTvPersonCount;
    @BindView(R.id.tv_charge)
    TextView mTvCharge;
    @BindView(R.id.group)
    Group mGroup;
    @BindView(R.id.unread_record)
    ImageView mIvUnReadRecord;
    @BindView(R.id.tv_accept_switch_hint)
    TextView mTvAcceptSwitchHint;
    @BindView(R.id.ripple_layout)
    CircleRippleLayout mRippleLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.effect_view)
    GJEffectView mEffectView;
    @BindView(R.id.group_make_money)
    Group mGroupMakeMoney;
    /**
     * Mirrors the last value given to setUserVisibleHint and is false until the tab is first
     * shown.
     */
    private boolean visibleToUser;
    private HomeContract.Presenter presenter;
    private MultiTypeAdapter adapter;
    private HomeRecommendVoiceChatViewBinder recommendBinder;

    /**
     * Set only by updateAudioState. It is forwarded to the edit-info screen and to the recommend
     * list screen.
     */
    private boolean canEditSex;
    /**
     * Set once in initWidgets. Until then refreshVisibleState ignores visibility changes, because
     * the views and presenter may not exist yet.
     */
    private boolean widgetsReady;
    /**
     * Reported by the presenter through updateAudioState. While it is false, every match tap and
     * every tap that turns accepting on first goes through the AndPermission request.
     */
    private boolean audioPermitted;

    public static Fragment newInstance() {
        return new HomeVoiceChatFragment();
    }

    @Override
    protected void setEventsListeners() {
    }

    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_home_voice_chat;
    }

    @Override
    protected void initWidgets() {
        widgetsReady = true;
        // The new presenter is not kept here. This fragment only ever uses the instance given to
        // setPresenter.
        new VoiceChatHomePresenter(this);
        initAdapter();
    }

    private void initAdapter() {
        adapter = new MultiTypeAdapter();

        // The binder is kept in a field so that updateAudioState can push the permission and
        // gender-edit flags into the recommended rows.
        recommendBinder = new HomeRecommendVoiceChatViewBinder(this);
        adapter.register(VoiceChatUser.class, recommendBinder);

        // The recommended users appear as a single horizontal row.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.btn_accept_switch)
    public void onClickAcceptSwitch() {
        // A CompoundButton toggles its checked state before the click listener runs, so the
        // negation of isChecked() is the state before the tap.
        boolean accept = !mAcceptSwitch.isChecked();
        // Permission is asked only when audio is not known to be permitted and the tap turns
        // accepting on (the switch was off). Otherwise the presenter receives the state the tap
        // asks for (the negation of the state before it), and setAcceptingCalls is what writes
        // the switch.
        if (!audioPermitted && !accept) {
            // Even on a grant, AudioPermissionChecker has the final say. Only a positive check
            // calls switchAcceptCalls(true). Otherwise, as on denial, the switch is set back to
            // off and the explanation dialog is shown.
            AndPermission.with(this).runtime().permission(Manifest.permission.RECORD_AUDIO)
                    .onGranted((List<String> permissions) -> {
                        if (AudioPermissionChecker.hasAudioPermission()) {
                            presenter.switchAcceptCalls(true);
                        } else {
                            mAcceptSwitch.setChecked(false);
                            showAudioPermissionDialog();
                        }
                    })
                    .onDenied((List<String> permissions) -> {
                        mAcceptSwitch.setChecked(false);
                        showAudioPermissionDialog();
                    })
                    .start();
        } else {
            // Example: the switch was off and permission is known. After the toggle isChecked() is
            // true, so accept starts as false, and flipping it sends true to the presenter.
            accept = !accept;
            presenter.switchAcceptCalls(accept);
        }
    }

    @Override
    public void onEditUserInfoRequested() {
        startEditUserInfo(canEditSex);
    }

    @Override
    public void setAcceptingCalls(boolean accepting) {
        // Called with the state the presenter settled on. Besides setting the switch, it starts or
        // stops MPingHelper's ping and swaps the hint text, so the switch, the ping and the hint
        // change together.
        mAcceptSwitch.setChecked(accepting);
        if (accepting) {
            MPingHelper.getInstance().startPing();
            EventTracker.getInstance().onEvent("YI_openReceptCallStatus");
            mTvAcceptSwitchHint.setText(R.string.open_accept_swith_hint);
        } else {
            MPingHelper.getInstance().stopPing();
            mTvAcceptSwitchHint.setText(R.string.close_accept_switch_hint);
        }
    }

    @OnClick(R.id.effect_view)
    public void onClickOneButtonToMatch() {
        // Rapid repeat taps are dropped before any permission prompt or match request is made.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        if (!audioPermitted) {
            // Same rule as the accept switch: a grant counts only if AudioPermissionChecker
            // agrees. The click event is tracked only on the path that actually calls startMatch.
            AndPermission.with(this).runtime().permission(Manifest.permission.RECORD_AUDIO)
                    .onGranted((List<String> permissions) -> {
                        if (AudioPermissionChecker.hasAudioPermission()) {
                            EventTracker.getInstance().onEvent("YI_clickInitiativeMatchIcon");
                            presenter.startMatch();
                        } else {
                            showAudioPermissionDialog();
                        }
                    })
                    .onDenied((List<String> permissions) -> showAudioPermissionDialog())
                    .start();
        } else {
            EventTracker.getInstance().onEvent("YI_clickInitiativeMatchIcon");
            presenter.startMatch();
        }
    }

    private void showAudioPermissionDialog() {
        new ConfirmDialog.Builder(mActivity)
                .setContent(R.string.no_audio_permission_for_1v1)
                .setCancelable(true)
                .build()
                .show();
    }

    @OnClick(R.id.tv_charge)
    public void onSetChatFeeClick() {
        UrlActivity.launch(mActivity, UrlConfig.getUrl(UrlConfig.URL_SET_CHAT_FEE));
    }

    @OnClick(R.id.rl_voice_chat_records)
    public void onChatRecordClick() {
        // Hides the unread marker here and clears the UserInfoConfig flag through
        // updateShowRecords(false) before opening the records screen.
        setUnreadRecordVisible(false);
        UserInfoConfig.getInstance().updateShowRecords(false);
        VoiceChatRecordsActivity.launch(getActivity());
    }

    @OnClick(R.id.tv_help)
    public void onChatHelpClick() {
        UrlActivity.launch(mActivity, UrlConfig.getUrl(UrlConfig.URL_VOICE_CHAT_HELP));
    }

    @Override
    public void setChatFeeText(final String charge) {
    }

    @OnClick(R.id.more_recommend)
    public void onMoreRecommendClick() {
        RecommendVoiceChatUsersActivity.launch(getActivity(), canEditSex);
    }

    @OnClick({R.id.tv_make, R.id.iv_make, R.id.iv_make_money})
    public void onClickMakeMoney() {
        // Only the confirm listener is wired, so presenter.confirmMakeMoney runs solely when the
        // user confirms.
        new ConfirmDialog.Builder(mActivity)
                .setTitle(ToastUtils.getString(R.string.make_money_by_voice_chat_confirm))
                .setContent(ToastUtils.getString(R.string.make_money_by_voice_chat))
                .setConfirmListener(v -> presenter.confirmMakeMoney())
                .build()
                .show();
    }

    @Override
    public void setMakeMoneyVisible(boolean visible) {
        mGroupMakeMoney.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isFragmentAttached() {
        return isAdded();
    }

    @Override
    public void startEditUserInfo(boolean canEdit) {
        EditVoiceChatUserInfoActivity.launch(mActivity, canEdit);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When resumed while visible, the page refreshes fully. When resumed in the background,
        // data is still loaded, but onPageVisible is not called.
        if (getUserVisibleHint()) {
            refreshVisibleState();
        } else {
            // 预加载
            if (presenter != null) {
                presenter.loadData();
            }
        }
    }

    /** The main page shows its tabs by hiding and showing them; selecting this tab makes it visible. */
    @Override
    protected void onTabSelected() {
        setUserVisibleHint(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // super is called first so that getUserVisibleHint(), which onResume reads, already holds
        // the new value.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            visibleToUser = true;
            refreshVisibleState();
        } else {
            visibleToUser = false;
            // The hint can arrive before the views are bound or before setPresenter, so both are
            // null-checked.
            if (mRippleLayout != null) {
                mRippleLayout.stopRipple();
            }
            if (presenter != null) {
                presenter.onPageInvisible();
            }
        }
    }

    private void refreshVisibleState() {
        // Both flags are needed because setUserVisibleHint can fire before initWidgets. Example: a
        // true hint that arrives before the views exist only sets visibleToUser, and the next
        // onResume that finds getUserVisibleHint() true does the refresh.
        if (visibleToUser && widgetsReady) {
            if (presenter != null) {
                presenter.loadData();
                presenter.onPageVisible();
            }
            if (mRippleLayout != null) {
                mRippleLayout.stopRipple();
            }
        }
    }

    @Override
    public void showRecommendUsers(List<VoiceChatUser> users) {
        // A null or empty list hides the whole recommend group rather than leaving an empty row.
        // Otherwise the adapter's items are replaced and every row is redrawn.
        if (users == null || users.size() == 0) {
            mGroup.setVisibility(View.GONE);
            return;
        }
        mGroup.setVisibility(View.VISIBLE);
        adapter.setItems(users);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateAudioState(boolean audioPermitted, boolean canEditSex) {
        // recommendBinder is created in initWidgets, so this must not be called before that. Both
        // flags are stored here and also given to the binder, so taps on this page and in the rows
        // see the same values.
        this.canEditSex = canEditSex;
        this.audioPermitted = audioPermitted;
        recommendBinder.updateState(audioPermitted, canEditSex);
    }

    @Override
    public void setOnlineCount(String count) {
        // The count string is inserted as is into the online_count format resource.
        mTvPersonCount.setText(getString(R.string.online_count, count));
    }

    @Override
    public void loadBackground(String bgUrl) {
        ImageLoader.getInstance().loadImage(getContext(), mIvBg, bgUrl);
    }

    @Override
    public void startVoiceChat() {
        VoiceChatActivity.startVoiceChat(mActivity);
    }

    @Override
    public void setUnreadRecordVisible(boolean visible) {
        mIvUnReadRecord.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setChargeVisible(boolean visible) {
        mTvCharge.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
