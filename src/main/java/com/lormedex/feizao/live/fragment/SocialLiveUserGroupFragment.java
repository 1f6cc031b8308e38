/*
 * Viewer-side screen for a multi-anchor social live room, where a presenter holds the logic and
 * this fragment carries out its display callbacks. initMembers builds the presenter, and initData
 * starts it, so initData depends on initMembers having already set it. Tapping the link area goes
 * to the presenter, and the presenter decides which view callbacks follow: the waiting sheet, the
 * camera and microphone permission request, the beauty sheet (whose confirm calls applyLink), tips
 * and dialogs. The waiting sheet, beauty sheet and permission dialog are created lazily and
 * reused. Guide dialogs run in a chain: the slide guide first, then the play guide.
 */
package com.lormedex.feizao.live.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.arch.lifecycle.LifecycleOwner;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lormedex.feizao.R;
import com.lormedex.feizao.activities.UrlActivity;
import com.lormedex.feizao.android.util.DialogUtils;
import com.lormedex.feizao.common.AudioPermissionChecker;
import com.lormedex.feizao.common.Constants;
import com.lormedex.feizao.common.DownloadHelper;
import com.lormedex.feizao.common.PreferenceUtils;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.config.AppConfig;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.live.activity.SocialLiveAnchorsActivity;
import com.lormedex.feizao.live.contract.SocialLiveUserGroupContract;
import com.lormedex.feizao.live.model.event.LiveBottomUserMoreMessageEvent;
import com.lormedex.feizao.live.presenter.SocialLiveUserGroupPresenter;
import com.lormedex.feizao.live.ui.SocialLiveMenuDialog;
import com.lormedex.feizao.live.ui.SocialLiveUserMenuDialog;
import com.lormedex.feizao.ui.ConfirmDialog;
import com.lormedex.feizao.ui.SocialLiveBeautyBottomSheetFragment;
import com.lormedex.feizao.ui.SocialLiveWaitingBottomSheetFragment;
import com.lormedex.feizao.ui.widget.CornerImageView;
import com.lormedex.feizao.websocket.live.LiveSocketManager;
import com.yanzhenjie.permission.AndPermission;

import org.greenrobot.eventbus.EventBus;

import tv.guojiang.core.util.ToastUtils;

/**
 * Implements the contract View so the presenter can drive every visible change through the methods
 * below.
 */
public class SocialLiveUserGroupFragment extends BaseSocialLiveUserFragment implements SocialLiveUserGroupContract.View {

    @BindView(R.id.iv_i_want_link)
    public CornerImageView mIVWantLink;
    @BindView(R.id.tv_i_want_link)
    public TextView mTVWantLink;
    @BindView(R.id.noPlayingTv)
    public TextView mTvNoPlaying;
    @BindView(R.id.ll_i_want_link)
    public LinearLayout mIWantLinkContainer;

    /**
     * Kept between calls so it can be refreshed while open. It is set to null after a cancel and
     * in onDestroy, so the next show builds a new one.
     */
    private SocialLiveWaitingBottomSheetFragment waitingSheet;
    private SocialLiveBeautyBottomSheetFragment beautySheet;
    /**
     * Built once and reused, so repeated permission failures show the same dialog instead of
     * stacking new ones.
     */
    private ConfirmDialog permissionDialog;

    /**
     * Protected and replaceable through setPresenter, so a subclass can share or swap the logic.
     */
    protected SocialLiveUserGroupContract.Presenter presenter;

    /**
     * The room id goes into the fragment arguments under "EXTRA_RID", which Android keeps when it
     * re-creates the fragment.
     */
    public static SocialLiveUserGroupFragment newInstance(String rid) {
        SocialLiveUserGroupFragment anchorFragment = new SocialLiveUserGroupFragment();
        Bundle args = new Bundle();
        args.putString("EXTRA_RID", rid);
        anchorFragment.setArguments(args);
        return anchorFragment;
    }

