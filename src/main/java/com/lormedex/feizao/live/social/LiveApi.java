/*
 * Builds live-room requests, posts them through the shared NetworkClient and returns the replies
 * in two styles. Instance methods return Observables: post and the list overload of call unwrap
 * only the envelope's data through a response transformer, while result copies code, msg and data
 * into a caller-supplied envelope. The static mission and task methods go through send, which
 * parses the whole reply with Gson and reports to a NetCallback. Every path first turns a relative
 * path constant into request.url with UrlConfig.getUrl, and each public method builds a fresh
 * request object.
 */
package com.lormedex.feizao.live.social;

import android.content.Context;

import com.google.gson.Gson;
import com.lormedex.feizao.common.UrlConfig;
import com.lormedex.feizao.live.model.LiveMissionBean;
import com.lormedex.feizao.live.model.LiveRoomActivities;
import com.lormedex.feizao.live.model.LiveRoomExtraInfo;
import com.lormedex.feizao.live.model.SocialLiveConfig;
import com.lormedex.feizao.live.model.SocialLiveState;
import com.lormedex.feizao.live.model.http.LiveMissionGiftsResultBean;
import com.lormedex.feizao.live.model.http.WaitingAnchor;
import com.lormedex.feizao.live.model.http.request.RoomRequest;
import com.lormedex.feizao.live.model.http.request.UserIdRequest;
import com.lormedex.feizao.model.HttpResult;

import cn.lormedex.feizao.framework.net.impl.NetCallback;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.List;

import tv.guojiang.core.network.NetworkClient;
import tv.guojiang.core.network.entity.ResultEntity;
import tv.guojiang.core.network.request.BaseRequest;
import tv.guojiang.core.network.response.ApiResponse;
import tv.guojiang.core.network.response.ApiResult;
import tv.guojiang.core.network.response.ListResponseTransformer;
import tv.guojiang.core.network.response.ObjectResponseTransformer;
import tv.guojiang.core.network.response.ResponseTransformer;
import tv.guojiang.core.rx.SchedulerTransformer;

/**
 * 直播间接口：房间附加信息、活动、社交房连麦、主播任务
 */
public final class LiveApi {

    /**
     * Relative paths; they become full addresses only through UrlConfig.getUrl when a request is
     * sent.
     */
    public static final String ROOM_EXTRA_INFO = "/room/getRoomExtraInfo";
    public static final String ROOM_ACTIVITIES = "/room/getRoomActivities";
    public static final String SOCIAL_LIVE_STATE = "/socialRoom/getLiveState";
    public static final String SOCIAL_LIVE_CONFIG = "/socialRoom/getConfig";
    public static final String START_SOCIAL_LIVE = "/socialRoom/startLive";
    public static final String WAITING_ANCHORS = "/socialRoom/waitingAnchors";
    public static final String LEAVE_ROOM = "/socialRoom/leaveRoom";
    public static final String REQUEST_CONNECT = "/socialRoom/requestConnect";
    public static final String END_CONNECT = "/socialRoom/endConnect";
    public static final String MISSION_GIFTS = "/mission/getGifts";
    public static final String ADD_MISSION = "/mission/add";
    public static final String UPDATE_MISSION = "/mission/update";
    public static final String COMPLETE_TASK = "/task/complete";
    public static final String WITHDRAW_TASK = "/task/withdraw";

    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static final LiveApi instance = new LiveApi();

    private LiveApi() {
    }

    public static LiveApi getInstance() {
        return instance;
    }

    public Observable<LiveRoomExtraInfo> getRoomExtraInfo(String roomId) {
        return post(room(roomId), ROOM_EXTRA_INFO, LiveRoomExtraInfo.class);
    }

    public Observable<LiveRoomActivities> getRoomActivities(String roomId) {
        return post(room(roomId), ROOM_ACTIVITIES, LiveRoomActivities.class);
    }

    public Observable<SocialLiveState> getSocialLiveState() {
        return post(new BaseRequest(), SOCIAL_LIVE_STATE, SocialLiveState.class);
    }

    public Observable<SocialLiveConfig> getSocialLiveConfig(String roomId, boolean isAnchor) {
        ConfigRequest request = new ConfigRequest();
        request.rid = roomId;
        // The server flag is numeric: true is sent as 1, false as 0.
        request.isAnchor = isAnchor ? 1 : 0;
        return post(request, SOCIAL_LIVE_CONFIG, SocialLiveConfig.class);
    }

    public Observable<ResultEntity> startSocialLive(String roomId, String title, String notice, int socialType) {
        StartSocialLiveRequest request = new StartSocialLiveRequest();
        request.rid = roomId;
        request.title = title;
        request.notice = notice;
        request.socialType = socialType;
        // Goes through result, so the subscriber gets the whole envelope (code, msg, data) in the
        // new ResultEntity, not just data.
        return result(request, START_SOCIAL_LIVE, new ResultEntity());
    }

    public Observable<List<WaitingAnchor>> getWaitingAnchors(String roomId) {
        // Passing a ListResponseTransformer selects the list overload of call, so T is inferred as
        // List<WaitingAnchor>.
        return call(room(roomId), WAITING_ANCHORS, new ListResponseTransformer(WaitingAnchor.class));
    }

    public Observable<ApiResult> leaveRoom(String roomId) {
        return result(room(roomId), LEAVE_ROOM, new ApiResult());
    }

    public Observable<ApiResult> requestConnect(String mid) {
        UserIdRequest request = new UserIdRequest();
        // Keyed by user id rather than room id, so it uses UserIdRequest instead of the room
        // helper.
        request.mid = mid;
        return result(request, REQUEST_CONNECT, new ApiResult());
    }

