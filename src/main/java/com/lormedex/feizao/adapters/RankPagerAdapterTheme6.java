/*
 * Same two-page ranking pager as RankPagerAdapter, except that the hot page's fragment is swapped
 * in through the createHotFragment hook.
 */
package com.lormedex.feizao.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lormedex.feizao.fragments.ranking.RankHotFragmentTheme6;

/**
 * 第6套皮肤的排行榜页：人气榜用 RankHotFragmentTheme6。
 */
public class RankPagerAdapterTheme6 extends RankPagerAdapter {

    public RankPagerAdapterTheme6(FragmentManager fm) {
        super(fm);
    }

    @Override
    protected Fragment createHotFragment() {
        return new RankHotFragmentTheme6();
    }
}
