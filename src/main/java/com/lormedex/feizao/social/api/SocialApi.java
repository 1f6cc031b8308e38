/*
 * Exposes the social and private-message HTTP endpoints as RxJava Observables through one
 * stateless singleton. Each method builds a request object inside fromCallable, with its URL from
 * UrlConstants.buildUrl. flatMap then hands it to a package-private Call function that sends it
 * through NetworkClient. A Data, List or Base transformer converts the string result, and for the
 * first two a map pulls out the data field. Nothing runs until subscription, and each subscription
 * sends a fresh request. doOnError gives failures, labelled with the endpoint path, to
 * ApiErrorConsumer while still passing them on to the subscriber.
 */
package com.lormedex.feizao.social.api;

import cn.lormedex.feizao.net.url.UrlConstants;
import com.lormedex.feizao.common.http.ApiErrorConsumer;
import com.lormedex.feizao.library.util.StringUtils;
import com.lormedex.feizao.social.model.ChatResult;
import com.lormedex.feizao.social.model.IMMessageList;
import com.lormedex.feizao.social.model.NearbyUser;
import com.lormedex.feizao.social.model.RecommendUser;
import com.lormedex.feizao.social.model.SocialConfig;
import com.lormedex.feizao.social.model.SocialEditResult;
import com.lormedex.feizao.social.model.Tag;
import com.lormedex.feizao.social.model.http.request.DeleteAllTagsRequest;
import com.lormedex.feizao.social.model.http.request.GetNearByUsersRequest;
import com.lormedex.feizao.social.model.http.request.GetUserTagsRequest;
import com.lormedex.feizao.social.model.http.request.IMMessageUserInfoRequest;
import com.lormedex.feizao.social.model.http.request.SendPrivateMessage;
import com.lormedex.feizao.social.model.http.request.SocialAuthorRequest;
import com.lormedex.feizao.social.model.http.request.SocialEditInfoRequest;
import com.lormedex.feizao.social.model.http.request.SocialOperatorRequest;
import com.lormedex.feizao.social.model.http.request.SocialSaveUserInfoRequest;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.io.File;
import java.util.List;

import tv.guojiang.core.network.NetworkClient;
import tv.guojiang.core.network.request.BaseRequest;
import tv.guojiang.core.network.response.BaseResponse;
import tv.guojiang.core.network.response.BaseTransformer;
import tv.guojiang.core.network.response.DataTransformer;
import tv.guojiang.core.network.response.ListTransformer;
import tv.guojiang.core.rx.SchedulerTransformer;

public class SocialApi {

    /**
     * Private so that getInstance is the only way to obtain the object.
     */
    private SocialApi() {
    }

    /**
     * Created eagerly when the class loads. SocialApi has no fields, so callers on any thread
     * share no state through it.
     */
    private static final SocialApi INSTANCE = new SocialApi();

    public static SocialApi getInstance() {
        return INSTANCE;
    }

    /**
     * 获取配置信息
     */
    public Observable<SocialConfig> getConfig() {
        // The URL-only request is built anew on every subscription. DataTransformer(SocialConfig)
        // yields a wrapper whose data the following map unwraps, so subscribers receive the
        // SocialConfig itself.
        return Observable.fromCallable(() -> {
            BaseRequest request = new BaseRequest();
            request.url = UrlConstants.buildUrl("/social/getConfig");
            return request;
        })
                .flatMap(ConfigCall.create(NetworkClient.getInstance()))
                .compose(new DataTransformer(SocialConfig.class))
                .map(t -> t.data)
                .compose(new SchedulerTransformer())
                .doOnError(new ApiErrorConsumer("/social/getConfig"));
    }

    /**
     * 获取附近的人
     */
    public Observable<List<NearbyUser>> getNearbyUsers(final int pager, final int pagerSize, final double latitude, final double longitude) {
        // pager, pagerSize, latitude and longitude are copied into the request unchecked, and only
        // when the Observable is subscribed. ListTransformer(NearbyUser) converts the response,
        // and map returns its data list.
        return Observable.fromCallable(() -> {
            GetNearByUsersRequest request = new GetNearByUsersRequest();
            request.url = UrlConstants.buildUrl("/social/getUsersByLocation");
            request.pager = pager;
            request.pagerSize = pagerSize;
            request.latitude = latitude;
            request.longitude = longitude;
            return request;
        })
                .flatMap(NearbyUsersCall.create(NetworkClient.getInstance()))
                .compose(new ListTransformer(NearbyUser.class))
                .map(t -> t.data)
                .compose(new SchedulerTransformer())
                .doOnError(new ApiErrorConsumer("/social/getUsersByLocation"));
    }

