/*
 * Builds the anchor-side control strip of a social live room. It reads the room id and host flag
 * from its arguments, embeds a room-info child and a camera-info child, and drives one apply
 * button whose meaning depends on the role. A host taps it to open the waiting list of applicants,
 * where connecting an applicant goes through the presenter and removes that entry on success. A
 * non-host taps it to confirm disconnecting. The presenter is created in onCreate but reaches the
 * field only through setPresenter, and initData then asks it to refresh anchors, while
 * waiting-list fetches update the avatar and the count text.
 */
package com.lormedex.feizao.live.fragment;

import android.arch.lifecycle.LifecycleOwner;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.live.contract.AnchorsGroupContract;
import com.lormedex.feizao.live.model.http.WaitingAnchor;
import com.lormedex.feizao.live.presenter.SocialLiveAnchorsGroupPresenter;
import com.lormedex.feizao.ui.ConfirmDialog;
import com.lormedex.feizao.ui.SocialLiveWaitingBottomSheetFragment;
import com.lormedex.feizao.ui.widget.CornerImageView;
import com.lonzh.lib.network.ApiObserver;

import java.util.List;

import tv.guojiang.core.network.response.BaseResponse;
import tv.guojiang.core.util.NetStateUtils;
import tv.guojiang.core.util.ToastUtils;

/**
 * 主播组件
 */
public class SocialLiveAnchorsGroupFragment extends BaseSocialLiveUserFragment implements AnchorsGroupContract.AnchorsGroupView {

    @BindView(R.id.iv_avatar)
    public CornerImageView mIvAvatar;
    @BindView(R.id.iv_apply)
    public ImageView mIvApply;
    @BindView(R.id.tv_i_want_link)
    public TextView mTvApply;
    @BindView(R.id.ll_apply)
    public ViewGroup mLlApply;

    /**
     * Assigned only in setPresenter; every method here that uses it assumes that call has already
     * happened.
     */
    private AnchorsGroupContract.AnchorsGroupPresenter presenter;
    private String roomId2;
    /**
     * Read once in onCreate from extra_host; a missing key yields false, so the fragment then
     * behaves as a non-host.
     */
    private boolean isHost;
    /**
     * Created lazily on the first non-idle showWaitingList and reused afterwards, so its connect
     * listener is attached only once.
     */
    private SocialLiveWaitingBottomSheetFragment waitingFragment;

    public static SocialLiveAnchorsGroupFragment newInstance(Bundle bundle) {
        SocialLiveAnchorsGroupFragment fragment = new SocialLiveAnchorsGroupFragment();
        // Copies the caller's mappings, so later edits to the passed bundle do not reach this
        // fragment's arguments.
        fragment.setArguments(new Bundle(bundle));
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        isHost = arguments.getBoolean("extra_host");
        roomId2 = arguments.getString("EXTRA_RID");
        // The returned object is discarded; presenter stays null unless setPresenter is called,
        // and initData depends on that.
        new SocialLiveAnchorsGroupPresenter(this, roomId2, isHost);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        presenter.refreshAnchors();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_social_live_anchors_group;
    }

    @Override
    protected void initWidgets() {
        addInfoFragments();
        // A non-host sees the disconnect icon and label; a host sees the avatar plus a waiting
        // count of 0 until a fetch reports more.
        if (!isHost) {
            mIvApply.setVisibility(View.VISIBLE);
            mIvAvatar.setVisibility(View.GONE);
            mIvApply.setImageResource(R.drawable.icon_live_cut);
            mTvApply.setText(R.string.disconnect_call);
        } else {
            mIvAvatar.setVisibility(View.VISIBLE);
            mIvApply.setVisibility(View.GONE);
            updateWaitingCount(0);
        }
    }

    private void addInfoFragments() {
        // Each child is added only when its container is empty, so a child restored by the
        // fragment manager after recreation is not added a second time.
        if (getChildFragmentManager().findFragmentById(R.id.fl_room_info) == null) {
            Fragment infoFragment = SocialLiveRoomInfoFragment.newInstance(roomId2, true, isHost, false);
            getChildFragmentManager().beginTransaction().add(R.id.fl_room_info, infoFragment)
                    .commit();
        }

        if (getChildFragmentManager().findFragmentById(R.id.fl_camera_info) == null) {
            Fragment infoFragment = createCameraInfoFragment(roomId2, isHost);
            getChildFragmentManager().beginTransaction().add(R.id.fl_camera_info, infoFragment)
                    .commit();
        }
    }

    /**
     * Hook for the camera-info child; the audio subclass returns an audio info fragment instead.
     */
    protected Fragment createCameraInfoFragment(String roomId, boolean host) {
        return SocialLiveCameraInfoFragment.newInstance(roomId, host, false);
    }

    @Override
    protected void setEventsListeners() {
        mLlApply.setOnClickListener(v -> onApplyClick());
    }

    @Override
    public void setPresenter(AnchorsGroupContract.AnchorsGroupPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }


