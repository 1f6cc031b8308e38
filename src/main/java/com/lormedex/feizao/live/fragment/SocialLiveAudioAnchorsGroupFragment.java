/*
 * Audio variant of the anchor control strip. It keeps all of the parent's behaviour but inflates
 * the audio layout and puts a SocialLiveAudioInfoFragment in the camera-info slot.
 */
package com.lormedex.feizao.live.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lormedex.feizao.R;

public class SocialLiveAudioAnchorsGroupFragment extends SocialLiveAnchorsGroupFragment {

    public static SocialLiveAudioAnchorsGroupFragment newInstance(Bundle bundle) {
        SocialLiveAudioAnchorsGroupFragment fragment = new SocialLiveAudioAnchorsGroupFragment();
        // Copies the mappings the same way the parent factory does.
        fragment.setArguments(new Bundle(bundle));
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_social_live_audio_anchors_group;
    }

    @Override
    protected Fragment createCameraInfoFragment(String roomId, boolean host) {
        return SocialLiveAudioInfoFragment.newInstance(roomId, host, false);
    }
}
