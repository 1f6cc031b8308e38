/*
 * Fetches live-room data such as ranks, config, guard lists, gifts, games and live state. Each
 * public method builds a request and hands it to object or list, and both end in send: it writes
 * the full address into request.url, executes the request, applies the given transformer, keeps
 * only the envelope's data and composes SchedulerTransformer. startLive instead goes through
 * LiveApi.result so the caller gets the whole envelope. Request shapes come from the user and rank
 * builders and from LiveApi.ConfigRequest.
 */
package com.lormedex.feizao.live.social;

import com.lormedex.feizao.common.UrlConfig;
import com.lormedex.feizao.live.model.InvitePrivateLiveInfo;
import com.lormedex.feizao.live.model.LiveBroadcastCard;
import com.lormedex.feizao.live.model.LiveRoomGifts;
import com.lormedex.feizao.live.model.LiveFansRankBean;
import com.lormedex.feizao.live.model.LiveGame;
import com.lormedex.feizao.live.model.LiveGift;
import com.lormedex.feizao.live.model.LiveHotRank;
import com.lormedex.feizao.live.model.LiveRoomConfig;
import com.lormedex.feizao.live.model.LiveRoomRankBean;
import com.lormedex.feizao.live.model.LiveState;
import com.lormedex.feizao.live.model.http.LiveAnchorGuard;
import com.lormedex.feizao.live.model.http.request.RoomRequest;
import com.lormedex.feizao.live.model.http.request.UserIdRequest;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.List;

import tv.guojiang.core.network.NetworkClient;
import tv.guojiang.core.network.entity.ResultEntity;
import tv.guojiang.core.network.request.BaseRequest;
import tv.guojiang.core.network.response.ListResponseTransformer;
import tv.guojiang.core.network.response.ObjectResponseTransformer;
import tv.guojiang.core.rx.SchedulerTransformer;

/**
 * 直播间数据：开播、配置、榜单、守护、广播卡
 */
public final class LiveRepository {

    public static final String BROADCAST_CARD = "/room/getBroadcastCard";
    public static final String ROOM_RANK = "/room/getRoomRank";
    public static final String FANS_RANK = "/room/getFansRank";
    public static final String LIVE_STATE = "/room/getLiveState";
    public static final String LIVE_CONFIG = "/room/getLiveConfig";
    public static final String START_LIVE = "/room/startLive";
    public static final String GUARD_GIFTS = "/room/getGuardGifts";
    public static final String HOT_RANK = "/room/getHotRank";
    public static final String GUARD_LIST = "/room/getGuardList";
    public static final String INVITE_PRIVATE_LIVE = "/room/invitePrivateLive";
    public static final String ROOM_GIFTS = "/room/getRoomGifts";
    public static final String ROOM_GAMES = "/room/getGames";

    /**
     * Eager singleton; the private constructor blocks other instances.
     */
    private static final LiveRepository instance = new LiveRepository();

    private LiveRepository() {
    }

    public static LiveRepository getInstance() {
        return instance;
    }

    public Observable<LiveBroadcastCard> getBroadcastCard() {
        return object(new BaseRequest(), BROADCAST_CARD, LiveBroadcastCard.class);
    }

    public Observable<List<LiveRoomRankBean>> getRoomRank(String rid, String rankType, int page) {
        // Room rank is parsed as a list while fans rank below is a single object, though both send
        // the same RankRequest shape.
        return list(rank(rid, rankType, page), ROOM_RANK, LiveRoomRankBean.class);
    }

    public Observable<LiveFansRankBean> getFansRank(String rid, String rankType, int page) {
        return object(rank(rid, rankType, page), FANS_RANK, LiveFansRankBean.class);
    }

    public Observable<LiveState> getLiveState() {
        return object(new BaseRequest(), LIVE_STATE, LiveState.class);
    }

    public Observable<LiveRoomConfig> getLiveConfig(String rid, boolean isAnchor) {
        LiveApi.ConfigRequest request = new LiveApi.ConfigRequest();
        request.rid = rid;
        // Anchor flag sent as a number: true as 1, false as 0, the same as
        // LiveApi.getSocialLiveConfig.
        request.isAnchor = isAnchor ? 1 : 0;
        return object(request, LIVE_CONFIG, LiveRoomConfig.class);
    }

