package cn.lormedex.feizao.net.url;

import com.lormedex.feizao.common.UrlConfig;

/**
 * 社交接口地址
 */
public final class UrlConstants {

    public static final String URL_SEND_PRIVATE_MESSAGE = "/iM/sendPrivateMsg";
    public static final String URL_IM_MESSAGE_LIST = "/iM/getMessageList";
    public static final String URL_IM_MESSAGE_USER_INFO = "/iM/getMessageUserInfo";

    private UrlConstants() {
    }

    /** The full address of an API path on the server (see UrlConfig). */
    public static String buildUrl(String path) {
        return UrlConfig.getUrl(path);
    }
}
