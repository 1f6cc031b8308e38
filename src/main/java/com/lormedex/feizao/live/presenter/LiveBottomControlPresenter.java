/*
 * Presenter for the live room's bottom controls; it loads the broadcast card. start() attaches it
 * to the view's lifecycle and fetches the card right away. The result goes to the view and, as a
 * BroadcastCartConfigEvent, to every EventBus subscriber. ON_DESTROY detaches the observer, and
 * the pending request is disposed at that same event.
 */
package com.lormedex.feizao.live.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

import com.lormedex.feizao.live.contract.LiveBottomControlContract;
import com.lormedex.feizao.live.social.LiveRepository;
import com.lormedex.feizao.live.model.LiveBroadcastCard;
import com.lormedex.feizao.live.model.event.BroadcastCartConfigEvent;
import com.lonzh.lib.network.ApiObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import org.greenrobot.eventbus.EventBus;

public class LiveBottomControlPresenter implements LifecycleObserver, LiveBottomControlContract.Presenter {
    private LiveBottomControlContract.View view;

    private LiveBottomControlPresenter(LiveBottomControlContract.View view) {
        this.view = view;
    }

    /**
     * The constructor is private, so instances come only from create().
     */
    public static LiveBottomControlPresenter create(LiveBottomControlContract.View view) {
        return new LiveBottomControlPresenter(view);
    }

    @Override
    public void start() {
        view.getLifecycleOwner().getLifecycle().addObserver(this);

        // The card is requested again on every call to start().
        loadBroadcastCard();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        view.getLifecycleOwner().getLifecycle().removeObserver(this);
    }

    @Override
    public void loadBroadcastCard() {
        // There is no subscribeOn or observeOn here, so onNext runs on whatever thread the
        // LiveRepository observable uses.
        LiveRepository.getInstance().getBroadcastCard()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view.getLifecycleOwner(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver() {
                    @Override
                    public void onNext(Object response) {
                        handleBroadcastCard((LiveBroadcastCard) response);
                    }

                    public void handleBroadcastCard(LiveBroadcastCard card) {
                        view.showBroadcastCard(card);

                        // The event carries the same card object just shown in the view.
                        EventBus.getDefault().post(new BroadcastCartConfigEvent(card));
                    }
                });
    }
}
