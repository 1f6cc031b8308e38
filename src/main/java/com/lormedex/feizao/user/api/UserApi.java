package com.lormedex.feizao.user.api;

import android.content.Context;
import android.util.Base64;

import cn.lormedex.feizao.framework.net.impl.NetCallback;

import cn.lormedex.feizao.network.api.ApiUrls;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.common.AesUtils;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.common.bean.AuthInfo;
import com.lormedex.feizao.common.http.GroupHttpClient;
import com.lormedex.feizao.common.rx.ApiErrorHandler;
import com.lormedex.feizao.config.AppConfig;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.database.DatabaseHelper;
import com.lormedex.feizao.database.model.PersonInfo;
import com.lormedex.feizao.live.model.http.request.GetRoomUserInfoRequest;
import com.lormedex.feizao.model.AlbumBean;
import com.lormedex.feizao.model.RankDataBean;
import com.lormedex.feizao.social.model.SocialEditResult;
import com.lormedex.feizao.social.model.http.Person;
import com.lormedex.feizao.social.model.http.request.ModifyUserInfoRequest;
import com.lormedex.feizao.user.api.request.AlbumListRequest;
import com.lormedex.feizao.user.api.request.AlbumPhotoRequest;
import com.lormedex.feizao.user.api.request.AlipayCertifyRequest;
import com.lormedex.feizao.user.api.request.AuthInfoRequest;
import com.lormedex.feizao.user.api.request.BindMobileRequest;
import com.lormedex.feizao.user.api.request.CertificateRequest;
import com.lormedex.feizao.user.api.request.ChangeMobileRequest;
import com.lormedex.feizao.user.api.request.CostRankRequest;
import com.lormedex.feizao.user.api.request.DirectPkSwitchRequest;
import com.lormedex.feizao.user.api.request.EncryptedLoginRequest;
import com.lormedex.feizao.user.api.request.IdListRequest;
import com.lormedex.feizao.user.api.request.LocationRequest;
import com.lormedex.feizao.user.api.request.LoginPasswordRequest;
import com.lormedex.feizao.user.api.request.MobileCodeRequest;
import com.lormedex.feizao.user.api.request.MyInfoColumnRequest;
import com.lormedex.feizao.user.api.request.PayPasswordRequest;
import com.lormedex.feizao.user.api.request.RechargeRecordRequest;
import com.lormedex.feizao.user.api.request.RegisterRequest;
import com.lormedex.feizao.user.api.request.SocialInfoRequest;
import com.lormedex.feizao.user.api.request.ThirdLoginRequest;
import com.lormedex.feizao.user.model.AlipayCertifyResult;
import com.lormedex.feizao.user.model.AlipayData;
import com.lormedex.feizao.user.model.Mobile;
import com.lormedex.feizao.user.model.ModeratorBean;
import com.lormedex.feizao.user.model.QQPrepaidData;
import com.lormedex.feizao.user.model.UserBean;
import com.lormedex.feizao.user.model.UserInfoLite;
import com.lormedex.feizao.user.model.WechatPrepaidData;
import com.lormedex.feizao.user.model.YunzhiPayBean;

import io.reactivex.Observable;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tv.guojiang.core.network.NetworkClient;
import tv.guojiang.core.network.request.BaseRequest;
import tv.guojiang.core.network.response.ApiResponse;
import tv.guojiang.core.network.response.ListResponseTransformer;
import tv.guojiang.core.network.response.ObjectResponseTransformer;
import tv.guojiang.core.network.response.ResponseTransformer;
import tv.guojiang.core.rx.SchedulerTransformer;
import tv.guojiang.core.util.JsonHelper;
import tv.guojiang.core.util.JsonUtil;
import tv.guojiang.core.util.ToastUtils;

/**
 * 用户接口
 */
public final class UserApi {

    /**
     * Eagerly created single instance; with the private constructor below, every caller shares it,
     * and the class keeps no other fields, so the shared instance carries no per-call state.
     */
    private static final UserApi instance = new UserApi();

    /**
     * Returns the instance built during class initialization, so there is no lazy creation or
     * locking to reason about.
     */
    public static UserApi getInstance() {
        return instance;
    }

    /**
     * Private so that getInstance is the only way to reach the object.
     */
    private UserApi() {
    }

