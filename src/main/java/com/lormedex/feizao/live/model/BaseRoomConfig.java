package com.lormedex.feizao.live.model;

/**
 * 直播间配置的公共父类（普通直播间与社交房间）
 */
public class BaseRoomConfig {
}
