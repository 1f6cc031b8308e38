/*
 * Hosts the social live connection layer for a room. It supplies a LiveSocialPresenter as the base
 * layer's presenter, names the group fragment to show, and turns the bottom controls on or off
 * when a room config event arrives. The presenter is started and reloaded in initData, after the
 * base class setup.
 */
package com.lormedex.feizao.live.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lormedex.feizao.live.model.SocialLiveConfig;
import com.lormedex.feizao.live.model.event.LiveRoomConfigEvent;
import com.lormedex.feizao.live.presenter.LiveRTCBasePresenter;
import com.lormedex.feizao.live.presenter.LiveSocialPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 多人直播用户Engine Fragment
 *
 * 启动多人直播连接的Fragment
 * 包括：
 * 1.LiveSocialPresenter
 *
 * 多人直播增加{@link LiveSocialPresenter}
 */
public class SocialLiveUserFragment extends LiveBaseLayerFragment {
    /**
     * The same object that createPresenter returns, kept with its concrete type so initData can
     * call start on it.
     */
    private LiveSocialPresenter socialPresenter;

    public static LiveBaseLayerFragment newInstance(String rid) {
        SocialLiveUserFragment rtcUserFragment = new SocialLiveUserFragment();
        Bundle arguments = new Bundle();
        arguments.putString("EXTRA_RID", rid);
        rtcUserFragment.setArguments(arguments);
        return rtcUserFragment;
    }

    @Override
    public void initGroupFragment() {
        groupFragment = SocialLiveUserGroupFragment.newInstance(roomId);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // socialPresenter is assigned only in createPresenter, so that method must have run before
        // this line.
        socialPresenter.start();
        reloadPresenter();
    }

    @Override
    protected LiveRTCBasePresenter createPresenter(String rid) {
        socialPresenter = new LiveSocialPresenter(this, rid, true);
        return socialPresenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered checks keep register and unregister from running twice for the same
        // instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocialLiveConfig(LiveRoomConfigEvent event) {
        // The config is cast to SocialLiveConfig, so any other config type carried by this event
        // throws a ClassCastException.
        SocialLiveConfig socialLiveConfig = (SocialLiveConfig) event.config;
        // The bottom controls are enabled exactly when share.isShowShare is true.
        if (socialLiveConfig.share.isShowShare) {
            setBottomControlEnabled(true);
        } else {
            setBottomControlEnabled(false);
        }
    }
}
