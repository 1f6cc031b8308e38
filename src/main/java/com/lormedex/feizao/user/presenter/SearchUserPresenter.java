/*
 * Routes three kinds of network reply for the find-user-by-ID page: member list loads, ID searches
 * and invitations. The list and search callbacks parse the data into UserBean lists, where null
 * data gives an empty list, and send failures to separate view methods. A successful invitation
 * only shows a toast and calls nothing on the view; a failed one goes to onInviteError. Each
 * callback holds the presenter and reads its view field.
 */
package com.lormedex.feizao.user.presenter;

import cn.lormedex.feizao.framework.net.impl.NetCallback;

import com.lormedex.feizao.R;
import com.lormedex.feizao.user.model.UserBean;
import com.lormedex.feizao.user.view.SearchUserView;

import tv.guojiang.core.util.ToastUtils;

/**
 * 按 ID 找用户：把成员列表、搜索与邀请的接口回调交给页面
 */
public class SearchUserPresenter {

    private final SearchUserView view;

    public SearchUserPresenter(SearchUserView view) {
        this.view = view;
    }

    public static class MembersLoadCallback implements NetCallback {
        private final SearchUserPresenter presenter;
        /**
         * The flag is set when the request starts and returned with the rows, so the page can tell
         * a refresh from a further page.
         */
        private final boolean isRefresh;

        public MembersLoadCallback(SearchUserPresenter presenter, boolean isRefresh) {
            this.presenter = presenter;
            this.isRefresh = isRefresh;
        }

        @Override
        public void onCallback(boolean success, String errorCode, String errorMsg, Object result) {
            if (success) {
                presenter.view.onMembersLoaded(Rows.parse(result, UserBean.class), isRefresh);
            } else {
                // Every failure of this load goes to onLoadMoreError, including one on a refresh.
                presenter.view.onLoadMoreError(errorMsg);
            }
        }
    }

    public static class SearchIdCallback implements NetCallback {
        private final SearchUserPresenter presenter;

        public SearchIdCallback(SearchUserPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onCallback(boolean success, String errorCode, String errorMsg, Object result) {
            if (success) {
                presenter.view.onSearchResult(Rows.parse(result, UserBean.class));
            } else {
                presenter.view.onSearchError(errorMsg);
            }
        }
    }

    public static class InviteCallback implements NetCallback {
        private final SearchUserPresenter presenter;

        public InviteCallback(SearchUserPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onCallback(boolean success, String errorCode, String errorMsg, Object result) {
            // The result payload is not read on success; the toast text comes from the
            // id_search_invite_sent string resource.
            if (success) {
                ToastUtils.showToast(R.string.id_search_invite_sent);
            } else {
                presenter.view.onInviteError(errorMsg);
            }
        }
    }
}
