/*
 * Shows one ranking list for theme 6, with first place drawn in its own header group instead of as
 * a list row. initWidgets finds the RecyclerView and the header views. initData reads the list and
 * flags from the arguments and builds the adapter. It then fills the header from the first user
 * and gives the adapter a copy of the list without that user. Tapping the header opens that user's
 * profile.
 */
package com.lormedex.feizao.fragments.ranking;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.android.util.UserProfileRouter;
import com.lormedex.feizao.base.BaseFragment;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.fragments.ranking.itembinder.RankNo23ViewBinderTheme6;
import com.lormedex.feizao.fragments.ranking.itembinder.RankNormalViewBinderTheme6;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.model.RankUserBean;
import com.lormedex.feizao.ui.widget.CornerImageView;

import java.util.ArrayList;

import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.MultiTypeAdapter;

import tv.guojiang.core.util.ToastUtils;

public class RankInternalFragmentTheme6 extends BaseFragment {

    public static final String rankInternalList = "rank_internal_list";
    public static final String extraRankShowAnchorLevel = "extra_rank_show_anchor_level";
    public static final String extraRankShowCount = "extra_rank_show_count";
    public static final String extraRankShowHot = "extra_rank_show_hot";

    /**
     * Uses the same argument keys and string values as RankInternalFragment, so both fragments
     * read bundles built the same way.
     */
    public static RankInternalFragmentTheme6 newInstance(ArrayList<RankUserBean> data, boolean showAnchor, boolean
            showCount,
                                                         boolean showHot) {
        RankInternalFragmentTheme6 fragment = new RankInternalFragmentTheme6();
        Bundle args = new Bundle();
        args.putParcelableArrayList(rankInternalList, data);
        args.putBoolean(extraRankShowAnchorLevel, showAnchor);
        args.putBoolean(extraRankShowCount, showCount);
        args.putBoolean(extraRankShowHot, showHot);
        fragment.setArguments(args);
        return fragment;
    }


    private MultiTypeAdapter adapter;

    private RecyclerView recyclerView;
    /**
     * These views belong to the first-place header group. They are found in initWidgets and filled
     * only by bindFirstPlace.
     */
    private CornerImageView photoView;
    private TextView nicknameView;
    private ImageView levelView;
    private TextView numView;
    private ImageView orderView;
    private ViewGroup firstPlaceGroup;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_internal_rank_theme_6;
    }

    @Override
    protected void initMembers() {

    }

    /**
     * Positions here are shifted by one because first place has been removed from the list.
     * Adapter position 0 is second place and position 1 is third place, both using
     * RankNo23ViewBinderTheme6. For example, a ranking of 5 users gives 4 rows, and rows 2 and 3
     * are fourth and fifth place.
     */
    private void setupAdapter(boolean showAnchor, boolean showCount, boolean showHot) {
        adapter = new MultiTypeAdapter();
        adapter.register(RankUserBean.class)
                .to(new RankNo23ViewBinderTheme6(getContext(), showAnchor, showCount, showHot),
                        new RankNormalViewBinderTheme6(getContext(), showAnchor, showCount, showHot))
                // 第1名单独显示在列表上方，列表中前两项是第2/3名
                .withClassLinker((ClassLinker<RankUserBean>) (position, item) -> {
                    if (position == 0 || position == 1) {
                        return RankNo23ViewBinderTheme6.class;
                    } else {
                        return RankNormalViewBinderTheme6.class;
                    }
                });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initWidgets() {
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.recycler_view);

        // GroupNo1
        photoView = (CornerImageView) mRootView.findViewById(R.id.item_rank_iv_photo);
        nicknameView = (TextView) mRootView.findViewById(R.id.item_rank_tv_nickname);
        levelView = (ImageView) mRootView.findViewById(R.id.item_rank_iv_user_level);
        numView = (TextView) mRootView.findViewById(R.id.item_rank_tv_num);
        orderView = (ImageView) mRootView.findViewById(R.id.item_rank_iv_order);
        firstPlaceGroup = (ViewGroup) mRootView.findViewById(R.id.group_no1);
    }

    @Override
    protected void setEventsListeners() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            ArrayList<RankUserBean> data = args.getParcelableArrayList(rankInternalList);
            boolean showAnchor = args.getBoolean(extraRankShowAnchorLevel);
            boolean showCount = args.getBoolean(extraRankShowCount);
            boolean showHot = args.getBoolean(extraRankShowHot);
            setupAdapter(showAnchor, showCount, showHot);
            // For a null or empty list, the header is not filled, so orderView keeps its layout
            // visibility, and the adapter gets no items.
            if (data != null && data.size() > 0) {
                RankUserBean no1 = data.get(0);
                bindFirstPlace(no1, showAnchor, showCount, showHot);
                // A copy: the arguments keep their list for the next time the view is built.
                data = new ArrayList<>(data);
                // After removing the first user, 10 users become 9 rows, and row 0 is the second
                // user.
                data.remove(0);
                adapter.setItems(data);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Fills the first-place header. The level icon shows the moderator level when showAnchor is
     * true and the user level otherwise, each with its own resource prefix. Both images load with
     * mActivity as context.
     */
    private void bindFirstPlace(final RankUserBean userBean, boolean showAnchor, boolean showCount, boolean showHot) {
        orderView.setVisibility(View.VISIBLE);

        String uriLevel;
        if (showAnchor) {
            uriLevel = Utils.getLevelImageResourceUri("user_anchor_", String.valueOf(userBean.moderatorLevel));
        } else {
            uriLevel = Utils.getLevelImageResourceUri("userlevel_", String.valueOf(userBean.level));
        }
        ImageLoader.getInstance().loadImage(mActivity, levelView, uriLevel, 0, 0);

        ImageLoader.getInstance().loadImage(mActivity, photoView, userBean.headPic, R.drawable.bg_user_default, R.drawable.bg_user_default);

        nicknameView.setText(userBean.nickname);
        // When showCount is false, numView is set to GONE, so it takes no space in the header.
        if (showCount) {
            numView.setVisibility(View.VISIBLE);
            String desc = ToastUtils.getString(R.string.count, new Object[]{});
            numView.setText(desc);
        } else {
            numView.setVisibility(View.GONE);
        }

        // The listener captures this user. Running initData again with new data replaces the
        // listener.
        firstPlaceGroup.setOnClickListener(v -> {
            // Utils.isFastDoubleClick() drops a second tap that comes too soon, so the profile
            // does not open twice.
            if (!Utils.isFastDoubleClick()) {
                // mid is used when it is non-empty; otherwise the numeric uid is used, turned into
                // a string.
                String uid = TextUtils.isEmpty(userBean.mid) ? String.valueOf(userBean.uid) : String.valueOf(userBean.mid);
                UserProfileRouter.openUserProfile(mActivity, uid, -1);
            }
        });
    }
}
