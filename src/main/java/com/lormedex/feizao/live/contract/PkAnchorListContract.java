/*
 * Pairs the list of online anchors that can be invited to PK with its Presenter. loadAnchors pages
 * through anchors by keyword, loadRoomInfo fetches one room by mid, and invitePk sends an invite.
 * The View shows anchors and room info, and it ends refresh, load-more and loading states.
 */
package com.lormedex.feizao.live.contract;

import android.arch.lifecycle.LifecycleOwner;

import com.lormedex.feizao.live.model.LiveRoomInfoBean;
import com.lormedex.feizao.live.model.OnlineAnchor;

import java.util.List;

/**
 * 可邀请 PK 的在线主播列表
 */
public interface PkAnchorListContract {

    interface View {
        void setPresenter(Presenter presenter);

        LifecycleOwner getLifecycleOwner();

        void showAnchors(List<OnlineAnchor> anchors);

        void finishWithResult();

        void showRoomInfo(LiveRoomInfoBean roomInfo);

        void setLoadingState(int state);

        void stopRefresh();

        void stopLoadMore();
    }

    interface Presenter {
        /** The anchors matching keyword; refresh starts again from the first page. */
        void loadAnchors(String keyword, boolean refresh);

        void loadRoomInfo(String mid);

        void invitePk(String pkUid, String myId, int time);
    }
}
