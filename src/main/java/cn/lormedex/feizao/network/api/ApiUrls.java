/*
 * Collects the server paths of the user, room, rank and payment endpoints as string constants.
 * Each constant is only a path beginning with a slash, not an address. getUrl turns a path into
 * the full address through UrlConfig, so a request to one of these endpoints combines a constant
 * with getUrl. The class holds no state and cannot be created.
 */
package cn.lormedex.feizao.network.api;

import com.lormedex.feizao.common.UrlConfig;

/**
 * 用户接口地址
 */
public final class ApiUrls {

    /**
     * The paths from here on are appended to the server address by getUrl. Each constant is passed
     * there unchanged, so a typo in a path reaches the server as written.
     */
    public static final String USER_INFO_CONFIG = "/user/getUserInfoConfig";
    /** The app's settings (AppConfig's server fields). */
    public static final String APP_CONFIG = "/app/getConfig";
    public static final String USER_INFO = "/user/getUserInfo";
    public static final String ROOM_USER_INFO = "/room/getUserInfo";
    public static final String USER_SETTINGS = "/user/getSettings";
    public static final String MODIFY_USER_INFO = "/user/modifyUserInfo";
    public static final String UPDATE_LOCATION = "/user/updateLocation";
    /**
     * Account endpoints follow: registration, the two platform-login variants, logout, SMS codes
     * and mobile binding.
     */
    public static final String REGISTER = "/user/register";
    public static final String THIRD_LOGIN = "/user/thirdLogin";
    /**
     * A separate endpoint from THIRD_LOGIN. Which one a login uses is decided by the caller, not
     * here.
     */
    public static final String THIRD_LOGIN_ENCRYPTED = "/user/thirdLoginEncrypted";
    public static final String LOGOUT = "/user/logout";
    public static final String SEND_SMS_CODE = "/user/sendSmsCode";
    public static final String SEND_BIND_CODE = "/user/sendBindCode";
    public static final String BIND_MOBILE = "/user/bindMobile";
    public static final String CHANGE_MOBILE = "/user/changeMobile";
    public static final String UPDATE_LOGIN_PASSWORD = "/user/updateLoginPassword";
    public static final String UPDATE_PAY_PASSWORD = "/user/updatePayPassword";
    /**
     * Follow and unfollow paths. USER_LIST is the list of followed users, despite its general
     * name.
     */
    public static final String ADD_ATTENTION = "/user/addAttention";
    public static final String REMOVE_ATTENTION = "/user/removeAttention";
    public static final String USER_LIST = "/user/attentionList";
    public static final String FANS_LIST = "/user/fansList";
    public static final String RECOMMENDED_USERS = "/user/recommendedUsers";
    public static final String SEARCH_MODERATOR = "/user/searchModerator";
    public static final String UPDATE_FOLLOW_STATUS = "/user/updateFollowStatus";
    public static final String UPDATE_BLOCK_STATUS = "/user/updateBlockStatus";
    public static final String ALBUM_LIST = "/user/albumList";
    public static final String UPLOAD_ALBUM_PHOTO = "/user/uploadAlbumPhoto";
    public static final String UPLOAD_CERTIFICATE = "/user/uploadCertificate";
    public static final String SUBMIT_AUTH_INFO = "/user/submitAuthInfo";
    public static final String UPDATE_PROFILE = "/user/updateProfile";
    public static final String UPDATE_PROFILE_DETAIL = "/user/updateProfileDetail";
    public static final String UPDATE_SOCIAL_INFO = "/user/updateSocialInfo";
    public static final String ALIPAY_CERTIFY = "/user/alipayCertify";
    public static final String ALIPAY_CERTIFY_INFO = "/user/alipayCertifyInfo";
    /**
     * The only rank path; the constants after it are all payment endpoints for the different pay
     * channels.
     */
    public static final String RANK_DATA = "/rank/getRankData";
    public static final String WECHAT_PREPAID_ORDER = "/pay/wechatPrepaidOrder";
    public static final String WECHAT_PREPAID_BY_MONEY = "/pay/wechatPrepaidByMoney";
    public static final String QQ_PREPAID_ORDER = "/pay/qqPrepaidOrder";
    public static final String ALIPAY_PAY_INFO = "/pay/alipayPayInfo";
    public static final String ALIPAY_MONEY_INFO = "/pay/alipayMoneyInfo";
    public static final String YUNZHI_PAY = "/pay/yunzhiPay";

    /**
     * Private so the class is used only through its static members.
     */
    private ApiUrls() {
    }

    /** The full address of an API path on the server (see UrlConfig). */
    public static String getUrl(String path) {
        // The path is handed over as given, with no check for null or for a leading slash.
        return UrlConfig.getUrl(path);
    }
}
