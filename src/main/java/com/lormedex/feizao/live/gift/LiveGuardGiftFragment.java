/*
 * Sets up the guard-gift tab on top of the shared gift grid. After the inherited widgets are
 * ready, it overlays a full-size guard prompt with a button wired to onBeGuardClick.
 * loadGuardGifts fetches a room's guard gifts from LiveRepository and replaces the grid contents
 * with the result, using a full reset.
 */
package com.lormedex.feizao.live.gift;

import android.arch.lifecycle.Lifecycle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lormedex.feizao.R;
import com.lormedex.feizao.live.model.LiveGift;
import com.lormedex.feizao.live.social.LiveRepository;
import com.lonzh.lib.network.ApiObserver;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.uber.autodispose.AutoDispose;

import java.util.List;

/**
 * 守护礼物
 */
public class LiveGuardGiftFragment extends LiveGiftInternalFragment {

    private RelativeLayout container;
    private View beGuardView;

    @Override
    protected void initWidgets() {
        super.initWidgets();
        container = (RelativeLayout) mRootView.findViewById(R.id.container);
        createPage();
    }

    private void createPage() {
        // The null check means the prompt is inflated and added only once, even if this runs
        // again.
        if (beGuardView == null) {
            beGuardView = LayoutInflater.from(getContext()).inflate(R.layout.gift_quick_be_a_guard,null);
            container.addView(beGuardView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            beGuardView.findViewById(R.id.btn_be_a_guard).setOnClickListener(v -> onBeGuardClick());
        }
    }

    private void loadGuardGifts(String roomId) {
        LiveRepository.getInstance().getGuardGifts(roomId)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<List<LiveGift>>() {
                    @Override
                    public void onNext(List<LiveGift> datas) {
                        // A reset load rebuilds every page from the fetched list and drops any
                        // earlier selection.
                        loadGifts(datas, true);
                    }
                });
    }

    private void onBeGuardClick() {
    }

}
