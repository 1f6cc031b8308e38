/*
 * Opens a social live room for an anchor, building a camera layer and a top layer from intent
 * extras. start puts the extras in and initFragments reads them back, with false, 0 and false as
 * defaults for the host flag, seat position and paopao flag. A host who has not yet seen the guide
 * gets an overlay fragment in a full-screen container added to root_view, and the guide's listener
 * records it as seen and removes both. The in-live-room flag on FeizaoApp is set in onCreate and
 * cleared in onDestroy.
 */
package com.lormedex.feizao.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.android.util.FragmentHelper;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.live.fragment.SocialLiveAnchorsCameraLayerFragment;
import com.lormedex.feizao.live.fragment.SocialLiveAnchorsTopLayerFragment;
import com.lormedex.feizao.live.fragment.SocialLiveHostGuideFragment;
import com.lormedex.feizao.live.model.event.ShowCloseEffectHintPopupEvent;
import com.lormedex.feizao.live.model.event.SocialRoomCloseButtonClickEvent;
import com.lormedex.feizao.live.social.SocialCameraManager;

import org.greenrobot.eventbus.EventBus;

public class SocialLiveAnchorsActivity extends LiveNBaseActivity {
    public static final String EXTRA_HOST = "extra_host";
    public static final String EXTRA_POSITION = "extra_position";
    public static final String EXTRA_IS_PAOPAO = "extra_is_paopao";

    private SocialLiveHostGuideFragment hostGuideFragment;


    /**
     * The seat position is stored under EXTRA_POSITION. The transition is turned off only when the
     * caller is an Activity.
     */
    public static void start(Context context, String roomId, int position, boolean isHost, boolean isPaoPao) {
        Intent intent = new Intent(context, SocialLiveAnchorsActivity.class);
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
    protected int getLayoutRes() {
        return R.layout.activity_social_live_anchors;
    }

    @Override
    public void initFragments() {
        Intent intent = getIntent();
        boolean isHost = intent.getBooleanExtra(EXTRA_HOST, false);
        int position = intent.getIntExtra(EXTRA_POSITION, 0);
        boolean isPaoPao = intent.getBooleanExtra(EXTRA_IS_PAOPAO, false);
        // Posted before the layer fragments exist and not as a sticky event, so only subscribers
        // already registered with the default EventBus receive it.
        if (isPaoPao) {
            EventBus.getDefault().post(new ShowCloseEffectHintPopupEvent());
        }
        videoLayerFragment = SocialLiveAnchorsCameraLayerFragment.newInstance(roomId, position, isHost);
        othersLayerFragment = SocialLiveAnchorsTopLayerFragment.newInstance(roomId, isHost);
        // 主播引导
        if (isHost && !UserInfoConfig.getInstance().isShowHostGuide) {
            showHostGuide();
        }
    }

    /**
     * 房间内主播引导
     */
    private void showHostGuide() {
        final ViewGroup root = (ViewGroup) findViewById(R.id.root_view);
        // The container gets id layer_host_guide so the guide fragment can be added into it; the
        // lambda keeps both root and container so it can remove the view later.
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.layer_host_guide);
        hostGuideFragment = SocialLiveHostGuideFragment.newInstance();
        hostGuideFragment.setListener(() -> {
            UserInfoConfig.getInstance().updateIsShowHostGuide(true);
            FragmentHelper.removeFragment(getSupportFragmentManager(), hostGuideFragment);
            root.removeView(container);
        });
        FragmentHelper.addFragment(getSupportFragmentManager(), hostGuideFragment, R.id.layer_host_guide);
        // MATCH_PARENT both ways, so the guide covers the whole root.
        root.addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FeizaoApp.setInLiveRoom(true);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the activity here; it only posts the
        // close-button event for whatever handles room closing.
        EventBus.getDefault().post(new SocialRoomCloseButtonClickEvent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SocialCameraManager.resetInstance(false);
        FeizaoApp.setInLiveRoom(false);
    }
}
