/*
 * Declares the bottom seat list's View, which shows seat entries and a room id, and a Presenter
 * whose one action is requestLink. Only the View extends the base view type; the Presenter extends
 * nothing.
 */
package com.lormedex.feizao.live.contract;

import com.lormedex.feizao.base.BaseView;
import com.lormedex.feizao.live.model.SocialLiveAnchorCameraInfoBean;

import java.util.List;

/**
 * 社交房底部麦位列表
 */
public interface CameraInfoBottomContract {

    interface CameraInfoBottomView extends BaseView {
        void showCameraInfo(List<SocialLiveAnchorCameraInfoBean> cameraInfo);

        void showRoomId(String roomId);
    }

    interface CameraInfoBottomPresenter {
        void requestLink();
    }
}
