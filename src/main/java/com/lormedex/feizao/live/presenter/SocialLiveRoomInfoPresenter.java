/*
 * Keeps the top bar's numbers for a multi-person room. A SocialRoomInfoEvent for the matching mode
 * fills in the audience, online users and announcement, and may start the played-time timer.
 * Socket messages listed in MESSAGES then adjust the audience or add to the star total, and after
 * each change the view is told to pull fresh text through getAudienceText or getStarText. The host
 * edits the announcement with a server request, and the bar changes only after a successful reply.
 * The timer and the request both end when the view's lifecycle reaches ON_DESTROY.
 */
package com.lormedex.feizao.live.presenter;

import android.arch.lifecycle.Lifecycle;
import android.text.TextUtils;

import com.lonzh.lib.network.ApiObserver;
import com.lormedex.feizao.common.UrlConfig;
import com.lormedex.feizao.live.contract.SocialLiveRoomInfoContract;
import com.lormedex.feizao.live.model.OnLoginBean;
import com.lormedex.feizao.live.model.OnlineUserBean;
import com.lormedex.feizao.live.model.SocialLiveRoomInfoBean;
import com.lormedex.feizao.live.model.event.SocialRoomInfoEvent;
import com.lormedex.feizao.live.model.http.request.RoomRequest;
import com.lormedex.feizao.model.ResultBean;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import tv.guojiang.core.message.Message2;
import tv.guojiang.core.network.NetworkClient;
import tv.guojiang.core.network.response.ApiResponse;
import tv.guojiang.core.network.response.ResponseTransformer;
import tv.guojiang.core.rx.SchedulerTransformer;

/**
 * 多人房顶部信息栏：房间信息给出观众数、在线用户、公告与已播时长，socket 更新观众数与星光值；主持人修改公告
 */
public class SocialLiveRoomInfoPresenter extends SocialMessagePresenter implements
        SocialLiveRoomInfoContract.Presenter {

    public static final String UPDATE_NOTICE = "/socialRoom/updateNotice";
    /**
     * Kept constant because SocialMessagePresenter registers and unregisters with the array that
     * messages() returns.
     */
    private static final String[] MESSAGES = {"onLogin", "onUserLeave", "onOnlineNumberChanged", "onCostUpdated"};

    private final SocialLiveRoomInfoContract.View view;
    private final boolean showTimer;
    /**
     * Refilled on each room info event; getOnlineUsers returns this same list whatever page flag
     * it is given.
     */
    private final List<OnlineUserBean> onlineUsers = new ArrayList<>();
    private int audience;
    /**
     * Grows only by onCostUpdated deltas; room info events do not reset it.
     */
    private long star;
    private String announcement;
    /**
     * The running played-time subscription; at most one is kept because startTimer disposes the
     * previous one first.
     */
    private Disposable timer;

    public SocialLiveRoomInfoPresenter(SocialLiveRoomInfoContract.View view, String roomId, boolean isUser,
                                       boolean showTimer) {
        super(view::getLifecycleOwner, roomId, isUser);
        this.view = view;
        this.showTimer = showTimer;
        view.setPresenter(this);
    }

    @Override
    String[] messages() {
        return MESSAGES;
    }

    @Override
    public void start() {
        view.updateAudience();
        view.updateStar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomInfoEvent(SocialRoomInfoEvent event) {
        // Events whose isUser flag differs from this presenter's mode are ignored.
        if (event.isUser() != socialMode) {
            return;
        }
        SocialLiveRoomInfoBean info = event.getInfo();
        audience = info.onlineNum;
        onlineUsers.clear();
        // The list stays empty unless the server both allows showing it and sends one.
        if (info.showOlU && info.onlineUserList != null) {
            onlineUsers.addAll(info.onlineUserList);
        }
        showAnnouncement(info.roomNotice);
        start();
        view.updateOnlineUsers(true);
        // On a recovery event the running timer keeps counting instead of restarting from the
        // server's played time.
        if (showTimer && !event.isRecovery()) {
            startTimer(info.playedTime);
        }
    }

    private void showAnnouncement(String text) {
        announcement = text;
        // Null and empty text both hide the announcement bar.
        if (TextUtils.isEmpty(text)) {
            view.hideAnnouncement();
        } else {
            view.showAnnouncement(text);
        }
    }

    @Override
    public void onMessage(Message2 msg) {
        if ("onLogin".equals(msg.type) && msg.data instanceof ResultBean) {
            // onLogin carries a parsed ResultBean rather than json, so it is handled before dataOf
            // is tried.
            audience = ((OnLoginBean) ((ResultBean<?>) msg.data).data).onlineNumber;
            view.updateAudience();
            return;
        }
        JSONObject data = dataOf(msg);
        // Missing or unparsable data leaves all state unchanged.
        if (data == null) {
            return;
        }
        if ("onUserLeave".equals(msg.type)) {
            // optInt falls back to the current count, so a message without the field keeps the
            // shown number.
            audience = data.optInt("onlineNum", audience);
            view.updateAudience();
        } else if ("onOnlineNumberChanged".equals(msg.type)) {
            audience = data.optInt("num", audience);
            view.updateAudience();
        } else if ("onCostUpdated".equals(msg.type)) {
            // The cost is a delta added to the running total, e.g. star 100 with cost 20 becomes
            // 120; a missing cost adds 0.
            star += data.optInt("cost", 0);
            view.updateStar();
        }
    }

    @Override
    public String getStarText() {
        return String.valueOf(star);
    }

    @Override
    public String getAudienceText() {
        return String.valueOf(audience);
    }

    @Override
    public List<OnlineUserBean> getOnlineUsers(boolean isLastPage) {
        return onlineUsers;
    }

    @Override
    public void onAnnouncementClick() {
        // A null announcement opens the dialog with empty text instead of null.
        view.showDialog(announcement == null ? "" : announcement);
    }

    /** Counts the played time on from startTime (seconds) every second. */
    @Override
    public void startTimer(long startTime) {
        if (timer != null) {
            timer.dispose();
        }
        // The start value is shown at once; interval's first tick is 0 and arrives after one
        // second, showing startTime + 1.
        view.updateTimer(formatTime(startTime));
        timer = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view.getLifecycleOwner(),
                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(tick -> view.updateTimer(formatTime(startTime + tick + 1)));
    }

    private static String formatTime(long seconds) {
        // Hours are not wrapped at 24, e.g. 3725 seconds gives 01:02:05 and 360000 gives
        // 100:00:00.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    @Override
    public void updateAnnouncement(String text) {
        NoticeRequest request = new NoticeRequest();
        request.rid = roomId;
        request.notice = text;
        request.url = UrlConfig.getUrl(UPDATE_NOTICE);
        NetworkClient.getInstance().execute(request)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer<>())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view.getLifecycleOwner(),
                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<ApiResponse>() {
                    @Override
                    public void onNext(ApiResponse response) {
                        // The shown announcement changes only on success; failures are left to
                        // ApiObserver.
                        showAnnouncement(text);
                    }
                });
    }

    /**
     * Request body: the room id and url from RoomRequest plus the new notice text.
     */
    public static class NoticeRequest extends RoomRequest {
        public String notice;
    }
}
