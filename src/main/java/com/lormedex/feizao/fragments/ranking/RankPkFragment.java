/*
 * Shows the PK ranking as two tabs, week and total, in its own layout. Under the tabs is a stats
 * panel with win rate, wins and losses. bindRankData keeps the RankBean and shows the panel only
 * when isModerator is true. onPageSelected then fills the panel from myWeek for the first tab or
 * from myAll for the second. The pages ignore the day list and hide the hot value.
 */
package com.lormedex.feizao.fragments.ranking;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.common.analytics.EventTracker;
import com.lormedex.feizao.model.RankBean;
import com.lormedex.feizao.model.RankUserBean;

import java.util.ArrayList;
import java.util.List;

import tv.guojiang.core.util.ToastUtils;

public class RankPkFragment extends BaseRankFragment {
    @BindView(R.id.tv_win_p)
    TextView mTvWinP;
    @BindView(R.id.tv_win)
    TextView mTvWin;
    @BindView(R.id.tv_lost)
    TextView mTvLost;
    @BindView(R.id.ry_pk_info)
    LinearLayout mRyPkInfo;

    /**
     * Set in bindRankData. While it is null, showPkStats leaves the three stat texts as they are.
     */
    private RankBean rankBean;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_rank_pk;
    }

    /**
     * Position 0 is the week tab and position 1 is the total tab, as set in RankPkPagerAdapter.
     * Each position sets its explanation text and stats. Any other position does nothing.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                EventTracker.getInstance().onEvent("clickAnchorIconInDayRankingListOfPK");
                mRankInstruction.setText(R.string.rank_pk_week_explain);
                showPkStats(0);
                break;
            case 1:
                EventTracker.getInstance().onEvent("clickAnchorIconInDayRankingListOfPK");
                mRankInstruction.setText(R.string.rank_pk_month_explain);
                showPkStats(1);
                break;
        }
    }

    private void showPkStats(int position) {
        switch (position) {
            case 0:
                if (rankBean != null) {
                    // winRate is multiplied by 100 and cast to int, which truncates. For example,
                    // 0.678 becomes 67.8, then 67, and is shown as "67%".
                    mTvWinP.setText(getString(R.string.rank_pk_win_p_week, (int) (rankBean.myWeek.winRate * 100) + "%"));
                    mTvWin.setText(getString(R.string.rank_pk_win, rankBean.myWeek.winner));
                    mTvLost.setText(getString(R.string.rank_pk_lost, rankBean.myWeek.loser));
                }
                break;

            case 1:
                if (rankBean != null) {
                    // The second tab reads myAll and uses the month win-rate string, matching the
                    // explanation text set for position 1.
                    mTvWinP.setText(getString(R.string.rank_pk_win_p_month, (int) (rankBean.myAll.winRate * 100) + "%"));
                    mTvWin.setText(getString(R.string.rank_pk_win, rankBean.myAll.winner));
                    mTvLost.setText(getString(R.string.rank_pk_lost, rankBean.myAll.loser));
                }
                break;
        }
    }

    /**
     * This replaces the base version. It applies the 50/50 indicator padding with no theme check
     * and sets the panel's visibility before loading the pages. A null bean hides the panel but is
     * still passed on to adapter.updateData.
     */
    @Override
    protected void bindRankData(RankBean data) {
        rankBean = data;

        // The panel is shown only for moderators; everyone else sees it hidden.
        if (mRyPkInfo != null) {
            if (rankBean != null && rankBean.isModerator) {
                mRyPkInfo.setVisibility(View.VISIBLE);
            } else {
                mRyPkInfo.setVisibility(View.GONE);
            }
        }

        adapter.updateData(data);
        // onPageSelected(0) fills the week stats right away, because loading data fires no
        // page-change callback.
        onPageSelected(0);
        Utils.setTabLayoutIndicatorPadding(mTabLayout, 50, 50);
    }

    @Override
    protected BaseRankPagerAdapter createPagerAdapter() {
        return new RankPkPagerAdapter(getChildFragmentManager());
    }

    private static class RankPkPagerAdapter extends BaseRankPagerAdapter {

        RankPkPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Only two pages exist, so position 0 is titled week and every other position is titled
         * total. This replaces the base day/week/total mapping.
         */
        @Override
        public
        @Nullable
        CharSequence getPageTitle(int position) {
            if (position == 0) {
                return ToastUtils.getString(R.string.rank_weekP);
            } else {
                return ToastUtils.getString(R.string.rank_totalP);
            }
        }

        @Override
        protected List<Fragment> createFragments(ArrayList<RankUserBean> dayList, ArrayList<RankUserBean> weekList, ArrayList<RankUserBean> allList) {
            List<Fragment> list = new ArrayList<>();
            RankInternalFragment weekFragment = RankInternalFragment.newInstance(weekList, true, true, false);
            RankInternalFragment allFragment = RankInternalFragment.newInstance(allList, true, true, false);
            list.add(weekFragment);
            list.add(allFragment);
            return list;
        }
    }
}
