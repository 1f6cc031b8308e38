/*
 * Presenter for the gift panel; it keeps the shown coin balance, level and package counts in step
 * with room events. It builds on the lifecycle base, adding MessageCenter registration for
 * EVENT_NAMES at ON_CREATE and removal at ON_DESTROY, and listens on EventBus for balance refresh
 * and consume events. Gift and bullet-barrage pushes deduct their cost locally from
 * UserInfoConfig's coin, while account-change pushes overwrite it with the pushed value.
 * bindRoomData caches the room gifts, fans gift and broadcast card; the card decides how a type-8
 * barrage is paid.
 */
package com.lormedex.feizao.live.presenter;

import android.text.TextUtils;

import com.lormedex.feizao.common.analytics.EventTracker;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.fansmedal.model.LiveFansGift;
import com.lormedex.feizao.live.contract.LiveGiftContract;
import com.lormedex.feizao.live.model.LiveBroadcastCard;
import com.lormedex.feizao.live.model.LiveRoomGifts;
import com.lormedex.feizao.live.model.OnAccountChange;
import com.lormedex.feizao.live.model.OnNewBulletBarrageBean;
import com.lormedex.feizao.live.model.OnSendSocialGiftBean;
import com.lormedex.feizao.live.model.OnUserLevelIncreasBean;
import com.lormedex.feizao.live.model.event.GiftPanelConsumeBalanceEvent;
import com.lormedex.feizao.live.model.event.GiftPanelRefreshBalanceEvent;
import com.lormedex.feizao.model.Result;
import com.lormedex.feizao.model.ResultBean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.guojiang.core.message.Message2;
import tv.guojiang.core.message.MessageCenter;
import tv.guojiang.core.message.MessageListener;

/**
 * 礼物面板 相关操作
 */
