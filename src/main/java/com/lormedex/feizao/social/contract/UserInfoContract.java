/*
 * Declares editing one's own profile. The presenter loads the gallery for a uid and saves all
 * editable fields in one call. The view receives the gallery, the saved values and a profile
 * fullness string.
 */
package com.lormedex.feizao.social.contract;

import com.lormedex.feizao.base.BaseView;
import com.lormedex.feizao.model.AlbumBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 编辑自己的资料。
 */
public interface UserInfoContract {

    interface View extends BaseView {
        /**
         * Named attachPresenter here, where the other contracts use setPresenter.
         */
        void attachPresenter(Presenter presenter);

        boolean isFragmentAdded();

        void showGallery(List<AlbumBean> gallery);

        void setAlbums(ArrayList<AlbumBean> albums);

        /** userInfo 带服务端返回的 headPic（换了头像时）。 */
        void onUserInfoSaved(Map<String, String> userInfo, int sex, boolean isFromChooseDialog);

        void setResultOk();

        void onFullnessLoaded(String full);
    }

    interface Presenter {
        void loadGallery(String uid);

        void saveUserInfo(String nickname, int sex, String signature, String birthday, String imgFile,
                          boolean isFromChooseDialog, boolean isBirthday);
    }
}
