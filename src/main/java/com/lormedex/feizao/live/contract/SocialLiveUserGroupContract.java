/*
 * Pairs the viewer panel for linking to a seat with its Presenter. The Presenter holds the waiting
 * mode, the link avatar and text, and the waiting list, and it takes the button, apply, cancel and
 * effect actions. The View refreshes the want-link button and the waiting sheet, shows and
 * dismisses that sheet, and shows a tip for each outcome. WaitingMode has just two values, APPLY
 * and WAITING.
 */
package com.lormedex.feizao.live.contract;

import android.arch.lifecycle.LifecycleOwner;

import com.lormedex.feizao.base.BasePresenter;
import com.lormedex.feizao.base.BaseView;
import com.lormedex.feizao.live.model.http.WaitingAnchor;

import java.util.List;

/**
 * 社交房观众面板：申请连麦、排队、特效开关
 */
public interface SocialLiveUserGroupContract {

    /** What the "I want to link" button does now: apply, or show the queue the user waits in. */
    enum WaitingMode {
        APPLY, WAITING
    }

    interface View extends BaseView {
        void setPresenter(Presenter presenter);

        LifecycleOwner getLifecycleOwner();

        void showMultiAnchorAuthDialog(String redirectUrl);

        void showErrorMessage(String errorMessage);

        void refreshWantLinkButton();

        void refreshWaitingSheet();

        void showWaitingSheet();

        void dismissWaitingSheet();

        /**
         * Permission prompts for camera and mic are a View call, not a Presenter one.
         */
        void requestCameraAndMicPermission();

        void showApplySuccessTip();

        void openAnchorsPage(int position);

        void showRoomOfflineTip();

        void showAlreadyWaitingTip();

        void showNoPlayingTip();

        void hideNoPlayingTip();

        void showWantLinkContainer();

        void hideWantLinkContainer();

        void showNetErrorTip();

        /**
         * Takes a seat position and whether beauty is in use for that menu.
         */
        void showUserMenu(int position, boolean useBeauty);

        /**
         * The close-effect dialog sits on the View, while the Presenter has both toggleEffect and
         * closeEffect.
         */
        void showCloseEffectDialog();

        void showOpenEffectTip();

        void showCloseEffectTip();

        void showDownloadDialog(String dialogTips);
    }

    interface Presenter extends BasePresenter {
        WaitingMode getWaitingMode();

        String getLinkAvatar();

        String getLinkText();

        List<WaitingAnchor> getWaitingList();

        void onWantLinkClick();

        void applyLink();

        void cancelWaiting();

        void toggleEffect();

        void closeEffect();
    }
}
