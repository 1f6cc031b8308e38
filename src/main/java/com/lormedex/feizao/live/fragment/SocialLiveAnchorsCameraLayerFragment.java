/*
 * Camera layer of a multi-seat social live room. It reads room id, seat position and host flag
 * from its arguments, builds the camera presenter, and exposes video surfaces by position: 0 is
 * the host's TextureView, and 1 onward are the RoomVideoView children of two containers. The
 * presenter field is set only through setPresenter; the presenter drives preview, cover and errors
 * through the callbacks here, and menu taps and filter changes go back to it. A phone state
 * listener added in setEventsListeners asks for a pause when a call rings and a resume two seconds
 * after the line is idle again, and onDestroy removes that listener along with any pending resume.
 */
package com.lormedex.feizao.live.fragment;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.live.LiveBaseVideoFragment;
import com.lormedex.feizao.live.activity.SocialLiveUserActivity;
import com.lormedex.feizao.live.contract.SocialLiveCameraContract;
import com.lormedex.feizao.live.model.event.ShareLiveEvent;
import com.lormedex.feizao.live.model.event.SocialEffectEvent;
import com.lormedex.feizao.live.presenter.SocialLiveCameraLayerPresenter;
import com.lormedex.feizao.live.ui.LiveFilterDialog;
import com.lormedex.feizao.live.ui.RoomVideoView;
import com.lormedex.feizao.live.ui.SocialLiveMenuDialog;
import com.lormedex.feizao.ui.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tv.guojiang.core.util.ToastUtils;

public class SocialLiveAnchorsCameraLayerFragment extends LiveBaseVideoFragment implements SocialLiveCameraContract.View {

    private String roomId;

    private TextureView hostVideoView;
    private ImageView coverView;
    private PhoneStateListener phoneStateListener;
    /**
     * Seat views in layout order, filled once by initVideoContainers; index i holds position i+1.
     */
    private List<RoomVideoView> videoViews;
    private TextView anchorIdView;


    /**
     * Set only after a ring has been seen, so an idle report with no ring before it resumes
     * nothing.
     */
    protected boolean wasInCall = false;

    /**
     * These keys must match the ones read back in initWidgets.
     */
    public static SocialLiveAnchorsCameraLayerFragment newInstance(String roomId, int position, boolean isHost) {
        SocialLiveAnchorsCameraLayerFragment socialLiveAnchorsCameraLayerFragment = new SocialLiveAnchorsCameraLayerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_RID", roomId);
        bundle.putBoolean("extra_host", isHost);
        bundle.putInt("extra_position", position);
        socialLiveAnchorsCameraLayerFragment.setArguments(bundle);
        return socialLiveAnchorsCameraLayerFragment;
    }

