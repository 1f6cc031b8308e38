package com.lormedex.feizao.live.model.event;

/**
 * 社交房关闭按钮被点击
 */
public class SocialRoomCloseButtonClickEvent {
}
