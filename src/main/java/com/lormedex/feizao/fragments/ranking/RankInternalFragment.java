/*
 * Shows one ranking list in a RecyclerView. The user list and three display flags arrive in the
 * arguments written by newInstance. initWidgets finds the RecyclerView. initData reads the
 * arguments, builds a MultiTypeAdapter whose binders all get the same flags, and loads the list
 * into it. The row layout depends only on list position: one layout for the top row, one for the
 * next two, and one for the rest.
 */
package com.lormedex.feizao.fragments.ranking;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragment;
import com.lormedex.feizao.fragments.ranking.itembinder.RankNo1ViewBinder;
import com.lormedex.feizao.fragments.ranking.itembinder.RankNo23ViewBinder;
import com.lormedex.feizao.fragments.ranking.itembinder.RankNormalViewBinder;
import com.lormedex.feizao.model.RankUserBean;

import java.util.ArrayList;

import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.MultiTypeAdapter;

public class RankInternalFragment extends BaseFragment {

    public static final String rankInternalList = "rank_internal_list";
    public static final String extraRankShowAnchorLevel = "extra_rank_show_anchor_level";
    public static final String extraRankShowCount = "extra_rank_show_count";
    public static final String extraRankShowHot = "extra_rank_show_hot";

    /**
     * The list and flags are stored in the fragment arguments, not in fields, so they are still
     * there when the fragment's view is built later. A null list is allowed; initData then leaves
     * the adapter empty.
     */
    public static RankInternalFragment newInstance(ArrayList<RankUserBean> data, boolean showAnchor, boolean showCount,
                                                   boolean showHot) {
        RankInternalFragment fragment = new RankInternalFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(rankInternalList, data);
        args.putBoolean(extraRankShowAnchorLevel, showAnchor);
        args.putBoolean(extraRankShowCount, showCount);
        args.putBoolean(extraRankShowHot, showHot);
        fragment.setArguments(args);
        return fragment;
    }

    private MultiTypeAdapter adapter;

    /**
     * Assigned in initWidgets. setupAdapter uses it, so initWidgets has to run before initData.
     */
    RecyclerView recyclerView;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_internal_rank;
    }

    @Override
    protected void initMembers() {

    }

    /**
     * The ClassLinker picks a binder by adapter position, not by anything in the item, so the list
     * must already be in rank order. For example, position 0 uses RankNo1ViewBinder, positions 1
     * and 2 use RankNo23ViewBinder, and position 5 falls through to RankNormalViewBinder.
     */
    private void setupAdapter(boolean showAnchor, boolean showCount, boolean showHot) {
        adapter = new MultiTypeAdapter();
        adapter.register(RankUserBean.class)
                .to(new RankNo1ViewBinder(getContext(), showAnchor, showCount, showHot),
                        new RankNo23ViewBinder(getContext(), showAnchor, showCount, showHot),
                        new RankNormalViewBinder(getContext(), showAnchor, showCount, showHot)
                )
                // 第1名、第2/3名、其余名次各用不同的布局
                .withClassLinker((ClassLinker<RankUserBean>) (position, item) -> {
                    if (position == 0) {
                        return RankNo1ViewBinder.class;
                    } else if (position == 1 || position == 2) {
                        return RankNo23ViewBinder.class;
                    } else {
                        return RankNormalViewBinder.class;
                    }
                });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initWidgets() {
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.recycler_view);
    }

    @Override
    protected void setEventsListeners() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // getBoolean returns false for a missing flag, so a fragment created without
            // newInstance shows no anchor level, count or hot value.
            ArrayList<RankUserBean> data = args.getParcelableArrayList(rankInternalList);
            boolean showAnchor = args.getBoolean(extraRankShowAnchorLevel);
            boolean showCount = args.getBoolean(extraRankShowCount);
            boolean showHot = args.getBoolean(extraRankShowHot);
            // The adapter is attached even when the list is null, so the RecyclerView always has
            // an adapter once arguments exist.
            setupAdapter(showAnchor, showCount, showHot);
            if (data != null) {
                adapter.setItems(data);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
