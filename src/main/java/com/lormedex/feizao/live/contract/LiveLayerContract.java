/*
 * Pairs the room overlay's LayerView and LayerPresenter. The View receives the presenter and gives
 * a LifecycleOwner, and it handles failed commands, game lists, share dialogs and the swipe-back
 * switch. The presenter offers reload and a recharge-finished hook, and it does not extend the
 * base presenter type.
 */
package com.lormedex.feizao.live.contract;

import android.arch.lifecycle.LifecycleOwner;

import com.lormedex.feizao.live.model.LiveGame;
import com.lormedex.feizao.live.model.LiveMiniAppBean;
import com.lormedex.feizao.common.share.ShareEntity;

import java.util.List;

/**
 * 直播间浮层（聊天、礼物、底部栏等的容器）
 */
public interface LiveLayerContract {

    interface LayerView {
        void setPresenter(LayerPresenter presenter);

        LifecycleOwner getLifecycleOwner();

        /** A failed room command: error code, message, command and state. */
        void onError(String errCode, String errorMsg, String cmd, String state);

        void showLiveGames(List<LiveGame> games);

        void showShareDialog(ShareEntity shareEntity, LiveMiniAppBean miniApp);

        void setSwipeBackEnabled(boolean enable);
    }

    interface LayerPresenter {
        void reload();

        void onRechargeFinished();
    }
}