    public Observable<ApiResult> endConnect(String roomId) {
        return result(room(roomId), END_CONNECT, new ApiResult());
    }

    /** The gifts a mission may ask for; the callback gets a LiveMissionGiftsResultBean. */
    public static void getMissionGifts(Context context, NetCallback callback) {
        send(new BaseRequest(), MISSION_GIFTS, LiveMissionGiftsResultBean.class, callback);
    }

    public static void addMission(Context context, LiveMissionBean mission, NetCallback callback) {
        // The mission helper leaves MissionRequest.id unset, so an add request carries a null id.
        send(mission(mission), ADD_MISSION, HttpResult.class, callback);
    }

    public static void updateMission(Context context, LiveMissionBean mission, NetCallback callback) {
        MissionRequest request = mission(mission);
        // Only the update path copies the mission id onto the request.
        request.id = mission.id;
        send(request, UPDATE_MISSION, HttpResult.class, callback);
    }

    /**
     * Takes the callback before taskId, unlike withdrawTask, so callers must follow each
     * signature's own order.
     */
    public static void completeTask(Context context, NetCallback callback, int taskId) {
        send(task(taskId), COMPLETE_TASK, HttpResult.class, callback);
    }

    public static void withdrawTask(Context context, int taskId, NetCallback callback) {
        send(task(taskId), WITHDRAW_TASK, HttpResult.class, callback);
    }

    /**
     * Shared builder for endpoints that need only the room id.
     */
    private static RoomRequest room(String roomId) {
        RoomRequest request = new RoomRequest();
        request.rid = roomId;
        return request;
    }

    /**
     * Copies name, gift id and gift count from the bean; updateMission adds the id afterwards.
     */
    private static MissionRequest mission(LiveMissionBean mission) {
        MissionRequest request = new MissionRequest();
        request.name = mission.name;
        request.giftId = mission.giftId;
        request.giftNum = mission.giftNum;
        return request;
    }

    private static TaskRequest task(int taskId) {
        TaskRequest request = new TaskRequest();
        request.id = taskId;
        return request;
    }

    @SuppressWarnings("unchecked")
    private static <T> Observable<T> post(BaseRequest request, String path, Type dataType) {
        // The cast to T is unchecked and erased, so if dataType does not match the caller's T the
        // error appears only where the subscriber uses the value.
        return call(request, path, new ObjectResponseTransformer(dataType)).map(data -> (T) data);
    }

    private static Observable<Object> call(BaseRequest request, String path, ObjectResponseTransformer transformer) {
        // Mutates the passed request by setting its url; every public method here passes a newly
        // built request.
        request.url = UrlConfig.getUrl(path);
        // Only the data field reaches subscribers; code and msg go no further than the
        // transformer.
        return NetworkClient.getInstance().execute(request).compose(transformer).map(response -> response.data)
                .compose(new SchedulerTransformer<>());
    }

    @SuppressWarnings("unchecked")
    private static <T> Observable<T> call(BaseRequest request, String path, ListResponseTransformer transformer) {
        // The cast to ObjectResponseTransformer picks the other overload; without it this method
        // would call itself forever. The double cast through Observable<?> only changes the static
        // type.
        return (Observable<T>) (Observable<?>) call(request, path, (ObjectResponseTransformer) transformer);
    }

    /** Requests without payload: the envelope itself, copied into the given result. */
    static <R extends ApiResponse> Observable<R> result(BaseRequest request, String path, R result) {
        // Uses a plain ResponseTransformer with no data type, so data is copied into the result in
        // whatever form the transformer leaves it.
        request.url = UrlConfig.getUrl(path);
        return NetworkClient.getInstance().execute(request).compose(new ResponseTransformer())
                .map(response -> {
                    // The same result instance is filled and returned on every emission, so each
                    // call needs its own instance; each caller shown passes a new one.
                    result.code = response.code;
                    result.msg = response.msg;
                    result.data = response.data;
                    return result;
                })
                .compose(new SchedulerTransformer<>());
    }

    /** Posts the request off the main thread; the callback gets the whole envelope parsed as resultType. */
    private static void send(BaseRequest request, String path, Class<? extends HttpResult> resultType,
                             NetCallback callback) {
        // Unlike the Observable paths, no response transformer or SchedulerTransformer is used;
        // the raw body goes straight to Gson.
        request.url = UrlConfig.getUrl(path);
        // The subscription is not returned, so a caller cannot cancel it, and with no observeOn
        // here the callback runs on whatever thread emits.
        NetworkClient.getInstance().execute(request)
                .subscribeOn(Schedulers.io())
                .subscribe(body -> {
                    // The whole reply is parsed as resultType, so fields beyond code and msg
                    // survive only if resultType declares them. A failed request takes the error
                    // branch instead, which reports false, a null code, the error message and a
                    // null result.
                    HttpResult result = new Gson().fromJson(body, resultType);
                    // Success means code 0; the code also goes out as a string, so code 101 gives
                    // false and "101".
                    callback.onCallback(result.code == 0, String.valueOf(result.code), result.msg, result);
                }, error -> callback.onCallback(false, null, error.getMessage(), null));
    }

    /**
     * Room request plus the numeric anchor flag; LiveRepository.getLiveConfig reuses it too.
     */
    public static class ConfigRequest extends RoomRequest {
        public int isAnchor;
    }

    public static class StartSocialLiveRequest extends RoomRequest {
        public String title;
        public String notice;
        public int socialType;
    }

    public static class MissionRequest extends BaseRequest {
        /**
         * Boxed so the add path can leave it null.
         */
        public Integer id;
        public String name;
        public int giftId;
        public int giftNum;
    }

    /**
     * Carries only the task id, shared by complete and withdraw.
     */
    public static class TaskRequest extends BaseRequest {
        public int id;
    }
}
