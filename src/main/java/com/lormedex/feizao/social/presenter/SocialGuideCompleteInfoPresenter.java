/*
 * Sends birthday and gender in one edit request. On success it stores both in UserInfoConfig and
 * then closes the page through the view. A request failure shows its message while the view is
 * active, and the request is disposed at the view's ON_DESTROY.
 */
package com.lormedex.feizao.social.presenter;

import android.arch.lifecycle.Lifecycle;

import com.lonzh.lib.network.ApiObserver;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.social.api.SocialApi;
import com.lormedex.feizao.social.contract.SocialGuideCompleteInfoContract;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import tv.guojiang.core.network.exception.ApiException;
import tv.guojiang.core.network.response.BaseResponse;

/**
 * 提交生日和性别（/social/editinfo），成功后关闭页面并返回 RESULT_OK。
 */
public class SocialGuideCompleteInfoPresenter implements SocialGuideCompleteInfoContract.Presenter {

    private final SocialGuideCompleteInfoContract.View view;

    public SocialGuideCompleteInfoPresenter(SocialGuideCompleteInfoContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void submit(String birthday, String gender) {
        // The argument order differs from submit's: gender comes first, then birthday, and no
        // image file is sent.
        SocialApi.getInstance().editInfo(gender, birthday, null)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view.getLifecycleOwner(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        UserInfoConfig config = UserInfoConfig.getInstance();
                        // The birthday is stored even when it is null.
                        config.birthday = birthday;
                        if (gender != null) {
                            // A non-null gender must be a decimal integer string such as "1". Once
                            // it is saved, canEditSex is cleared; a null gender leaves both sex
                            // and canEditSex unchanged.
                            config.sex = Integer.parseInt(gender);
                            config.canEditSex = false;
                        }
                        if (view.isActive()) {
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
                });
    }
}
