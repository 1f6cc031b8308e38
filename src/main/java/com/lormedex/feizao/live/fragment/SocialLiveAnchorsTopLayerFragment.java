/*
 * Top layer for the anchor side of a social live room. It packs the room id and host flag into its
 * arguments, hands those same arguments to a SocialLiveAnchorsGroupFragment, and creates a
 * LiveSocialPresenter that it initialises after the base data setup.
 */
package com.lormedex.feizao.live.fragment;

import android.os.Bundle;

import com.lormedex.feizao.live.presenter.LiveRTCBasePresenter;
import com.lormedex.feizao.live.presenter.LiveSocialPresenter;

/**
 * 主播组件
 */
public class SocialLiveAnchorsTopLayerFragment extends LiveBaseLayerFragment {

    /**
     * Set only in createPresenter; initData calls init on it, so createPresenter must have run
     * first.
     */
    private LiveSocialPresenter socialPresenter;

    public static LiveBaseLayerFragment newInstance(String roomId, boolean isHost) {
        SocialLiveAnchorsTopLayerFragment fragment = new SocialLiveAnchorsTopLayerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_RID", roomId);
        bundle.putBoolean("extra_host", isHost);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initGroupFragment() {
        groupFragment = SocialLiveAnchorsGroupFragment.newInstance(getArguments());
    }

    @Override
    protected boolean canShowActive() {
        return false;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Shown again on every resume, not only on first display.
        setBottomControlVisible(true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        socialPresenter.init();
    }

    @Override
    protected LiveRTCBasePresenter createPresenter(String roomId) {
        socialPresenter = new LiveSocialPresenter(this, roomId, false);
        return socialPresenter;
    }
}