    /**
     * 获取附近的人（和原有接口除url外，请求参数一致）
     */
    public Observable<List<NearbyUser>> getNearbyUsersVerify(final int pager, final int pagerSize, final double latitude, final double longitude) {
        // This differs from getNearbyUsers only in the verify URL, the Call class and the error
        // label. Any change to the request fields has to be made in both methods to keep them
        // matching.
        return Observable.fromCallable(() -> {
            GetNearByUsersRequest request = new GetNearByUsersRequest();
            request.url = UrlConstants.buildUrl("/verify/GetUsersByLocation");
            request.pager = pager;
            request.pagerSize = pagerSize;
            request.latitude = latitude;
            request.longitude = longitude;
            return request;
        })
                .flatMap(NearbyUsersVerifyCall.create(NetworkClient.getInstance()))
                .compose(new ListTransformer(NearbyUser.class))
                .map(t -> t.data)
                .compose(new SchedulerTransformer())
                .doOnError(new ApiErrorConsumer("/verify/GetUsersByLocation"));
    }

    /**
     * 打招呼
     */
    public Observable<BaseResponse> sendGreetMsg(String toUid) {
        // BaseTransformer is used with no map, so subscribers get the BaseResponse itself rather
        // than a data payload.
        return Observable.fromCallable(() -> {
            SocialOperatorRequest request = new SocialOperatorRequest();
            request.url = UrlConstants.buildUrl("/iM/sendGreetMsg");
            request.toUid = toUid;
            return request;
        })
                .flatMap(SendGreetCall.create(NetworkClient.getInstance()))
                .compose(new BaseTransformer())
                .compose(new SchedulerTransformer())
                .doOnError(new ApiErrorConsumer("/iM/sendGreetMsg"));
    }

    /**
     * 判断聊天是否允许
     */
    public Observable<ChatResult> canChat(String toUid) {
        // toUid is set on the request as given, even if null. The subscriber receives the
        // ChatResult taken from the response data.
        return Observable.fromCallable(() -> {
            SocialOperatorRequest request = new SocialOperatorRequest();
            request.url = UrlConstants.buildUrl("/social/canChat");
            request.toUid = toUid;
            return request;
        })
                .flatMap(CanChatCall.create(NetworkClient.getInstance()))
                .compose(new DataTransformer(ChatResult.class))
                .map(t -> t.data)
                .compose(new SchedulerTransformer())
                .doOnError(new ApiErrorConsumer("/social/canChat"));
    }

    /**
     * 获取用户TAG信息
     */
    public Observable<List<Tag>> getUserTags(final boolean interest, int pager, int pagerSize) {
        // interest selects the tag type: true sends type 1, false sends type 0. pager and
        // pagerSize are not declared final but are effectively final, which lets the lambda
        // capture them.
        return Observable.fromCallable(() -> {
                    GetUserTagsRequest request = new GetUserTagsRequest();
                    request.url = UrlConstants.buildUrl("/social/taginfo");
                    request.type = interest ? 1 : 0;
                    request.pager = pager;
                    request.pagerSize = pagerSize;
                    return request;
                })
                .flatMap(UserTagsCall.create(NetworkClient.getInstance()))
                .compose(new ListTransformer(Tag.class))
                .map(t -> t.data)
                .compose(new SchedulerTransformer())
                .doOnError(new ApiErrorConsumer("/social/taginfo"));
    }

    /**
     * 新增或编辑个人标签
     */
    public Observable<SocialEditResult> editTags(String bio, String interestTags, String personalityTags, String idealType) {
        // All four strings are copied unchanged, and no format is imposed on interestTags or
        // personalityTags here. The result is the SocialEditResult taken from the response data.
        return Observable.fromCallable(() -> {
            SocialSaveUserInfoRequest request = new SocialSaveUserInfoRequest();
            request.url = UrlConstants.buildUrl("/social/edittag");
            request.bio = bio;
            request.interestTags = interestTags;
            request.personalityTags = personalityTags;
            request.idealType = idealType;
            return request;
        })
                .flatMap(EditTagsCall.create(NetworkClient.getInstance()))
                .compose(new DataTransformer(SocialEditResult.class))
                .map(t -> t.data)
                .compose(new SchedulerTransformer())
                .doOnError(new ApiErrorConsumer("/social/edittag"));
    }

    /**
     * 批量删除标签
     */
    public Observable<SocialEditResult> deleteAllTags(final boolean interest) {
        // interest true sends tagType "interest", and false sends "character". The subscriber gets
        // the SocialEditResult unwrapped from the response data.
        return Observable.fromCallable(() -> {
            DeleteAllTagsRequest request = new DeleteAllTagsRequest();
            request.url = UrlConstants.buildUrl("/social/deleteFullTag");
            request.tagType = interest ? "interest" : "character";
            return request;
        }).flatMap(DeleteAllTagsCall.create(NetworkClient.getInstance()))
                .compose(new DataTransformer(SocialEditResult.class))
                .map(t -> t.data)
                .compose(new SchedulerTransformer())
                .doOnError(new ApiErrorConsumer("/social/deleteFullTag"));
    }

