/*
 * Ties a live-room presenter to its host view's lifecycle. The constructor adds it as an observer,
 * ON_CREATE registers it with the default EventBus, and ON_DESTROY unregisters it and detaches it
 * from the lifecycle. Subclasses supply start() and may override onCreate or onDestroy, calling
 * super to keep that pairing.
 */
package com.lormedex.feizao.live.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

import com.lormedex.feizao.base.BasePresenter;
import com.lormedex.feizao.base.BaseView;
import com.lormedex.feizao.live.social.SocialCameraManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseSocialLiveUserPresenter implements LifecycleObserver, BasePresenter {

    protected String roomId;
    private final BaseView host;
    protected final SocialCameraManager manager;
    protected boolean socialMode;

    public BaseSocialLiveUserPresenter(BaseView host, String roomId, boolean socialMode) {
        this.roomId = roomId;
        this.host = host;
        this.socialMode = socialMode;
        this.host.getLifecycleOwner().getLifecycle().addObserver(this);
        // The camera manager is picked by the socialMode given here; roomId and socialMode stay
        // non-final, so subclasses can change them later.
        this.manager = SocialCameraManager.getInstance(socialMode);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        // EventBus throws if the same subscriber registers twice, so the isRegistered check lets
        // this run more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        host.getLifecycleOwner().getLifecycle().removeObserver(this);
    }

    @Override
    public abstract void start();

    /**
     * 事件执行在主线程
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(int event) {

    }
}