    /**
     * One button with two roles: the host opens the waiting list, a non-host is asked to
     * disconnect.
     */
    public void onApplyClick() {
        if (isHost) {
            showWaitingList();
        } else {
            showOfflineDialog();
        }
    }

    private void showOfflineDialog() {
        // Only the positive button calls presenter.endConnect.
        new ConfirmDialog.Builder(mActivity)
                .setMessage(ToastUtils.getString(R.string.anchor_offline_lint))
                .setNegativeText(ToastUtils.getString(R.string.stay))
                .setPositiveText(ToastUtils.getString(R.string.offline))
                .setOnPositiveClickListener(v -> presenter.endConnect())
                .build()
                .show();
    }

    @Override
    public void showLogoutDialog() {
        // Both logout dialogs end in presenter.leaveRoom and differ only in the string resources
        // they show.
        new ConfirmDialog.Builder(mActivity)
                .setMessage(ToastUtils.getString(R.string.anchor_logout_lint))
                .setNegativeText(ToastUtils.getString(R.string.stay))
                .setPositiveText(ToastUtils.getString(R.string.exit_room))
                .setOnPositiveClickListener(v -> presenter.leaveRoom())
                .build()
                .show();
    }

    @Override
    public void showHostLogoutDialog() {
        new ConfirmDialog.Builder(mActivity)
                .setMessage(ToastUtils.getString(R.string.host_logout_lint))
                .setNegativeText(ToastUtils.getString(R.string.host_stay))
                .setPositiveText(ToastUtils.getString(R.string.host_offline))
                .setOnPositiveClickListener(v -> presenter.leaveRoom())
                .build()
                .show();
    }

    @Override
    public void updateWaitingCount(int size) {
        // Formats the count into the wating_count text, so 3 is shown in place of the argument;
        // initWidgets passes 0.
        mTvApply.setText(ToastUtils.getString(R.string.wating_count, new Object[]{size}));
    }


    @Override
    public void showWaitingList() {
        // Guards run in order: a rapid repeat tap, then no network, then an empty queue, and each
        // one stops before any sheet is shown.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        if (!NetStateUtils.isNetworkAvailable(ToastUtils.getContext())) {
            ToastUtils.showToast(R.string.net_err_not_force);
            return;
        }
        // With nobody waiting, the list is still fetched with showList false, so the avatar and
        // count can update without touching the sheet, which may not exist yet.
        if (presenter.isIdle()) {
            //没有人申请
            ToastUtils.showToast(R.string.no_user_waiting);
            loadWaitingAnchors(false);
            return;
        }
        if (waitingFragment == null) {
            waitingFragment = SocialLiveWaitingBottomSheetFragment.newInstance(true);
            waitingFragment.setOnConnectClickListener(anchor -> {
                if (!Utils.isFastDoubleClick()) {
                    // Double taps are dropped and a connection is requested for the tapped anchor.
                    // Only onNext touches the list: it removes that anchor from the sheet's list
                    // by equals and redraws the sheet.
                    presenter.requestConnect(anchor).subscribe(new ApiObserver() {
                        @Override
                        public void onNext(Object o) {
                            onRequestSuccess((BaseResponse) o);
                        }

                        public void onRequestSuccess(BaseResponse data) {
                            List<WaitingAnchor> anchors = waitingFragment.getAnchors();
                            if (anchors != null) {
                                anchors.remove(anchor);
                                waitingFragment.notifyAnchorsChanged();
                            }
                        }
                    });
                }
                return null;
            });
        }
        // Prevents a second show while the sheet is already open.
        if (waitingFragment.isShowing()) {
            return;
        }
        waitingFragment.show(getChildFragmentManager(), null);
        // Set after show on every opening; a pull to refresh reloads the list into the sheet.
        waitingFragment.setOnRefreshListener(() -> {
            loadWaitingAnchors(true);
            return null;
        });
    }

    /**
     * showList controls whether the sheet's list is replaced; the avatar and count update in both
     * cases, but only for a non-empty result. For example, three applicants set the avatar to the
     * first one's headPic and the count to 3, while an empty result leaves both as they were.
     */
    private void loadWaitingAnchors(boolean showList) {
        presenter.fetchWaitingAnchors().subscribe(new ApiObserver() {
            @Override
            public void onNext(Object o) {
                onAnchorsLoaded((List<WaitingAnchor>) o);
            }

            public void onAnchorsLoaded(List<WaitingAnchor> anchors) {
                if (showList) {
                    waitingFragment.setAnchors(anchors);
                }
                if (anchors.size() > 0) {
                    WaitingAnchor anchor = anchors.get(0);
                    loadAvatar(anchor.headPic);
                    updateWaitingCount(anchors.size());
                }
            }
        });
    }

    @Override
    public void loadAvatar(String headPic) {
        // Passes the same default drawable for both fallback slots of the loader.
        ImageLoader.getInstance().loadImage(mActivity, mIvAvatar, headPic, R.drawable.bg_user_default, R.drawable.bg_user_default);
    }
}
