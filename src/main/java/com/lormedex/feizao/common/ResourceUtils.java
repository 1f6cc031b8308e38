package com.lormedex.feizao.common;

/**
 * 网页资源地址，地址由 UrlConfig 解析到服务器上。
 */
public final class ResourceUtils {

    public static final String RECHARGE_PAGE = UrlConfig.URL_RECHARGE;
    /** Formatted with the need text, the price in yuan and the user's coins. */
    public static final String URL_RECHARGE = UrlConfig.URL_RECHARGE + "?need=%s&price=%s&coin=%s";
    public static final String LEVEL_PAGE = UrlConfig.URL_LEVEL;
    public static final String STORE_PAGE = UrlConfig.URL_STORE;
    public static final String BACKPACK_PAGE = UrlConfig.URL_KNAPSACK;
    public static final String INCOME_PAGE = UrlConfig.URL_INCOME;
    public static final String RED_PACKAGE_PAGE = UrlConfig.URL_RED_PACKET;
    /** The user id is appended. */
    public static final String GUARD_PAGE = UrlConfig.URL_GUARD;
    /** The user id is appended. */
    public static final String URL_GUARD = UrlConfig.URL_GUARD;
    /** The family id is appended. */
    public static final String FAMILY_LEVEL = "/h5/family/level?familyId=";
    public static final String FAMILY_RULE = "/h5/family/rule";
    public static final String URL_FAMILY_SCORE = "/h5/family/score";
    public static final String URL_FAMILY_TASK = "/h5/family/task";
    /** Formatted with the fan group id. */
    public static final String FAN_SHARE_URL = "/h5/share/fans?groupId=%s";
    /** The anchor id is appended. */
    public static final String URL_FANS_MEDAL = "/h5/fansMedal?mid=";
    public static final String MISSION_RULES = "/h5/mission/rules";
    public static final String MISSION_RULE = MISSION_RULES;
    public static final String URL_TASK_HELP = "/h5/task/help";

    private ResourceUtils() {
    }

    public static String getUrl(String key) {
        return UrlConfig.getUrl(key);
    }

    public static String getLink(String key) {
        return UrlConfig.getUrl(key);
    }
}
