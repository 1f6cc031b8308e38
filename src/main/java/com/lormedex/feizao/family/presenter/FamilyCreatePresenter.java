/*
 * Turns the replies of the medal-style and create calls into view updates. InitCallback hands the
 * view either a FamilyMedalBean or an error text, and CreateCallback reports success or shows an
 * error. Both reach the view through the presenter they were built with.
 */
package com.lormedex.feizao.family.presenter;

import android.text.TextUtils;

import com.lormedex.feizao.R;
import com.lormedex.feizao.family.model.FamilyMedalBean;
import com.lormedex.feizao.family.presenter.contract.FamilyCreateView;

import cn.lormedex.feizao.framework.net.impl.NetCallback;
import tv.guojiang.core.util.ToastUtils;

/**
 * 创建家族: hands the medal style and the creation reply to the view.
 */
public class FamilyCreatePresenter {

    private final FamilyCreateView view;

    public FamilyCreatePresenter(FamilyCreateView view) {
        this.view = view;
    }

    /**
     * A null or empty errorMsg becomes the network-error text; FamilyApi passes null when the
     * request itself failed.
     */
    private static String message(String errorMsg) {
        return TextUtils.isEmpty(errorMsg) ? ToastUtils.getString(R.string.a_tips_net_error) : errorMsg;
    }

    /** 徽章样式 */
    public static class InitCallback implements NetCallback {
        private final FamilyCreatePresenter presenter;

        public InitCallback(FamilyCreatePresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onCallback(boolean success, String errorCode, String errorMsg, Object result) {
            // A success that carries no data takes the error branch, so the view never receives a
            // null medal without an error text.
            if (success && result != null) {
                presenter.view.onMedalLoaded((FamilyMedalBean) result, null);
            } else {
                presenter.view.onMedalLoaded(null, message(errorMsg));
            }
        }
    }

    /** 提交创建 */
    public static class CreateCallback implements NetCallback {
        private final FamilyCreatePresenter presenter;

        public CreateCallback(FamilyCreatePresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onCallback(boolean success, String errorCode, String errorMsg, Object result) {
            if (success) {
                presenter.view.onCreateSuccess();
            } else {
                presenter.view.showError(message(errorMsg));
            }
        }
    }
}
