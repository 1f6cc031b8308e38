/*
 * Pairs the swipe-to-switch viewer page View with a Presenter that learns the current page through
 * onPageChanged. The View enters rooms, exits them and opens their play url, each by rid and url.
 */
package com.lormedex.feizao.live.contract;

import android.arch.lifecycle.LifecycleOwner;

/**
 * 社交房观众页：上下滑动切换房间
 */
public interface LiveUserContract {

    interface View {
        void setPresenter(Presenter presenter);

        LifecycleOwner getLifecycleOwner();

        void onVisibilityChanged(boolean visible);

        void resetScroll();

        void exitRoom();

        void enterRoom(String rid, String videoPlayUrl);

        void openPlayUrl(String rid, String videoPlayUrl);
    }

    interface Presenter {
        void onPageChanged(int position);
    }
}
