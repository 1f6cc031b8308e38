/*
 * Supplies one rank-list page per tab from an owned list of string maps. setTabs replaces the
 * whole list and notifies the pager. getItem builds a new LiveRankFragment from the tab's entries,
 * and getPageTitle reads the tab's "rankTypeName".
 */
package com.lormedex.feizao.live.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lormedex.feizao.live.ui.LiveRankFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 直播间排行榜的页：每个 tab 一个 LiveRankFragment（房间号、榜单类型、标题取自 tab 的 Map，键与 LiveRankActivity 相同）
 */
public class LiveRankFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Owned copy of the tabs; position indexes it for item, count and title alike.
     */
    private final List<Map<String, String>> tabs = new ArrayList<>();

    public LiveRankFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Copies the given list, so later changes to the caller's list do not reach the pager until
     * setTabs is called again.
     */
    public void setTabs(List<Map<String, String>> tabs) {
        this.tabs.clear();
        this.tabs.addAll(tabs);
        notifyDataSetChanged();
    }

    /**
     * Called by FragmentPagerAdapter only when it has no fragment for the position yet.
     */
    @Override
    public Fragment getItem(int position) {
        Map<String, String> tab = tabs.get(position);
        return LiveRankFragment.newInstance(tab.get(""), tab.get("rankType"));
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    /**
     * A tab without "rankTypeName" gives a null title.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).get("rankTypeName");
    }
}
