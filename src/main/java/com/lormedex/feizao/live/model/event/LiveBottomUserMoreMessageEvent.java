package com.lormedex.feizao.live.model.event;

/**
 * “更多”菜单中的消息项被点击
 */
public class LiveBottomUserMoreMessageEvent {
}
