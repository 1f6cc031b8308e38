/*
 * Contract between the voice chat profile completion page and its presenter. The presenter submits
 * sex and birthday; the view can show or hide the gender section and is told once the info is
 * submitted.
 */
package com.lormedex.feizao.voicechat.contract;

import com.lormedex.feizao.base.BaseView;

/**
 * 语聊资料补全
 */
public interface EditUserInfoContract {

    interface View extends BaseView {
        void setPresenter(Presenter presenter);

        void showGenderSection(boolean show);

        boolean isFragmentAttached();

        void onInfoSubmitted();
    }

    interface Presenter {
        void submitUserInfo(boolean canEditSex, boolean male, String birthday);
    }
}
