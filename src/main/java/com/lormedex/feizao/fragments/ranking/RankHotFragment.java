/*
 * Shows the hot ranking as three tabs (day, week and total). Each tab is a RankInternalFragment
 * with anchor level, count and hot display all enabled. It uses the base layout and the base tab
 * titles.
 */
package com.lormedex.feizao.fragments.ranking;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lormedex.feizao.R;
import com.lormedex.feizao.common.analytics.EventTracker;
import com.lormedex.feizao.model.RankUserBean;

import java.util.ArrayList;
import java.util.List;

public class RankHotFragment extends BaseRankFragment {

    /**
     * Logs an analytics event and sets the explanation text for the tab at this position.
     * Positions other than 0 to 2 change nothing. bindRankData also calls this with 0 when data
     * arrives.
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
        return new RankHotPagerAdapter(getChildFragmentManager());
    }

    private static class RankHotPagerAdapter extends BaseRankPagerAdapter {

        RankHotPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The order day, week, all must match the base getPageTitle positions 0, 1 and 2. The
         * three true values are showAnchor, showCount and showHot, in that order.
         */
        @Override
        protected List<Fragment> createFragments(ArrayList<RankUserBean> dayList, ArrayList<RankUserBean> weekList,
                                                 ArrayList<RankUserBean> allList) {
            List<Fragment> list = new ArrayList<>();
            RankInternalFragment dayFragment = RankInternalFragment.newInstance(dayList, true, true, true);
            RankInternalFragment weekFragment = RankInternalFragment.newInstance(weekList, true, true, true);
            RankInternalFragment allFragment = RankInternalFragment.newInstance(allList, true, true, true);
            list.add(dayFragment);
            list.add(weekFragment);
            list.add(allFragment);
            return list;
        }
    }
}