    /**
     * Sends the coordinates in a LocationRequest and returns the raw envelope. Because the request
     * is built inside fromCallable, nothing is sent until subscription, and each new subscription
     * sends the coordinates again.
     */
    public Observable<ApiResponse> updateLocation(double latitude, double longitude) {
        return Observable.fromCallable(() -> {
            LocationRequest request = new LocationRequest();
            request.latitude = latitude;
            request.longitude = longitude;
            request.url = ApiUrls.getUrl(ApiUrls.UPDATE_LOCATION);
            return request;
        }).flatMap(NetworkClient.getInstance()::execute)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer())
                .onErrorResumeNext(new ApiErrorHandler(ApiUrls.UPDATE_LOCATION));
    }

    /**
     * Parses the envelope's data as a UserInfoConfig and copies it into the UserInfoConfig
     * singleton through updateFromInfo before the subscriber's onNext sees it. The doOnNext sits
     * after SchedulerTransformer, so the update runs wherever that transformer delivers; the
     * static getMyInfo below feeds the same singleton from the same endpoint.
     */
    public Observable<UserInfoConfig> getUserInfoConfig() {
        return Observable.fromCallable(() -> {
            BaseRequest request = new BaseRequest();
            request.url = ApiUrls.getUrl(ApiUrls.USER_INFO_CONFIG);
            return request;
        }).flatMap(NetworkClient.getInstance()::execute).compose(new ObjectResponseTransformer(UserInfoConfig.class))
                .map(response -> (UserInfoConfig) response.data)
                .compose(new SchedulerTransformer<>())
                .doOnNext(config -> UserInfoConfig.getInstance().updateFromInfo(config))
                .onErrorResumeNext(new ApiErrorHandler(ApiUrls.USER_INFO_CONFIG));
    }

    /** The app's settings from the server, stored through AppConfig.updateFromServer. */
    public Observable<AppConfig> getAppConfig() {
        // Same shape as getUserInfoConfig: ObjectResponseTransformer parses data as AppConfig, the
        // map unwraps it, and the singleton update runs in doOnNext after the scheduler step. If
        // parsing fails, the error passes by the doOnNext, so the stored config is left untouched,
        // and reaches ApiErrorHandler keyed by APP_CONFIG.
        return Observable.fromCallable(() -> {
            BaseRequest request = new BaseRequest();
            request.url = ApiUrls.getUrl(ApiUrls.APP_CONFIG);
            return request;
        }).flatMap(NetworkClient.getInstance()::execute).compose(new ObjectResponseTransformer(AppConfig.class))
                .map(response -> (AppConfig) response.data)
                .compose(new SchedulerTransformer<>())
                .doOnNext(config -> AppConfig.getInstance().updateFromServer(config))
                .onErrorResumeNext(new ApiErrorHandler(ApiUrls.APP_CONFIG));
    }

    /**
     * Loads one user's profile by uid and, as a side effect, caches a PersonInfo copy of it
     * through DatabaseHelper before the subscriber receives the Person.
     */
    public Observable<Person> getPerson(final String uid) {
        return Observable.fromCallable(() -> {
            BaseRequest request = new BaseRequest();
            // The uid is concatenated without encoding, so it must already be URL-safe; for uid
            // "1001" the URL becomes the USER_INFO address followed by "?uid=1001".
            request.url = ApiUrls.getUrl(ApiUrls.USER_INFO) + "?uid=" + uid;
            return request;
        }).flatMap(NetworkClient.getInstance()::execute).compose(new ObjectResponseTransformer(Person.class))
                .map(response -> (Person) response.data)
                .doOnNext(person -> {
                    // Copies eight fields of the Person into a new PersonInfo; fields not listed
                    // here are not cached. This block sits before SchedulerTransformer, unlike the
                    // config methods, so any thread change that transformer adds does not apply to
                    // the save, and an exception thrown by the save becomes an error that
                    // ApiErrorHandler handles.
                    PersonInfo in = new PersonInfo();
                    in.setAttention(person.isAttention);
                    in.setHeadPic(person.headPic);
                    in.setLevel(person.level);
                    in.setModeratorLevel(person.moderatorLevel);
                    in.setNickname(person.nickname);
                    in.setSex(person.sex);
                    in.setUid(person.uid);
                    in.setVerified(person.verified);
                    // The context comes from ToastUtils.getContext() because this method receives
                    // none.
                    DatabaseHelper.savePersonInfo(ToastUtils.getContext(), in);
                })
                .compose(new SchedulerTransformer())
                .onErrorResumeNext(new ApiErrorHandler(ApiUrls.USER_INFO));
    }


    /**
     * Follows attentionUid and returns the envelope unparsed for the caller to inspect; the static
     * followUser sends the same query key through GroupHttpClient.
     */
    public Observable<ApiResponse> addAttention(String attentionUid) {
        return Observable.fromCallable(() -> {
            BaseRequest request = new BaseRequest();
            request.url = ApiUrls.getUrl(ApiUrls.ADD_ATTENTION) + "?attentionUid=" + attentionUid;
            return request;
        }).flatMap(NetworkClient.getInstance()::execute).compose(new ResponseTransformer())
                .compose(new SchedulerTransformer())
                .onErrorResumeNext(new ApiErrorHandler(ApiUrls.ADD_ATTENTION));
    }

    /**
     * The query key is removeAttentionUid, not uid, and it must stay the same as the one
     * unfollowUser sends below.
     */
    public Observable<ApiResponse> removeAttention(String uid) {
        return Observable.fromCallable(() -> {
            BaseRequest request = new BaseRequest();
            request.url = ApiUrls.getUrl(ApiUrls.REMOVE_ATTENTION) + "?removeAttentionUid=" + uid;
            return request;
        }).flatMap(NetworkClient.getInstance()::execute).compose(new ResponseTransformer())
                .compose(new SchedulerTransformer())
                .onErrorResumeNext(new ApiErrorHandler(ApiUrls.REMOVE_ATTENTION));
    }


    /**
     * Pages through USER_LIST for uid; ListResponseTransformer parses data as a list of UserBean
     * and the map hands the subscriber only that list. For pager 2 and uid "88" the query is
     * "?page=2&uid=88"; the static getFollowList hits the same endpoint with the same two
     * parameters.
     */
    public Observable<List<UserBean>> getUserList(int pager, String uid) {
        return Observable.fromCallable(() -> {
            BaseRequest request = new BaseRequest();
            request.url = ApiUrls.getUrl(ApiUrls.USER_LIST) + "?page=" + pager + "&uid=" + uid;
            return request;
        }).flatMap(NetworkClient.getInstance()::execute).compose(new ListResponseTransformer(UserBean.class))
                .map(response -> response.data)
                .compose(new SchedulerTransformer())
                .onErrorResumeNext(new ApiErrorHandler(ApiUrls.USER_LIST));
    }


    /**
     * Same as getUserList but against FANS_LIST; the static getFansList overload builds the
     * identical query through GroupHttpClient.path.
     */
    public Observable<List<UserBean>> getFansList(int pager, String uid) {
        return Observable.fromCallable(() -> {
            BaseRequest request = new BaseRequest();
            request.url = ApiUrls.getUrl(ApiUrls.FANS_LIST) + "?page=" + pager + "&uid=" + uid;
            return request;
        }).flatMap(NetworkClient.getInstance()::execute).compose(new ListResponseTransformer(UserBean.class))
                .map(response -> response.data)
                .compose(new SchedulerTransformer())
                .onErrorResumeNext(new ApiErrorHandler(ApiUrls.FANS_LIST));
    }


    /**
     * Searches moderators by keyword, and the value passed as uid is that keyword. It is the only
     * query value in this class run through URLEncoder, so "a b" is sent as "a+b"; the checked
     * UnsupportedEncodingException is allowed inside the Callable and would reach the subscriber
     * as onError.
     */
    public Observable<List<ModeratorBean>> searchModerators(int pager, String uid) {
        return Observable.fromCallable(() -> {
            BaseRequest request = new BaseRequest();
            request.url = ApiUrls.getUrl(ApiUrls.SEARCH_MODERATOR) + "?keyword=" + URLEncoder.encode(uid, "UTF-8") + "&page=" + pager;
            return request;
        }).flatMap(NetworkClient.getInstance()::execute).compose(new ListResponseTransformer(ModeratorBean.class))
                .map(response -> response.data)
                .compose(new SchedulerTransformer())
                .onErrorResumeNext(new ApiErrorHandler(ApiUrls.SEARCH_MODERATOR));
    }

    /**
     * Reuses LocationRequest with only its url set, and parses the data as a single RankDataBean.
     */
    public Observable<RankDataBean> getRankData() {
        return Observable.fromCallable(() -> {
            LocationRequest request = new LocationRequest();
            request.url = ApiUrls.getUrl(ApiUrls.RANK_DATA);
            return request;
        }).flatMap(NetworkClient.getInstance()::execute).compose(new ObjectResponseTransformer(RankDataBean.class))
                .map(response -> (RankDataBean) response.data)
                .compose(new SchedulerTransformer())
                .onErrorResumeNext(new ApiErrorHandler(ApiUrls.RANK_DATA));
    }


    /**
     * Packs the text fields and the headPic_ File into a ModifyUserInfoRequest as given, with no
     * checks on any of them here, and returns the data parsed as SocialEditResult.
     */
    public Observable<SocialEditResult> editUserInfo(String nickName, int sex, String
            description, String birthday, File headPic_) {
        return Observable.fromCallable(() -> {
            ModifyUserInfoRequest modifyUserInfoRequest = new ModifyUserInfoRequest();
            modifyUserInfoRequest.url = ApiUrls.getUrl(ApiUrls.MODIFY_USER_INFO);
            modifyUserInfoRequest.nickname = nickName;
            modifyUserInfoRequest.sex = sex;
            modifyUserInfoRequest.birthday = birthday;
            modifyUserInfoRequest.desc = description;
            modifyUserInfoRequest.headPic = headPic_;
            return modifyUserInfoRequest;
        }).flatMap(NetworkClient.getInstance()::execute)
                .compose(new ObjectResponseTransformer(SocialEditResult.class))
                .map(bean -> (SocialEditResult) bean.data)
                .compose(new SchedulerTransformer())
                .onErrorResumeNext(new ApiErrorHandler(ApiUrls.MODIFY_USER_INFO));
    }


    /**
     * Unlike the query-string methods, uid goes into a request field (AlbumListRequest.uid) rather
     * than into the URL text.
     */
    public Observable<List<AlbumBean>> getAlbums(String uid) {
        return Observable.fromCallable(() -> {
            AlbumListRequest request = new AlbumListRequest();
            request.url = ApiUrls.getUrl(ApiUrls.ALBUM_LIST);
            request.uid = uid;
            return request;
        }).flatMap(NetworkClient.getInstance()::execute).compose(new ListResponseTransformer(AlbumBean.class))
                .map(response -> response.data)
                .compose(new SchedulerTransformer())
                .onErrorResumeNext(new ApiErrorHandler(ApiUrls.ALBUM_LIST));
    }


    /**
     * Loads recharge history for uid; isAlipay maps to 1 in the alipay field, otherwise 0.
     */
    public Observable<ApiResponse> getRechargeRecord(final String uid,
                                                    final boolean isAlipay) {
        return Observable
                .fromCallable(() -> {
                    RechargeRecordRequest request = new RechargeRecordRequest();
                    // The path is a literal rather than an ApiUrls constant, and the same literal
                    // is repeated for ApiErrorHandler below, so both must change together.
                    request.url = ApiUrls.getUrl("/recharge/showRecord");
                    request.uid = uid;
                    request.alipay = isAlipay ? 1 : 0;
                    return request;
                })
                .flatMap(NetworkClient.getInstance()::execute)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer())
                .onErrorResumeNext(new ApiErrorHandler("/recharge/showRecord"));
    }


    /**
     * Uploads one photo File and returns the data parsed as a single AlbumBean.
     */
    public Observable<AlbumBean> uploadAlbumPhoto(File file) {
        return Observable.fromCallable(() -> {
            AlbumPhotoRequest request = new AlbumPhotoRequest();
            request.url = ApiUrls.getUrl(ApiUrls.UPLOAD_ALBUM_PHOTO);
            request.photo = file;
            return request;
        }).flatMap(NetworkClient.getInstance()::execute).compose(new ObjectResponseTransformer(AlbumBean.class))
                .map(response -> (AlbumBean) response.data)
                .compose(new SchedulerTransformer())
                .onErrorResumeNext(new ApiErrorHandler(ApiUrls.UPLOAD_ALBUM_PHOTO));
    }

    /**
     * The whole id list is serialized by JsonHelper into one string in ids, so the server receives
     * a single text value rather than repeated parameters; the reply comes back as the raw
     * envelope.
     */
    public Observable<ApiResponse> updateFollowStatus(List<Integer> detail) {
        return Observable.fromCallable(() -> {
            IdListRequest request = new IdListRequest();
            request.url = ApiUrls.getUrl(ApiUrls.UPDATE_FOLLOW_STATUS);
            request.ids = JsonHelper.getInstance().toJson(detail);
            return request;
        }).flatMap(NetworkClient.getInstance()::execute).compose(new ResponseTransformer())
                .compose(new SchedulerTransformer())
                .onErrorResumeNext(new ApiErrorHandler(ApiUrls.UPDATE_FOLLOW_STATUS));
    }

    /**
     * Same request shape as updateFollowStatus but against UPDATE_BLOCK_STATUS, and here the data
     * is parsed as SocialEditResult instead of returning the envelope.
     */
    public Observable<SocialEditResult> updateBlockStatus(List<Integer> detail) {
        return Observable.fromCallable(() -> {
            IdListRequest request = new IdListRequest();
            request.url = ApiUrls.getUrl(ApiUrls.UPDATE_BLOCK_STATUS);
            request.ids = JsonHelper.getInstance().toJson(detail);
            return request;
        }).flatMap(NetworkClient.getInstance()::execute).compose(new ObjectResponseTransformer(SocialEditResult.class))
                .map(response -> (SocialEditResult) response.data)
                .compose(new SchedulerTransformer())
                .onErrorResumeNext(new ApiErrorHandler(ApiUrls.UPDATE_BLOCK_STATUS));
    }


    /**
     * Plain third-party login: token, openId, head picture URL and nickname go as ordinary request
     * fields. The overload below that also takes sex sends its values AES-encrypted to a different
     * endpoint.
     */
    public Observable<ApiResponse> loginThirdParty(String token, String openId, String iconUrl, String nickName) {

        return Observable.fromCallable(() -> {
            ThirdLoginRequest request = new ThirdLoginRequest();
            request.url = ApiUrls.getUrl(ApiUrls.THIRD_LOGIN);
            request.openId = openId;
            request.accessToken = token;
            request.headPic = iconUrl;
            request.nickname = nickName;
            return request;
        }).flatMap(NetworkClient.getInstance()::execute)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer())
                .onErrorResumeNext(new ApiErrorHandler(ApiUrls.THIRD_LOGIN));
    }

    /**
     * Uploads name, ID number and photo together; certificateType is passed through unchanged as
     * the request's type.
     */
    public Observable<ApiResponse> uploadCertificate(String name, String idCardNo, int certificateType,
                                                    File photo) {

        return Observable.fromCallable(() -> {
            CertificateRequest request = new CertificateRequest();
            request.url = ApiUrls.getUrl(ApiUrls.UPLOAD_CERTIFICATE);
            request.name = name;
            request.idCardNo = idCardNo;
            request.type = certificateType;
            request.photo = photo;
            return request;
        }).flatMap(NetworkClient.getInstance()::execute)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer())
                .onErrorResumeNext(new ApiErrorHandler(ApiUrls.UPLOAD_CERTIFICATE));
    }


    /**
     * Caches like getPerson, but the profile is requested through ROOM_USER_INFO with mid, uid and
     * rid as request fields. Both methods copy the same eight PersonInfo fields, so a change to
     * one copy block should be mirrored in the other.
     */
    public Observable<Person> getRoomUserInfo(String mid, String uid, String rid) {

        return Observable.fromCallable(() -> {
            GetRoomUserInfoRequest rq = new GetRoomUserInfoRequest();
            rq.url = ApiUrls.getUrl(ApiUrls.ROOM_USER_INFO);
            rq.mid = mid;
            rq.uid = uid;
            rq.rid = rid;
            return rq;
        }).flatMap(NetworkClient.getInstance()::execute)
                .compose(new ObjectResponseTransformer(Person.class))
                .map(response -> (Person) response.data)
                .doOnNext(person -> {
                    PersonInfo in = new PersonInfo();
                    in.setAttention(person.isAttention);
                    in.setHeadPic(person.headPic);
                    in.setLevel(person.level);
                    in.setModeratorLevel(person.moderatorLevel);
                    in.setNickname(person.nickname);
                    in.setSex(person.sex);
                    in.setUid(person.uid);
                    in.setVerified(person.verified);
                    DatabaseHelper.savePersonInfo(ToastUtils.getContext(), in);
                })
                .compose(new SchedulerTransformer())
                .onErrorResumeNext(new ApiErrorHandler(ApiUrls.ROOM_USER_INFO));
    }

    /**
     * Returns the settings envelope unparsed, so callers read its fields from the ApiResponse
     * themselves.
     */
    public Observable<ApiResponse> getUserSettings() {
        return Observable.fromCallable(() -> {
            BaseRequest request = new BaseRequest();
            request.url = ApiUrls.getUrl(ApiUrls.USER_SETTINGS);
            return request;
        }).flatMap(NetworkClient.getInstance()::execute).compose(new ResponseTransformer())
                .compose(new SchedulerTransformer())
                .onErrorResumeNext(new ApiErrorHandler(ApiUrls.USER_SETTINGS));
    }


    /**
     * The mobile number passes through Utils.rsaEncrypt with the public_key value from FeizaoApp.
     * That value is read when the stream is subscribed, so the key in place at that moment is the
     * one used.
     */
    public Observable<ApiResponse> sendSmsCode(String mobile) {
        return Observable.fromCallable(() -> {
            MobileCodeRequest request = new MobileCodeRequest();
            request.url = ApiUrls.getUrl(ApiUrls.SEND_SMS_CODE);
            String publicKeyStr = (String) FeizaoApp.getValue("public_key");
            request.mobile = Utils.rsaEncrypt(publicKeyStr, mobile);
            return request;
        }).flatMap(NetworkClient.getInstance()::execute).compose(new ResponseTransformer())
                .compose(new SchedulerTransformer())
                .onErrorResumeNext(new ApiErrorHandler(ApiUrls.SEND_SMS_CODE));
    }


    /**
     * Identical to sendSmsCode apart from the SEND_BIND_CODE endpoint.
     */
    public Observable<ApiResponse> sendBindCode(String mobile) {
        return Observable.fromCallable(() -> {
            MobileCodeRequest request = new MobileCodeRequest();
            request.url = ApiUrls.getUrl(ApiUrls.SEND_BIND_CODE);
            String publicKeyStr = (String) FeizaoApp.getValue("public_key");
            request.mobile = Utils.rsaEncrypt(publicKeyStr, mobile);
            return request;
        }).flatMap(NetworkClient.getInstance()::execute).compose(new ResponseTransformer())
                .compose(new SchedulerTransformer())
                .onErrorResumeNext(new ApiErrorHandler(ApiUrls.SEND_BIND_CODE));
    }


    /**
     * Encrypts the number the same way as sendSmsCode; the endpoint is a literal, repeated in
     * ApiErrorHandler.
     */
    public Observable<ApiResponse> sendMobileModifyCode(String mobile) {

        return Observable.fromCallable(() -> {
            MobileCodeRequest request = new MobileCodeRequest();
            request.url = ApiUrls.getUrl("/user/getMobileModifyVCode2");
            String publicKeyStr = (String) FeizaoApp.getValue("public_key");
            request.mobile = Utils.rsaEncrypt(publicKeyStr, mobile);
            return request;
        }).flatMap(NetworkClient.getInstance()::execute).compose(new ResponseTransformer())
                .compose(new SchedulerTransformer())
                .onErrorResumeNext(new ApiErrorHandler("/user/getMobileModifyVCode2"));
    }


    /**
     * Here the mobile goes as given and only the verification code is encrypted with the public
     * key, the reverse of the send-code methods; the data is parsed as Mobile.
     */
    public Observable<Mobile> bindMobile(String mobile, String code) {
        return Observable.fromCallable(() -> {
            BindMobileRequest request = new BindMobileRequest();
            request.url = ApiUrls.getUrl(ApiUrls.BIND_MOBILE);
            request.mobile = mobile;
            String publicKeyStr = (String) FeizaoApp.getValue("public_key");
            request.code = Utils.rsaEncrypt(publicKeyStr, code);
            return request;
        }).flatMap(NetworkClient.getInstance()::execute)
                .compose(new ObjectResponseTransformer(Mobile.class))
                .map(response -> (Mobile) response.data)
                .compose(new SchedulerTransformer())
                .onErrorResumeNext(new ApiErrorHandler(ApiUrls.BIND_MOBILE));
    }


    /**
     * Returns the data parsed as AlipayCertifyResult. No SchedulerTransformer is composed, so any
     * thread switching is left to the subscriber.
     */
    public Observable<AlipayCertifyResult> getAlipayCertify(String real_name) {
        return Observable.fromCallable(() -> {
            AlipayCertifyRequest request = new AlipayCertifyRequest();
            request.url = ApiUrls.getUrl(ApiUrls.ALIPAY_CERTIFY);
            request.realName = real_name;
            return request;
        }).flatMap(NetworkClient.getInstance()::execute)
                .compose(new ObjectResponseTransformer(AlipayCertifyResult.class))
                .map(response -> (AlipayCertifyResult) response.data)
                .onErrorResumeNext(new ApiErrorHandler(ApiUrls.ALIPAY_CERTIFY));
    }

    /**
     * Sends the five account values as given, with no encryption step, and also composes no
     * SchedulerTransformer before returning the raw envelope.
     */
    public Observable<ApiResponse> submitAuthInfo(String alipay, String account, String accountName, String identity, String phone) {

        return Observable.fromCallable(() -> {
            AuthInfoRequest request = new AuthInfoRequest();
            request.url = ApiUrls.getUrl(ApiUrls.SUBMIT_AUTH_INFO);
            request.alipay = alipay;
            request.account = account;
            request.accountName = accountName;
            request.identity = identity;
            request.phone = phone;
            return request;
        }).flatMap(NetworkClient.getInstance()::execute).compose(new ResponseTransformer())
                .onErrorResumeNext(new ApiErrorHandler(ApiUrls.SUBMIT_AUTH_INFO));
    }

    /**
     * The order number is appended without encoding as onumber, and the data is parsed as
     * WechatPrepaidData.
     */
    public Observable<WechatPrepaidData> getWechatPrepaidOrder(String number) {
        return Observable.fromCallable(() -> {
            BaseRequest request = new BaseRequest();
            request.url = ApiUrls.getUrl(ApiUrls.WECHAT_PREPAID_ORDER) + "?onumber=" + number;
            return request;
        }).flatMap(NetworkClient.getInstance()::execute).compose(new ObjectResponseTransformer(WechatPrepaidData.class))
                .map(response -> (WechatPrepaidData) response.data)
                .compose(new SchedulerTransformer())
                .onErrorResumeNext(new ApiErrorHandler(ApiUrls.WECHAT_PREPAID_ORDER));

    }

    /**
     * Same result type as getWechatPrepaidOrder but keyed by amount: money "30" yields "?money=30"
     * after the WECHAT_PREPAID_BY_MONEY address.
     */
    public Observable<WechatPrepaidData> getWechatPrepaidByMoney(String money) {
        return Observable.fromCallable(() -> {
            BaseRequest request = new BaseRequest();
            request.url = ApiUrls.getUrl(ApiUrls.WECHAT_PREPAID_BY_MONEY) + "?money=" + money;
            return request;
        })
                .flatMap(NetworkClient.getInstance()::execute)
                .compose(new ObjectResponseTransformer(WechatPrepaidData.class))
                .map(response -> (WechatPrepaidData) response.data)
                .compose(new SchedulerTransformer())
                .onErrorResumeNext(new ApiErrorHandler(ApiUrls.WECHAT_PREPAID_BY_MONEY));
    }

    /**
     * Sends the amount as the money query value and parses the data as YunzhiPayBean.
     */
    public Observable<YunzhiPayBean> getYunzhiPayInfo(String rechargeCurrency) {
        return Observable.fromCallable(() -> {
            BaseRequest request = new BaseRequest();
            request.url = ApiUrls.getUrl(ApiUrls.YUNZHI_PAY) + "?money=" + rechargeCurrency;
            return request;
        }).flatMap(NetworkClient.getInstance()::execute)
                .compose(new ObjectResponseTransformer(YunzhiPayBean.class))
                .map(response -> (YunzhiPayBean) response.data)
                .compose(new SchedulerTransformer())
                .onErrorResumeNext(new ApiErrorHandler(ApiUrls.YUNZHI_PAY));
    }

    /**
     * Uses path segments instead of a query: payId "P9" gives the ALIPAY_PAY_INFO address plus
     * "/payId/P9/platform/android". No scheduler step is composed.
     */
    public Observable<AlipayData> getAlipayPayInfo(String payId) {
        return Observable.fromCallable(() -> {
            BaseRequest request = new BaseRequest();
            request.url = ApiUrls.getUrl(ApiUrls.ALIPAY_PAY_INFO) + "/payId/" + payId + "/platform/android";
            return request;
        }).flatMap(NetworkClient.getInstance()::execute)
                .compose(new ObjectResponseTransformer(AlipayData.class))
                .map(response -> (AlipayData) response.data)
                .onErrorResumeNext(new ApiErrorHandler(ApiUrls.ALIPAY_PAY_INFO));
    }

    /**
     * Same segment style keyed by amount: money "30" gives "/money/30/platform/android" after
     * ALIPAY_MONEY_INFO, again without a scheduler step.
     */
    public Observable<AlipayData> getAlipayMoneyInfo(String money) {
        return Observable.fromCallable(() -> {
            BaseRequest request = new BaseRequest();
            request.url = ApiUrls.getUrl(ApiUrls.ALIPAY_MONEY_INFO) + "/money/" + money + "/platform/android";
            return request;
        }).flatMap(NetworkClient.getInstance()::execute)
                .compose(new ObjectResponseTransformer(AlipayData.class))
                .map(response -> (AlipayData) response.data)
                .onErrorResumeNext(new ApiErrorHandler(ApiUrls.ALIPAY_MONEY_INFO));
    }

    /**
     * Counterpart of getWechatPrepaidOrder with the same onumber query key, parsed as
     * QQPrepaidData.
     */
    public Observable<QQPrepaidData> getQQPrepaidOrder(String onumber) {
        return Observable.fromCallable(() -> {
            BaseRequest request = new BaseRequest();
            request.url = ApiUrls.getUrl(ApiUrls.QQ_PREPAID_ORDER) + "?onumber=" + onumber;
            return request;
        }).flatMap(NetworkClient.getInstance()::execute)
                .compose(new ObjectResponseTransformer(QQPrepaidData.class))
                .map(response -> (QQPrepaidData) response.data)
                .compose(new SchedulerTransformer())
                .onErrorResumeNext(new ApiErrorHandler(ApiUrls.QQ_PREPAID_ORDER));

    }

    /**
     * 支付宝认证
     */
    public Observable<AlipayData> getAlipayCertifyInfo() {
        // Takes no parameters and parses the data as AlipayData; like the other Alipay calls it
        // composes no SchedulerTransformer.
        return Observable.fromCallable(() -> {
            BaseRequest request = new BaseRequest();
            request.url = ApiUrls.getUrl(ApiUrls.ALIPAY_CERTIFY_INFO);
            return request;
        }).flatMap(NetworkClient.getInstance()::execute)
                .compose(new ObjectResponseTransformer(AlipayData.class))
                .map(response -> (AlipayData) response.data)
                .onErrorResumeNext(new ApiErrorHandler(ApiUrls.ALIPAY_CERTIFY_INFO));
    }

    /**
     * Copies all five AuthInfo values into an AuthInfoRequest. profileDetail must be non-null,
     * otherwise the getter calls throw inside the Callable and the stream ends in an error; no
     * scheduler step.
     */
    public Observable<ApiResponse> updateProfileDetail(AuthInfo profileDetail) {
        return Observable.fromCallable(() -> {
            AuthInfoRequest request = new AuthInfoRequest();
            request.url = ApiUrls.getUrl(ApiUrls.UPDATE_PROFILE_DETAIL);
            request.alipay = profileDetail.getAlipay();
            request.account = profileDetail.getAccount();
            request.accountName = profileDetail.getAccountName();
            request.identity = profileDetail.getIdentity();
            request.phone = profileDetail.getPhone();
            return request;
        }).flatMap(NetworkClient.getInstance()::execute)
                .compose(new ResponseTransformer())
                .onErrorResumeNext(new ApiErrorHandler(ApiUrls.UPDATE_PROFILE_DETAIL));
    }

    /**
     * Copies only alipay, account and phone; accountName and identity stay at their request
     * defaults, unlike updateProfileDetail.
     */
    public Observable<ApiResponse> updateProfile(AuthInfo updateParamsMap) {
        return Observable.fromCallable(() -> {
            AuthInfoRequest request = new AuthInfoRequest();
            request.url = ApiUrls.getUrl(ApiUrls.UPDATE_PROFILE);
            request.alipay = updateParamsMap.getAlipay();
            request.account = updateParamsMap.getAccount();
            request.phone = updateParamsMap.getPhone();
            return request;
        }).flatMap(NetworkClient.getInstance()::execute)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer())
                .onErrorResumeNext(new ApiErrorHandler(ApiUrls.UPDATE_PROFILE));
    }

    /**
     * Uses SocialInfoRequest and copies alipay, code and phone from the AuthInfo; the code goes as
     * given, without the RSA step used for passwords.
     */
    public Observable<ApiResponse> updateSocialInfo(AuthInfo updateParamsMap) {
        return Observable.fromCallable(() -> {
            SocialInfoRequest request = new SocialInfoRequest();
            request.url = ApiUrls.getUrl(ApiUrls.UPDATE_SOCIAL_INFO);
            request.alipay = updateParamsMap.getAlipay();
            request.code = updateParamsMap.getCode();
            request.phone = updateParamsMap.getPhone();
            return request;
        }).flatMap(NetworkClient.getInstance()::execute)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer())
                .onErrorResumeNext(new ApiErrorHandler(ApiUrls.UPDATE_SOCIAL_INFO));
    }

    /**
     * Returns the logout envelope; this method clears no local state itself.
     */
    public Observable<ApiResponse> logout() {
        return Observable.fromCallable(() -> {
            BaseRequest request = new BaseRequest();
            request.url = ApiUrls.getUrl(ApiUrls.LOGOUT);
            return request;
        }).flatMap(NetworkClient.getInstance()::execute)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer())
                .onErrorResumeNext(new ApiErrorHandler(ApiUrls.LOGOUT));

    }

    /**
     * The new mobile goes as given, the password passes through Utils.rsaEncrypt, and encrypted is
     * set to true alongside it.
     */
    public Observable<ApiResponse> changeMobile(String newMobile, String password) {
        return Observable.fromCallable(() -> {
            ChangeMobileRequest request = new ChangeMobileRequest();
            request.url = ApiUrls.getUrl(ApiUrls.CHANGE_MOBILE);
            request.mobile = newMobile;
            request.password = Utils.rsaEncrypt((String) FeizaoApp.getValue("public_key"), password);
            request.encrypted = true;
            return request;
        }).flatMap(NetworkClient.getInstance()::execute)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer())
                .onErrorResumeNext(new ApiErrorHandler(ApiUrls.CHANGE_MOBILE));
    }

    /**
     * 获取系统推荐列表
     */
    public Observable<List<Person>> getRecommendedUsers(int pager) {
        // The page is a path segment: pager 3 gives "/page/3" after the RECOMMENDED_USERS address,
        // and the data is parsed as a list of Person.
        return Observable.fromCallable(() -> {
            BaseRequest request = new BaseRequest();
            request.url = ApiUrls.getUrl(ApiUrls.RECOMMENDED_USERS) + "/page/" + pager;
            return request;
        }).flatMap(NetworkClient.getInstance()::execute)
                .compose(new ListResponseTransformer(Person.class))
                .map(response -> response.data)
                .compose(new SchedulerTransformer())
                .onErrorResumeNext(new ApiErrorHandler(ApiUrls.RECOMMENDED_USERS));
    }

    /**
     * 获取黑名单列表
     */
    public Observable<List<Person>> getBlackList(int pager) {
        // The request comes from GroupHttpClient.path with a name/value pair, the same builder the
        // callback methods use, then flows through the usual Rx chain; the error key is
        // GroupHttpClient.BLACK_LIST rather than an ApiUrls constant.
        return Observable.fromCallable(() -> GroupHttpClient.path(GroupHttpClient.BLACK_LIST, "page", pager))
                .flatMap(NetworkClient.getInstance()::execute)
                .compose(new ListResponseTransformer(Person.class))
                .map(response -> response.data)
                .compose(new SchedulerTransformer())
                .onErrorResumeNext(new ApiErrorHandler(GroupHttpClient.BLACK_LIST));
    }

    /**
     * 注册账号
     */
    public Observable<ApiResponse> registerAccount(String password, String mobile, String verifyCode, int bindThird) {
        // Only the password is encrypted; mobile and verifyCode go as given, and bindThird is
        // passed through unchanged.
        return Observable.fromCallable(() -> {
            RegisterRequest request = new RegisterRequest();
            request.url = ApiUrls.getUrl(ApiUrls.REGISTER);
            request.bindThird = bindThird;
            request.password = Utils.rsaEncrypt((String) FeizaoApp.getValue("public_key"), password);
            request.mobile = mobile;
            request.verifyCode = verifyCode;
            return request;
        }).flatMap(NetworkClient.getInstance()::execute)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer())
                .onErrorResumeNext(new ApiErrorHandler(ApiUrls.REGISTER));
    }

    /**
     * 修改登录密码
     */
    public Observable<ApiResponse> updateLoginPassword(String newPass) {
        // The new password is RSA-encrypted with the current public_key value before it is placed
        // on the request.
        return Observable.fromCallable(() -> {
            LoginPasswordRequest request = new LoginPasswordRequest();
            request.url = ApiUrls.getUrl(ApiUrls.UPDATE_LOGIN_PASSWORD);
            request.password = Utils.rsaEncrypt((String) FeizaoApp.getValue("public_key"), newPass);
            return request;
        }).flatMap(NetworkClient.getInstance()::execute)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer())
                .onErrorResumeNext(new ApiErrorHandler(ApiUrls.UPDATE_LOGIN_PASSWORD));
    }

    /**
     * 修改支付密码
     */
    public Observable<ApiResponse> updatePayPassword(String password) {
        // Same encryption step as updateLoginPassword, sent to UPDATE_PAY_PASSWORD.
        return Observable.fromCallable(() -> {
            PayPasswordRequest request = new PayPasswordRequest();
            request.url = ApiUrls.getUrl(ApiUrls.UPDATE_PAY_PASSWORD);
            request.password = Utils.rsaEncrypt((String) FeizaoApp.getValue("public_key"), password);
            return request;
        }).flatMap(NetworkClient.getInstance()::execute)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer())
                .onErrorResumeNext(new ApiErrorHandler(ApiUrls.UPDATE_PAY_PASSWORD));
    }

    /**
     * 是否开启直接pk
     */
    public Observable<ApiResponse> setDirectPkSwitch(boolean enable) {
        // enable maps to status 1, otherwise 0; the literal path is repeated in the error handler.
        return Observable.fromCallable(() -> {
            DirectPkSwitchRequest request = new DirectPkSwitchRequest();
            request.url = ApiUrls.getUrl("/pk/directPKSwitch");
            request.status = enable ? 1 : 0;
            return request;
        }).flatMap(NetworkClient.getInstance()::execute)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer())
                .onErrorResumeNext(new ApiErrorHandler("/pk/directPKSwitch"));
    }

    /**
     * 获取用户自己信息
     *
     * @param coin  金额
     * @param level 等级
     */
    public Observable<UserInfoLite> getMyInfoByColumn(boolean coin, boolean level) {
        // columns is a comma list built from the two flags: both true gives "coin,level", coin
        // only gives "coin", and every other case, both false included, gives "level". No
        // scheduler step is composed; the data is parsed as UserInfoLite.
        return Observable.fromCallable(() -> {
            MyInfoColumnRequest request = new MyInfoColumnRequest();
            request.url = ApiUrls.getUrl("/User/GetMyInfoByColumn");
            StringBuilder builder = new StringBuilder();
            if (coin && level) {
                builder.append("coin,level");
            } else {
                if (coin) {
                    builder.append("coin");
                } else {
                    builder.append("level");
                }
            }
            request.columns = builder.toString();
            return request;
        }).flatMap(NetworkClient.getInstance()::execute)
                .compose(new ObjectResponseTransformer(UserInfoLite.class))
                .map(response -> (UserInfoLite) response.data)
                .onErrorResumeNext(new ApiErrorHandler("/User/GetMyInfoByColumn"));
    }

    /**
     * 用户身家接口
     */
    public Observable<ApiResponse> getCostRank(boolean isCaifu) {
        // isCaifu selects type 2, otherwise type 1; the literal path is repeated in the error
        // handler.
        return Observable.fromCallable(() -> {
            CostRankRequest request = new CostRankRequest();
            request.url = ApiUrls.getUrl("/user/costRank");
            request.type = isCaifu ? 2 : 1;
            return request;
        }).flatMap(NetworkClient.getInstance()::execute)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer())
                .onErrorResumeNext(new ApiErrorHandler("/user/costRank"));
    }


    /**
     * Encrypted third-party login that also sends sex as gender. The five values are put into a
     * JSONObject, its text is AES-encrypted with a key generated anew on each subscription, and
     * both the ciphertext and the RSA-encrypted key are Base64-encoded onto the request.
     */
    public Observable<ApiResponse> loginThirdParty(String token, String openId, String iconUrl, String nickName, int
            sex) {
        return Observable.fromCallable(() -> {
            Map<String, String> map = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("accessToken", token);
                jsonObject.put("openId", openId);
                jsonObject.put("headPic", iconUrl);
                jsonObject.put("nickName", nickName);
                jsonObject.put("gender", sex);
            } catch (JSONException e) {
            }
            // 参数经 AES 加密，AES 密钥再以 RSA 公钥加密
            byte[] aesKey = AesUtils.generateKey();
            // getBytes() uses the platform default charset, which is UTF-8 on Android; the
            // ciphertext can only be read with aesKey, which is why the key travels in the same
            // request.
            byte[] bytes = AesUtils.encrypt(jsonObject.toString().getBytes(), aesKey);
            map.put("params", Base64.encodeToString(bytes, Base64.DEFAULT));
            map.put("key", Utils.rsaEncrypt((String) FeizaoApp.getValue("public_key"), Base64.encodeToString(aesKey, Base64
                    .DEFAULT)));
            EncryptedLoginRequest request = new EncryptedLoginRequest();
            // Base64.DEFAULT wraps long output with line breaks and ends with a newline, so params
            // and key contain newline characters.
            request.params = Base64.encodeToString(bytes, Base64.DEFAULT);
            // The AES key is Base64-encoded before RSA encryption, so the receiver has to
            // RSA-decrypt and then Base64-decode to get the raw key bytes.
            request.key = Utils.rsaEncrypt((String) FeizaoApp.getValue("public_key"), Base64.encodeToString(aesKey,
                    Base64.DEFAULT));
            // Setting the url last is harmless: nothing is sent until the Callable returns the
            // finished request.
            request.url = ApiUrls.getUrl(ApiUrls.THIRD_LOGIN_ENCRYPTED);
            return request;
        }).flatMap(NetworkClient.getInstance()::execute)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer())
                .onErrorResumeNext(new ApiErrorHandler(ApiUrls.THIRD_LOGIN_ENCRYPTED));
    }

    // ---- callback style (NetCallback on the main thread; result = the envelope's data as org.json) ----

    /** Loads the signed-in user's profile into UserInfoConfig, then calls back. */
    public static void getMyInfo(Context context, final NetCallback callback) {
        // The config update runs only when the call succeeded and data is present, but the
        // callback is invoked in every case with the original arguments, so callers still see
        // failures. The data is turned back into text and reparsed with JsonUtil into a
        // UserInfoConfig.
        GroupHttpClient.call(GroupHttpClient.path(ApiUrls.USER_INFO_CONFIG), (success, code, msg, data) -> {
            if (success && data != null) {
                UserInfoConfig.getInstance().updateFromInfo(
                        JsonUtil.getInstance().fromJson(data.toString(), UserInfoConfig.class));
            }
            callback.onCallback(success, code, msg, data);
        });
    }

    /** Uploads the picture at path as the profile background. */
    public static void uploadBackground(Context context, NetCallback callback, String path) {
        // The path is wrapped in a File with no checks here, and the AlbumPhotoRequest type used
        // for album uploads is reused with a different url.
        AlbumPhotoRequest request = new AlbumPhotoRequest();
        request.url = ApiUrls.getUrl("/user/uploadBgImg");
        request.photo = new File(path);
        GroupHttpClient.call(request, callback);
    }

    /**
     * GroupHttpClient.path takes the endpoint followed by name/value pairs; this yields the same
     * page and uid parameters that the Rx getFansList writes by hand.
     */
    public static void getFansList(Context context, NetCallback callback, int page, String uid) {
        GroupHttpClient.call(GroupHttpClient.path(ApiUrls.FANS_LIST, "page", page, "uid", uid), callback);
    }

    /**
     * The follow list uses USER_LIST, the same endpoint as the Rx getUserList.
     */
    public static void getFollowList(Context context, NetCallback callback, int page, String uid) {
        GroupHttpClient.call(GroupHttpClient.path(ApiUrls.USER_LIST, "page", page, "uid", uid), callback);
    }

    /**
     * Same endpoint and attentionUid key as the Rx addAttention.
     */
    public static void followUser(Context context, NetCallback callback, String uid) {
        GroupHttpClient.call(GroupHttpClient.path(ApiUrls.ADD_ATTENTION, "attentionUid", uid), callback);
    }

    /**
     * Same endpoint and removeAttentionUid key as the Rx removeAttention.
     */
    public static void unfollowUser(Context context, NetCallback callback, String uid) {
        GroupHttpClient.call(GroupHttpClient.path(ApiUrls.REMOVE_ATTENTION, "removeAttentionUid", uid), callback);
    }

    /**
     * Forwards to followUser with mid as the uid, so both names reach ADD_ATTENTION.
     */
    public static void follow(Context context, NetCallback callback, String mid) {
        followUser(context, callback, mid);
    }

    /**
     * Forwards to unfollowUser, so mid is sent as removeAttentionUid.
     */
    public static void unfollow(Context context, NetCallback callback, String mid) {
        unfollowUser(context, callback, mid);
    }

    /**
     * Literal path with page and uid pairs, in the same order as the follow and fans lists.
     */
    public static void getMemberList(Context context, NetCallback callback, int page, String uid) {
        GroupHttpClient.call(GroupHttpClient.path("/user/memberList", "page", page, "uid", uid), callback);
    }

    /**
     * The argument order differs from the other callback methods, with the callback last; id is
     * sent as keyword and type is passed through unchanged.
     */
    public static void searchUser(Context context, String id, int type, NetCallback callback) {
        GroupHttpClient.call(GroupHttpClient.path("/user/searchUser", "keyword", id, "type", type), callback);
    }

    /**
     * Same endpoint and keys as searchModerators, but the keyword goes through
     * GroupHttpClient.path rather than an explicit URLEncoder call.
     */
    public static void searchModerator(Context context, NetCallback callback, int page, String id) {
        GroupHttpClient.call(GroupHttpClient.path(ApiUrls.SEARCH_MODERATOR, "keyword", id, "page", page), callback);
    }

}
