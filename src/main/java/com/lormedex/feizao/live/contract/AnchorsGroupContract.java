/*
 * Pairs the social room's anchor panel view with its presenter. The presenter refreshes anchors,
 * fetches the waiting queue, requests and ends connections, and leaves the room. The view shows
 * the waiting count, an avatar, the queue and the two logout dialogs.
 */
package com.lormedex.feizao.live.contract;

import android.arch.lifecycle.LifecycleOwner;

import com.lormedex.feizao.live.model.http.WaitingAnchor;
import com.uber.autodispose.ObservableSubscribeProxy;

import java.util.List;

import tv.guojiang.core.network.response.ApiResult;

/**
 * 社交房主播面板：连麦排队与下麦
 */
public interface AnchorsGroupContract {

    interface AnchorsGroupView {
        void setPresenter(AnchorsGroupPresenter presenter);

        LifecycleOwner getLifecycleOwner();

        void updateWaitingCount(int count);

        void loadAvatar(String headPic);

        void showHostLogoutDialog();

        void showLogoutDialog();

        void showWaitingList();
    }

    interface AnchorsGroupPresenter {
        void refreshAnchors();

        /**
         * These return AutoDispose subscribe proxies, so the caller subscribes to get the list or
         * the result.
         */
        ObservableSubscribeProxy<List<WaitingAnchor>> fetchWaitingAnchors();

        void leaveRoom();

        ObservableSubscribeProxy<ApiResult> requestConnect(WaitingAnchor anchor);

        boolean isIdle();

        void endConnect();
    }
}
