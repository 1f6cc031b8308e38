/*
 * Hosts the room's gift panel in a container whose visibility is the open or closed state.
 * EventBus events open it, either at position 0 or at the position the event carries. A
 * package-change event only raises a flag, which the next opening hands to the panel. The first
 * opening creates the child LiveGiftFragment and requests the room's gifts for it. Later openings
 * reuse that child and only pass it the flag and the position.
 */
package com.lormedex.feizao.live.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragment;
import com.lormedex.feizao.live.gift.LiveGiftFragment;
import com.lormedex.feizao.live.model.LiveRoomGifts;
import com.lormedex.feizao.live.social.LiveRepository;
import com.lonzh.lib.network.ApiObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import android.arch.lifecycle.Lifecycle;
import com.lormedex.feizao.live.model.event.GiftPanelRefreshPackageEvent;
import com.lormedex.feizao.live.model.event.ShowGiftPanelEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播间礼物面板：点击底部礼物按钮或麦位后弹出，点击面板外或返回键收起
 */
public class LiveGiftBottomFragment extends BaseFragment {

    @BindView(R.id.fy_gift_panel)
    FrameLayout mFyGiftPanel;
    @BindView(R.id.ry_gift_view)
    RelativeLayout mRyGiftView;

    /**
     * Read back in initData under the same "EXTRA_RID" key that newInstance writes. Both the child
     * panel and the gift request use it.
     */
    private String roomId;

    /**
     * 背包有变化，下次打开面板时刷新
     */
    private boolean pendingRefresh;

    public static LiveGiftBottomFragment newInstance(String roomId) {
        LiveGiftBottomFragment fragment = new LiveGiftBottomFragment();
        Bundle args = new Bundle();
        // This key must match the one initData reads.
        args.putString("EXTRA_RID", roomId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_live_gift_bottom;
    }

    @Override
    protected void setEventsListeners() {
        // Pairs with the unregister in onDestroy, which lets the subscriber methods below receive
        // events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData(Bundle bundle) {
        roomId = bundle.getString("EXTRA_RID");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenGift(OpenGiftEvent event) {
        // The bottom gift button carries no position, so the panel opens at position 0.
        showPanel(0);
    }

    /**
     * 打开礼物面板并选中麦位
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowGiftPanel(ShowGiftPanelEvent event) {
        showPanel(event.getPosition());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPackage(GiftPanelRefreshPackageEvent event) {
        // Nothing is refreshed here. The next showPanel hands the flag to the panel and clears it.
        pendingRefresh = true;
    }

    private void showPanel(int position) {
        mRyGiftView.setVisibility(View.VISIBLE);
        // A panel already in the container is reused, so the room gifts are requested only when a
        // new panel is created.
        LiveGiftFragment panel = (LiveGiftFragment) getChildFragmentManager().findFragmentById(R.id.fy_gift_panel);
        if (panel == null) {
            panel = LiveGiftFragment.newInstance(true, roomId);
            // commitNow runs the transaction synchronously, so the new child is attached before
            // restoreState is called on it below.
            getChildFragmentManager().beginTransaction().add(R.id.fy_gift_panel, panel).commitNow();
            // the room's gifts reach the new panel through updateData
            LiveGiftFragment created = panel;
            // The request is disposed when this fragment reaches ON_DESTROY. On the first opening,
            // restoreState runs before these gifts arrive.
            LiveRepository.getInstance().getRoomGifts(roomId)
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(new ApiObserver<LiveRoomGifts>() {
                        @Override
                        public void onNext(LiveRoomGifts gifts) {
                            created.updateData(null, null, gifts);
                        }
                    });
        }
        // The flag is handed over and then cleared, so one refresh is passed on however many
        // package events came in since the last opening.
        panel.restoreState(pendingRefresh, position);
        pendingRefresh = false;
    }

    private void hidePanel() {
        mRyGiftView.setVisibility(View.GONE);
    }

    /**
     * 点击面板外收起
     */
    @OnClick(R.id.ry_gift_view)
    public void onClick(View view) {
        hidePanel();
    }

    /**
     * @return false 收起了礼物面板；true 交给底部操作栏处理
     */
    @Override
    public boolean onBackPressed() {
        if (mRyGiftView.getVisibility() == View.VISIBLE) {
            hidePanel();
            return false;
        }
        return true;
    }

    /**
     * 底部礼物按钮点击，打开礼物面板
     */
    public static class OpenGiftEvent {
    }
}
