/*
 * Viewer-side overlay for an audio room. It reads the room id from its arguments and builds a
 * SocialLiveAudioUserLayerPresenter for it during initMembers. It then shows what the presenter
 * pushes back: the current moderator id in a text view and messages as toasts. Closing the layer
 * turns off the presenter's auto login before finishing the hosting activity.
 */
package com.lormedex.feizao.live.fragment;

import android.arch.lifecycle.LifecycleOwner;
import android.os.Bundle;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.live.LiveBaseVideoFragment;
import com.lormedex.feizao.live.contract.AudioUserLayerContract;
import com.lormedex.feizao.live.presenter.SocialLiveAudioUserLayerPresenter;

import tv.guojiang.core.util.ToastUtils;

public class SocialLiveAudioUserLayerFragment extends LiveBaseVideoFragment implements
		AudioUserLayerContract.AudioUserLayerView {
	private String roomId;

	private TextView anchorIdView;

	/**
	 * Set in initMembers; closeLayer dereferences it, so closeLayer must not run before
	 * initMembers.
	 */
	private AudioUserLayerContract.AudioUserLayerPresenter presenter;

	public static SocialLiveAudioUserLayerFragment newInstance(String roomId) {
		SocialLiveAudioUserLayerFragment fragment = new SocialLiveAudioUserLayerFragment();
		Bundle bundle = new Bundle();
		bundle.putString("EXTRA_RID", roomId);
		fragment.setArguments(bundle);
		return fragment;
	}

	public void setPresenter(AudioUserLayerContract.AudioUserLayerPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public LifecycleOwner getLifecycleOwner() {
		return this;
	}

	@Override
	protected void initMembers() {
		super.initMembers();
		// A missing room id becomes an empty string rather than null.
		roomId = getArguments().getString("EXTRA_RID", "");
		setPresenter(new SocialLiveAudioUserLayerPresenter(this, roomId, true));
	}

	@Override
	protected void initWidgets() {
		anchorIdView = (TextView) mRootView.findViewById(R.id.tv_anchor_id);
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.fragment_social_live_user_audio;
	}

	@Override
	public void showModeratorHost(String id) {
		// The id is formatted into the live_current_uid string resource.
		anchorIdView.setText(ToastUtils.getString(R.string.live_current_uid, new Object[]{id}));
	}

	@Override
	public void showMessage(String msg) {
		ToastUtils.showToast(msg);
	}

	public void closeLayer() {
		presenter.setAutoLogin(false);
		mActivity.finish();
	}
}
