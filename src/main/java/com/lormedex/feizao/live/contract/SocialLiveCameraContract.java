/*
 * Pairs the anchor's video layer View with its Presenter. The View provides a texture view and a
 * visibility switch per seat position, plus the beauty levels. The Presenter holds the camera,
 * flash, beauty, filter and effect controls, along with pause, resume, restart and stop of the
 * live stream. Errors go out through showError and come back through onErrorConfirmed.
 */
package com.lormedex.feizao.live.contract;

import android.arch.lifecycle.LifecycleOwner;
import android.graphics.Bitmap;
import android.view.TextureView;

/**
 * 社交房主播的视频层：推流、美颜、滤镜、特效、麦位画面
 */
public interface SocialLiveCameraContract {

    interface View {
        void setPresenter(Presenter presenter);

        LifecycleOwner getLifecycleOwner();

        void showAnchorId(String anchorId);

        /** White, beauty, big-eye and face levels. */
        int[] getBeautyParams();

        void exitLive();

        void showMenu();

        void showHostMenu();

        void openUserPage();

        /**
         * Seat positions index both this call and setVideoVisibility.
         */
        TextureView getVideoViewAt(int position);

        void setVideoVisibility(boolean visible, int position);

        void showError(String message);

        void setCoverVisible(boolean visible);

        void retryPreview();
    }

    interface Presenter {
        /** The menu's switches (camera, flash, effects) as flags. */
        int getMenuState();

        void switchCamera();

        void switchFlash();

        void setCameraClosed(boolean closed);

        void updateBeauty();

        void setBigEyeLevel(int level);

        void setFaceLevel(int level);

        /**
         * The filter bitmap and its index travel together in one call.
         */
        void applyFilter(Bitmap filter, int index);

        void applyEffect(String effectId);

        void pauseLive();

        void resumeLive();

        void restartPreview();

        void stopLive();

        void onErrorConfirmed();
    }
}
