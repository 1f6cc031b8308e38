/*
 * Connects the user page fragment to its layout. The constructor stores sixteen views in the
 * fragment's fields, from the swipe-refresh container and avatar to the count and balance texts
 * and the list. It then attaches nine debounced click handlers for navigation and the
 * phone-binding prompt. unbind nulls those fields and may be called only once. Every lookup is
 * required, so each id must exist under source with a compatible type.
 */
package com.lormedex.feizao.social.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;

/**
 * Binds UserFragmentTheme3_4's @BindView fields and @OnClick methods.
 */
public class UserFragmentTheme3_4_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private UserFragmentTheme3_4 target;

    /**
     * target is final so the anonymous listeners can capture it; they keep that reference after
     * unbind.
     */
    public UserFragmentTheme3_4_ViewBinding(final UserFragmentTheme3_4 target, View source) {
        this.target = target;
        // Throws IllegalStateException naming the field if swipe_refresh is missing or not a
        // SwipeRefreshLayout; the same holds for every lookup below.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", android.support.v4.widget.SwipeRefreshLayout.class);
        target.mIvFirstCharge = Utils.findRequiredViewAsType(source, R.id.iv_first_charge, "field 'mIvFirstCharge'", android.widget.ImageView.class);
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", android.widget.ImageView.class);
        target.mIvPlusV = Utils.findRequiredViewAsType(source, R.id.iv_plus_v, "field 'mIvPlusV'", android.widget.ImageView.class);
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", android.widget.TextView.class);
        target.mTvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'mTvUserId'", android.widget.TextView.class);
        target.mTvUserMedals = Utils.findRequiredViewAsType(source, R.id.tv_user_medals, "field 'mTvUserMedals'", android.widget.TextView.class);
        // group_income is stored here as a RelativeLayout and looked up again below to attach
        // go2IncomeUI.
        target.mGroupIncome = Utils.findRequiredViewAsType(source, R.id.group_income, "field 'mGroupIncome'", android.widget.RelativeLayout.class);
        target.mTvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'mTvIncome'", android.widget.TextView.class);
        // tv_edit is likewise stored as mTvEdit and then given the go2EditUserInfoUI listener
        // through a second lookup.
        target.mTvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTvEdit'", android.widget.TextView.class);
        target.mTvFollowersCount = Utils.findRequiredViewAsType(source, R.id.tv_followers_count, "field 'mTvFollowersCount'", android.widget.TextView.class);
        target.mTvFollowingCount = Utils.findRequiredViewAsType(source, R.id.tv_following_count, "field 'mTvFollowingCount'", android.widget.TextView.class);
        target.mTvGuardCount = Utils.findRequiredViewAsType(source, R.id.tv_guard_count, "field 'mTvGuardCount'", android.widget.TextView.class);
        target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", android.widget.TextView.class);
        // The bind-phone prompt is held as group_bind_phone, while its two actions are separate
        // views, btn_bind_phone and iv_del_bind_phone, wired at the end.
        target.mGroupBindPhone = Utils.findRequiredViewAsType(source, R.id.group_bind_phone, "field 'mGroupBindPhone'", android.widget.RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", android.support.v7.widget.RecyclerView.class);
        // Each listener shares ButterKnife's single debounce flag, so when two bound views are
        // tapped before the posted re-enable runs, only the first handler is called.
        Utils.findRequiredView(source, R.id.btn_back, "method 'goBack'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goBack();
            }
        });
        Utils.findRequiredView(source, R.id.tv_edit, "method 'go2EditUserInfoUI'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.go2EditUserInfoUI();
            }
        });
        // The guard, followers, following and balance taps land on the group_ containers, while
        // the numbers shown sit in separate tv_ fields.
        Utils.findRequiredView(source, R.id.group_guard_count, "method 'go2GuardUI'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.go2GuardUI();
            }
        });
        Utils.findRequiredView(source, R.id.group_followers_count, "method 'go2FollowersUI'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.go2FollowersUI();
            }
        });
        Utils.findRequiredView(source, R.id.group_following_count, "method 'go2FollowingUI'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.go2FollowingUI();
            }
        });
        Utils.findRequiredView(source, R.id.group_income, "method 'go2IncomeUI'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.go2IncomeUI();
            }
        });
        Utils.findRequiredView(source, R.id.group_balance, "method 'go2BalanceUI'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.go2BalanceUI();
            }
        });
        Utils.findRequiredView(source, R.id.btn_bind_phone, "method 'go2BindPhoneUI'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.go2BindPhoneUI();
            }
        });
        Utils.findRequiredView(source, R.id.iv_del_bind_phone, "method 'closeBindPhoneUI'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeBindPhoneUI();
            }
        });
    }

    @Override
    public void unbind() {
        UserFragmentTheme3_4 target = this.target;
        // Throws on a second unbind, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binder no longer refers to the fragment.
        this.target = null;
        // Nulls all sixteen view fields; the listeners remain on the views, which are not touched.
        target.mRefreshLayout = null;
        target.mIvFirstCharge = null;
        target.mIvAvatar = null;
        target.mIvPlusV = null;
        target.mTvNickname = null;
        target.mTvUserId = null;
        target.mTvUserMedals = null;
        target.mGroupIncome = null;
        target.mTvIncome = null;
        target.mTvEdit = null;
        target.mTvFollowersCount = null;
        target.mTvFollowingCount = null;
        target.mTvGuardCount = null;
        target.mTvBalance = null;
        target.mGroupBindPhone = null;
        target.mRecyclerView = null;
    }
}
