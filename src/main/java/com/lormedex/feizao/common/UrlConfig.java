package com.lormedex.feizao.common;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.lormedex.feizao.R;

import tv.guojiang.core.util.ToastUtils;

/**
 * 服务器地址与网页地址。
 * <p>
 * The server's base address is the one setting: the app's default SharedPreferences key
 * {@value #KEY_BASE_URL}, else the string resource R.string.api_base_url. Every API path and web
 * page below is resolved against it (ApiUrls, UrlConstants and ResourceUtils call getUrl here).
 */
public final class UrlConfig {

    public static final String KEY_BASE_URL = "api_base_url";

    public static final String URL_RECHARGE = "/h5/rechargeApp";
    public static final String RECHARGE = URL_RECHARGE;
    public static final String RECHARGE_URL = URL_RECHARGE;
    public static final String BALANCE = URL_RECHARGE;
    public static final String URL_LEVEL = "/h5/level";
    public static final String LEVEL = URL_LEVEL;
    public static final String URL_STORE = "/h5/store";
    public static final String STORE = URL_STORE;
    public static final String URL_SHOP = URL_STORE;
    public static final String URL_CARS = "/h5/myCars";
    public static final String CARS = URL_CARS;
    public static final String MY_CARS = URL_CARS;
    public static final String URL_PROPS = "/h5/props";
    public static final String PROPS = URL_PROPS;
    public static final String BUY_PROP = "/h5/store/props";
    public static final String URL_KNAPSACK = "/h5/knapsack";
    /** The user id is appended. */
    public static final String URL_GUARD = "/h5/guard?uid=";
    public static final String GUARD = URL_GUARD;
    /** The user id is appended. */
    public static final String URL_GUARD_LIST = "/h5/guardList?uid=";
    public static final String URL_INCOME = "/h5/income";
    public static final String INCOME = URL_INCOME;
    public static final String URL_RED_PACKET = "/h5/redPacket";
    public static final String RED_PACKET = URL_RED_PACKET;
    public static final String URL_VIP_CENTER = "/h5/vipCenter";
    public static final String URL_VIP = URL_VIP_CENTER;
    public static final String VIP_CENTER = URL_VIP_CENTER;
    public static final String URL_HELP = "/h5/help";
    public static final String URL_RULES = "/h5/rules";
    public static final String URL_AGREEMENT = "/h5/agreement";
    public static final String URL_EXTRA_PAGE = "/h5/extra";
    public static final String LIVE_PROTOCOL = "/h5/liveProtocol";
    public static final String LIVE_RULES = "/h5/liveRules";
    public static final String FANS_QUS = "/h5/fansQuestion";
    /** "?ticketId=" and the id are appended. */
    public static final String TICKET_URL = "/h5/ticket";
    /** The anchor id is appended. */
    public static final String URL_LIVE_SHARE = "/h5/share/live?uid=";
    /** The anchor id is appended. */
    public static final String URL_ONE_YUAN_FANS = "/h5/oneYuanFans?mid=";
    public static final String URL_SET_CHAT_FEE = "/h5/voiceChat/fee";
    public static final String URL_VOICE_CHAT_HELP = "/h5/voiceChat/help";

    private UrlConfig() {
    }

    /**
     * The full address of a path on the server; a full address (http/https) comes back as is.
     */
    public static String getUrl(String path) {
        if (path != null && (path.startsWith("http://") || path.startsWith("https://"))) {
            return path;
        }
        String base = baseUrl();
        if (TextUtils.isEmpty(path)) {
            return base;
        }
        return path.startsWith("/") ? base + path : base + "/" + path;
    }

    public static String buildUrl(String path) {
        return getUrl(path);
    }

    public static String getFullUrl(String path) {
        return getUrl(path);
    }

    private static String baseUrl() {
        Context context = ToastUtils.getContext();
        String base = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_BASE_URL, null);
        if (TextUtils.isEmpty(base)) {
            base = context.getString(R.string.api_base_url);
        }
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }
}
