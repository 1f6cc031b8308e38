/*
 * Plays a room's live video stream in a TXCloudVideoView and shows the current anchor id over it.
 * The fragment builds a SocialLiveUserCameraPresenter from the room id and creates the player in
 * initWidgets. Starting, stopping and restarting are left to presenter calls, with the presenter
 * supplying the play URL. The fragment also adds a bottom info child fragment, listens on EventBus
 * for room info between onCreate and onDestroy, and passes pause and resume on to the player.
 * releasePlayer is used both by onDestroy and by the release callback.
 */
package com.lormedex.feizao.live.fragment;

import android.arch.lifecycle.LifecycleOwner;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.live.LiveBaseVideoFragment;
import com.lormedex.feizao.live.contract.SocialLiveUserCameraContract;
import com.lormedex.feizao.live.model.event.SocialRoomInfoEvent;
import com.lormedex.feizao.live.presenter.SocialLiveUserCameraPresenter;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.guojiang.core.util.ToastUtils;

/**
 *
 * 多人直播用户摄像头Face Fragment
 */
public class SocialLiveUserCameraFragment extends LiveBaseVideoFragment implements
        SocialLiveUserCameraContract.View {

    private SocialLiveUserCameraContract.Presenter presenter;

    @BindView(R.id.video_anchors)
    TXCloudVideoView mAnchorVideoView;

    /**
     * Created in initWidgets; stop, restart, resume, pause and release check it for null, while
     * startPlayback expects it to be set already.
     */
    private TXLivePlayer player; // 用于拉流

    private String roomId;
    private TextView anchorIdText;

    public static SocialLiveUserCameraFragment newInstance(String rid) {
        SocialLiveUserCameraFragment fragment = new SocialLiveUserCameraFragment();
        Bundle arguments = new Bundle();
        arguments.putString("EXTRA_RID", rid);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so room info events arrive for the
        // whole lifetime of the fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_social_live_user_camera;
    }

    @Override
    protected void initMembers() {
        super.initMembers();
        // A missing room id becomes an empty string rather than null.
        roomId = getArguments().getString("EXTRA_RID", "");
        setPresenter(new SocialLiveUserCameraPresenter(this, roomId, true));
    }

    @Override
    protected void initWidgets() {
        player = new TXLivePlayer(mActivity);
        player.setPlayerView(mAnchorVideoView);

        // After re-creation the child fragment manager already holds the restored bottom fragment,
        // so a new one is added only when the container is empty, which avoids a duplicate.
        if (getChildFragmentManager().findFragmentById(R.id.fl_camera_info_bottom) == null) {
            SocialLiveCameraInfoBottomFragment fragment = SocialLiveCameraInfoBottomFragment.newInstance(roomId);
            getChildFragmentManager().beginTransaction().add(R.id.fl_camera_info_bottom, fragment).commit();
        }

        anchorIdText = mRootView.findViewById(R.id.tv_anchor_id);
    }

    @Override
    public void startPlayback() {
        // The URL is fetched from the presenter on every start, so a restart picks up a changed
        // URL.
        player.startPlay(presenter.getPlayUrl(), 1);
    }

    @Override
    public void stopPlayback() {
        if (player != null) player.stopPlay(true);
    }

    @Override
    public void restartPlayback() {
        if (player != null) {
            // The current stream is stopped before playback starts again with a fresh URL.
            player.stopPlay(true);
            player.startPlay(presenter.getPlayUrl(), 1);
        }
    }

    @Override
    public void showToast(String text) {
        ToastUtils.showToast(text);
    }

    @Override
    public void releasePlayer() {
        if (player != null) {
            // The listener is cleared before stopping so no further player callbacks reach this
            // fragment; after that the video view is destroyed.
            player.setPlayListener(null);
            player.stopPlay(true);
        }
        if (mAnchorVideoView != null) {
            mAnchorVideoView.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) player.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) player.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released before unregistering from EventBus; release() reaches the same
        // code, so both paths can run for one fragment.
        releasePlayer();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocialRoomInfoEvent event) {
        // Runs on the main thread and writes the event's room id into the live_current_uid text;
        // anchorIdText is only assigned in initWidgets, so it must have run first.
        anchorIdText.setText(ToastUtils.getString(R.string.live_current_uid, event.getInfo().id));
    }

    @Override
    public void release() {
        releasePlayer();
    }

    @Override
    public void setPresenter(SocialLiveUserCameraContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }
}
