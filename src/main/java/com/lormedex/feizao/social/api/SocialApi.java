package com.lormedex.feizao.social.api;

import cn.lormedex.feizao.net.url.UrlConstants;
import com.lormedex.feizao.common.http.ApiErrorConsumer;
import com.lormedex.feizao.library.utils.StringUtils;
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

import io.reactivex.schedulers.b_2;
import io.reactivex.z;

import java.io.File;
import java.util.List;

import tv.guojiang.core.network.NetworkClient;
import tv.guojiang.core.network.request.BaseRequest;
import tv.guojiang.core.network.response.BaseResponse;
import tv.guojiang.core.network.response.BaseTransformer;
import tv.guojiang.core.network.response.DataTransformer;
import tv.guojiang.core.network.response.ListTransformer;
import tv.guojiang.core.rx.SchedulerTransformer;

/**
 * Each method puts its endpoint URL on a request, sends it through a matching Call class, and
 * names the same path in ApiErrorConsumer. Keep the path and the error label in sync when changing
 * an endpoint.
 */
public class SocialApi {

    private SocialApi() {
    }

    /**
     * Created eagerly. The class has no fields, so one shared instance serves every caller.
     */
    private static final SocialApi INSTANCE = new SocialApi();

    public static SocialApi getInstance() {
        return INSTANCE;
    }

    /**
     * 获取配置信息
     */
    public z<SocialConfig> getConfig() {
        // Every later request sets only its URL. The matching transformer unwraps the data field,
        // so callers get just the payload.
        return z.c(() -> {
            BaseRequest request = new BaseRequest();
            request.url = UrlConstants.buildUrl("/social/getConfig");
            return request;
        })
                .j(ConfigCall.create(NetworkClient.getInstance()))
                .a(new DataTransformer(SocialConfig.class))
                .p(t -> t.data)
                .a(new SchedulerTransformer())
                .c(new ApiErrorConsumer("/social/getConfig"));
    }

    /**
     * 获取附近的人
     */
    public z<List<NearbyUser>> getNearbyUsers(final int pager, final int pagerSize, final double lT, final double lG) {
        return z.c(() -> {
            GetNearByUsersRequest request = new GetNearByUsersRequest();
            request.url = UrlConstants.buildUrl("/social/getUsersByLocation");
            // Paging values go to the server unchanged; nothing here checks them for zero or
            // negative values.
            request.pager = pager;
            request.pagerSize = pagerSize;
            request.latitude = lT;
            request.longitude = lG;
            return request;
        })
                .j(NearbyUsersCall.create(NetworkClient.getInstance()))
                .a(new ListTransformer(NearbyUser.class))
                .p(t -> t.data)
                .a(new SchedulerTransformer())
                .c(new ApiErrorConsumer("/social/getUsersByLocation"));
    }

    /**
     * 获取附近的人（和原有接口除url外，请求参数一致）
     */
    public z<List<NearbyUser>> getNearbyUsersVerify(final int pager, final int pagerSize, final double lT, final double lG) {
        return z.c(() -> {
            GetNearByUsersRequest request = new GetNearByUsersRequest();
            request.url = UrlConstants.buildUrl("/verify/GetUsersByLocation");
            request.pager = pager;
            request.pagerSize = pagerSize;
            request.latitude = lT;
            request.longitude = lG;
            return request;
        })
                .j(NearbyUsersVerifyCall.create(NetworkClient.getInstance()))
                .a(new ListTransformer(NearbyUser.class))
                .p(t -> t.data)
                .a(new SchedulerTransformer())
                .c(new ApiErrorConsumer("/verify/GetUsersByLocation"));
    }

    /**
     * 打招呼
     */
    public z<BaseResponse> sendGreetMsg(String toUid) {
        return z.c(() -> {
            SocialOperatorRequest request = new SocialOperatorRequest();
            request.url = UrlConstants.buildUrl("/iM/sendGreetMsg");
            request.toUid = toUid;
            return request;
        })
                .j(SendGreetCall.create(NetworkClient.getInstance()))
                .a(new BaseTransformer())
                .a(new SchedulerTransformer())
                .c(new ApiErrorConsumer("/iM/sendGreetMsg"));
    }

    /**
     * 判断聊天是否允许
     */
    public z<ChatResult> canChat(String toUid) {
        return z.c(() -> {
            SocialOperatorRequest request = new SocialOperatorRequest();
            request.url = UrlConstants.buildUrl("/social/canChat");
            request.toUid = toUid;
            return request;
        })
                .j(CanChatCall.create(NetworkClient.getInstance()))
                .a(new DataTransformer(ChatResult.class))
                .p(t -> t.data)
                .a(new SchedulerTransformer())
                .c(new ApiErrorConsumer("/social/canChat"));
    }

    /**
     * 获取用户TAG信息
     */
    public z<List<Tag>> getUserTags(final boolean interest, int pager, int pagerSize) {
        return z.c(() -> {
                    GetUserTagsRequest request = new GetUserTagsRequest();
                    request.url = UrlConstants.buildUrl("/social/taginfo");
                    // true sends type 1 (interest tags) and false sends type 0.
                    request.type = interest ? 1 : 0;
                    request.pager = pager;
                    request.pagerSize = pagerSize;
                    return request;
                })
                .j(UserTagsCall.create(NetworkClient.getInstance()))
                .a(new ListTransformer(Tag.class))
                .p(t -> t.data)
                .a(new SchedulerTransformer())
                .c(new ApiErrorConsumer("/social/taginfo"));
    }

