/*
 * Gift panel setup for the ordinary live room: four pages in a scrollable TabLayout and a hidden
 * receiver button. Because the button is hidden, the receiver stays whatever setPosition last
 * stored, 0 by default. The static giftPage is also used by SocialGiftPanelHelper to build its
 * gifts tab.
 */
package com.lormedex.feizao.live.gift;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;

import com.lormedex.feizao.R;
import com.lormedex.feizao.live.model.LiveRoomGifts;

import java.util.ArrayList;
import java.util.List;

import tv.guojiang.core.util.ToastUtils;

/**
 * 普通直播间：礼物、背包、守护、粉丝，只送给主播
 */
public class DefaultGiftPanelHelper extends GiftPanelHelper {

    @Override
    public void bindTabLayout(TabLayout tabLayout) {
        super.bindTabLayout(tabLayout);
        // Scrollable mode lets four tabs keep their width instead of being squeezed to fit.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    @Override
    public void bindReceiverButton(Button receiverButton) {
        super.bindReceiverButton(receiverButton);
        receiverButton.setVisibility(View.GONE);
    }

    @Override
    public List<TabPagerAdapter.Page> buildPages(LiveRoomGifts roomGifts) {
        List<TabPagerAdapter.Page> pages = new ArrayList<>();
        pages.add(new TabPagerAdapter.Page(ToastUtils.getString(R.string.gift_tab_gift), giftPage(new LiveGiftInternalFragment(), roomGifts)));
        pages.add(new TabPagerAdapter.Page(ToastUtils.getString(R.string.gift_tab_package), new LivePackageGiftFragment()));
        pages.add(new TabPagerAdapter.Page(ToastUtils.getString(R.string.gift_tab_guard), new LiveGuardGiftFragment()));
        pages.add(new TabPagerAdapter.Page(ToastUtils.getString(R.string.gift_tab_fans), new LiveFansGiftFragment()));
        return pages;
    }

    /**
     * roomGifts must not be null. A null gift list gives the page an empty arguments bundle with
     * no EXTRA_GIFT_LIST entry. Otherwise the list is copied into an ArrayList, the type that
     * putParcelableArrayList requires.
     */
    static LiveGiftInternalFragment giftPage(LiveGiftInternalFragment fragment, LiveRoomGifts roomGifts) {
        Bundle args = new Bundle();
        if (roomGifts.gifts != null) {
            args.putParcelableArrayList(LiveGiftInternalFragment.EXTRA_GIFT_LIST, new ArrayList<>(roomGifts.gifts));
        }
        fragment.setArguments(args);
        return fragment;
    }
}