    /**
     * 发送私信
     */
    public Observable<BaseResponse> sendPrivateMessage(final String type, final String toUid, final String message, final String picPath) {
        // Type, toUid and message are copied unchanged. A null picPath leaves pic null; any other
        // path becomes a File at subscription time, with no existence check made here.
        return Observable.fromCallable(() -> {
            SendPrivateMessage request = new SendPrivateMessage();
            request.url = UrlConstants.buildUrl(UrlConstants.URL_SEND_PRIVATE_MESSAGE);
            request.type = type;
            request.toUid = toUid;
            request.message = message;
            request.pic = picPath == null ? null : new File(picPath);
            return request;
        }).flatMap(SendPrivateMessageCall.create(NetworkClient.getInstance()))
                .compose(new BaseTransformer())
                .compose(new SchedulerTransformer())
                .doOnError(new ApiErrorConsumer(UrlConstants.URL_SEND_PRIVATE_MESSAGE));
    }

    /**
     * 上传个人信息（生日、性别、头像）
     */
    public Observable<BaseResponse> editInfo(final String sex, final String birthday, final File headPic) {
        // headPic is passed through as given, possibly null. EditInfoCall sends the request as
        // multipart so the file can be uploaded with sex and birthday.
        return Observable.fromCallable(() -> {
            SocialEditInfoRequest request = new SocialEditInfoRequest();
            request.url = UrlConstants.buildUrl("/social/editinfo");
            request.sex = sex;
            request.birthday = birthday;
            request.headPic = headPic;
            return request;
        }).flatMap(EditInfoCall.create(NetworkClient.getInstance()))
                .compose(new BaseTransformer())
                .compose(new SchedulerTransformer())
                .doOnError(new ApiErrorConsumer("/social/editinfo"));
    }

    /**
     * 设置已申请附近的人信息
     */
    public Observable<BaseResponse> setAuth(final boolean isAuth) {
        // isAuth true maps to auth 1 and false to 0. Only a BaseResponse comes back, with no data
        // unwrapped.
        return Observable.fromCallable(() -> {
            SocialAuthorRequest request = new SocialAuthorRequest();
            request.url = UrlConstants.buildUrl("/social/auth");
            request.auth = isAuth ? 1 : 0;
            return request;
        })
                .flatMap(SetAuthCall.create(NetworkClient.getInstance()))
                .compose(new BaseTransformer())
                .compose(new SchedulerTransformer())
                .doOnError(new ApiErrorConsumer("/social/auth"));
    }

    /**
     * 获取已经申请通过的用户信息
     */
    public Observable<List<RecommendUser>> getAuthInfo() {
        // The request carries only its URL, yet AuthInfoCall issues it as multipart. The response
        // is read as a list of RecommendUser.
        return Observable.fromCallable(() -> {
            BaseRequest request = new BaseRequest();
            request.url = UrlConstants.buildUrl("/social/authinfo");
            return request;
        }).flatMap(AuthInfoCall.create(NetworkClient.getInstance()))
                .compose(new ListTransformer(RecommendUser.class))
                .map(t -> t.data)
                .compose(new SchedulerTransformer())
                .doOnError(new ApiErrorConsumer("/social/authinfo"));
    }

    /**
     * 获取私信消息列表
     */
    public Observable<IMMessageList> getImMessageList() {
        // The path comes from UrlConstants.URL_IM_MESSAGE_LIST, and the same constant labels
        // errors, so both follow any change to it. The result is the IMMessageList from the
        // response data.
        return Observable.fromCallable(() -> {
                    BaseRequest request = new BaseRequest();
                    request.url = UrlConstants.buildUrl(UrlConstants.URL_IM_MESSAGE_LIST);
                    return request;
                })
                .flatMap(ImMessageListCall.create(NetworkClient.getInstance()))
                .compose(new DataTransformer(IMMessageList.class))
                .map(t -> t.data)
                .compose(new SchedulerTransformer())
                .doOnError(new ApiErrorConsumer(UrlConstants.URL_IM_MESSAGE_LIST));
    }

    /**
     * 获取IMU详细信息
     */
    public Observable<Object> getImMessageUserInfo(final List<String> uids) {
        // Unlike the other methods, this one uses subscribeOn(Schedulers.io()), so the request is
        // built and sent on an io thread. No SchedulerTransformer is applied, which leaves the
        // choice of thread for results to the caller. StringUtils.join merges uids into one
        // string, and the data comes back untyped as Object.
        return Observable.fromCallable(() -> {
            IMMessageUserInfoRequest request = new IMMessageUserInfoRequest();
            request.url = UrlConstants.buildUrl(UrlConstants.URL_IM_MESSAGE_USER_INFO);
            request.uids = StringUtils.join(uids);
            return request;
        }).subscribeOn(Schedulers.io())
                .flatMap(ImMessageUserInfoCall.create(NetworkClient.getInstance()))
                .compose(new DataTransformer(Object.class))
                .map(result -> result.data)
                .doOnError(new ApiErrorConsumer(UrlConstants.URL_IM_MESSAGE_USER_INFO));
    }
}
