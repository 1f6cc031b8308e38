package com.lormedex.feizao.live.model;

import java.io.Serializable;

/**
 * 直播间的小程序分享配置（LiveRoomConfig.shareMp），随分享内容交给分享面板。
 */
public class LiveMiniAppBean implements Serializable {
}
