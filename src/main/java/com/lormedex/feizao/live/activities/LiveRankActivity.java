/*
 * Shows live rank lists as tabs over a ViewPager. initWidgets builds the title bar, pager, adapter
 * and tab layout. initData then reads the room id and cost-rank flag from the extras written by
 * start(), builds one string map per tab holding the room id, display name and rank type, and
 * hands the list to the adapter. Tabs are day, week, all when the flag is 1, and fans, so there
 * are three or four. Tab clicks jump the pager straight to the chosen page.
 */
package com.lormedex.feizao.live.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.live.ui.adapter.LiveRankFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveRankActivity extends BaseFragmentActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private LiveRankFragmentPagerAdapter pagerAdapter;

    public static final String RANK_TYPE_DAY = "day";
    public static final String RANK_TYPE_WEEK = "";
    public static final String RANK_TYPE_FANS = "fans";
    public static final String RANK_TYPE_ALL = "all";
    private String roomId;
    public static final String EXTRA_COST_RANK = "EXTRA_COST_RANK";

    /**
     * Order of entries here is the order of the tabs; filled once in initData.
     */
    private List<Map<String, String>> rankTabs = new ArrayList<>();


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_live_rank;
    }

    @Override
    public void initWidgets() {

        initTitle();

        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tab_layout);
        pagerAdapter = new LiveRankFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void setEventsListeners() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // Without extras no tabs are handed to the adapter, though the indicator padding and tab
        // listener are still set below.
        if (bundle != null) {

            // Read with the same key start() uses for the room id.
            roomId = bundle.getString("");
            // Defaults to 1, so the all tab shows when the extra is missing.
            int costRank = bundle.getInt(EXTRA_COST_RANK, 1);

            Map<String, String> dayRank = new HashMap<>();
            // Every tab map carries the same room id under the key used in the intent.
            dayRank.put("", roomId);
            dayRank.put("rankTypeName", getResources().getString(R.string.rank_dayP));
            dayRank.put("rankType", RANK_TYPE_DAY);


            Map<String, String> weekRank = new HashMap<>();
            weekRank.put("", roomId);
            weekRank.put("rankTypeName", getResources().getString(R.string.rank_weekP));
            weekRank.put("rankType", RANK_TYPE_WEEK);


            Map<String, String> allRank = new HashMap<>();
            allRank.put("", roomId);
            allRank.put("rankTypeName", getResources().getString(R.string.rank_totalP));
            allRank.put("rankType", RANK_TYPE_ALL);


            Map<String, String> fansRank = new HashMap<>();
            fansRank.put("", roomId);
            fansRank.put("rankTypeName", getResources().getString(R.string.rank_fansP));
            fansRank.put("rankType", RANK_TYPE_FANS);


            rankTabs.add(dayRank);
            rankTabs.add(weekRank);
            // Example: costRank 0 gives the tabs day, week, fans; costRank 1 gives day, week, all,
            // fans.
            if (costRank == 1) {
                rankTabs.add(allRank);
            }
            rankTabs.add(fansRank);
            pagerAdapter.setTabs(rankTabs);

        }

        Utils.setTabLayoutIndicatorPadding(tabLayout, 20, 20);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int currentPosition = tab.getPosition();
                // Passing false jumps to the page without the smooth scroll animation.
                viewPager.setCurrentItem(currentPosition, false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // Runs right after the base title setup, so mTopBackLayout and mTopTitle are available
        // here.
        initTitleData();
    }

    @Override
    protected void initTitleData() {
        mTopBackLayout.setOnClickListener(new BackClickListener());
        mTopTitle.setText(getString(R.string.live_pao_rank));
    }

    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The title bar back area behaves exactly like the system back key.
            onBackPressed();
        }
    }

    /*
    * @param costRank 是否有充值榜，1为显示充值榜，其它为不显示请传0， 默认有充值榜
    * */
    public static void start(Context ctx, int costRank, String mRoomId) {
        Intent intent = new Intent(ctx, LiveRankActivity.class);
        // Keys must match the ones initData reads back.
        intent.putExtra("", mRoomId);
        intent.putExtra(EXTRA_COST_RANK, costRank);
        ctx.startActivity(intent);
    }
}
