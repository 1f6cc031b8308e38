/*
 * Keeps the one selected gift of the whole panel. bindAdapter makes it the selection listener of
 * every GiftSelectable page, and each tap replaces the stored gift and is forwarded to the outer
 * listener. reset clears the pages and then the stored gift.
 */
package com.lormedex.feizao.live.gift;

import android.support.v4.app.Fragment;

import com.lormedex.feizao.live.model.LiveGift;

/**
 * 礼物面板中唯一的选中礼物（跨所有标签页）
 */
public class GiftSelectionHolder implements GiftSelectionListener {

    public interface OnGiftSelectedListener {
        void onGiftSelected(LiveGift gift);
    }

    private TabPagerAdapter adapter;
    private LiveGift selectedGift;
    private OnGiftSelectedListener listener;

    public void setOnGiftSelectedListener(OnGiftSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Walks only the pages present at call time, so it must run after the adapter's pages are set.
     * Pages set later are not hooked up.
     */
    public void bindAdapter(TabPagerAdapter adapter) {
        this.adapter = adapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            Fragment page = adapter.getItem(i);
            if (page instanceof GiftSelectable) {
                ((GiftSelectable) page).setSelectionListener(this);
            }
        }
    }

    @Override
    public void onGiftSelected(int position, LiveGift gift) {
        // The page's position is dropped; only the gift is stored and forwarded.
        select(gift);
    }

    public void reset() {
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                Fragment page = adapter.getItem(i);
                // Pages not yet added are skipped. After the loop the listener is still notified,
                // with null.
                if (page instanceof GiftSelectable && page.isAdded()) {
                    ((GiftSelectable) page).resetSelection();
                }
            }
        }
        select(null);
    }

    public LiveGift getSelectedGift() {
        return selectedGift;
    }

    private void select(LiveGift gift) {
        selectedGift = gift;
        if (listener != null) {
            listener.onGiftSelected(gift);
        }
    }
}
