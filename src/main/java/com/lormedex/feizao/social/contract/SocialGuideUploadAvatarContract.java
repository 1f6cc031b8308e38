/*
 * Declares the avatar step: the presenter uploads an image from a file path. The view toggles the
 * commit button and a progress indicator, shows network errors and finishes with a result.
 */
package com.lormedex.feizao.social.contract;

import com.lormedex.feizao.base.BaseView;

/**
 * 引导：上传头像。
 */
public interface SocialGuideUploadAvatarContract {

    interface View extends BaseView {
        void setPresenter(Presenter presenter);

        boolean isActive();

        void finishWithResult();

        void showNetworkError(String message);

        void setCommitEnabled(boolean enabled);

        void showProgress();

        void hideProgress();
    }

    interface Presenter {
        void uploadAvatar(String imagePath);
    }
}
