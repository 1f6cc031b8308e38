/*
 * Feeds a ViewPager two ranking pages built from one RankDataBean. setData rebuilds the page list
 * with the PK page first and the hot page second, and each fragment carries its own list in its
 * arguments. getItem, getCount and getPageTitle then read that list by position, and subclasses
 * pick the hot page's fragment through createHotFragment.
 */
package com.lormedex.feizao.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lormedex.feizao.R;
import com.lormedex.feizao.fragments.ranking.BaseRankFragment;
import com.lormedex.feizao.fragments.ranking.RankHotFragment;
import com.lormedex.feizao.fragments.ranking.RankPkFragment;
import com.lormedex.feizao.model.RankBean;
import com.lormedex.feizao.model.RankDataBean;

import java.util.ArrayList;
import java.util.List;

import tv.guojiang.core.util.ToastUtils;

/**
 * 排行榜页的两页：PK 榜、人气榜。每页的榜单数据放在参数里（BaseRankFragment.rankBundleKey 指明键）。
 */
public class RankPagerAdapter extends FragmentPagerAdapter {

    /**
     * Pages in display order; stays empty until setData gets non-null data, so getCount is 0
     * before then.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    public RankPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /** 没有数据时没有页。 */
    public void setData(RankDataBean data) {
        // Cleared first so a repeated call replaces the pages instead of appending to them; null
        // data leaves the pager with no pages.
        fragments.clear();
        if (data != null) {
            fragments.add(withData(new RankPkFragment(), BaseRankFragment.extraPkData, data.pk));
            // The hot page must stay second, because getPageTitle gives the PK title only to
            // position 0.
            fragments.add(withData(createHotFragment(), BaseRankFragment.extraHotData, data.hot));
        }
        notifyDataSetChanged();
    }

    protected Fragment createHotFragment() {
        return new RankHotFragment();
    }

    /**
     * The key goes in twice: as a string under rankBundleKey naming where the list is, and as the
     * key of the parcelable list itself, e.g. extraPkData maps to data.pk.
     */
    private static Fragment withData(Fragment fragment, String key, RankBean data) {
        Bundle args = new Bundle();
        args.putString(BaseRankFragment.rankBundleKey, key);
        args.putParcelable(key, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Only position 0 gets the PK title; every other position gets the hot title.
        return ToastUtils.getString(position == 0 ? R.string.rank_tab_pk : R.string.rank_tab_hot);
    }
}
