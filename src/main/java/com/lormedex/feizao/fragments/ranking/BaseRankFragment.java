/*
 * Builds a tabbed ranking screen: a ViewPager of child fragments, linked to a TabLayout, with an
 * instruction TextView above it. initWidgets gets the pager adapter from the subclass and attaches
 * it. initData reads a RankBean from the arguments and passes it to bindRankData. bindRankData
 * refills the adapter's pages and calls onPageSelected(0), so the first tab's text is set at load.
 * Subclasses supply the adapter, the per-page fragments (through createFragments) and
 * onPageSelected. Listeners added in setEventsListeners are removed again in onDestroy.
 */
package com.lormedex.feizao.fragments.ranking;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import com.app.base.config.ThemeConfig;
import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragment;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.model.RankBean;
import com.lormedex.feizao.model.RankUserBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import tv.guojiang.core.util.ToastUtils;

public abstract class BaseRankFragment extends BaseFragment implements TabLayout.OnTabSelectedListener,
        ViewPager.OnPageChangeListener {

    @BindView(R.id.rank_instruction)
    TextView mRankInstruction;
    @BindView(R.id.rank_viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    /**
     * The arguments hold, under this key, the name of a second key. The RankBean parcelable is
     * stored under that second key, as read in initData.
     */
    public static final String rankBundleKey = "rank_bundle_key";

    public static final String extraPkData = "extra_pk_data";
    public static final String extraStarData = "extra_star_data";
    public static final String extraWealthData = "extra_wealth_data";
    public static final String extraHotData = "extra_hot_data";

    @Retention(RetentionPolicy.SOURCE)
    @interface RankMarker {

    }

    /**
     * Assigned in initWidgets and null before that, so bindRankData can only run after
     * initWidgets.
     */
    protected BaseRankPagerAdapter adapter;

    @Override
    protected void initMembers() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // This is a two-step lookup: rankBundleKey gives the name of the key, and that key
            // gives the bean. If no bean is found, bindRankData is skipped and the pager keeps its
            // empty adapter with zero pages.
            RankBean data = bundle.getParcelable(bundle.getString(BaseRankFragment.rankBundleKey));
            if (data != null) {
                bindRankData(data);
            }
        }
    }

    @Override
    protected void initWidgets() {
        adapter = createPagerAdapter();
        // The adapter must be set before setupWithViewPager. The TabLayout builds its tabs from
        // this adapter's getPageTitle values and rebuilds them whenever the adapter calls
        // notifyDataSetChanged.
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void setEventsListeners() {
        mViewPager.addOnPageChangeListener(this);
        mTabLayout.addOnTabSelectedListener(this);
    }

    /**
     * The listeners are removed before super.onDestroy(). The null checks skip views that were
     * never bound.
     */
    @Override
    public void onDestroy() {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }

        if (mTabLayout != null) {
            mTabLayout.removeOnTabSelectedListener(this);
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutRes() {
        // themeVersion 6 selects the alternate layout. Both layouts must contain rank_instruction,
        // rank_viewPager and tab_layout for the @BindView fields.
        return ThemeConfig.getInstance().themeVersion == 6 ? R.layout
                .fragment_rank_normal_theme_6 : R.layout.fragment_rank_normal;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Passing false makes a tab click jump straight to the matching page with no scroll
        // animation. Tab position and page position are the same index.
        mViewPager.setCurrentItem(tab.getPosition(), false);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Replaces every page with fragments built from the new data. It then runs the first page's
     * onPageSelected directly, because loading data does not change the page and so fires no
     * page-change callback. The indicator padding of 30/30 applies only outside theme 6.
     */
    protected void bindRankData(RankBean data) {
        adapter.updateData(data);
        onPageSelected(0);
        if (ThemeConfig.getInstance().themeVersion != 6) {
            Utils.setTabLayoutIndicatorPadding(mTabLayout, 30, 30);
        }
    }

    protected abstract BaseRankPagerAdapter createPagerAdapter();

    /**
     * Keeps the page fragments in a list that updateData fills. getItem hands back these stored
     * instances instead of creating new ones.
     */
    protected static abstract class BaseRankPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments = new ArrayList<>();

        BaseRankPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The position must be below fragments.size(). Before updateData runs, the list is
            // empty and getCount returns 0.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public
        @Nullable
        CharSequence getPageTitle(int position) {
            // Titles depend only on position: 0 is day, 1 is week, and any other position is
            // total. An adapter with pages in a different order must override this, as
            // RankPkPagerAdapter does.
            if (position == 0) {
                return ToastUtils.getString(R.string.rank_dayP);
            } else if (position == 1) {
                return ToastUtils.getString(R.string.rank_weekP);
            } else {
                return ToastUtils.getString(R.string.rank_totalP);
            }
        }

        /**
         * A null list from the bean is replaced by an empty one, so every tab still gets a page.
         * For example, a bean with week == null still yields three pages in RankHotFragment, and
         * the second page shows no rows. notifyDataSetChanged then refreshes both the pager and
         * the tabs.
         */
        public void updateData(RankBean data) {
            fragments.clear();
            ArrayList<RankUserBean> dayList = data.last != null ? data.last : new ArrayList<RankUserBean>();
            ArrayList<RankUserBean> weekList = data.week != null ? data.week : new ArrayList<RankUserBean>();
            ArrayList<RankUserBean> allList = data.all != null ? data.all : new ArrayList<RankUserBean>();
            fragments.addAll(createFragments(dayList, weekList, allList));
            notifyDataSetChanged();
        }

        protected abstract List<Fragment> createFragments(ArrayList<RankUserBean> dayList, ArrayList<RankUserBean> weekList,
                                                          ArrayList<RankUserBean> allList);

    }
}
