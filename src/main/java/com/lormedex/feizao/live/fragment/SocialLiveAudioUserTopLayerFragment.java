/*
 * Audio version of the user fragment that supplies the audio base layout and requests full-screen
 * mode. It builds its group fragment from the same arguments, so the room id stored under
 * EXTRA_RID reaches SocialLiveAudioUserGroupFragment, which copies the bundle.
 */
package com.lormedex.feizao.live.fragment;

import android.os.Bundle;

import com.lormedex.feizao.R;

public class SocialLiveAudioUserTopLayerFragment extends SocialLiveUserFragment {

	public static SocialLiveAudioUserTopLayerFragment newInstance(String roomId) {
		SocialLiveAudioUserTopLayerFragment fragment = new
				SocialLiveAudioUserTopLayerFragment();
		Bundle bundle = new Bundle();
		bundle.putString("EXTRA_RID", roomId);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.fragment_live_audio_base;
	}

	@Override
	protected boolean isActiveFullScreen() {
		return true;
	}

	@Override
	public void initGroupFragment() {
		groupFragment = SocialLiveAudioUserGroupFragment.newInstance((getArguments()));
	}

}
