/*
 * Pairs the gift panel View with its Presenter. bindRoomData hands the presenter the fans gift,
 * the room gifts and the broadcast card in one call, and the View has matching show calls for room
 * gifts and fans gifts. A pending flag exists on both sides: setPendingFlag and applyPendingFlag
 * set it, and consumeFlag reads it back.
 */
package com.lormedex.feizao.live.contract;

import com.lormedex.feizao.base.BaseView;
import com.lormedex.feizao.fansmedal.model.LiveFansGift;
import com.lormedex.feizao.live.model.LiveBroadcastCard;
import com.lormedex.feizao.live.model.LiveGiftNum;
import com.lormedex.feizao.live.model.LiveRoomGifts;

import java.util.List;

/**
 * 礼物面板
 */
public interface LiveGiftContract {

    interface View extends BaseView {
        void setPresenter(Presenter presenter);

        void updateBalance();

        void showMessage(String message);

        /**
         * Names the package item set by id together with the count to take off it.
         */
        void consumePackageGift(String pkgItemsetId, int count);

        void updateLevel();

        void setGiftSendItem(List<LiveGiftNum> giftSendItem);

        void showRoomGifts(LiveRoomGifts roomGifts);

        void showFansGift(LiveFansGift fansGift);

        void applyPendingFlag(boolean flag);

        boolean isPanelShowing();

        void hidePanel();
    }

    interface Presenter extends com.lormedex.feizao.base.BasePresenter {
        boolean consumeFlag();

        void bindRoomData(LiveFansGift fansGift, LiveRoomGifts roomGifts, LiveBroadcastCard broadcastCard);

        void setPendingFlag(boolean flag);

        void refreshBalance();
    }
}
