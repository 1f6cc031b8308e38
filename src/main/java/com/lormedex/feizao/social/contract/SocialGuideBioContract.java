/*
 * Declares the bio step: the presenter submits the bio text, and the view moves on to tags,
 * reports whether it is active and shows errors.
 */
package com.lormedex.feizao.social.contract;

import com.lormedex.feizao.base.BaseView;

/**
 * 引导：填写个人介绍。
 */
public interface SocialGuideBioContract {

    interface BioView extends BaseView {
        void setPresenter(BioPresenter presenter);

        void navigateToTags();

        boolean isActive();

        void showError(String errMsg);
    }

    interface BioPresenter {
        void submitBio(String bio);
    }
}
