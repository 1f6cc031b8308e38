/*
 * Sits between the live room screen and the network and socket layers. HTTP loads go through
 * LiveRepository, LiveApi and UserApi, and each subscription made through subscribe is added to
 * one CompositeDisposable that release clears. start registers this listener for the COMMANDS keys
 * and loads fans medals for anchorId, so setAnchorId must be called first. onMessage turns each
 * frame into a bean and calls the matching LivePresenterView method: four keys arrive as result
 * wrappers, and the rest are parsed from the frame's JSON "data" with one shared Gson. Callers
 * pair start with release to stop messages and drop pending callbacks.
 */
package com.lormedex.feizao.live.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.lonzh.lib.network.ApiObserver;
import com.lonzh.lib.network.MiniApiObserver;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.fansmedal.model.FansMedalBean;
import com.lormedex.feizao.fansmedal.model.FansMedalListBean;
import com.lormedex.feizao.live.model.LiveBoxBean;
import com.lormedex.feizao.live.model.LiveGift;
import com.lormedex.feizao.live.model.LivePKConfig;
import com.lormedex.feizao.live.model.LiveRoomInfoBean;
import com.lormedex.feizao.live.model.OnAccountChange;
import com.lormedex.feizao.live.model.OnActivityPairInfo;
import com.lormedex.feizao.live.model.OnBeFansBean;
import com.lormedex.feizao.live.model.OnInvitePK;
import com.lormedex.feizao.live.model.OnPKClose;
import com.lormedex.feizao.live.model.OnPKEnd;
import com.lormedex.feizao.live.model.OnPKFail;
import com.lormedex.feizao.live.model.OnPKGift;
import com.lormedex.feizao.live.model.OnPKPublish;
import com.lormedex.feizao.live.model.OnPKPunish;
import com.lormedex.feizao.live.model.OnPKResult;
import com.lormedex.feizao.live.model.OnPKStart;
import com.lormedex.feizao.live.model.OnRefusePK;
import com.lormedex.feizao.live.model.OnSysMessageBean;
import com.lormedex.feizao.live.model.OnTicketProgress;
import com.lormedex.feizao.live.model.OnTicketStatus;
import com.lormedex.feizao.live.model.http.request.RoomRequest;
import com.lormedex.feizao.live.model.http.request.UserIdRequest;
import com.lormedex.feizao.live.presenter.contract.LivePresenterView;
import com.lormedex.feizao.live.social.LiveApi;
import com.lormedex.feizao.live.social.LiveRepository;
import com.lormedex.feizao.model.ResultBean;
import com.lormedex.feizao.model.ResultListBean;
import com.lormedex.feizao.user.api.UserApi;

import org.json.JSONObject;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import tv.guojiang.core.message.Message2;
import tv.guojiang.core.message.MessageCenter;
import tv.guojiang.core.message.MessageListener;

/**
 * 直播间（LiveBaseActivity）的数据：房间信息、活动、礼物、配置、粉丝勋章，以及房间 socket 上的余额、宝箱、活动、系统消息、PK 与上车。
 */
public class LivePresenter implements MessageListener {

    /**
     * Paths for LiveRepository.object, each used with the bean class its response is parsed into.
     */
    public static final String ROOM_INFO = "/room/getRoomInfo";
    public static final String FANS_MEDALS = "/fansMedal/getMedalList";
    public static final String CHAT_STATUS = "/room/getChatStatus";
    public static final String MEDAL_ACTION = "/fansMedal/adorn";
    /** Socket commands the room shows; "onNewBox" etc. arrive parsed, the others as the frame's text. */
    private static final String[] COMMANDS = {"onAccountChange", "onNewBox", "onBoxExpire", "onCIconInfo",
            "onSysMessage", "onBeFans", "onPKConfig", "onInvitePK", "onRefusePK", "onPKStart", "onPKGift",
            "onPKResult", "onPKEnd", "onPKFail", "onPKClose", "onPKPublish", "onPKPunish", "onTicketStatus",
            "onTicketProgress"};
    /**
     * Gson instances are thread-safe, so one shared instance serves every text frame.
     */
    private static final Gson GSON = new Gson();

    private final Context context;
    private final LivePresenterView view;
    /**
     * Holds every subscription made through subscribe; clearing it in release disposes them, so no
     * later callback reaches the view.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set by setAnchorId; start sends it as mid, and it is null if setAnchorId was never called.
     */
    private String anchorId;

