package com.lormedex.feizao.common;

/**
 * 常量：请求码、直播间长连接地址、举报页、用户身份值。
 */
public final class Constants {

    /** Request code of the login page; the same one the welcome page waits on. */
    public static final int REQUEST_CODE_LOGIN = 4098;

    /** Chat socket of a live room: host, port, PHPSESSID, uid, room key. */
    public static final String SOCKET_URL_FORMAT = "ws://%s:%s/?PHPSESSID=%s&uid=%s&key=%s";
    /** Flower (gift) socket of a live room: host, port, PHPSESSID, uid, room key. */
    public static final String FLOWER_SOCKET_URL = "ws://%s:%s/?PHPSESSID=%s&uid=%s&key=%s";

    /** Report pages (resolved by UrlConfig); the id reported is appended. */
    public static final String REPORT_USER = "/h5/report?type=user&id=";
    public static final String REPORT_LIVE_ROOM = "/h5/report?type=room&id=";
    public static final String URL_REPORT = REPORT_LIVE_ROOM;

    /** Role of a user in a social live room, as the user card shows it. */
    public static final String SOCIAL_ROLE_LISTENING = "1";
    public static final String SOCIAL_ROLE_SPEAKING = "2";

    /** Value of an anchor's verified field when verified. */
    public static final String VERIFIED = "1";

    /** The play guide shows until the user closes it once. */
    public static final String GUIDE_PLAY_DEFAULT = "true";

    private Constants() {
    }
}
