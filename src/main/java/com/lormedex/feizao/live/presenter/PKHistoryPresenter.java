/*
 * Presenter for the list of earlier PK opponents. It loads the list into the view and sends a new
 * PK invitation. Both requests are disposed at the view's ON_DESTROY, and a successful invitation
 * closes the page with a result.
 */
package com.lormedex.feizao.live.presenter;

import android.arch.lifecycle.Lifecycle;

import com.lormedex.feizao.live.contract.PKHistoryContract;
import com.lormedex.feizao.live.model.LivePKHistory;
import com.lormedex.feizao.live.pk.PkApi;
import com.lonzh.lib.network.ApiObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

/**
 * PK 历史对手：加载列表，再次邀请成功后带结果关闭
 */
public class PKHistoryPresenter implements PKHistoryContract.Presenter {

    private final PKHistoryContract.View view;

    public PKHistoryPresenter(PKHistoryContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadHistory() {
        // There is no onError override, so a failed load falls to ApiObserver's default handling
        // and the view is not told.
        PkApi.getPkHistory()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view.getLifecycleOwner(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<List<LivePKHistory>>() {
                    @Override
                    public void onNext(List<LivePKHistory> histories) {
                        view.showHistory(histories);
                    }
                });
    }

    @Override
    public void invitePk(String pkUid, String myId, int time) {
        PkApi.invitePk(pkUid, myId, time)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view.getLifecycleOwner(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean ok) {
                        // The Boolean is not checked, so any emitted value, false included, closes
                        // the page.
                        view.finishWithResult();
                    }
                });
    }
}
