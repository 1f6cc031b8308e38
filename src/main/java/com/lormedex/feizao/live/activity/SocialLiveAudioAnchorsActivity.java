/*
 * Audio version of the anchor room: it inherits the layout, back handling and lifecycle flags of
 * SocialLiveAnchorsActivity but supplies audio fragments for both layers and keeps its own guide
 * flag. startAudio fills the same extras as the parent's start, so initFragments reads them with
 * the same defaults.
 */
package com.lormedex.feizao.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lormedex.feizao.R;
import com.lormedex.feizao.android.util.FragmentHelper;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.live.fragment.SocialLiveAudioAnchorLayerFragment;
import com.lormedex.feizao.live.fragment.SocialLiveAudioAnchorsTopLayerFragment;
import com.lormedex.feizao.live.fragment.SocialLiveAudioHostGuideFragment;
import com.lormedex.feizao.live.model.event.ShowCloseEffectHintPopupEvent;

import org.greenrobot.eventbus.EventBus;

public class SocialLiveAudioAnchorsActivity extends SocialLiveAnchorsActivity {

    /**
     * Used instead of the parent's hostGuideFragment, which stays null here because the parent's
     * private showHostGuide is reached only from the parent's initFragments, which this class
     * overrides.
     */
    private SocialLiveAudioHostGuideFragment audioHostGuideFragment;

    public static void startAudio(Context context, String roomId, int position, boolean isHost, boolean isPaoPao) {
        Intent intent = new Intent(context, SocialLiveAudioAnchorsActivity.class);
        intent.putExtra(EXTRA_RID, roomId);
        intent.putExtra(EXTRA_HOST, isHost);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_IS_PAOPAO, isPaoPao);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    @Override
    public void initFragments() {
        Intent intent = getIntent();
        boolean isHost = intent.getBooleanExtra(EXTRA_HOST, false);
        int position = intent.getIntExtra(EXTRA_POSITION, 0);
        boolean isPaoPao = intent.getBooleanExtra(EXTRA_IS_PAOPAO, false);
        if (isPaoPao) {
            EventBus.getDefault().post(new ShowCloseEffectHintPopupEvent());
        }
        videoLayerFragment = SocialLiveAudioAnchorLayerFragment.newInstance(roomId, position, isHost);
        othersLayerFragment = SocialLiveAudioAnchorsTopLayerFragment.newInstance(roomId, isHost);
        // 主播引导
        if (isHost && !UserInfoConfig.getInstance().isShowAudioHostGuide) {
            // Calls this class's own private showHostGuide; private methods are not overridden, so
            // the parent's version is not involved.
            showHostGuide();
        }
    }

    /**
     * 房间内主播引导
     */
    private void showHostGuide() {
        final ViewGroup root = findViewById(R.id.root_view);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.layer_host_guide);
        audioHostGuideFragment = SocialLiveAudioHostGuideFragment.newInstance();
        // On dismissal the audio guide flag is stored as true and the fragment and its container
        // are removed, so the guide does not return while the flag stays set.
        audioHostGuideFragment.setListener(() -> {
            UserInfoConfig.getInstance().updateIsShowAudioHostGuide(true);
            FragmentHelper.removeFragment(getSupportFragmentManager(), audioHostGuideFragment);
            root.removeView(container);
        });
        FragmentHelper.addFragment(getSupportFragmentManager(), audioHostGuideFragment, R.id.layer_host_guide);
        root.addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
