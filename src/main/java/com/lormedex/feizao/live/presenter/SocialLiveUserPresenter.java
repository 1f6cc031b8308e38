/*
 * Handles a viewer swiping up or down to another room. Each page change asks the server for the
 * neighbouring room in that direction. A social room opens in this page through enterRoom, any
 * other room opens through openPlayUrl, and then the current room is exited. When there is no
 * other room or the request fails, the view scrolls back.
 */
package com.lormedex.feizao.live.presenter;

import android.arch.lifecycle.Lifecycle;
import android.text.TextUtils;

import com.lormedex.feizao.common.UrlConfig;
import com.lormedex.feizao.live.contract.LiveUserContract;
import com.lormedex.feizao.live.model.http.request.RoomRequest;
import com.lonzh.lib.network.ApiObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import tv.guojiang.core.network.NetworkClient;
import tv.guojiang.core.network.response.ObjectResponseTransformer;
import tv.guojiang.core.rx.SchedulerTransformer;

/**
 * 观众上下滑动换房：向服务器要相邻的房间，社交房在本页面打开，普通房走直播间路由；
 * 没有相邻房间时内容弹回。
 */
public class SocialLiveUserPresenter implements LiveUserContract.Presenter {

    public static final String SLIDE_ROOM = "/socialRoom/getSlideRoom";

    private final LiveUserContract.View view;
    private final String roomId;

    public SocialLiveUserPresenter(LiveUserContract.View view, String roomId) {
        this.view = view;
        this.roomId = roomId;
        view.setPresenter(this);
    }

    @Override
    public void onPageChanged(int position) {
        SlideRequest request = new SlideRequest();
        request.rid = roomId;
        // The page position is sent unchanged as the direction value.
        request.direction = position;
        request.url = UrlConfig.getUrl(SLIDE_ROOM);
        NetworkClient.getInstance().execute(request)
                .compose(new ObjectResponseTransformer(SlideRoom.class))
                .map(response -> (SlideRoom) response.data)
                .compose(new SchedulerTransformer<>())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view.getLifecycleOwner(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<SlideRoom>() {
                    @Override
                    public void onNext(SlideRoom room) {
                        // An empty rid, or the rid of the current room, counts as having no
                        // neighbour.
                        if (TextUtils.isEmpty(room.rid) || room.rid.equals(roomId)) {
                            view.resetScroll();
                            return;
                        }
                        if (room.isSocial) {
                            view.enterRoom(room.rid, room.videoPlayUrl);
                        } else {
                            view.openPlayUrl(room.rid, room.videoPlayUrl);
                        }
                        // Runs after either open call, so the current room is left only after the
                        // next one has been requested.
                        view.exitRoom();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The scroll is reset before the default error handling so the page does
                        // not stay half-swiped.
                        view.resetScroll();
                        super.onError(e);
                    }
                });
    }

    public static class SlideRequest extends RoomRequest {
        public int direction;
    }

    /**
     * Response fields: the neighbour's rid, its play URL, and whether it is a social room.
     */
    public static class SlideRoom {
        public String rid;
        public String videoPlayUrl;
        public boolean isSocial;
    }
}