public class LiveGiftPresenter extends BaseSocialLiveUserPresenter
        implements LiveGiftContract.Presenter,
        MessageListener {

    /**
     * Each name here is handled in onMessage. They are registered only between ON_CREATE and
     * ON_DESTROY.
     */
    private static final String[] EVENT_NAMES = {
            "onSendGift", "onNewBulletBarrage", "onAccountChange",
            "onUserLevelIncrease",
    };

    private LiveGiftContract.View view;
    private LiveFansGift fansGift;
    private LiveRoomGifts roomGifts;
    private LiveBroadcastCard broadcastCard;
    private boolean pendingFlag;

    public LiveGiftPresenter(LiveGiftContract.View view, String roomId) {
        super(view, roomId, false);
        this.view = view;
        // The base constructor already added this as an observer. If the owner is already created,
        // the lifecycle replays ON_CREATE at once, so registration does not depend on when the
        // presenter is built.
        this.view.setPresenter(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MessageCenter.getInstance().register(EVENT_NAMES, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageCenter.getInstance().unregister(EVENT_NAMES, this);
    }

    @Override
    public void start() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GiftPanelRefreshBalanceEvent event) {
        view.updateBalance();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GiftPanelConsumeBalanceEvent event) {
        deductCoin(event.getConsume());
    }

    /**
     * Returns the pending flag and clears it, so only the first call after setPendingFlag(true)
     * sees true.
     */
    @Override
    public boolean consumeFlag() {
        boolean temp = pendingFlag;
        pendingFlag = false;
        return temp;
    }

    @Override
    public void onMessage(Message2 msg) {
        if (msg == null || msg.payload == null) {
            return;
        }

        if ("onSendGift".equals(msg.eventName)) {  //送礼物消息
            if (msg.payload instanceof ResultBean) {
                OnSendSocialGiftBean data = (OnSendSocialGiftBean) ((ResultBean) msg.payload).data;
                // An empty pkgItemsetId means a coin gift, and only the current user's own send
                // deducts data.cost. Otherwise it is a package gift: the view's package count
                // drops for any sender, and only the tracking event is limited to the current
                // user.
                if (TextUtils.isEmpty(data.pkgItemsetId)) {
                    if (data.fromUid.equals(UserInfoConfig.getInstance().id)) {
                        EventTracker.getInstance().onEvent("SendGiftSuccessful");
                        //普通扣费刷新
                        deductCoin(data.cost);
                    }
                } else {
                    if (data.fromUid.equals(UserInfoConfig.getInstance().id)) {
                        EventTracker.getInstance().onEvent("SendGiftSuccessful");
                    }
                    view.consumePackageGift(data.pkgItemsetId, data.num);
                }
            } else if (msg.payload instanceof Result) {
                Result result = (Result) msg.payload;
                view.showMessage(result.msg);
            }
        } else if ("onAccountChange".equals(msg.eventName)) {
            ResultBean result = (ResultBean) msg.payload;
            // For the current user, the pushed coin value replaces the local balance instead of
            // being subtracted from it.
            if (UserInfoConfig.getInstance().id.equals(((OnAccountChange) result.data).uid)) {
                UserInfoConfig.getInstance().updateCoin(((OnAccountChange) result.data).coin);
                view.updateBalance();
            }
        } else if ("onNewBulletBarrage".equals(msg.eventName)) {
            OnNewBulletBarrageBean data = (OnNewBulletBarrageBean) ((ResultBean) msg.payload).data;
            String currentUid = UserInfoConfig.getInstance().id;

            // btype 1 deducts when uid matches the current user, btype 2 when openUid matches, and
            // btype 8 uses the cached card; other types change nothing. Example for 8: with
            // cardNum 2 the count drops to 1 and no coins move, and with cardNum 0 the card price
            // is deducted. With no card bound, nothing happens.
            switch (data.btype) {
                case 1:
                    if (data.uid.equals(currentUid)) {
                        deductCoin(data.cost);
                    }
                    break;
                case 2:
                    if (currentUid.equals(data.openUid)) {
                        deductCoin(data.cost);
                    }
                    break;
                case 8:
                    //有播卡则扣减播卡数量，否则扣费
                    if (data.uid.equals(currentUid) && broadcastCard != null) {
                        if (broadcastCard.cardNum > 0) {
                            broadcastCard.cardNum--;
                        } else {
                            deductCoin("" + broadcastCard.price);
                        }
                    }
                    break;
            }
        } else if ("onUserLevelIncrease".equals(msg.eventName)) {
            // A failure before the assignment, such as a cast error or null data, is swallowed and
            // leaves the stored level unchanged.
            try {
                OnUserLevelIncreasBean increasBean = (OnUserLevelIncreasBean) ((ResultBean) msg.payload).data;
                int level = increasBean.level;
                UserInfoConfig.getInstance().level = level;
                view.updateLevel();
            } catch (Exception e) {
                // do nothing;
            }
        }

    }

    /**
     * Parses the stored balance and the cost as longs and writes back the difference as a string.
     * Example: balance "500" and cost "120" store "380". A non-numeric value throws
     * NumberFormatException, and no lower bound is applied to the result.
     */
    private void deductCoin(String cost) {
        long currentBalance = Long.parseLong(UserInfoConfig.getInstance().coin);
        long coin = currentBalance - Long.valueOf(cost);
        UserInfoConfig.getInstance().updateCoin(coin + "");
        view.updateBalance();
    }


    @Override
    public void bindRoomData(LiveFansGift fansGift, LiveRoomGifts roomGifts,
                             LiveBroadcastCard broadcastCard) {
        // A null argument keeps the previously bound value, so callers can update one part at a
        // time. giftSendItem is set on the view before the gifts are shown.
        if (broadcastCard != null) {
            this.broadcastCard = broadcastCard;
        }

        if (roomGifts != null) {
            this.roomGifts = roomGifts;
            view.setGiftSendItem(this.roomGifts.giftSendItem);
            view.showRoomGifts(this.roomGifts);
        }

        if (fansGift != null) {
            this.fansGift = fansGift;
            view.showFansGift(this.fansGift);
        }
    }

    @Override
    public void setPendingFlag(boolean flag) {
        // The panel is hidden if it is showing, whether the flag is set to true or false.
        this.pendingFlag = flag;
        view.applyPendingFlag(flag);
        if (view.isPanelShowing()) {
            view.hidePanel();
        }
    }

    @Override
    public void refreshBalance() {
        view.updateBalance();
    }
}
