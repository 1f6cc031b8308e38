/*
 * Fetches the balance from the RechargeRepository it was built with and hands it to its
 * RechargeFragment.
 */
package com.lormedex.feizao.recharge;

import android.arch.lifecycle.Lifecycle;

import com.lormedex.feizao.base.BasePresenter;
import com.lonzh.lib.network.ApiObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * 充值页：取余额交给页面显示
 */
public class RechargePresenter implements BasePresenter {

    private final RechargeRepository repository;
    private final RechargeFragment view;

    public RechargePresenter(RechargeRepository repository, RechargeFragment view) {
        this.repository = repository;
        this.view = view;
    }

    @Override
    public void start() {
        // The subscription is disposed at the fragment's ON_DESTROY, so a late response never
        // calls showBalance on a destroyed view. Only onNext is handled here; errors go to
        // ApiObserver's own handling.
        repository.getBalance()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<String>() {
                    @Override
                    public void onNext(String balance) {
                        view.showBalance(balance);
                    }
                });
    }
}
