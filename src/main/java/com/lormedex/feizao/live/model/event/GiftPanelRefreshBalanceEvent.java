/*
 * Immutable event carrying the new balance as a string for the gift panel to show.
 */
package com.lormedex.feizao.live.model.event;

/**
 * 礼物面板刷新余额
 */
public class GiftPanelRefreshBalanceEvent {
    private final String balance;

    public GiftPanelRefreshBalanceEvent(String balance) {
        this.balance = balance;
    }

    public String getBalance() {
        return balance;
    }
}
