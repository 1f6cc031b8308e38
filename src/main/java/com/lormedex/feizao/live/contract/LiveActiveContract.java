/*
 * Pairs the room's box-and-activity View with a LiveActiveControl presenter. Both of the
 * presenter's requests take a room id. Results reach the View as box lists, room activities,
 * activity pairs and reward JSON. Box lists arrive through three calls: showBoxes, appendBoxes,
 * and updateBoxes for expired ones.
 */
package com.lormedex.feizao.live.contract;

import android.arch.lifecycle.LifecycleOwner;

import com.lormedex.feizao.base.BasePresenter;
import com.lormedex.feizao.live.model.LiveBoxBean;
import com.lormedex.feizao.live.model.LiveRoomActivities;
import com.lormedex.feizao.live.model.OnActivityPairInfo;

import org.json.JSONObject;

import java.util.List;

/**
 * 直播间宝箱与活动
 */
public interface LiveActiveContract {

    interface LiveActiveView {
        void setPresenter(LiveActiveControl presenter);

        LifecycleOwner getLifecycleOwner();

        void showBoxes(List<LiveBoxBean> boxes);

        void onRoomActivities(LiveRoomActivities activities);

        void appendBoxes(List<LiveBoxBean> boxes);

        /** The boxes listed have expired. */
        void updateBoxes(List<LiveBoxBean> boxes);

        void onActivityPair(OnActivityPairInfo info);

        void onNewRewards(JSONObject rewards);
    }

    interface LiveActiveControl extends BasePresenter {
        void requestBoxes(String roomId);

        void requestActivities(String roomId);
    }
}
