/*
 * Feeds a bottom camera-info view from EventBus events. A camera-info change redraws the list from
 * the shared manager, so the event's own contents go unused, while a room-info bean shows its room
 * id. requestLink posts an empty SocialLiveCameraIWantLinkEvent for other subscribers to act on.
 */
package com.lormedex.feizao.live.presenter;

import com.lormedex.feizao.live.contract.CameraInfoBottomContract.CameraInfoBottomPresenter;
import com.lormedex.feizao.live.contract.CameraInfoBottomContract.CameraInfoBottomView;
import com.lormedex.feizao.live.model.SocialLiveRoomInfoBean;
import com.lormedex.feizao.live.model.event.SocialLiveCameraIWantLinkEvent;
import com.lormedex.feizao.live.model.event.SocialLiveCameraInfoChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SocialLiveCameraInfoBottomPresenter extends BaseSocialLiveUserPresenter implements
        CameraInfoBottomPresenter {

    private CameraInfoBottomView view;

    public SocialLiveCameraInfoBottomPresenter(CameraInfoBottomView view, String roomId, boolean
            socialMode) {
        super(view, roomId, socialMode);
        this.view = view;
    }

    @Override
    public void start() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnchorCameraInfoEvent(SocialLiveCameraInfoChangeEvent event) {
        // Always reads the manager's current list, so several change events in a row all show the
        // latest state.
        view.showCameraInfo(manager.getCameraList());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomInfoEvent(SocialLiveRoomInfoBean event) {
        showRoomInfo(event);
    }

    private void showRoomInfo(final SocialLiveRoomInfoBean roomInfo) {
        view.showRoomId(roomInfo.id);
    }

    @Override
    public void requestLink() {
        EventBus.getDefault().post(new SocialLiveCameraIWantLinkEvent());
    }



}
