/*
 * Checks in order that a gift is chosen and that the user is logged in, and only then asks the
 * room socket to send it. A missing gift only shows a toast. A logged-out user gets the login
 * prompt with Constants.REQUEST_CODE_LOGIN.
 */
package com.lormedex.feizao.live.gift;

import android.app.Activity;

import com.lormedex.feizao.R;
import com.lormedex.feizao.common.Constants;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.config.AppLocalConfig;
import com.lormedex.feizao.live.model.LiveGift;
import com.lormedex.feizao.websocket.live.LiveSocketManager;

import tv.guojiang.core.util.ToastUtils;

/**
 * 通过直播间socket赠送礼物；结果由socket的onSendGift返回
 */
public class GiftSender {

    private final Activity activity;

    public GiftSender(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param mid      收礼人id
     * @param receiver 收礼人麦位，0为主持/主播
     */
    public void sendGift(LiveGift gift, String mid, int receiver, int count) {
        if (gift == null) {
            ToastUtils.show(R.string.gift_select_first);
            return;
        }
        if (!AppLocalConfig.getInstance().isLogged) {
            Utils.requestLoginOrRegister(activity, activity.getString(R.string.gift_send_need_login), Constants.REQUEST_CODE_LOGIN);
            return;
        }
        // The gift id, count, receiver id and mic position go out as given. Nothing here checks
        // count or mid, and nothing waits for a reply.
        LiveSocketManager.getInstance().sendGift(gift.id, count, mid, receiver);
    }
}
