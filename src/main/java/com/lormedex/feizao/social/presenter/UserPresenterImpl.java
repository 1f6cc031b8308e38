/*
 * Fetches the user's own config and, on success, tells the page to redraw and stop its refresh
 * indicator. On error it only stops the indicator. refresh runs the same request, and the
 * subscription ends at the view's ON_DESTROY.
 */
package com.lormedex.feizao.social.presenter;

import android.arch.lifecycle.Lifecycle;

import com.lonzh.lib.network.ApiObserver;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.social.contract.UserContract;
import com.lormedex.feizao.user.api.UserApi;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * 拉取自己的资料（/user/getUserInfoConfig，写入 UserInfoConfig）后刷新“我的”页面。
 */
public class UserPresenterImpl implements UserContract.UserPresenter {

    private final UserContract.UserView view;

    public UserPresenterImpl(UserContract.UserView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadUserInfo() {
        UserApi.getInstance().getUserInfoConfig()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view.getLifecycleOwner(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<UserInfoConfig>() {
                    // The delivered config isn't read here; the view redraws through
                    // refreshUserInfo.
                    @Override
                    public void onNext(UserInfoConfig config) {
                        if (view.isFragmentAdded()) {
                            view.refreshUserInfo();
                            view.stopRefreshing();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Runs the base error handling first, then stops the indicator so it
                        // doesn't keep spinning after a failure.
                        super.onError(e);
                        if (view.isFragmentAdded()) {
                            view.stopRefreshing();
                        }
                    }
                });
    }

    @Override
    public void refresh() {
        loadUserInfo();
    }
}
