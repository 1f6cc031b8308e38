/*
 * Saves the user's bio text. Once the server accepts it, the text is recorded as the local
 * signature and the guide moves on to the tag step. A request failure shows its message while the
 * view is active, and the request is disposed at the view's ON_DESTROY.
 */
package com.lormedex.feizao.social.presenter;

import android.arch.lifecycle.Lifecycle;

import com.lonzh.lib.network.ApiObserver;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.social.api.SocialApi;
import com.lormedex.feizao.social.contract.SocialGuideBioContract;
import com.lormedex.feizao.social.model.SocialEditResult;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import tv.guojiang.core.network.exception.ApiException;

/**
 * 保存个人介绍（/social/edittag 的 bio），成功后进入个性标签。
 */
public class SocialGuideBioPresenter implements SocialGuideBioContract.BioPresenter {

    private final SocialGuideBioContract.BioView view;

    public SocialGuideBioPresenter(SocialGuideBioContract.BioView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void submitBio(String bio) {
        // Only the first argument is set; the other three stay null.
        SocialApi.getInstance().editTags(bio, null, null, null)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view.getLifecycleOwner(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<SocialEditResult>() {
                    @Override
                    public void onNext(SocialEditResult result) {
                        // Cached before the active check, so the local signature matches the
                        // server even if the page has already closed.
                        UserInfoConfig.getInstance().signature = bio;
                        if (view.isActive()) {
                            view.navigateToTags();
                        }
                    }

                    @Override
                    protected boolean onApiFailed(ApiException e) {
                        if (view.isActive()) {
                            view.showError(e.getMessage());
                        }
                        return false;
                    }
                });
    }
}
