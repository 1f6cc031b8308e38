/*
 * Base for list presenters whose pages show follow buttons; it keeps the page and supplies the
 * callbacks for follow and unfollow requests. Each callback remembers the row position its request
 * was made for. It reports that position back on success, or -1 on failure together with the error
 * message, so the page can update just that row.
 */
package com.lormedex.feizao.user.presenter;

import cn.lormedex.feizao.framework.net.impl.NetCallback;

import com.lormedex.feizao.user.view.FollowResultView;

/**
 * 用户列表（粉丝/关注）：把关注、取消关注的接口回调交给页面
 */
public abstract class UserListPresenter<V extends FollowResultView> {

    /**
     * The field is package-private so the callbacks of the subclasses in this package can reach
     * the page.
     */
    final V view;

    UserListPresenter(V view) {
        this.view = view;
    }

    public static class FollowCallback implements NetCallback {
        final UserListPresenter<?> presenter;
        final int position;

        public FollowCallback(UserListPresenter<?> presenter, int position) {
            this.presenter = presenter;
            this.position = position;
        }

        @Override
        public void onCallback(boolean success, String errorCode, String errorMsg, Object result) {
            // For example, a follow sent for row 3 reports 3 on success and -1 on failure;
            // errorMsg is passed in both cases.
            presenter.view.onFollowResult(success ? position : -1, errorMsg);
        }
    }

    /**
     * Reuses the presenter and position fields from FollowCallback but reports to onUnfollowResult
     * instead.
     */
    public static class UnfollowCallback extends FollowCallback {

        public UnfollowCallback(UserListPresenter<?> presenter, int position) {
            super(presenter, position);
        }

        @Override
        public void onCallback(boolean success, String errorCode, String errorMsg, Object result) {
            presenter.view.onUnfollowResult(success ? position : -1, errorMsg);
        }
    }
}
