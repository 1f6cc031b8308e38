/*
 * Audio viewer room that reuses SocialLiveUserActivity's pager, presenter and stay tracking but
 * fills both layers with audio fragments.
 */
package com.lormedex.feizao.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lormedex.feizao.live.fragment.SocialLiveAudioUserLayerFragment;
import com.lormedex.feizao.live.fragment.SocialLiveAudioUserTopLayerFragment;

public class SocialLiveAudioUserActivity extends SocialLiveUserActivity {

    /**
     * Only the room id is put in the intent.
     */
    public static void startAudio(Context context, String roomId, boolean isAnimator) {
        Intent intent = new Intent(context, SocialLiveAudioUserActivity.class);
        intent.putExtra(EXTRA_RID, roomId);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    @Override
    public void initFragments() {
        videoLayerFragment = SocialLiveAudioUserLayerFragment.newInstance(roomId);
        othersLayerFragment = SocialLiveAudioUserTopLayerFragment.newInstance(roomId);
    }

    /**
     * Casts videoLayerFragment to the audio layer type, relying on initFragments here always
     * assigning SocialLiveAudioUserLayerFragment, then calls closeLayer on it.
     */
    public void refreshLayer() {
        ((SocialLiveAudioUserLayerFragment)videoLayerFragment).closeLayer();
    }

}
