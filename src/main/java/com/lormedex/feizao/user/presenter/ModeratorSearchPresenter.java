/*
 * Routes two kinds of network reply to the moderator selection page: paged list loads go through
 * ModeratorListCallback and ID searches through SearchCallback. Both parse the reply data into a
 * ModeratorBean list with Rows.parse, so a null payload arrives as an empty list. On failure, both
 * pass only the error message. Each callback holds the presenter and reaches its view field
 * directly; the presenter keeps no other state.
 */
package com.lormedex.feizao.user.presenter;

import cn.lormedex.feizao.framework.net.impl.NetCallback;

import com.lormedex.feizao.user.model.ModeratorBean;
import com.lormedex.feizao.user.view.ModeratorView;

/**
 * 选择主播：把列表与搜索的接口回调交给页面
 */
public class ModeratorSearchPresenter {

    private final ModeratorView view;

    public ModeratorSearchPresenter(ModeratorView view) {
        this.view = view;
    }

    public static class ModeratorListCallback implements NetCallback {
        private final ModeratorSearchPresenter presenter;
        /**
         * The flag is fixed when the request is made and is handed back to the page along with the
         * rows.
         */
        private final boolean isClearData;

        public ModeratorListCallback(ModeratorSearchPresenter presenter, boolean isClearData) {
            this.presenter = presenter;
            this.isClearData = isClearData;
        }

        @Override
        public void onCallback(boolean success, String errorCode, String errorMsg, Object result) {
            if (success) {
                presenter.view.onModeratorsLoaded(isClearData, Rows.parse(result, ModeratorBean.class));
            } else {
                presenter.view.onLoadFailed(errorMsg);
            }
        }
    }

    public static class SearchCallback implements NetCallback {
        private final ModeratorSearchPresenter presenter;

        public SearchCallback(ModeratorSearchPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onCallback(boolean success, String errorCode, String errorMsg, Object result) {
            // Search results use the same row type as the list, and a successful search with null
            // data yields an empty list.
            if (success) {
                presenter.view.onSearchResult(Rows.parse(result, ModeratorBean.class));
            } else {
                presenter.view.onSearchFailed(errorMsg);
            }
        }
    }
}
