/*
 * Audio variant of the anchor top layer. It uses the audio base layout and a full-screen active
 * area, and builds an audio anchors group fragment from the same room id and host arguments.
 */
package com.lormedex.feizao.live.fragment;

import android.os.Bundle;

import com.lormedex.feizao.R;

public class SocialLiveAudioAnchorsTopLayerFragment extends SocialLiveAnchorsTopLayerFragment {

    public static LiveBaseLayerFragment newInstance(String roomId, boolean isHost) {
        SocialLiveAudioAnchorsTopLayerFragment fragment = new
                SocialLiveAudioAnchorsTopLayerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_RID", roomId);
        bundle.putBoolean("extra_host", isHost);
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
        // Passes these arguments on, so the group fragment reads the same EXTRA_RID and extra_host
        // keys.
        groupFragment = SocialLiveAudioAnchorsGroupFragment.newInstance(getArguments());
    }
}
