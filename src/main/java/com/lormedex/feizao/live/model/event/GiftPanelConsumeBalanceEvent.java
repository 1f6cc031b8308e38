/*
 * Immutable event carrying the consumed amount as a string, unchanged from what the sender passed.
 */
package com.lormedex.feizao.live.model.event;

/**
 * 礼物面板扣除余额
 */
public class GiftPanelConsumeBalanceEvent {
    private final String consume;

    public GiftPanelConsumeBalanceEvent(String consume) {
        this.consume = consume;
    }

    public String getConsume() {
        return consume;
    }
}
