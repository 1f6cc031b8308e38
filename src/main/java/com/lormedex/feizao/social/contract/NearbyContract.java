/*
 * Declares the view and presenter pair for the nearby-people list. The view takes list items as a
 * MultiType Items collection and can open screens, a dialog and a location permission request. The
 * presenter loads pages and receives permission and guide-step results.
 */
package com.lormedex.feizao.social.contract;

import com.lormedex.feizao.base.BasePresenter;
import com.lormedex.feizao.base.BaseView;

import me.drakeet.multitype.Items;

/**
 * 附近的人：列表、定位权限和资料引导。
 */
public interface NearbyContract {

    interface View extends BaseView {
        void setPresenter(Presenter presenter);

        void updateItems(Items items);

        void finishRefreshing();

        void finishLoadingMore();

        boolean isViewAttached();

        /**
         * startCompleteInfo and startUploadAvatar take the same parameters as
         * SocialGuideCompleteInfoActivity.start and SocialGuideUploadAvatarActivity.start.
         */
        void startCompleteInfo(boolean canEditGender);

        void startUploadAvatar(int requestCode);

        void showGuideDialog();

        void startBioActivity();

        void setErrorText(String msg);

        void requestLocationPermission();

        void onStateChanged(int newState);
    }

    interface Presenter extends BasePresenter {
        void destroy();

        void loadNearbyUsers(boolean refresh);

        void onLocationPermissionGranted();

        void onCompleteInfoResult();

        void onUploadAvatarResult(boolean uploadSuccess);
    }
}
