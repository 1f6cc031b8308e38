/*
 * Declares the birthday and gender step: the presenter submits both values, and the view reports
 * whether it is active, finishes with a result or shows a network error.
 */
package com.lormedex.feizao.social.contract;

import com.lormedex.feizao.base.BaseView;

/**
 * 引导：填写生日和性别。
 */
public interface SocialGuideCompleteInfoContract {

    interface View extends BaseView {
        void setPresenter(Presenter presenter);

        boolean isActive();

        void finishWithResult();

        void showNetworkError(String message);
    }

    interface Presenter {
        /** gender: "1" 男, "2" 女, null 不修改。 */
        void submit(String birthday, String gender);
    }
}
