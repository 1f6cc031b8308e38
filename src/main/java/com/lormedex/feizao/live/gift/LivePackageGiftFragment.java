/*
 * Package tab of the gift panel. It shows item counts and loads the user's package gifts from
 * LiveRepository, only once unless forced. It also holds an optional fans gift, whose presence
 * decides whether getFansGiftMessage returns a text or null.
 */
package com.lormedex.feizao.live.gift;

import android.arch.lifecycle.Lifecycle;

import com.lonzh.lib.network.ApiObserver;
import com.lormedex.feizao.R;
import com.lormedex.feizao.fansmedal.model.LiveFansGift;
import com.lormedex.feizao.live.model.LiveGift;
import com.lormedex.feizao.live.social.LiveRepository;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

import tv.guojiang.core.util.ToastUtils;

/**
 * 随身背包
 */
public class LivePackageGiftFragment extends LiveGiftInternalFragment {

    private LiveFansGift fansGift;
    private boolean loaded;

    @Override
    protected boolean shouldShowCount() {
        return true;
    }

    public void setFansGift(LiveFansGift fansGift) {
        this.fansGift = fansGift;
    }

    public String getFansGiftMessage() {
        return fansGift == null ? null : ToastUtils.getString(R.string.gift_fans_gift_received);
    }

    /**
     * @param force 为true时总是重新加载，否则只在首次加载
     */
    public void refresh(boolean force) {
        if (loaded && !force) {
            return;
        }
        // Set before the request starts, so an unforced call while the request is in flight, or
        // after it failed, does not load again.
        loaded = true;
        // Disposed at this fragment's ON_DESTROY, so a late response is not delivered to a
        // destroyed page.
        LiveRepository.getInstance().getPackageGifts()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<List<LiveGift>>() {
                    @Override
                    public void onNext(List<LiveGift> gifts) {
                        loadGifts(gifts, true);
                    }
                });
    }
}
