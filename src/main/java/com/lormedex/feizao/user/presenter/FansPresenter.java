/*
 * Connects a fans list request to its page. FansListCallback receives the network reply and hands
 * the page either the parsed UserBean rows or the error message. Follow and unfollow replies come
 * through the callbacks inherited from UserListPresenter, which report to the same view.
 */
package com.lormedex.feizao.user.presenter;

import cn.lormedex.feizao.framework.net.impl.NetCallback;

import com.lormedex.feizao.user.model.UserBean;
import com.lormedex.feizao.user.view.FansView;

/**
 * 粉丝列表：把接口回调交给页面
 */
public class FansPresenter extends UserListPresenter<FansView> {

    public FansPresenter(FansView view) {
        super(view);
    }

    public static class FansListCallback implements NetCallback {
        private final FansPresenter presenter;
        private final boolean isClear;

        public FansListCallback(FansPresenter presenter, boolean isClear) {
            this.presenter = presenter;
            this.isClear = isClear;
        }

        @Override
        public void onCallback(boolean success, String errorCode, String errorMsg, Object result) {
            // A successful reply with null data reaches the page as an empty list, because
            // Rows.parse returns one in that case.
            if (success) {
                presenter.view.onFansLoaded(Rows.parse(result, UserBean.class), isClear);
            } else {
                presenter.view.onLoadFailed(errorMsg);
            }
        }
    }
}
