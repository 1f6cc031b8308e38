/*
 * Pairs a seat-and-host View with its Presenter. The View receives the Presenter through
 * setPresenter and gives a LifecycleOwner, while the Presenter supplies the host entry, the seat
 * list and the per-seat state for the View to draw. Seat actions take the user's mid, and those
 * tied to a seat also take its position.
 */
package com.lormedex.feizao.live.contract;

import android.arch.lifecycle.LifecycleOwner;

import com.lormedex.feizao.base.BasePresenter;
import com.lormedex.feizao.live.model.SocialLiveAnchorCameraInfoBean;

import java.util.List;

/**
 * 社交房麦位与主持人信息
 */
public interface CameraInfoContract {

    interface CameraInfoView {
        void setPresenter(CameraInfoPresenter presenter);

        LifecycleOwner provideLifecycle();

        void refreshVideoList();

        void updateHostName();

        void setFollowVisible(boolean visible);

        void showConnectSuccess();

        void showMicMenu(String mid, int position);

        void showVideoMenu(String mid, boolean isBlocked);
    }

    interface CameraInfoPresenter extends BasePresenter {
        boolean isHost();

        SocialLiveAnchorCameraInfoBean getHostInfo();

        List<SocialLiveAnchorCameraInfoBean> getCameraList();

        void followHost();

        boolean isGiftBlocked();

        /**
         * The seat argument is named index here, while setMicOpen and tiAnchor name it position.
         */
        boolean isMicOpen(String mid, int index);

        void setMicOpen(String mid, int position, boolean open);

        void kickUser(String mid);

        void banUser(String mid);

        void unbanUser(String mid);

        void tiAnchor(String mid, int position);
    }
}