    private SocialLiveCameraContract.Presenter presenter;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_social_live_camera_layer;
    }

    @Override
    protected void initWidgets() {
        Bundle args = getArguments();
        roomId = args.getString("EXTRA_RID");
        boolean isHost = args.getBoolean("extra_host");
        int position = args.getInt("extra_position");

        // The constructed object is not stored here; the presenter field is filled only through
        // setPresenter.
        new SocialLiveCameraLayerPresenter(this, roomId, position, isHost);
        hostVideoView = mRootView.findViewById(R.id.video_view_host);
        coverView = mRootView.findViewById(R.id.iv_host_cover);
        anchorIdView = mRootView.findViewById(R.id.tv_anchor_id);
        initVideoContainers();
    }

    private void initVideoContainers(){
        videoViews = new ArrayList<>();
        ViewGroup videoContainer1 = (ViewGroup) mRootView.findViewById(R.id.videos_container_1);
        ViewGroup videoContainer2 = (ViewGroup) mRootView.findViewById(R.id.videos_container_2);
        collectVideoViews(videoContainer1);
        collectVideoViews(videoContainer2);
        // Positions are assigned only after both containers are collected, so numbering runs on
        // across them: three seats in each gives 1 to 3, then 4 to 6.
        for (int idx = 0; idx < videoViews.size(); idx ++){
            videoViews.get(idx).setPosition(idx+1);
        }
    }

    @Override
    public void showAnchorId(String anchorId) {
        anchorIdView.setText(ToastUtils.getString(R.string.live_current_uid, new Object[]{anchorId}));
    }

    private void collectVideoViews(ViewGroup videoContainer){
        for(int idx = 0; idx < videoContainer.getChildCount(); idx ++){
            View child = videoContainer.getChildAt(idx);
            // Other children are skipped and get no position.
            if(child instanceof RoomVideoView){
                videoViews.add((RoomVideoView) child);
            }
        }
    }
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    private void registerCallListener() {
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);
                switch (state) {
                    //电话等待接听
                    case TelephonyManager.CALL_STATE_RINGING:
                        // The flag ties the later idle state to a pause that this listener caused.
                        wasInCall = true;
                        presenter.pauseLive();
                        break;
                    //电话挂断
                    case TelephonyManager.CALL_STATE_IDLE:
                        if (wasInCall) {
                            wasInCall = false;
                            // The resume waits 2000 ms after hang-up and is posted on mHandler,
                            // whose pending callbacks onDestroy clears.
                            mHandler.postDelayed(() ->
                                    presenter.resumeLive(), 2000L);

                        }
                        break;
                    default:
                        break;
                }
            }
        };
        TelephonyManager telephonyManager = (TelephonyManager) ToastUtils.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // LISTEN_CALL_STATE asks for call-state changes only, delivered to onCallStateChanged.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    private void unregisterCallListener() {
        TelephonyManager telephonyManager = (TelephonyManager) ToastUtils.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Passing the same listener with LISTEN_NONE stops its updates, and the field is then
        // released.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        phoneStateListener = null;
    }

    @Override
    protected void setEventsListeners() {
        registerCallListener();
    }


    @Override
    public void setPresenter(SocialLiveCameraContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    /**
     * Built fresh on each call from UserInfoConfig, so levels saved from the filter dialog are
     * returned on the next read.
     */
    @Override
    public int[] getBeautyParams() {
        /**
         * 1:基础美颜: 美皮
         * 2:基础美颜: 美白
         */
        return new int[]{0, UserInfoConfig.getInstance().txBeautyLevel, UserInfoConfig.getInstance().txWhiteLevel, 1};
    }

    @Override
    public void exitLive() {
        presenter.stopLive();
        mActivity.finish();
    }

    @Override
    public void showMenu() {
        // The guest menu passes false, and showHostMenu passes true; both pass the presenter's
        // current menu state and share MenuClickListener.
        SocialLiveMenuDialog socialLiveMenuDialog = SocialLiveMenuDialog.newInstance(false, presenter.getMenuState());
        socialLiveMenuDialog.show(getChildFragmentManager(), null);
        socialLiveMenuDialog.setOnMenuClickListener(new MenuClickListener());
    }

    private void postEffectEvent(boolean isOpen) {
        // The value is saved before it is broadcast, so a subscriber that reads UserInfoConfig
        // when the event arrives already sees it.
        UserInfoConfig.getInstance().updateIsSocialLiveEffectOpen(isOpen);
        EventBus.getDefault().post(new SocialEffectEvent(isOpen));
    }

    private void showCloseEffectDialog() {
        new ConfirmDialog.Builder(mActivity)
                .setTitle(R.string.close_effect_dialog_title)
                .setMessageRes(R.string.close_effect_dialog_content)
                .setNegativeText(R.string.cancel)
                .setPositiveText(R.string.close_live_effect)
                .setPositiveListener(v -> {
                    ToastUtils.showToast(R.string.already_close_effect_tips);
                    postEffectEvent(false);
                })
                .build()
                .show();
    }

    private void showFilterDialog() {
        LiveFilterDialog filterDialog = LiveFilterDialog.newInstance(true);
        filterDialog.setOnFilterChangeListener(new LiveFilterDialog.OnFilterChangeListener() {
            @Override
            public void onFilterSelected(Bitmap bitmap, int index) {
                presenter.applyFilter(bitmap, index);
            }

            @Override
            public void onEffectSelected(String id) {
                presenter.applyEffect(id);
            }

            @Override
            public void onBeautyLevelChanged(int category, int progress) {
                // Categories 1 and 2 save whiteness and beauty, then call updateBeauty. Categories
                // 3 and 4 save the level and also pass progress straight to the presenter. Any
                // other category is ignored.
                switch (category) {
                    case 1:
                        UserInfoConfig.getInstance().updateWhiteLevel(progress);
                        presenter.updateBeauty();
                        break;
                    case 2:
                        UserInfoConfig.getInstance().updateBeautyLevel(progress);
                        presenter.updateBeauty();
                        break;
                    case 3:
                        UserInfoConfig.getInstance().updateBigEyeLevel(progress);
                        presenter.setBigEyeLevel(progress);
                        break;
                    case 4:
                        UserInfoConfig.getInstance().updateFaceLevel(progress);
                        presenter.setFaceLevel(progress);
                        break;
                    default:
                        break;
                }
            }
        });
        filterDialog.show(getChildFragmentManager(), "");
    }

    @Override
    public void showHostMenu() {
        SocialLiveMenuDialog socialLiveMenuDialog = SocialLiveMenuDialog.newInstance(true, presenter.getMenuState());
        socialLiveMenuDialog.show(getChildFragmentManager(), null);
        socialLiveMenuDialog.setOnMenuClickListener(new MenuClickListener());
    }

    @Override
    public void openUserPage() {
        SocialLiveUserActivity.start(mActivity, roomId, true);
    }

    private RoomVideoView getRoomVideoAt(int position){
        // Positions here start at 1, so position 4 reads index 3; position 0 or one past the seat
        // count throws IndexOutOfBoundsException.
        return videoViews.get(position -1);
    }

    @Override
    public TextureView getVideoViewAt(int position) {
        // Position 0 always returns the host surface; every other position resolves through the
        // seat list.
        if(position == 0){
            return hostVideoView;
        } else{
            return getRoomVideoAt(position).getVideoView();
        }
    }

    @Override
    public void setVideoVisibility(boolean visible, int position) {
        // INVISIBLE keeps the surface's layout space, unlike the cover, which uses GONE.
        getVideoViewAt(position).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showError(String message) {
        // The dialog is built with a single button and not cancelable, and its negative listener
        // reports the confirmation back to the presenter.
        new ConfirmDialog.Builder(mActivity)
                .setMessage(message)
                .setSingleButton(true)
                .setCancelable(false)
                .setNegativeListener(v -> presenter.onErrorConfirmed())
                .build()
                .show();
    }

    @Override
    public void setCoverVisible(boolean visible) {
        coverView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void retryPreview() {
        presenter.restartPreview();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterCallListener();
        // Drops any pending delayed resume so it cannot run after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    private class MenuClickListener implements SocialLiveMenuDialog.OnMenuClickListener {
        @Override
        public void onMenuItemClick(int menuType) {
            switch (menuType) {
                case SocialLiveMenuDialog.MENU_SWITCH_CAMERA://切换摄像头
                    presenter.switchCamera();
                    break;
                case SocialLiveMenuDialog.MENU_CLOSE_CAMERA://关闭摄像头
                    presenter.setCameraClosed(true);
                    break;
                case SocialLiveMenuDialog.MENU_OPEN_CAMERA://开启摄像头
                    presenter.setCameraClosed(false);
                    break;
                case SocialLiveMenuDialog.MENU_FLASH://闪光灯
                    presenter.switchFlash();
                    break;
                case SocialLiveMenuDialog.MENU_BEAUTY://美颜滤镜
                    showFilterDialog();
                    break;
                case SocialLiveMenuDialog.MENU_EFFECT://特效
                    // When effects are on, a confirm dialog must be accepted to turn them off;
                    // when they are off, they turn on at once with a toast.
                    if(UserInfoConfig.getInstance().isSocialLiveEffectOpen){
                        showCloseEffectDialog();
                    }else {
                        ToastUtils.showToast(R.string.already_open_effect_tips);
                        postEffectEvent(true);
                    }
                    break;
                case SocialLiveMenuDialog.MENU_SHARE://分享
                    // Sharing is left to whichever EventBus subscriber handles ShareLiveEvent.
                    EventBus.getDefault().post(new ShareLiveEvent());
                    break;
                default:
                    break;
            }
        }
    }

}
