/*
 * Uploads the chosen image file as the avatar while the commit button is disabled and a progress
 * indicator shows. On success the local path is cached as headPic and the page closes. On failure
 * the error message is shown, the progress indicator is hidden and the button is enabled again.
 * The request is disposed at the view's ON_DESTROY.
 */
package com.lormedex.feizao.social.presenter;

import android.arch.lifecycle.Lifecycle;

import com.lonzh.lib.network.ApiObserver;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.social.api.SocialApi;
import com.lormedex.feizao.social.contract.SocialGuideUploadAvatarContract;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.io.File;

import tv.guojiang.core.network.exception.ApiException;
import tv.guojiang.core.network.response.BaseResponse;

/**
 * 上传裁剪后的头像（/social/editinfo 的 headPic），成功后关闭页面并带回 extra_upload_success。
 */
public class SocialGuideUploadAvatarPresenter implements SocialGuideUploadAvatarContract.Presenter {

    private final SocialGuideUploadAvatarContract.View view;

    public SocialGuideUploadAvatarPresenter(SocialGuideUploadAvatarContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void uploadAvatar(String imagePath) {
        // Disabled before the request so a second tap can't start another upload; only onError
        // turns it back on, because a success closes the page.
        view.setCommitEnabled(false);
        view.showProgress();
        // Only the file argument is set; gender and birthday stay null.
        SocialApi.getInstance().editInfo(null, null, new File(imagePath))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view.getLifecycleOwner(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        // Stores the local file path that was uploaded, not anything returned by
                        // the server.
                        UserInfoConfig.getInstance().headPic = imagePath;
                        if (view.isActive()) {
                            view.hideProgress();
                            view.finishWithResult();
                        }
                    }

                    @Override
                    protected boolean onApiFailed(ApiException e) {
                        if (view.isActive()) {
                            view.showNetworkError(e.getMessage());
                        }
                        return false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Lets ApiObserver handle the error first, then restores the page so the
                        // user can try again.
                        super.onError(e);
                        if (view.isActive()) {
                            view.hideProgress();
                            view.setCommitEnabled(true);
                        }
                    }
                });
    }
}