    public LivePresenter(Context context, LivePresenterView view) {
        this.context = context;
        this.view = view;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    /** Listens to the room socket and loads the anchor's fans medals. */
    public void start() {
        MessageCenter.getInstance().unregister(COMMANDS, this);
        MessageCenter.getInstance().register(COMMANDS, this);
        UserIdRequest request = new UserIdRequest();
        // The medal list goes to the view on success; on failure nothing is delivered here.
        request.mid = anchorId;
        subscribe(LiveRepository.<FansMedalListBean>object(request, FANS_MEDALS, FansMedalListBean.class),
                new ApiObserver<FansMedalListBean>() {
                    @Override
                    public void onNext(FansMedalListBean medals) {
                        view.onFansMedalListLoaded(medals);
                    }
                });
    }

    public void release() {
        MessageCenter.getInstance().unregister(COMMANDS, this);
        // clear rather than dispose, so the same container still accepts subscriptions after a
        // later start.
        disposables.clear();
    }

    /** First entry: the room's info, then the room is set up with it. */
    public void loadRoomInfo(String rid, boolean authorized) {
        // Order matters: the view receives the info before it is asked to initialise room data.
        subscribe(roomInfo(rid), new ApiObserver<LiveRoomInfoBean>() {
            @Override
            public void onNext(LiveRoomInfoBean info) {
                view.setRoomInfo(info);
                view.initRoomData();
            }
        });
    }

    /** After a reconnect: the room's info again. */
    public void refreshRoomInfo(String rid, boolean authorized) {
        subscribe(roomInfo(rid), new ApiObserver<LiveRoomInfoBean>() {
            @Override
            public void onNext(LiveRoomInfoBean info) {
                // Unlike loadRoomInfo, this does not call initRoomData again, so the existing room
                // setup is kept.
                view.setRoomInfo(info);
            }
        });
    }

    /** The room's activities, gifts, config and broadcast card. */
    public void loadRoomData(String rid) {
        // Four independent requests; each result reaches the view as it arrives, in no fixed
        // order, and a failed one does not stop the others.
        subscribe(LiveApi.getInstance().getRoomActivities(rid), then(view::applyRoomActivities));
        subscribe(LiveRepository.getInstance().getRoomGifts(rid), then(view::applyRoomGifts));
        subscribe(LiveRepository.getInstance().getLiveConfig(rid, false), then(view::applyRoomConfig));
        subscribe(LiveRepository.getInstance().getBroadcastCard(), then(view::setBroadcastCard));
    }

    /** Asks whether the user may chat with the anchor mid; a refusal shows the server's message. */
    public void requestChatStatus(String mid) {
        UserIdRequest request = new UserIdRequest();
        request.mid = mid;
        // The result is not passed to the view; only the MiniApiObserver reacts to it.
        subscribe(LiveRepository.object(request, CHAT_STATUS, Object.class), new MiniApiObserver<>(true));
    }

    public void refreshUserInfo() {
        subscribe(UserApi.getInstance().getUserInfoConfig(), new ApiObserver<UserInfoConfig>() {
            @Override
            public void onNext(UserInfoConfig config) {
                // Only coin is passed on; other config fields are not used here.
                view.updateBalance(config.coin);
            }
        });
    }

    public Observable<List<LiveGift>> refreshGiftPackage() {
        // Not routed through subscribe, so the caller owns this subscription and release does not
        // cancel it.
        return LiveRepository.getInstance().getPackageGifts();
    }

    public void openPrivateChat(String uid, String name) {
        // No request is made; the view is asked directly to show the card.
        view.showPrivateMessageCard(uid, name);
    }

    /**
     * The fans medal panel's wear (status 1) or take-off (status 2) of medal medalId in room rid; the
     * medal as it then is goes back to the room.
     */
    public void setMedalWorn(int status, String medalId, String rid) {
        MedalRequest request = new MedalRequest();
        request.rid = rid;
        request.status = status;
        request.medalId = medalId;
        subscribe(LiveRepository.<FansMedalBean>object(request, MEDAL_ACTION, FansMedalBean.class), new ApiObserver<FansMedalBean>() {
            @Override
            public void onNext(FansMedalBean medal) {
                // Any status other than 1, not only 2, is reported as taken off.
                if (status == 1) {
                    view.onFansMedalAdorned(medal);
                } else {
                    view.onFansMedalTaken(medal);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onMessage(Message2 message) {
        // Keys match COMMANDS; an unknown key reaches default and is dropped.
        switch (message.key) {
            case "onAccountChange":
                // These casts assume message.data holds the matching ResultBean or ResultListBean;
                // any other type throws ClassCastException in this method.
                view.onAccountChange((OnAccountChange) ((ResultBean) message.data).data);
                break;
            case "onNewBox":
                view.appendBoxList((List<LiveBoxBean>) ((ResultListBean) message.data).data);
                break;
            case "onBoxExpire":
                view.removeBoxList((List<LiveBoxBean>) ((ResultListBean) message.data).data);
                break;
            case "onCIconInfo":
                view.updateActivityInfo((OnActivityPairInfo) ((ResultBean) message.data).data);
                break;
            case "onSysMessage":
                // From here on, each case parses data(message) into its bean; the string "null"
                // makes Gson return null, and that null is passed to the view as is.
                view.onSystemMessage(GSON.fromJson(data(message), OnSysMessageBean.class));
                break;
            case "onBeFans":
                view.showFansMedalReward(GSON.fromJson(data(message), OnBeFansBean.class));
                break;
            case "onPKConfig":
                view.onPKConfig(GSON.fromJson(data(message), LivePKConfig.class));
                break;
            case "onInvitePK":
                view.onInvitePK(GSON.fromJson(data(message), OnInvitePK.class));
                break;
            case "onRefusePK":
                view.onRefusePK(GSON.fromJson(data(message), OnRefusePK.class));
                break;
            case "onPKStart":
                view.onPKStart(GSON.fromJson(data(message), OnPKStart.class));
                break;
            case "onPKGift":
                view.onPKGift(GSON.fromJson(data(message), OnPKGift.class));
                break;
            case "onPKResult":
                view.onPKResult(GSON.fromJson(data(message), OnPKResult.class));
                break;
            case "onPKEnd":
                view.onPKEnd(GSON.fromJson(data(message), OnPKEnd.class));
                break;
            case "onPKFail":
                view.onPKFail(GSON.fromJson(data(message), OnPKFail.class));
                break;
            case "onPKClose":
                view.onPKClose(GSON.fromJson(data(message), OnPKClose.class));
                break;
            case "onPKPublish":
                view.onPKPublish(GSON.fromJson(data(message), OnPKPublish.class));
                break;
            case "onPKPunish":
                view.onPKPunish(GSON.fromJson(data(message), OnPKPunish.class));
                break;
            case "onTicketStatus":
                view.handleTicketStatus(GSON.fromJson(data(message), OnTicketStatus.class));
                break;
            case "onTicketProgress":
                view.updateTicketProgress(GSON.fromJson(data(message), OnTicketProgress.class));
                break;
            default:
                break;
        }
    }

    /** The "data" of a frame published as text. */
    private static String data(Message2 message) {
        try {
            // opt returns null for a missing key, and String.valueOf turns that into "null". An
            // object becomes its JSON text: {"data":{"msg":"hi"}} yields {"msg":"hi"}.
            return String.valueOf(new JSONObject(message.json).opt("data"));
        } catch (Exception e) {
            // Unparseable or null json also yields "null", so the Gson calls return null instead
            // of throwing.
            return "null";
        }
    }

    private Observable<LiveRoomInfoBean> roomInfo(String rid) {
        RoomRequest request = new RoomRequest();
        request.rid = rid;
        // Shared by loadRoomInfo and refreshRoomInfo.
        return LiveRepository.object(request, ROOM_INFO, LiveRoomInfoBean.class);
    }

    /**
     * Adapts a method reference to ApiObserver so only onNext is customised, leaving errors and
     * completion to ApiObserver.
     */
    private static <T> ApiObserver<T> then(java.util.function.Consumer<T> next) {
        return new ApiObserver<T>() {
            @Override
            public void onNext(T value) {
                next.accept(value);
            }
        };
    }

    private <T> void subscribe(Observable<T> source, io.reactivex.Observer<T> observer) {
        // doOnSubscribe registers the Disposable before any result arrives, so release can cancel
        // even a request still in flight.
        source.doOnSubscribe(disposables::add).subscribe(observer);
    }

    /**
     * Body for MEDAL_ACTION: rid inherited from RoomRequest, plus status and medalId.
     */
    public static class MedalRequest extends RoomRequest {
        public int status;
        public String medalId;
    }
}
