package com.lormedex.feizao.live.model.event;

/**
 * 礼物面板刷新背包
 */
public class GiftPanelRefreshPackageEvent {
}