    /**
     * 新增或编辑个人标签
     */
    public z<SocialEditResult> editTags(String bio, String interestTags, String personalityTags, String idealType) {
        return z.c(() -> {
            SocialSaveUserInfoRequest request = new SocialSaveUserInfoRequest();
            request.url = UrlConstants.buildUrl("/social/edittag");
            request.bio = bio;
            request.interestTags = interestTags;
            request.personalityTags = personalityTags;
            request.idealType = idealType;
            return request;
        })
                .j(EditTagsCall.create(NetworkClient.getInstance()))
                .a(new DataTransformer(SocialEditResult.class))
                .p(t -> t.data)
                .a(new SchedulerTransformer())
                .c(new ApiErrorConsumer("/social/edittag"));
    }

    /**
     * 批量删除标签
     */
    public z<SocialEditResult> deleteAllTags(final boolean interest) {
        return z.c(() -> {
            DeleteAllTagsRequest request = new DeleteAllTagsRequest();
            request.url = UrlConstants.buildUrl("/social/deleteFullTag");
            // Unlike getUserTags, the tag kind here is a string. true sends "interest" and false
            // sends "character".
            request.tagType = interest ? "interest" : "character";
            return request;
        }).j(DeleteAllTagsCall.create(NetworkClient.getInstance()))
                .a(new DataTransformer(SocialEditResult.class))
                .p(t -> t.data)
                .a(new SchedulerTransformer())
                .c(new ApiErrorConsumer("/social/deleteFullTag"));
    }

    /**
     * 发送私信
     */
    public z<BaseResponse> sendPrivateMessage(final String type, final String toUid, final String message, final String picPath) {
        return z.c(() -> {
            SendPrivateMessage request = new SendPrivateMessage();
            // The same URL constant labels errors below, so both change together.
            request.url = UrlConstants.buildUrl(UrlConstants.URL_SEND_PRIVATE_MESSAGE);
            request.type = type;
            request.toUid = toUid;
            request.message = message;
            // A null picPath leaves pic null for a message without a file. A non-null path is
            // wrapped in a File without checking that the file exists.
            request.pic = picPath == null ? null : new File(picPath);
            return request;
        }).j(SendPrivateMessageCall.create(NetworkClient.getInstance()))
                .a(new BaseTransformer())
                .a(new SchedulerTransformer())
                .c(new ApiErrorConsumer(UrlConstants.URL_SEND_PRIVATE_MESSAGE));
    }

    /**
     * 上传个人信息（生日、性别、头像）
     */
    public z<BaseResponse> editInfo(final String sex, final String birthday, final File headPic) {
        return z.c(() -> {
            SocialEditInfoRequest request = new SocialEditInfoRequest();
            request.url = UrlConstants.buildUrl("/social/editinfo");
            request.sex = sex;
            request.birthday = birthday;
            request.headPic = headPic;
            return request;
        }).j(EditInfoCall.create(NetworkClient.getInstance()))
                .a(new BaseTransformer())
                .a(new SchedulerTransformer())
                .c(new ApiErrorConsumer("/social/editinfo"));
    }

    /**
     * 设置已申请附近的人信息
     */
    public z<BaseResponse> setAuth(final boolean isAuth) {
        return z.c(() -> {
            SocialAuthorRequest request = new SocialAuthorRequest();
            request.url = UrlConstants.buildUrl("/social/auth");
            // true sends auth 1 and false sends 0.
            request.auth = isAuth ? 1 : 0;
            return request;
        })
                .j(SetAuthCall.create(NetworkClient.getInstance()))
                .a(new BaseTransformer())
                .a(new SchedulerTransformer())
                .c(new ApiErrorConsumer("/social/auth"));
    }

    /**
     * 获取已经申请通过的用户信息
     */
    public z<List<RecommendUser>> getAuthInfo() {
        return z.c(() -> {
            BaseRequest request = new BaseRequest();
            request.url = UrlConstants.buildUrl("/social/authinfo");
            return request;
        }).j(AuthInfoCall.create(NetworkClient.getInstance()))
                .a(new ListTransformer(RecommendUser.class))
                .p(t -> t.data)
                .a(new SchedulerTransformer())
                .c(new ApiErrorConsumer("/social/authinfo"));
    }

    /**
     * 获取私信消息列表
     */
    public z<IMMessageList> getImMessageList() {
        return z.c(() -> {
                    BaseRequest request = new BaseRequest();
                    request.url = UrlConstants.buildUrl(UrlConstants.URL_IM_MESSAGE_LIST);
                    return request;
                })
                .j(ImMessageListCall.create(NetworkClient.getInstance()))
                .a(new DataTransformer(IMMessageList.class))
                .p(t -> t.data)
                .a(new SchedulerTransformer())
                .c(new ApiErrorConsumer(UrlConstants.URL_IM_MESSAGE_LIST));
    }

    /**
     * 获取IMU详细信息
     */
    public z<Object> getImMessageUserInfo(final List<String> uids) {
        // Unlike the other methods, this chain applies b_2.b() right after the request and uses no
        // SchedulerTransformer. The payload is typed only as Object, so callers must interpret it.
        return z.c(() -> {
            IMMessageUserInfoRequest request = new IMMessageUserInfoRequest();
            request.url = UrlConstants.buildUrl(UrlConstants.URL_IM_MESSAGE_USER_INFO);
            // The uid list becomes one string; the separator comes from StringUtils.join.
            request.uids = StringUtils.join(uids);
            return request;
        }).a(b_2.b())
                .j(ImMessageUserInfoCall.create(NetworkClient.getInstance()))
                .a(new DataTransformer(Object.class))
                .p(result -> result.data)
                .c(new ApiErrorConsumer(UrlConstants.URL_IM_MESSAGE_USER_INFO));
    }
}
