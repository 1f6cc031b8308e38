/*
 * Pairs the top info bar View with a Presenter that supplies its text. updateStar and
 * updateAudience are paired by name with getStarText and getAudienceText. updateOnlineUsers and
 * getOnlineUsers both carry an isLastPage flag. startTimer takes a start time, and the View shows
 * time as a string through updateTimer.
 */
package com.lormedex.feizao.live.contract;

import android.arch.lifecycle.LifecycleOwner;

import com.lormedex.feizao.live.model.OnlineUserBean;

import java.util.List;

/**
 * 社交房顶部信息栏：观众数、在线用户、星光值、计时、公告
 */
public interface SocialLiveRoomInfoContract {

    interface View {
        void setPresenter(Presenter presenter);

        LifecycleOwner getLifecycleOwner();

        void updateStar();

        void updateAudience();

        void updateOnlineUsers(boolean isLastPage);

        void showAnnouncement(String text);

        void hideAnnouncement();

        void showDialog(String text);

        void updateTimer(String time);
    }

    interface Presenter {
        String getStarText();

        String getAudienceText();

        List<OnlineUserBean> getOnlineUsers(boolean isLastPage);

        void onAnnouncementClick();

        void startTimer(long startTime);

        void updateAnnouncement(String announcement);
    }
}
