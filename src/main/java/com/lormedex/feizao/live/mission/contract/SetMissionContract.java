/*
 * Pairs the host's set-mission screen with its presenter. The view receives its Presenter through
 * setPresenter and exposes hooks for the default and custom mission lists, progress, tips, window
 * alpha and finishing with a result. The presenter loads missions, deletes one by item and list
 * position, and publishes them.
 */
package com.lormedex.feizao.live.mission.contract;

import com.lormedex.feizao.live.model.LiveMissionBean;

import java.util.List;

/**
 * 主播设置任务页
 */
public interface SetMissionContract {

    interface MissionView {
        void setPresenter(Presenter presenter);

        void setWindowAlpha(float alpha);

        boolean isFragmentAdded();

        void showBottomLayout();

        void notifyDefaultMissionsChanged();

        void refreshCustomerList(boolean isPublished);

        void showProgress();

        void hideProgress();

        void finishWithResult();

        void setTips(String tips);

        void setDefaultMissions(List<LiveMissionBean> missions);

        void setCustomerMissions(List<LiveMissionBean> missions);
    }

    interface Presenter {
        void loadMissions();

        void deleteMission(LiveMissionBean mission, int position);

        void publishMissions();
    }
}