    @Override
    protected void initMembers() {
        super.initMembers();
        // The presenter is built with the inherited roomId, so this call follows
        // super.initMembers; the true flag is passed through as given.
        setPresenter(new SocialLiveUserGroupPresenter(this, roomId, true));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // presenter must already be set here; without initMembers running first this would throw a
        // NullPointerException.
        presenter.start();
        //向上滑动引导动画
        if (!UserInfoConfig.getInstance().isShowSlideRoomHint) {
            showSlideGuide();
        } else {
            showPlayGuide();
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_social_live_user_group;
    }

    @Override
    protected void initWidgets() {
        // Checking for an existing child stops a second room-info fragment from being added when
        // restored children are already attached after re-creation.
        if (getChildFragmentManager().findFragmentById(R.id.fl_room_info) == null) {
            SocialLiveRoomInfoFragment roomInfoFragment = SocialLiveRoomInfoFragment.newInstance(roomId, false, false,true);
            getChildFragmentManager().beginTransaction().add(R.id.fl_room_info, roomInfoFragment).commit();
        }
        if (getChildFragmentManager().findFragmentById(R.id.fl_camera_info) == null) {
            Fragment cameraInfoFragment = createCameraInfoFragment(roomId);
            getChildFragmentManager().beginTransaction().add(R.id.fl_camera_info, cameraInfoFragment).commit();
        }
    }

    /**
     * Overridable hook so a subclass can supply a different camera-info fragment; the default
     * passes false and true.
     */
    protected Fragment createCameraInfoFragment(String roomId) {
        return SocialLiveCameraInfoFragment.newInstance(roomId, false, true);
    }

    @Override
    protected void setEventsListeners() {
    }

    @Override
    public void setPresenter(SocialLiveUserGroupContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The fragment itself is the lifecycle owner, so anything the presenter ties to it stops with
     * the fragment.
     */
    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    /**
     * Only the link container is bound to this handler; the default branch ignores any other id.
     */
    @OnClick({R.id.ll_i_want_link})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_i_want_link:
                presenter.onWantLinkClick();
                break;
            default:
                break;
        }
    }

    /**
     * The primary button opens redirectUrl in UrlActivity, and the secondary button only cancels.
     */
    @Override
    public void showMultiAnchorAuthDialog(final String redirectUrl) {
        new ConfirmDialog.Builder(mActivity)
                .setTitle(getResources().getString(R.string.live_multi_anchor_auth))
                .setContentGravity(Gravity.CENTER)
                .setSecondaryText(R.string.cancel)
                .setPrimaryText(R.string.to_author)
                .setOnPrimaryClickListener(v -> UrlActivity.start(mActivity, redirectUrl, false)).build().show();
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        // Tapping outside the tip dialog closes it.
        DialogUtils.showTipDialog(mActivity, errorMessage).setCanceledOnTouchOutside(true);
    }

