/*
 * Holds the string values for system-message jump types. The private constructor stops
 * instantiation.
 */
package com.lormedex.feizao.live.model;

/**
 * 直播间常量：系统消息的跳转类型
 */
public final class LiveConstants {
    /** 跳转直播间 */
    public static final String SYSTEM_MSG_TYPE_ROOM = "room";
    /** 跳转网页 */
    public static final String SYSTEM_MSG_TYPE_PAGE = "page";

    private LiveConstants() {
    }
}
