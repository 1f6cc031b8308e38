/*
 * Viewer side of a social live room: a camera fragment and a user fragment fill the two layers,
 * and a VerticalScrollPager reports page changes to the presenter. initData creates a
 * SocialLiveUserPresenter for this view and room. The presenter field is filled only through
 * setPresenter, since the constructor's result is discarded. Time in the room is measured from
 * onCreate to onDestroy and sent to EventTracker.
 */
package com.lormedex.feizao.live.activity;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lormedex.feizao.R;
import com.lormedex.feizao.common.analytics.EventTracker;
import com.lormedex.feizao.live.contract.LiveUserContract;
import com.lormedex.feizao.live.fragment.SocialLiveUserCameraFragment;
import com.lormedex.feizao.live.fragment.SocialLiveUserFragment;
import com.lormedex.feizao.live.presenter.SocialLiveUserPresenter;
import com.lormedex.feizao.live.social.SocialCameraManager;
import com.lormedex.feizao.live.ui.VerticalScrollPager;
import com.lormedex.feizao.android.util.UserProfileRouter;

import java.util.HashMap;
import java.util.Map;

public class SocialLiveUserActivity extends LiveNBaseActivity implements LiveUserContract.View {
    private long startTime;
    private LiveUserContract.Presenter presenter;
    private VerticalScrollPager scrollPager;


    public static void start(Context context, String roomId, boolean animator) {
        Intent intent = new Intent(context, SocialLiveUserActivity.class);
        intent.putExtra(EXTRA_RID, roomId);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    @Override
    public void initFragments() {
        videoLayerFragment = SocialLiveUserCameraFragment.newInstance(roomId);
        othersLayerFragment = SocialLiveUserFragment.newInstance(roomId);
    }

    @Override
    public void initWidgets() {
        super.initWidgets();
        scrollPager = findViewById(R.id.scrollPager);
        // The lambda reads presenter when a page changes, not when the listener is set, so a
        // presenter that arrives later from initData is still used.
        scrollPager.setOnPageChangeListener(position -> presenter.onPageChanged(position));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_social_live_user;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        new SocialLiveUserPresenter(this, roomId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // resetInstance gets true here, while the anchor activity passes false.
        SocialCameraManager.resetInstance(true);
        // Elapsed milliseconds since onCreate; for example, a startTime of 1,000 and a destroy at
        // 61,000 records 60,000 for this room under TimeStayInBroadcastRoom.
        EventTracker.getInstance().trackDuration(System.currentTimeMillis() - startTime, roomId, "TimeStayInBroadcastRoom");
    }

    @Override
    public void setPresenter(LiveUserContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {

    }

    @Override
    public void resetScroll() {
        scrollPager.reset();
    }

    @Override
    public void exitRoom() {
        finish();
    }

    @Override
    public void enterRoom(String rid, String videoPlayUrl) {
        // Opens another instance of this activity for rid through start, which turns off the
        // transition animation when mActivity is an Activity.
        start(mActivity, rid, true);
    }

    @Override
    public void openPlayUrl(String rid, String videoplayurl) {
        // rid is always sent and videoPlayUrl only when it is non-empty; the map goes to
        // UserProfileRouter.navigate with false.
        Map<String, String> params = new HashMap<>();
        params.put("rid", rid);
        if (!TextUtils.isEmpty(videoplayurl)) {
            params.put("videoPlayUrl", videoplayurl);
        }
        UserProfileRouter.navigate(mActivity, params, false);
    }
}