    @Override
    public void refreshWantLinkButton() {
        // In APPLY mode a fixed link icon and apply text are shown. In any other mode the button
        // shows the avatar and text that the presenter provides.
        if (presenter.getWaitingMode() == SocialLiveUserGroupContract.WaitingMode.APPLY) {
            mIVWantLink.setImageResource(R.drawable.icon_live_link);
            mTVWantLink.setText(R.string.live_multi_apply_link);
        } else {
            String avatar = presenter.getLinkAvatar();
            RequestOptions options = new RequestOptions().placeholder(R.drawable.default_avatar);
            Glide.with(mActivity).load(avatar).apply(options).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    mIVWantLink.setImageResource(R.drawable.default_avatar);
                    return true;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Returning false lets Glide put the loaded drawable into mIVWantLink as
                    // usual.
                    return false;
                }
            }).into(mIVWantLink);
            mTVWantLink.setText(presenter.getLinkText());
        }
    }

    @Override
    public void refreshWaitingSheet() {
        // Does nothing if the sheet was never opened or was cleared by a cancel.
        if (waitingSheet != null) {
            waitingSheet.setAnchors(presenter.getWaitingList());
        }
    }

    @Override
    public void showWaitingSheet() {
        // On cancel the presenter drops the wait, the sheet closes, and the reference is cleared
        // so the next call builds a fresh sheet. The lambda returns null because the listener type
        // needs a return value.
        if (waitingSheet == null) {
            waitingSheet = SocialLiveWaitingBottomSheetFragment.newInstance(false);
            waitingSheet.setOnCancelWaitingListener(() -> {
                presenter.cancelWaiting();
                waitingSheet.dismiss();
                waitingSheet = null;
                return null;
            });
        }
        // The list is refreshed on every call, but show runs only when the sheet is not visible,
        // so a visible sheet is not added a second time.
        waitingSheet.setAnchors(presenter.getWaitingList());
        if (!waitingSheet.isShowing()) {
            waitingSheet.show(getChildFragmentManager(), null);
        }
    }

    @Override
    public void dismissWaitingSheet() {
        // Keeps the reference, so a later showWaitingSheet reuses the same sheet.
        if (waitingSheet != null) {
            waitingSheet.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the sheet references so they do not outlive this fragment; a later show would
        // create new ones.
        waitingSheet = null;
        beautySheet = null;
    }

    @Override
    public void requestCameraAndMicPermission() {
        // Asks for the camera and record-audio permissions. In the first lambda, the beauty sheet
        // opens only when the list holds both permissions and AudioPermissionChecker also reports
        // them as granted. A failed audio check, or the second lambda, shows the permission dialog
        // instead.
        AndPermission.a(this).a().a("android.permission.CAMERA", "android.permission.RECORD_AUDIO")
                .a(permissions -> {
                    if (permissions.contains("android.permission.CAMERA") && permissions.contains("android.permission.RECORD_AUDIO")) {
                        if (AudioPermissionChecker.isGranted()) {
                            showBeautySheet();
                        } else {
                            showPermissionDialog();
                        }
                    }
                })
                .b(permissions -> {
                    showPermissionDialog();
                })
                .s_();
    }

    private void showPermissionDialog() {
        if (permissionDialog == null) {
            permissionDialog = new ConfirmDialog.Builder(mActivity)
                    .setContent(R.string.social_live_need_camera_audio_permission)
                    .setCancelable(true)
                    .build();
        }
        // The isShowing check prevents a second show call on a dialog that is already visible.
        if (!permissionDialog.isShowing()) {
            permissionDialog.show();
        }
    }

    @Override
    public void showApplySuccessTip() {
        ToastUtils.showToast(R.string.apply_success_tip);
    }

    @Override
    public void openAnchorsPage(int position) {
        // The socket manager is set inactive before this activity finishes and the anchors page
        // opens at the given position for the same room.
        LiveSocketManager.getInstance().setActive(false);
        mActivity.finish();
        SocialLiveAnchorsActivity.start(mActivity, roomId, position, false, false);
    }

    @Override
    public void showRoomOfflineTip() {
        ToastUtils.showToast(R.string.social_room_offline);
    }

    @Override
    public void showAlreadyWaitingTip() {
        ToastUtils.showToast(R.string.social_already_waiting);
    }

    @Override
    public void showNoPlayingTip() {
        // showNoPlayingTip and hideNoPlayingTip only toggle visibility; GONE also frees the layout
        // space.
        mTvNoPlaying.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoPlayingTip() {
        mTvNoPlaying.setVisibility(View.GONE);
    }

    @Override
    public void showWantLinkContainer() {
        mIWantLinkContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideWantLinkContainer() {
        mIWantLinkContainer.setVisibility(View.GONE);
    }

    @Override
    public void showNetErrorTip() {
        ToastUtils.showToast(R.string.net_err_not_force);
    }

    /**
     * Inner class because it reaches the enclosing presenter. The message item posts an event on
     * the default EventBus, the effect item toggles through the presenter, and other positions are
     * ignored.
     */
    private class MenuItemClickListener implements SocialLiveMenuDialog.OnMenuClickListener {

        @Override
        public void onMenuItemClick(int position) {
            switch (position) {
                case SocialLiveUserMenuDialog.MENU_MESSAGE:
                    EventBus.getDefault().post(new LiveBottomUserMoreMessageEvent());
                    break;
                case SocialLiveUserMenuDialog.MENU_TOGGLE_EFFECT:
                    presenter.toggleEffect();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void showUserMenu(int position, boolean useBeauty) {
        // A new menu dialog is made on each call, and its clicks go to a new
        // MenuItemClickListener.
        SocialLiveUserMenuDialog dialog = SocialLiveUserMenuDialog.newInstance(position, useBeauty);
        dialog.show(getChildFragmentManager(), null);
        dialog.setOnMenuClickListener(new MenuItemClickListener());
    }

    @Override
    public void showCloseEffectDialog() {
        // Here the primary button is cancel and the secondary button closes the effect, the
        // reverse of the other dialogs in this class.
        new ConfirmDialog.Builder(mActivity)
                .setTitle(R.string.close_effect_dialog_title)
                .setContent(R.string.close_effect_dialog_content)
                .setPrimaryText(R.string.cancel)
                .setSecondaryText(R.string.close_live_effect)
                .setOnSecondaryClickListener(v -> presenter.closeEffect())
                .build()
                .show();
    }

    @Override
    public void showOpenEffectTip() {
        ToastUtils.showToast(R.string.already_open_effect_tips);
    }

    @Override
    public void showCloseEffectTip() {
        ToastUtils.showToast(R.string.already_close_effect_tips);
    }

    @Override
    public void showDownloadDialog(String dialogTips) {
        new ConfirmDialog.Builder(mActivity)
                .setContent(dialogTips)
                .setContentGravity(Gravity.START)
                .setSecondaryText(R.string.cancel)
                .setPrimaryText(R.string.download_immediately)
                .setOnPrimaryClickListener(v -> {
                    // The download starts only when the configured URL is non-empty; otherwise the
                    // click does nothing further.
                    if (!TextUtils.isEmpty(AppConfig.getInstance().socialLive.dUrl)) {
                        new DownloadHelper(mActivity).download(AppConfig.getInstance().socialLive.dUrl);
                    }
                })
                .build()
                .show();
    }

    protected void showBeautySheet() {
        // The confirm callback asks the presenter to apply for a link, ignoring fast repeat taps
        // that Utils.isFastDoubleClick flags. It returns null because the callback type needs a
        // value.
        if (beautySheet == null) {
            beautySheet = SocialLiveBeautyBottomSheetFragment.newInstance(() -> {
                if (!Utils.isFastDoubleClick()) {
                    presenter.applyLink();
                }
                return null;
            });
        }
        // Checking both isShowing and isAdded stops the "BeautySheet" tag from being added twice
        // while a show is still pending.
        if (!beautySheet.isShowing() && !beautySheet.isAdded()) {
            beautySheet.show(getChildFragmentManager(), "BeautySheet");
        }
    }

    private void showSlideGuide() {
        final Dialog slideDialog = new Dialog(getActivity(), R.style.notitleDialog);
        //填充对话框的布局
        View slideView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_guide_playing_layout_up_and_down, null);
        View cancelBnt = slideView.findViewById(R.id.btnRemoveSlideHint);
        View handView = slideView.findViewById(R.id.ivHand);
        slideDialog.setOnDismissListener(dialog -> {
            UserInfoConfig.getInstance().updateIsShowSlideRoomHint(true);
            showPlayGuide();
        });
        slideDialog.setContentView(slideView);
        slideDialog.show();

        // The hand moves up 70dp and back, 800 ms each way, repeating without end until it is
        // cancelled.
        ObjectAnimator animator = ObjectAnimator.ofFloat(handView, View.TRANSLATION_Y, 0, -ToastUtils.dpToPx(70));
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setDuration(800);
        animator.start();
        // The cancel listener stops the animation on a back press, and the close button stops it
        // before dismissing. Either path then runs the dismiss listener, which records the hint
        // and chains the play guide.
        slideDialog.setOnCancelListener(dialog -> animator.cancel());
        cancelBnt.setOnClickListener(v -> {
            animator.cancel();
            slideDialog.dismiss();
        });
    }

    private void showPlayGuide() {
        // The flag is stored as a string and parsed by Utils.getBooleanFlag, starting from
        // Constants.GUIDE_PLAY_DEFAULT. Dismissing the guide writes "false", so it appears only
        // until it is first closed.
        if (Utils.getBooleanFlag(PreferenceUtils.getString(mActivity, "cfg", "guide_play", Constants.GUIDE_PLAY_DEFAULT))) {
            showGuideDialog(R.layout.dialog_guide_playing_layout, dialog -> PreferenceUtils.putString(mActivity, "cfg", "guide_play", "false"));
        }
    }

    private void showGuideDialog(int resId, DialogInterface.OnDismissListener listener) {
        final Dialog dialog = new Dialog(getActivity(), R.style.notitleDialog);
        //填充对话框的布局
        View guideView = LayoutInflater.from(getActivity()).inflate(resId, null);
        // A tap anywhere on main_layout closes the guide, and the dismiss listener passed in then
        // runs.
        guideView.findViewById(R.id.main_layout).setOnClickListener(v -> dialog.dismiss());
        dialog.setOnDismissListener(listener);
        dialog.setContentView(guideView);
        dialog.show();
    }
}
