/*
 * Presenter for the list of online anchors that can be invited to a PK, plus room lookup and
 * invitation. loadAnchors either refreshes from page 0 or asks for the page after the last loaded
 * one, adding results to one list that is handed to the view each time. Every request goes through
 * bind, so it is disposed at the view's ON_DESTROY.
 */
package com.lormedex.feizao.live.presenter;

import android.arch.lifecycle.Lifecycle;

import com.lormedex.feizao.live.contract.PkAnchorListContract;
import com.lormedex.feizao.live.model.LiveRoomInfoBean;
import com.lormedex.feizao.live.model.OnlineAnchor;
import com.lormedex.feizao.live.pk.PkApi;
import com.lormedex.feizao.ui.widget.SuperLoadingLayout;
import com.lonzh.lib.network.ApiObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
/**
 * 可邀请 PK 的在线主播：搜索、分页、邀请
 */
public class PkAnchorListPresenter implements PkAnchorListContract.Presenter {

    private final PkAnchorListContract.View view;
    /**
     * Collects every loaded page. It is cleared only when a refresh succeeds, so a failed refresh
     * leaves the old entries in place.
     */
    private final List<OnlineAnchor> anchors = new ArrayList<>();
    /**
     * The last page that loaded successfully; it starts at 0.
     */
    private int page;

    public PkAnchorListPresenter(PkAnchorListContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadAnchors(String keyword, boolean refresh) {
        // For example, with page at 2, loading more asks for page 3 and a refresh asks for page 0.
        // The keyword is passed through unchanged on every request.
        int next = refresh ? 0 : page + 1;
        bind(PkApi.getOnlineAnchors(keyword, next)).subscribe(new ApiObserver<List<OnlineAnchor>>() {
            @Override
            public void onNext(List<OnlineAnchor> result) {
                // The page moves forward only on success, so after a failed load-more the next
                // attempt asks for the same page again.
                page = next;
                if (refresh) {
                    anchors.clear();
                    view.stopRefresh();
                } else {
                    view.stopLoadMore();
                }
                anchors.addAll(result);
                // The view is given the same growing list instance on every call.
                view.showAnchors(anchors);
                // The state is chosen from the total list, so a load-more that returns nothing
                // after earlier pages still shows content.
                view.setLoadingState(anchors.isEmpty() ? SuperLoadingLayout.STATUS_EMPTY : SuperLoadingLayout.STATUS_CONTENT);
            }

            @Override
            public void onError(Throwable e) {
                // Only a failed refresh switches to the error state; a failed load-more keeps the
                // current list on screen.
                if (refresh) {
                    view.stopRefresh();
                    view.setLoadingState(SuperLoadingLayout.STATUS_ERROR);
                } else {
                    view.stopLoadMore();
                }
                super.onError(e);
            }
        });
    }

    @Override
    public void loadRoomInfo(String mid) {
        bind(PkApi.getRoomInfo(mid)).subscribe(new ApiObserver<LiveRoomInfoBean>() {
            @Override
            public void onNext(LiveRoomInfoBean roomInfo) {
                view.showRoomInfo(roomInfo);
            }
        });
    }

    @Override
    public void invitePk(String pkUid, String myId, int time) {
        bind(PkApi.invitePk(pkUid, myId, time)).subscribe(new ApiObserver<Boolean>() {
            @Override
            public void onNext(Boolean ok) {
                view.finishWithResult();
            }
        });
    }

    /**
     * Shared AutoDispose binding for the three requests above.
     */
    private <T> ObservableSubscribeProxy<T> bind(Observable<T> observable) {
        return observable.as(AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(view.getLifecycleOwner(), Lifecycle.Event.ON_DESTROY)));
    }
}
