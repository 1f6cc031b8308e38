/*
 * Static wrappers that build a request object, set its url from UrlConfig and a path constant, and
 * run it through NetworkClient. The three reads go through call, which applies the given response
 * transformer, keeps only response.data and then applies SchedulerTransformer; each public method
 * casts that data to its declared type. invitePk uses the plain ResponseTransformer instead and
 * maps any emitted response to true.
 */
package com.lormedex.feizao.live.pk;

import com.lormedex.feizao.common.UrlConfig;
import com.lormedex.feizao.live.model.LivePKHistory;
import com.lormedex.feizao.live.model.LiveRoomInfoBean;
import com.lormedex.feizao.live.model.OnlineAnchor;
import com.lormedex.feizao.live.model.http.request.UserIdRequest;

import io.reactivex.Observable;

import java.util.List;

import tv.guojiang.core.network.NetworkClient;
import tv.guojiang.core.network.request.BaseRequest;
import tv.guojiang.core.network.response.ListResponseTransformer;
import tv.guojiang.core.network.response.ObjectResponseTransformer;
import tv.guojiang.core.network.response.ResponseTransformer;
import tv.guojiang.core.rx.SchedulerTransformer;

/**
 * 主播 PK 接口：历史对手、可邀请的在线主播、邀请、房间信息（PK 时长）
 */
public final class PkApi {

    /**
     * Paths passed to UrlConfig.getUrl; ROOM_INFO matches LivePresenter.ROOM_INFO.
     */
    public static final String PK_HISTORY = "/pk/getPkHistory";
    public static final String ONLINE_ANCHORS = "/pk/getOnlineAnchors";
    public static final String INVITE_PK = "/pk/invitePk";
    public static final String ROOM_INFO = "/room/getRoomInfo";

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private PkApi() {
    }

    @SuppressWarnings("unchecked")
    public static Observable<List<LivePKHistory>> getPkHistory() {
        // Unchecked cast: the list transformer's data becomes List<LivePKHistory> with no check on
        // its elements.
        return call(new BaseRequest(), PK_HISTORY, new ListResponseTransformer(LivePKHistory.class))
                .map(data -> (List<LivePKHistory>) data);
    }

    @SuppressWarnings("unchecked")
    public static Observable<List<OnlineAnchor>> getOnlineAnchors(String keyword, int page) {
        AnchorsRequest request = new AnchorsRequest();
        request.keyword = keyword;
        request.page = page;
        // keyword and page are sent as request fields exactly as given, including a null or empty
        // keyword.
        return call(request, ONLINE_ANCHORS, new ListResponseTransformer(OnlineAnchor.class))
                .map(data -> (List<OnlineAnchor>) data);
    }

    public static Observable<LiveRoomInfoBean> getRoomInfo(String mid) {
        UserIdRequest request = new UserIdRequest();
        request.mid = mid;
        return call(request, ROOM_INFO, new ObjectResponseTransformer(LiveRoomInfoBean.class))
                .map(data -> (LiveRoomInfoBean) data);
    }

    /** Invites pkUid to a PK with the anchor myId lasting time; emits once the server accepted it. */
    public static Observable<Boolean> invitePk(String pkUid, String myId, int time) {
        InviteRequest request = new InviteRequest();
        request.pkUid = pkUid;
        request.mid = myId;
        request.time = time;
        request.url = UrlConfig.getUrl(INVITE_PK);
        // Does not use call: the plain ResponseTransformer applies and the body is replaced by
        // true, so subscribers learn only that a response came through.
        return NetworkClient.getInstance().execute(request).compose(new ResponseTransformer())
                .map(response -> true).compose(new SchedulerTransformer<>());
    }

    private static Observable<Object> call(BaseRequest request, String path, ObjectResponseTransformer transformer) {
        request.url = UrlConfig.getUrl(path);
        // Shared by the three reads; the scheduler transform is applied last, after data has been
        // taken out of the response.
        return NetworkClient.getInstance().execute(request).compose(transformer).map(response -> response.data)
                .compose(new SchedulerTransformer<>());
    }

    public static class AnchorsRequest extends BaseRequest {
        public String keyword;
        public int page;
    }

    /**
     * Extends UserIdRequest, so mid comes from there, and adds pkUid and time.
     */
    public static class InviteRequest extends UserIdRequest {
        public String pkUid;
        public int time;
    }
}