    /** Starts a normal live; location is "lat,lng", cover an optional cover picture address. */
    public Observable<ResultEntity> startLive(String rid, String title, String location, String cover) {
        StartLiveRequest request = new StartLiveRequest();
        request.rid = rid;
        request.title = title;
        request.location = location;
        request.cover = cover;
        // Uses the package-private LiveApi.result, so the caller sees code and msg as well as
        // data.
        return LiveApi.result(request, START_LIVE, new ResultEntity());
    }

    public Observable<List<LiveGift>> getGuardGifts(String rid) {
        RoomRequest request = new RoomRequest();
        request.rid = rid;
        // Parsed as a list, unlike getRoomGifts below, which parses one LiveRoomGifts object.
        return list(request, GUARD_GIFTS, LiveGift.class);
    }

    /** The gifts on sale in room rid (and the counts offered for sending). */
    public Observable<LiveRoomGifts> getRoomGifts(String rid) {
        RoomRequest request = new RoomRequest();
        request.rid = rid;
        return object(request, ROOM_GIFTS, LiveRoomGifts.class);
    }

    /** The games offered in room rid. */
    public Observable<List<LiveGame>> getRoomGames(String rid) {
        RoomRequest request = new RoomRequest();
        request.rid = rid;
        return list(request, ROOM_GAMES, LiveGame.class);
    }

    public Observable<LiveHotRank> getHotRank(String mid) {
        // Hot rank and guard list are keyed by a user id, not a room id.
        return object(user(mid), HOT_RANK, LiveHotRank.class);
    }

    public Observable<List<LiveAnchorGuard>> getGuardList(String mid) {
        return list(user(mid), GUARD_LIST, LiveAnchorGuard.class);
    }

    public Observable<InvitePrivateLiveInfo> invitePrivateLive(String uid) {
        // The uid argument goes into the same mid field the other user requests fill.
        return object(user(uid), INVITE_PRIVATE_LIVE, InvitePrivateLiveInfo.class);
    }

    private static UserIdRequest user(String mid) {
        UserIdRequest request = new UserIdRequest();
        request.mid = mid;
        return request;
    }

    private static RankRequest rank(String rid, String rankType, int page) {
        RankRequest request = new RankRequest();
        request.rid = rid;
        request.rankType = rankType;
        // page is passed as given; no bounds are checked here.
        request.page = page;
        return request;
    }

    /** Posts request to path; the envelope's data parsed as type, delivered on the main thread. */
    @SuppressWarnings("unchecked")
    public static <T> Observable<T> object(BaseRequest request, String path, Type type) {
        // Public so other classes can reuse this path. The cast is unchecked, so type must match
        // the caller's T, or the mismatch shows only where the value is used.
        return (Observable<T>) send(request, path, new ObjectResponseTransformer(type));
    }

    @SuppressWarnings("unchecked")
    private static <T> Observable<List<T>> list(BaseRequest request, String path, Class<T> type) {
        // type is wrapped in a ListResponseTransformer, so the data is parsed as a list of that
        // class.
        return (Observable<List<T>>) send(request, path, new ListResponseTransformer(type));
    }

    private static Observable<?> send(BaseRequest request, String path, ObjectResponseTransformer transformer) {
        // Sets url on the passed request; each caller here builds a new request, so none is shared
        // between calls.
        request.url = UrlConfig.getUrl(path);
        // Only data is emitted; code and msg go no further than the transformer.
        return NetworkClient.getInstance().execute(request).compose(transformer)
                .map(response -> response.data)
                .compose(new SchedulerTransformer<>());
    }

    /**
     * Room request extended with a rank kind and page number, used for both room and fans rank.
     */
    public static class RankRequest extends RoomRequest {
        public String rankType;
        public int page;
    }

    /**
     * startLive's request; title, location and cover are copied unchanged.
     */
    public static class StartLiveRequest extends RoomRequest {
        public String title;
        public String location;
        public String cover;
    }

    // gift panel (lgift)
    public static final String PACKAGE_GIFTS = "/room/getPackageGifts";

    /** The current user's package gifts. */
    public Observable<List<LiveGift>> getPackageGifts() {
        // No user or room id is put into the request built here.
        return list(new BaseRequest(), PACKAGE_GIFTS, LiveGift.class);
    }
}
