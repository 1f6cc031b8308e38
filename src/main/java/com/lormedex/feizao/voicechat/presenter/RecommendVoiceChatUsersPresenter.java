/*
 * Loads recommended users through MatchApi into one Items list that the view is given after each
 * page. A refresh replaces the list only when its reply arrives, so the old entries stay shown
 * meanwhile; a load-more appends. page moves only on success, so a failed load-more is retried
 * with the same page number. Every request is disposed when the view's lifecycle reaches
 * ON_DESTROY.
 */
package com.lormedex.feizao.voicechat.presenter;

import android.arch.lifecycle.Lifecycle;

import com.lormedex.feizao.voicechat.api.MatchApi;
import com.lormedex.feizao.voicechat.contract.RecommendContract;
import com.lormedex.feizao.voicechat.model.VoiceChatUser;
import com.lonzh.lib.network.ApiObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

import me.drakeet.multitype.Items;

/**
 * 推荐用户列表，按页加载（页号从 0 起）。
 */
public class RecommendVoiceChatUsersPresenter implements RecommendContract.Presenter {
    private final RecommendContract.View view;
    private final MatchApi api = new MatchApi();
    private final Items items = new Items();
    private int page;

    public RecommendVoiceChatUsersPresenter(RecommendContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadInitialData() {
        loadUsers(true);
    }

    @Override
    public void loadUsers(boolean refresh) {
        // Example: with page at 2, a load-more asks page 3 and a refresh asks page 0.
        int next = refresh ? 0 : page + 1;
        api.getRecommendUsers(next)
                .as(AutoDispose.<List<VoiceChatUser>>autoDisposable(AndroidLifecycleScopeProvider.from(view.getLifecycleOwner(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<List<VoiceChatUser>>() {
                    @Override
                    public void onNext(List<VoiceChatUser> users) {
                        if (refresh) {
                            items.clear();
                        }
                        page = next;
                        items.addAll(users);
                        view.showUsers(items);
                        finish(refresh);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        finish(refresh);
                    }
                });
    }

    /**
     * Ends the refresh or load-more indicator that matches the request, after success and failure
     * alike; skipped once the fragment is detached.
     */
    private void finish(boolean refresh) {
        if (!view.isFragmentAttached()) {
            return;
        }
        if (refresh) {
            view.finishRefresh();
        } else {
            view.finishLoadMore();
        }
    }
}
