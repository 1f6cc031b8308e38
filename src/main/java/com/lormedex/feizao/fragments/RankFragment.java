/*
 * Displays the ranking screen: a ViewPager of rank pages under a TabLayout, backed by
 * RankPagerAdapter and wrapped in a SuperLoadingLayout. initMembers wires the tabs, pager and
 * adapter and hides the back button, and initData makes the loading layout's load listener call
 * loadRankData. That method fetches RankDataBean from UserApi, sets the loading status from the
 * result, passes the data to the adapter and opens the second page.
 */
package com.lormedex.feizao.fragments;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lormedex.feizao.R;
import com.lormedex.feizao.adapters.RankPagerAdapter;
import com.lormedex.feizao.base.BaseFragment;
import com.lormedex.feizao.model.RankDataBean;
import com.lormedex.feizao.ui.widget.SuperLoadingLayout;
import com.lormedex.feizao.user.api.UserApi;
import com.lonzh.lib.network.ApiObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * 排行榜
 */

public class RankFragment extends BaseFragment implements View.OnClickListener {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private RankPagerAdapter pagerAdapter;
    private UserApi userManager;
    private SuperLoadingLayout loadingLayout;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_rank;
    }

    @Override
    protected void initMembers() {
        viewPager = mRootView.findViewById(R.id.view_pager);
        // Keeps up to three pages on each side of the current one alive, so switching between rank
        // tabs does not rebuild their child fragments.
        viewPager.setOffscreenPageLimit(3);
        tabLayout = mRootView.findViewById(R.id.tab_layout);
        loadingLayout = mRootView.findViewById(com.tuhao.kuaishou.R.id.loadingPager);
        tabLayout.setupWithViewPager(viewPager);
        // This extra listener switches to the tapped tab's page with smooth scrolling off, so the
        // page changes at once without animation.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        pagerAdapter = new RankPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // The back button is hidden here; setEventsListeners still sets its click handler, which
        // calls onBackPressed.
        mRootView.findViewById(com.tuhao.kuaishou.R.id.rlBack).setVisibility(View.GONE);
    }

    @Override
    public void initWidgets() {
    }

    @Override
    protected void setEventsListeners() {
        mRootView.findViewById(com.tuhao.kuaishou.R.id.rlBack).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        userManager = UserApi.getInstance();
        // In the shown code, loadRankData is reached only through this listener, so the fetch runs
        // when the loading layout triggers a load.
        loadingLayout.setOnLoadListener(() -> loadRankData());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.tuhao.kuaishou.R.id.rlBack:
                onBackPressed();
                break;
        }
    }

    private void loadRankData() {
        // AutoDispose ties the subscription to ON_DESTROY, so callbacks stop once the fragment is
        // destroyed and do not touch its views afterwards.
        userManager.getRankData()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<RankDataBean>() {
                    @Override
                    public void onNext(RankDataBean data) {
                        // A null result shows the empty state and anything else shows content. In
                        // both cases the data, even null, is passed to the adapter, and page index
                        // 1, the second tab, is selected.
                        if (data == null) {
                            loadingLayout.setStatus(SuperLoadingLayout.STATUS_EMPTY);
                        } else {
                            loadingLayout.setStatus(SuperLoadingLayout.STATUS_CONTENT);
                        }
                        pagerAdapter.setData(data);
                        viewPager.setCurrentItem(1, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // super.onError runs the observer's shared error handling before the error
                        // state is shown.
                        loadingLayout.setStatus(SuperLoadingLayout.STATUS_ERROR);
                    }
                });
    }
}
