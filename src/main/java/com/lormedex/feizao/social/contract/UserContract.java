/*
 * Declares the user's own page: the presenter loads or refreshes user info. The view redraws that
 * info, stops the refresh indicator, reports whether it is added and shows albums.
 */
package com.lormedex.feizao.social.contract;

import com.lormedex.feizao.base.BaseView;
import com.lormedex.feizao.model.AlbumBean;

import java.util.List;

/**
 * “我的”页面。
 */
public interface UserContract {

    interface UserView extends BaseView {
        void setPresenter(UserPresenter presenter);

        /** 从 UserInfoConfig 重新显示。 */
        void refreshUserInfo();

        void stopRefreshing();

        boolean isFragmentAdded();

        void showAlbums(List<AlbumBean> albums);
    }

    interface UserPresenter {
        void loadUserInfo();

        void refresh();
    }
}
