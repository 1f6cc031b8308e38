/*
 * Connects UserFragment to its inflated layout. The constructor looks up each required view by id,
 * casts it and stores it in a fragment field. It then attaches debounced click listeners to other
 * ids, and each listener calls one fragment method. Some ids are both a stored field and a click
 * target, such as the avatar, the guard, follower and following counts, and the income, anchor,
 * VIP, bind-phone, red-packet and copy views. Others are click targets only, such as the title
 * labels and the balance, cars, props, feedback, service, settings, level, products and fans-medal
 * groups. Call the constructor once, after the layout exists, and call unbind at most once.
 */
package com.lormedex.feizao.social.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;

/**
 * Binds UserFragment's @BindView fields and @OnClick methods.
 */
public class UserFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled; unbind sets it to null, and that null is how a second
     * unbind is detected.
     */
    private UserFragment target;

    /**
     * source must be the root that contains every id used below; Butter Knife's Utils throws
     * IllegalStateException naming the field or method text when an id is missing or the view has
     * another type, so a layout change that drops an id fails here at bind time, not later in the
     * fragment.
     */
    public UserFragment_ViewBinding(final UserFragment target, View source) {
        this.target = target;
        // Fields are all assigned before any listener is attached, so by the time a click can
        // reach the fragment every bound field is already set.
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", android.widget.ImageView.class);
        target.mTvVUser = Utils.findRequiredViewAsType(source, R.id.tv_v_user, "field 'mTvVUser'", android.widget.TextView.class);
        target.mTvBio = Utils.findRequiredViewAsType(source, R.id.tv_bio, "field 'mTvBio'", android.widget.TextView.class);
        target.mTvFollowersCount = Utils.findRequiredViewAsType(source, R.id.tv_followers_count, "field 'mTvFollowersCount'", android.widget.TextView.class);
        target.mTvFollowingCount = Utils.findRequiredViewAsType(source, R.id.tv_following_count, "field 'mTvFollowingCount'", android.widget.TextView.class);
        target.mTvGuardCount = Utils.findRequiredViewAsType(source, R.id.tv_guard_count, "field 'mTvGuardCount'", android.widget.TextView.class);
        // The type must match the support-library SwipeRefreshLayout used in the layout; a
        // platform or AndroidX widget under the same id would fail the typed lookup.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", android.support.v4.widget.SwipeRefreshLayout.class);
        target.mGroupIncome = Utils.findRequiredViewAsType(source, R.id.group_income, "field 'mGroupIncome'", android.widget.RelativeLayout.class);
        target.mGroupAnchorAbout = Utils.findRequiredViewAsType(source, R.id.group_anchor_about, "field 'mGroupAnchorAbout'", android.widget.RelativeLayout.class);
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", android.widget.TextView.class);
        target.mTvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mTvGender'", android.widget.TextView.class);
        target.mTvConstellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'mTvConstellation'", android.widget.TextView.class);
        target.mTvNewProducts = Utils.findRequiredViewAsType(source, R.id.tv_new_products, "field 'mTvNewProducts'", android.widget.TextView.class);
        target.mGroupVip = Utils.findRequiredViewAsType(source, R.id.group_vip_center, "field 'mGroupVip'", android.widget.RelativeLayout.class);
        target.mGroupBindPhone = Utils.findRequiredViewAsType(source, R.id.group_bind_phone, "field 'mGroupBindPhone'", android.widget.RelativeLayout.class);
        target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvLevel'", android.widget.TextView.class);
        target.mTvUserMedals = Utils.findRequiredViewAsType(source, R.id.tv_user_medals, "field 'mTvUserMedals'", android.widget.TextView.class);
        target.mTvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'mTvIncome'", android.widget.TextView.class);
        target.mTvIncomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_income_title, "field 'mTvIncomeTitle'", android.widget.TextView.class);
        target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", android.widget.TextView.class);
        target.mTvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'mTvUserId'", android.widget.TextView.class);
        target.mBtnCopy = Utils.findRequiredViewAsType(source, R.id.btn_copy, "field 'mBtnCopy'", android.widget.Button.class);
        target.mGroupRedPacket = Utils.findRequiredViewAsType(source, R.id.group_red_packet, "field 'mGroupRedPacket'", android.widget.RelativeLayout.class);
        target.mTvCustomerUnRead = Utils.findRequiredViewAsType(source, R.id.tv_customer_unread, "field 'mTvCustomerUnRead'", android.widget.TextView.class);
        target.mIvFirstCharge = Utils.findRequiredViewAsType(source, R.id.iv_first_charge, "field 'mIvFirstCharge'", android.widget.ImageView.class);
        target.mTvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTvEdit'", android.widget.TextView.class);
        // Each listener is a DebouncingOnClickListener, so a quick repeated tap is dropped instead
        // of calling the fragment method twice; the click reaches the fragment through doClick,
        // not onClick.
        Utils.findRequiredView(source, R.id.iv_avatar, "method 'go2EditUserInfoUI'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.go2EditUserInfoUI();
            }
        });
        // The guard title and the guard count share go2GuardUI, so tapping either the label or the
        // number opens the same screen; the follower and following pairs below follow the same
        // pattern.
        Utils.findRequiredView(source, R.id.tv_guard_title, "method 'go2GuardUI'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.go2GuardUI();
            }
        });
        Utils.findRequiredView(source, R.id.tv_guard_count, "method 'go2GuardUI'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.go2GuardUI();
            }
        });
        Utils.findRequiredView(source, R.id.tv_followers_title, "method 'go2FollowersUI'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.go2FollowersUI();
            }
        });
        Utils.findRequiredView(source, R.id.tv_followers_count, "method 'go2FollowersUI'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.go2FollowersUI();
            }
        });
        Utils.findRequiredView(source, R.id.tv_following_title, "method 'go2FollowingUI'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.go2FollowingUI();
            }
        });
        Utils.findRequiredView(source, R.id.tv_following_count, "method 'go2FollowingUI'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.go2FollowingUI();
            }
        });
        // group_income is also kept as the field mGroupIncome, so the fragment can change it while
        // the click keeps going to go2IncomeUI.
        Utils.findRequiredView(source, R.id.group_income, "method 'go2IncomeUI'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.go2IncomeUI();
            }
        });
        // group_balance has a click target only; the balance figure itself is the separate field
        // mTvBalance, which has no listener of its own.
        Utils.findRequiredView(source, R.id.group_balance, "method 'go2BalanceUI'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.go2BalanceUI();
            }
        });
        Utils.findRequiredView(source, R.id.group_cars, "method 'go2CarsUI'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.go2CarsUI();
            }
        });
        Utils.findRequiredView(source, R.id.group_props, "method 'go2PropsUI'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.go2PropsUI();
            }
        });
        Utils.findRequiredView(source, R.id.group_feedback, "method 'go2FeedbackUI'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.go2FeedbackUI();
            }
        });
        Utils.findRequiredView(source, R.id.group_service, "method 'go2ServiceUI'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.go2ServiceUI();
            }
        });
        Utils.findRequiredView(source, R.id.group_settings, "method 'go2SettingsUI'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.go2SettingsUI();
            }
        });
        Utils.findRequiredView(source, R.id.group_level, "method 'go2LevelUI'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.go2LevelUI();
            }
        });
        Utils.findRequiredView(source, R.id.group_products, "method 'go2StoreUI'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.go2StoreUI();
            }
        });
        Utils.findRequiredView(source, R.id.group_anchor_about, "method 'go2AnchorAboutUI'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.go2AnchorAboutUI();
            }
        });
        Utils.findRequiredView(source, R.id.group_fans_medal, "method 'go2FansMedalUI'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.go2FansMedalUI();
            }
        });
        Utils.findRequiredView(source, R.id.group_red_packet, "method 'go2RedPacketUI'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.go2RedPacketUI();
            }
        });
        Utils.findRequiredView(source, R.id.group_vip_center, "method 'go2VipCenterUI'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.go2VipCenterUI();
            }
        });
        // Both the bind-phone group and its close icon are wired: the group opens go2BindPhoneUI,
        // while iv_close_bind_phone calls closeBindPhoneUI.
        Utils.findRequiredView(source, R.id.group_bind_phone, "method 'go2BindPhoneUI'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.go2BindPhoneUI();
            }
        });
        Utils.findRequiredView(source, R.id.iv_close_bind_phone, "method 'closeBindPhoneUI'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeBindPhoneUI();
            }
        });
        // The copy button is both the field mBtnCopy and the click target for onCopy; the text to
        // copy is presumably in mTvUserId, which is bound above.
        Utils.findRequiredView(source, R.id.btn_copy, "method 'onCopy'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCopy();
            }
        });
    }

    /**
     * Undoes the field half of the binding; after it returns the fragment must not touch any bound
     * field, because each one is null.
     */
    @Override
    public void unbind() {
        UserFragment target = this.target;
        // Calling unbind a second time, or after the target was cleared, throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its own reference before it clears the fields, so the fragment's view
        // objects are no longer reachable through this binding.
        this.target = null;
        // Only the fields set in the constructor are cleared; the click listeners stay on their
        // views, and their handlers still refer to the fragment through the captured constructor
        // parameter.
        target.mIvAvatar = null;
        target.mTvVUser = null;
        target.mTvBio = null;
        target.mTvFollowersCount = null;
        target.mTvFollowingCount = null;
        target.mTvGuardCount = null;
        target.mRefreshLayout = null;
        target.mGroupIncome = null;
        target.mGroupAnchorAbout = null;
        target.mTvNickname = null;
        target.mTvGender = null;
        target.mTvConstellation = null;
        target.mTvNewProducts = null;
        target.mGroupVip = null;
        target.mGroupBindPhone = null;
        target.mTvLevel = null;
        target.mTvUserMedals = null;
        target.mTvIncome = null;
        target.mTvIncomeTitle = null;
        target.mTvBalance = null;
        target.mTvUserId = null;
        target.mBtnCopy = null;
        target.mGroupRedPacket = null;
        target.mTvCustomerUnRead = null;
        target.mIvFirstCharge = null;
        target.mTvEdit = null;
    }
}
