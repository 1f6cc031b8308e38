/*
 * Routes the reply of a followed-moderators list request to its page. On success, LoadListCallback
 * parses the rows into ModeratorBean objects; on failure, it passes only the error message. Follow
 * and unfollow replies use the callbacks inherited from UserListPresenter.
 */
package com.lormedex.feizao.user.presenter;

import cn.lormedex.feizao.framework.net.impl.NetCallback;

import com.lormedex.feizao.user.model.ModeratorBean;
import com.lormedex.feizao.user.view.FollowListView;

/**
 * 关注列表：把接口回调交给页面
 */
public class FollowPresenter extends UserListPresenter<FollowListView> {

    public FollowPresenter(FollowListView view) {
        super(view);
    }

    public static class LoadListCallback implements NetCallback {
        private final FollowPresenter presenter;
        private final boolean isRefresh;

        public LoadListCallback(FollowPresenter presenter, boolean isRefresh) {
            this.presenter = presenter;
            this.isRefresh = isRefresh;
        }

        @Override
        public void onCallback(boolean success, String errorCode, String errorMsg, Object result) {
            // Null data becomes an empty list, so the page still gets its isRefresh flag back.
            if (success) {
                presenter.view.onListLoaded(isRefresh, Rows.parse(result, ModeratorBean.class));
            } else {
                presenter.view.onLoadError(errorMsg);
            }
        }
    }
}
