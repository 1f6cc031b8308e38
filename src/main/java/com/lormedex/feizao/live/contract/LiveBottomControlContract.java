/*
 * Pairs the bottom bar's View and Presenter. The View gets its Presenter through setPresenter and
 * displays a broadcast card and a game list, and loadBroadcastCard is the Presenter's one added
 * call.
 */
package com.lormedex.feizao.live.contract;

import android.arch.lifecycle.LifecycleOwner;

import com.lormedex.feizao.base.BasePresenter;
import com.lormedex.feizao.live.model.LiveBroadcastCard;
import com.lormedex.feizao.live.model.LiveGame;

import java.util.List;

/**
 * 直播间底部操作栏
 */
public interface LiveBottomControlContract {

    interface View {
        LifecycleOwner getLifecycleOwner();

        void showBroadcastCard(LiveBroadcastCard card);

        void showGames(List<LiveGame> games);

        void setPresenter(Presenter presenter);
    }

    interface Presenter extends BasePresenter {
        void loadBroadcastCard();
    }
}
