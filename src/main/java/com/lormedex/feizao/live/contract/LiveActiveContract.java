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

    interface View {
        LifecycleOwner getLifecycleOwner();

        void showBoxes(List<LiveBoxBean> boxes);

        void showActivities(LiveRoomActivities activities);

        void addBoxes(List<LiveBoxBean> boxes);

        void removeBoxes(List<LiveBoxBean> boxes);

        void showActivityPairInfo(OnActivityPairInfo info);

        void showRewards(JSONObject rewards);
    }

    interface Presenter extends BasePresenter {
        void loadRoomExtraInfo(String roomId);

        void loadActivities(String roomId);
    }
}
