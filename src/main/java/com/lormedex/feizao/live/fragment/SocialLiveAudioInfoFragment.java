/*
 * Audio version of the camera-info panel. It reuses the parent's list and presenter plumbing but
 * swaps in an audio presenter and seat binder. It shows the host's avatar with a ripple animation
 * and routes seat taps over EventBus to the gift panel, to user actions or to a link request.
 * showGiftPanel does nothing for hosts. Opening the anchors activity first deactivates the live
 * socket and refreshes the host activity's layer.
 */
package com.lormedex.feizao.live.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.e.a.j;
import com.lormedex.feizao.R;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.live.activity.SocialLiveAudioAnchorsActivity;
import com.lormedex.feizao.live.activity.SocialLiveAudioUserActivity;
import com.lormedex.feizao.live.contract.CameraInfoContract;
import com.lormedex.feizao.live.contract.SocialAudioInfoContract;
import com.lormedex.feizao.live.itembinder.SocialLiveAudioCameraItemBinder;
import com.lormedex.feizao.live.model.SocialLiveAnchorCameraInfoBean;
import com.lormedex.feizao.live.model.event.ShowGiftPanelEvent;
import com.lormedex.feizao.live.model.event.SocialLiveCameraIWantLinkEvent;
import com.lormedex.feizao.live.presenter.SocialLiveAudioInfoPresenter;
import com.lormedex.feizao.ui.widget.CornerImageView;
import com.lormedex.feizao.ui.widget.RippleView;
import com.lormedex.feizao.websocket.live.LiveSocketManager;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;

public class SocialLiveAudioInfoFragment extends SocialLiveCameraInfoFragment implements SocialAudioInfoContract
        .SocialAudioInfoView {

    private CornerImageView hostAvatar;
    private RippleView rippleView;

    public static SocialLiveAudioInfoFragment newInstance(String roomId, boolean isHost, boolean
            user) {
        SocialLiveAudioInfoFragment fragment = new SocialLiveAudioInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_RID", roomId);
        bundle.putBoolean("extra_host", isHost);
        // Stored under EXTRA_USER; the other two keys match those used by the anchor fragments.
        bundle.putBoolean("EXTRA_USER", user);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_social_live_audio_info;
    }

    @Override
    protected CameraInfoContract.CameraInfoPresenter createPresenter(boolean isHost) {
        // Uses the inherited roomId field as it stands when this factory is called.
        return new SocialLiveAudioInfoPresenter(this, roomId, isHost);
    }

    @Override
    protected void initWidgets() {
        // The parent's widgets are set up first, then the two audio-only views are looked up.
        super.initWidgets();
        hostAvatar = (CornerImageView) mRootView.findViewById(R.id.iv_host_avatar);
        rippleView = (RippleView) mRootView.findViewById(R.id.ripple_view);
    }

    @Override
    public void updateHostName() {
        super.updateHostName();
        // The avatar reloads with every host name update; an empty modHeadPic leaves the current
        // image in place.
        loadHostAvatar();
    }

    private void loadHostAvatar() {
        SocialLiveAnchorCameraInfoBean hostBean = presenter.getHostInfo();
        if (!TextUtils.isEmpty(hostBean.modHeadPic)) {
            ImageLoader.getInstance().loadImage(mActivity, hostAvatar, hostBean.modHeadPic, R.drawable
                    .bg_user_default, R.drawable.bg_user_default);
        }
    }


    @Override
    protected void registerItemBinders(MultiTypeAdapter itemAdapter) {
        // Registers the audio seat binder for camera info beans.
        itemAdapter.register(SocialLiveAnchorCameraInfoBean.class, new SocialLiveAudioCameraItemBinder(mActivity, (bean, position,
                                                                           isGiftPanel) -> {
            j.a("voice. 点击视频区域了。" +
                    "isPlaying:" + bean.isPlaying
                    + " ,isGiftPanel:" + isGiftPanel);
            // A playing seat opens the gift panel or user actions, depending on which part was
            // tapped, and passes position plus one, so adapter position 0 is sent as 1. A seat
            // that is not playing posts a link request instead.
            if (bean.isPlaying) {
                if (isGiftPanel) {
                    EventBus.getDefault().post(new ShowGiftPanelEvent((position + 1)));
                } else {
                    showUserActions(bean, position + 1, true);
                }
            } else {
                EventBus.getDefault().post(new SocialLiveCameraIWantLinkEvent());
            }
            return null;
        }));
    }

    @Override
    public void setRippleActive(boolean active) {
        // Starts only when not already running, so repeated true calls do not restart the
        // animation; false always stops it.
        if (active && !rippleView.isRunning()) {
            rippleView.start();
        } else if (!active) {
            rippleView.stop();
        }
    }

    @Override
    public void refreshItem(int index) {
        adapter.notifyItemChanged(index);
    }

    @Override
    protected void showGiftPanel() {
        // Hosts get no gift panel here; everyone else gets the parent's behaviour.
        if (!presenter.isHost()) {
            super.showGiftPanel();
        }
    }

    @Override
    public void showHostInfo() {
        setLiveVisible(false);
        List<SocialLiveAnchorCameraInfoBean> items = presenter.getCameraList();
        // After hiding the host avatar and ripple, marks every camera item disabled and redraws
        // the whole list.
        for (SocialLiveAnchorCameraInfoBean item : items) {
            item.disable = true;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setLiveVisible(boolean active) {
        // Avatar and ripple are shown or hidden together, and the ripple is started or stopped to
        // match.
        hostAvatar.setVisibility(active ? View.VISIBLE : View.GONE);
        if (active) {
            rippleView.setVisibility(View.VISIBLE);
            rippleView.start();
        } else {
            rippleView.setVisibility(View.GONE);
            rippleView.stop();
        }
    }

    @Override
    public void openAnchorsActivity(int mode) {
        // Deactivates the socket and refreshes the layer before starting the activity. The cast
        // means this fragment must sit in a SocialLiveAudioUserActivity, and the fourth argument
        // is true only for mode 0.
        LiveSocketManager.getInstance().setActive(false);
        ((SocialLiveAudioUserActivity) mActivity).refreshLayer();
        SocialLiveAudioAnchorsActivity.startAudio(mActivity, roomId, mode, mode ==
                0, false);
    }
}
