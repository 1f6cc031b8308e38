/*
 * Passes family search replies from the network layer to a FamilySearchView. Each request gets its
 * own SearchCallback, built with the presenter and with whether the request refreshes the list.
 * When the reply arrives, the callback calls the presenter's view with either the results or the
 * error message.
 */
package com.lormedex.feizao.family.presenter;

import com.lormedex.feizao.family.model.FamilyListBean;
import com.lormedex.feizao.family.presenter.view.FamilySearchView;

import java.util.ArrayList;
import java.util.List;

import cn.lormedex.feizao.framework.net.impl.NetCallback;

/**
 * 家族搜索: hands the search replies to the view.
 */
public class FamilySearchPresenter {

    private final FamilySearchView view;

    public FamilySearchPresenter(FamilySearchView view) {
        this.view = view;
    }

    public static class SearchCallback implements NetCallback {
        private final FamilySearchPresenter presenter;
        /**
         * This flag is handed back to the view with the results, so the view can tell a refresh
         * from a further load.
         */
        private final boolean isRefresh;

        public SearchCallback(FamilySearchPresenter presenter, boolean isRefresh) {
            this.presenter = presenter;
            this.isRefresh = isRefresh;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onCallback(boolean success, String errorCode, String errorMsg, Object result) {
            if (success) {
                // A null result becomes an empty list, so the view always receives a non-null
                // list.
                presenter.view.onSearchResultLoaded(result == null ? new ArrayList<>() : (List<FamilyListBean>) result, isRefresh);
            } else {
                presenter.view.onSearchError(errorMsg);
            }
        }
    }
}
