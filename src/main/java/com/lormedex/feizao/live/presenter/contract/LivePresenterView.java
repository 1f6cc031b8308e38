/*
 * Lists the calls the live room screen receives from LivePresenter: room setup data, balance and
 * account changes, box lists, activity info, system and private messages, fans medal results, PK
 * socket events and ticket status. Most methods take one parsed model object.
 */
package com.lormedex.feizao.live.presenter.contract;

import com.lormedex.feizao.fansmedal.model.FansMedalBean;
import com.lormedex.feizao.fansmedal.model.FansMedalListBean;
import com.lormedex.feizao.live.model.LiveBoxBean;
import com.lormedex.feizao.live.model.LiveBroadcastCard;
import com.lormedex.feizao.live.model.LivePKConfig;
import com.lormedex.feizao.live.model.LiveRoomActivities;
import com.lormedex.feizao.live.model.LiveRoomConfig;
import com.lormedex.feizao.live.model.LiveRoomGifts;
import com.lormedex.feizao.live.model.LiveRoomInfoBean;
import com.lormedex.feizao.live.model.OnAccountChange;
import com.lormedex.feizao.live.model.OnActivityPairInfo;
import com.lormedex.feizao.live.model.OnBeFansBean;
import com.lormedex.feizao.live.model.OnInvitePK;
import com.lormedex.feizao.live.model.OnPKClose;
import com.lormedex.feizao.live.model.OnPKEnd;
import com.lormedex.feizao.live.model.OnPKFail;
import com.lormedex.feizao.live.model.OnPKGift;
import com.lormedex.feizao.live.model.OnPKPublish;
import com.lormedex.feizao.live.model.OnPKPunish;
import com.lormedex.feizao.live.model.OnPKResult;
import com.lormedex.feizao.live.model.OnPKStart;
import com.lormedex.feizao.live.model.OnRefusePK;
import com.lormedex.feizao.live.model.OnSysMessageBean;
import com.lormedex.feizao.live.model.OnTicketProgress;
import com.lormedex.feizao.live.model.OnTicketStatus;

import java.util.List;

/**
 * 直播间（LiveBaseActivity）给 LivePresenter 的界面
 */
public interface LivePresenterView {

    void setRoomInfo(LiveRoomInfoBean data);

    void initRoomData();

    void applyRoomActivities(LiveRoomActivities data);

    void applyRoomGifts(LiveRoomGifts data);

    void applyRoomConfig(LiveRoomConfig res);

    void setBroadcastCard(LiveBroadcastCard broadcastCard);

    /**
     * The balance arrives as a ready-made string, not a number.
     */
    void updateBalance(String balance);

    void onAccountChange(OnAccountChange accountChange);

    /**
     * Boxes come in batches: this adds the given items and removeBoxList removes them.
     */
    void appendBoxList(List<LiveBoxBean> boxList);

    void removeBoxList(List<LiveBoxBean> boxList);

    void updateActivityInfo(OnActivityPairInfo activityPairInfo);

    /**
     * Takes the target's uid and user name to open a private message card.
     */
    void showPrivateMessageCard(String uid, String userName);

    void onSystemMessage(OnSysMessageBean data);

    void showFansMedalReward(OnBeFansBean bean);

    // 粉丝勋章（佩戴、取下与进入勋章房间由勋章面板 LiveFansMedalLayout.FansMedalCallback 告知）
    void onFansMedalListLoaded(FansMedalListBean fansMedalListBean);

    void onFansMedalAdorned(FansMedalBean bean);

    void onFansMedalTaken(FansMedalBean bean);

    void onFansMedalUpdated(FansMedalBean bean);

    /**
     * Called without arguments, unlike the other medal methods.
     */
    void showMedalNotWorn();

    void setChatInputText(String text);

    // PK 与上车（抽奖券）：房间 socket 的同名消息
    void onPKConfig(LivePKConfig config);

    void onInvitePK(OnInvitePK data);

    void onRefusePK(OnRefusePK data);

    void onPKStart(OnPKStart data);

    void onPKGift(OnPKGift data);

    void onPKResult(OnPKResult data);

    void onPKEnd(OnPKEnd data);

    void onPKFail(OnPKFail data);

    void onPKClose(OnPKClose data);

    void onPKPublish(OnPKPublish data);

    void onPKPunish(OnPKPunish data);

    /**
     * Ticket state and ticket progress come as separate messages, each with its own model.
     */
    void handleTicketStatus(OnTicketStatus status);

    void updateTicketProgress(OnTicketProgress progress);
}
