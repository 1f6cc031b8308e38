/*
 * Builds the voice chat HTTP calls as RxJava Observables. Every call starts from request(), which
 * turns a path into the request URL through UrlConfig. Calls that need only success or failure go
 * through post(). Calls that return data use an object or list response transformer and then cast
 * response.data to the expected type. In every call the request is executed only when the returned
 * Observable is subscribed, because the chain starts from Observable.just and flatMap.
 */
package com.lormedex.feizao.voicechat.api;

import com.lormedex.feizao.common.UrlConfig;
import com.lormedex.feizao.voicechat.model.VoiceChatHome;
import com.lormedex.feizao.voicechat.model.VoiceChatRecord;
import com.lormedex.feizao.voicechat.model.VoiceChatUser;

import io.reactivex.Observable;

import java.util.List;

import tv.guojiang.core.network.NetworkClient;
import tv.guojiang.core.network.request.BaseRequest;
import tv.guojiang.core.network.response.ApiResponse;
import tv.guojiang.core.network.response.ListResponseTransformer;
import tv.guojiang.core.network.response.ObjectResponseTransformer;
import tv.guojiang.core.network.response.ResponseTransformer;
import tv.guojiang.core.rx.SchedulerTransformer;

/**
 * 语聊接口
 */
public class MatchApi {
    /**
     * These paths are passed to UrlConfig.getUrl by request(); they are not full URLs.
     */
    public static final String RANDOM_MATCH = "/voiceChat/setRandomMatch";
    public static final String HOME = "/voiceChat/home";
    public static final String ACCEPT_CALLS = "/voiceChat/setAcceptCalls";
    public static final String MAKE_MONEY = "/voiceChat/makeMoney";
    public static final String RECOMMEND_USERS = "/voiceChat/recommendUsers";
    public static final String RECORDS = "/voiceChat/records";
    public static final String COMPLETE_USER_INFO = "/voiceChat/completeUserInfo";
    public static final String UNLOCK_USER_INFO = "/voiceChat/unlockUserInfo";
    /** Error code of a request the user's balance does not cover. */
    public static final int CODE_NO_BALANCE = 3001;

    /** Parameters of the voice chat requests; null fields are not sent. */
    public static class VoiceChatRequest extends BaseRequest {
        /**
         * Switch values are sent as the text "1" or "0", not as booleans; setRandomMatch and
         * setAcceptCalls both use this field.
         */
        public String open;
        public String page;
        /**
         * Set only by completeUserInfo: "1" for male and "2" otherwise.
         */
        public String sex;
        public String birthday;
        public String chatId;
    }

    /**
     * Each call gets a new request, so fields set for one call never carry over into another.
     */
    private static VoiceChatRequest request(String path) {
        VoiceChatRequest request = new VoiceChatRequest();
        request.url = UrlConfig.getUrl(path);
        return request;
    }

    /**
     * NetworkClient executes the request on subscription, and the reply then passes through
     * ResponseTransformer and SchedulerTransformer in that order.
     */
    private static Observable<ApiResponse> post(VoiceChatRequest request) {
        return Observable.just(request).flatMap(NetworkClient.getInstance()::execute)
                .compose(new ResponseTransformer()).compose(new SchedulerTransformer<>());
    }

    /** 打开/关闭随机匹配 */
    public Observable<ApiResponse> setRandomMatch(boolean open) {
        VoiceChatRequest request = request(RANDOM_MATCH);
        // For example, true sends "1" and false sends "0".
        request.open = open ? "1" : "0";
        return post(request);
    }

    public Observable<ApiResponse> setAcceptCalls(boolean accept) {
        VoiceChatRequest request = request(ACCEPT_CALLS);
        // Same field and encoding as setRandomMatch, sent to the accept-calls path.
        request.open = accept ? "1" : "0";
        return post(request);
    }

    /**
     * Sends nothing beyond what request() sets.
     */
    public Observable<ApiResponse> makeMoney() {
        return post(request(MAKE_MONEY));
    }

    public Observable<ApiResponse> completeUserInfo(boolean canEditSex, boolean male, String birthday) {
        VoiceChatRequest request = request(COMPLETE_USER_INFO);
        // When canEditSex is false no sex is set, so male is ignored. For example, (true, false,
        // birthday) sends sex "2".
        if (canEditSex) {
            request.sex = male ? "1" : "2";
        }
        // The birthday is sent exactly as given.
        request.birthday = birthday;
        return post(request);
    }

    public Observable<VoiceChatHome> getHome() {
        // ObjectResponseTransformer parses the data as VoiceChatHome, and the map then takes it
        // out of the ApiResponse with a cast.
        return Observable.just(request(HOME)).flatMap(NetworkClient.getInstance()::execute)
                .compose(new ObjectResponseTransformer(VoiceChatHome.class))
                .map(response -> (VoiceChatHome) response.data).compose(new SchedulerTransformer<>());
    }

    /** The peer's name, picture and follow state once unlocked. */
    public Observable<VoiceChatUser> unlockUserInfo(String chatId) {
        VoiceChatRequest request = request(UNLOCK_USER_INFO);
        request.chatId = chatId;
        // Same chain as getHome, with chatId naming the chat whose peer is unlocked and the data
        // parsed as VoiceChatUser.
        return Observable.just(request).flatMap(NetworkClient.getInstance()::execute)
                .compose(new ObjectResponseTransformer(VoiceChatUser.class))
                .map(response -> (VoiceChatUser) response.data).compose(new SchedulerTransformer<>());
    }

    /**
     * The warning suppression covers the unchecked cast of response.data to a typed list.
     */
    @SuppressWarnings("unchecked")
    public Observable<List<VoiceChatUser>> getRecommendUsers(int page) {
        VoiceChatRequest request = request(RECOMMEND_USERS);
        // The page number is sent as text; for example, page 2 becomes "2".
        request.page = String.valueOf(page);
        return Observable.just(request).flatMap(NetworkClient.getInstance()::execute)
                .compose(new ListResponseTransformer(VoiceChatUser.class))
                .map(response -> (List<VoiceChatUser>) response.data).compose(new SchedulerTransformer<>());
    }

    @SuppressWarnings("unchecked")
    public Observable<List<VoiceChatRecord>> getRecords(int page) {
        VoiceChatRequest request = request(RECORDS);
        request.page = String.valueOf(page);
        // Same paging and list handling as getRecommendUsers, with rows parsed as VoiceChatRecord.
        return Observable.just(request).flatMap(NetworkClient.getInstance()::execute)
                .compose(new ListResponseTransformer(VoiceChatRecord.class))
                .map(response -> (List<VoiceChatRecord>) response.data).compose(new SchedulerTransformer<>());
    }
}
