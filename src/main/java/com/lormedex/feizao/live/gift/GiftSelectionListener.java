/*
 * Callback from a gift page when a gift is tapped, with its adapter position.
 */
package com.lormedex.feizao.live.gift;

import com.lormedex.feizao.live.model.LiveGift;

/**
 * 礼物选中监听
 */
public interface GiftSelectionListener {

    void onGiftSelected(int position, LiveGift gift);
}
