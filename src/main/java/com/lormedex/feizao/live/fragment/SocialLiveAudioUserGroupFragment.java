/*
 * Audio-room version of the viewer's user group screen. It uses the audio layout and the audio
 * info fragment, and its link request needs only microphone access. requestCameraAndMicPermission
 * asks for RECORD_AUDIO. When both the runtime grant and AudioPermissionChecker agree, it shows a
 * confirm dialog whose confirm button calls presenter.applyLink; any other outcome shows a
 * cancelable notice. Opening the anchors page first marks the live socket inactive.
 */
package com.lormedex.feizao.live.fragment;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;

import com.lormedex.feizao.R;
import com.lormedex.feizao.common.AudioPermissionChecker;
import com.lormedex.feizao.live.activity.SocialLiveAudioAnchorsActivity;
import com.lormedex.feizao.live.activity.SocialLiveAudioUserActivity;
import com.lormedex.feizao.ui.ConfirmDialog;
import com.lormedex.feizao.websocket.live.LiveSocketManager;
import com.yanzhenjie.permission.AndPermission;

public class SocialLiveAudioUserGroupFragment extends SocialLiveUserGroupFragment {

	public static SocialLiveAudioUserGroupFragment newInstance(Bundle bundle) {
		SocialLiveAudioUserGroupFragment fragment = new SocialLiveAudioUserGroupFragment();
		// The caller's bundle is copied, so later changes to it do not reach this fragment's
		// arguments.
		Bundle args = new Bundle(bundle);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.fragment_social_live_audio_user_group;
	}

	@Override
	protected Fragment createCameraInfoFragment(String roomId) {
		return SocialLiveAudioInfoFragment.newInstance(roomId, false, true);
	}

	@Override
	public void openAnchorsPage(int position) {
		// The socket is marked inactive before the layer refresh and the anchors activity start.
		// The cast assumes the host activity is a SocialLiveAudioUserActivity and fails otherwise.
		LiveSocketManager.getInstance().setActive(false);
		((SocialLiveAudioUserActivity) mActivity).refreshLayer();
		SocialLiveAudioAnchorsActivity.startAudio(mActivity, roomId, position, false, false);
	}

	@Override
	public void requestCameraAndMicPermission() {
		AndPermission.with(this).runtime().permission(Manifest.permission.RECORD_AUDIO).onGranted(permissions -> {
			// A runtime grant still goes through AudioPermissionChecker; if that reports false,
			// the user sees the same notice as on denial.
			if (AudioPermissionChecker.isGranted()) {
				showBeautySheet();
			} else {
				showPermissionDialog();
			}
		}).onDenied(permissions -> {
			showPermissionDialog();
		}).start();
	}

	private void showPermissionDialog() {
		new ConfirmDialog.Builder(mActivity)
				.setMessage(R.string.social_audio_live_need_audio_permission)
				.setCancelable(true)
				.create().show();
	}

	/**
	 * In this audio variant, this only asks the user to confirm applying for a link; confirming
	 * calls presenter.applyLink.
	 */
	@Override
	public void showBeautySheet() {
		new ConfirmDialog.Builder(mActivity)
				.setMessage(R.string.cofirm_apply)
				.setGravity(Gravity.CENTER)
				.setConfirmListener(v -> presenter.applyLink())
				.create()
				.show();
	}
}
