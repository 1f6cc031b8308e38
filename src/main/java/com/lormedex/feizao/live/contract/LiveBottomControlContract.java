package com.lormedex.feizao.live.contract;

import android.arch.lifecycle.LifecycleOwner;

import com.lormedex.feizao.base.BasePresenter;
import com.lormedex.feizao.live.model.LiveBroadcastCard;

/**
 * 直播间底部操作栏
 */
public interface LiveBottomControlContract {

    interface View {
        LifecycleOwner getLifecycleOwner();

        void showBroadcastCard(LiveBroadcastCard card);
    }

    interface Presenter extends BasePresenter {
        void loadBroadcastCard();
    }
}
