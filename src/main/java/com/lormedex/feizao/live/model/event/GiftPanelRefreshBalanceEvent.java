package com.lormedex.feizao.live.model.event;

/**
 * 礼物面板刷新余额
 */
public class GiftPanelRefreshBalanceEvent {
    private final String consume;

    public GiftPanelRefreshBalanceEvent(String consume) {
        this.consume = consume;
    }

    public String getConsume() {
        return consume;
    }
}
