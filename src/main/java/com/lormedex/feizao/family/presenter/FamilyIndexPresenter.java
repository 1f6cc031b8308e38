package com.lormedex.feizao.family.presenter;

import com.lormedex.feizao.base.BasePresenter;
import com.lormedex.feizao.family.model.FamilyIndexBean;
import com.lormedex.feizao.family.model.FamilyListBean;
import com.lormedex.feizao.family.presenter.view.FamilyIndexView;

import java.util.List;

import cn.lormedex.feizao.framework.net.impl.NetCallback;

/**
 * 家族首页: hands the replies of the head info, the family list and the creation fee to the view.
 */
public class FamilyIndexPresenter implements BasePresenter {

    private final FamilyIndexView view;

    public FamilyIndexPresenter(FamilyIndexView view) {
        this.view = view;
    }

    /** Nothing to start: the page asks for its data with this presenter's callbacks. */
    @Override
    public void start() {
    }

    void onListLoaded(boolean isRefresh, List<FamilyListBean> list) {
        view.onListLoaded(isRefresh, list);
    }

    void onListError(String message) {
        view.onRefreshError(message);
    }

    /**
     * 头部数据. A null presenter (the page is gone) drops the reply.
     */
    public static class HeadInfoCallback implements NetCallback {
        private final FamilyIndexPresenter presenter;

        public HeadInfoCallback(BasePresenter presenter) {
            this.presenter = (FamilyIndexPresenter) presenter;
        }

        @Override
        public void onCallback(boolean success, String errorCode, String errorMsg, Object result) {
            if (presenter == null) {
                return;
            }
            if (success && result != null) {
                presenter.view.onHeadDataLoaded((FamilyIndexBean) result);
            } else {
                presenter.view.onLoadError(errorMsg);
            }
        }
    }

    /**
     * 支付创建费用: once paid the user goes on to create the family; a failure hands its code on.
     */
    public static class PayCallback implements NetCallback {
        private final FamilyIndexPresenter presenter;

        public PayCallback(FamilyIndexPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onCallback(boolean success, String errorCode, String errorMsg, Object result) {
            if (presenter == null) {
                return;
            }
            if (success) {
                presenter.view.onCreateFamilyClick();
            } else {
                presenter.view.onOperationError(errorCode);
            }
        }
    }
}
