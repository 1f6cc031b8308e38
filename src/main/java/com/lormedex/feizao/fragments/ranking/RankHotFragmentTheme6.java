/*
 * Shows the same three-tab hot ranking (day, week and total) as RankHotFragment, with the same
 * events and explanation texts. The difference is that each page is a RankInternalFragmentTheme6,
 * which shows first place apart from the list. Which layout is used still comes from the base
 * getLayoutRes through themeVersion, not from this class.
 */
package com.lormedex.feizao.fragments.ranking;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lormedex.feizao.R;
import com.lormedex.feizao.common.analytics.EventTracker;
import com.lormedex.feizao.model.RankUserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 第6套皮肤使用的热门榜，列表由 RankInternalFragmentTheme6 显示。
 */
public class RankHotFragmentTheme6 extends BaseRankFragment {

    /**
     * Each position sends its own event and explanation string, matching RankHotFragment exactly.
     * Positions outside 0 to 2 are ignored.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                EventTracker.getInstance().onEvent("clickUserIconInDayRankingListOfHot");
                mRankInstruction.setText(R.string.rank_hot_day_explain);
                break;
            case 1:
                EventTracker.getInstance().onEvent("clickUserIconInWeekRankingListOfHot");
                mRankInstruction.setText(R.string.rank_hot_week_explain);
                break;
            case 2:
                EventTracker.getInstance().onEvent("clickUserIconInAllRankingListOfHot");
                mRankInstruction.setText(R.string.rank_hot_total_explain);
                break;
        }
    }

    @Override
    protected BaseRankPagerAdapter createPagerAdapter() {
        return new RankHotTheme6PagerAdapter(getChildFragmentManager());
    }

    /**
     * Differs from RankHotPagerAdapter only in the page fragment class it creates. The titles come
     * from the base adapter.
     */
    private static class RankHotTheme6PagerAdapter extends BaseRankPagerAdapter {

        RankHotTheme6PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        protected List<Fragment> createFragments(ArrayList<RankUserBean> dayList, ArrayList<RankUserBean> weekList,
                                                 ArrayList<RankUserBean> allList) {
            List<Fragment> list = new ArrayList<>();
            // All three display flags are on for every page. The list order day, week, all lines
            // up with the base titles at positions 0, 1 and 2.
            RankInternalFragmentTheme6 dayFragment = RankInternalFragmentTheme6.newInstance(dayList, true, true, true);
            RankInternalFragmentTheme6 weekFragment = RankInternalFragmentTheme6.newInstance(weekList, true, true, true);
            RankInternalFragmentTheme6 allFragment = RankInternalFragmentTheme6.newInstance(allList, true, true, true);
            list.add(dayFragment);
            list.add(weekFragment);
            list.add(allFragment);
            return list;
        }
    }
}
