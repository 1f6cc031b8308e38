/*
 * Declares the view and presenter for another user's profile page. The presenter loads the profile
 * and album data and handles blocking, greeting, following and chat. The view shows the person,
 * signals that loading finished and can open a help page.
 */
package com.lormedex.feizao.social.contract;

import com.lormedex.feizao.base.BaseView;
import com.lormedex.feizao.social.helper.FollowCallbackHolder;
import com.lormedex.feizao.social.model.http.Person;

/**
 * 他人的个人主页。
 */
public interface PersonContract {

    interface PersonView extends BaseView {
        void setPresenter(PersonPresenter presenter);

        boolean isViewAdded();

        void showPerson(Person person);

        /** startChat 确认可以聊天后调用。 */
        void onPersonLoaded();

        /** 不能聊天时打开帮助页。 */
        void showHelpPage();
    }

    interface PersonPresenter {
        void loadPerson(String uid);

        /** 资料之外的数据（相册列表）；资料里没有相册而列表里有时，补上相册再显示一次。onLoaded 可为 null。 */
        void loadExtraData(String uid, Runnable onLoaded);

        boolean isBlocked();

        void setBlocked(String uid, boolean blocked);

        void sayHi(String uid);

        void follow(boolean follow, String uid, FollowCallbackHolder.FollowCallback callback);

        void startChat(String uid);
    }
}
