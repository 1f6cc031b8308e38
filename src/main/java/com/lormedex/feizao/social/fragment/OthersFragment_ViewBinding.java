/*
 * Connects an OthersFragment to the views of its inflated layout. The constructor looks up each
 * required id under the given root, stores typed references in the fragment's fields, and attaches
 * click listeners that call the fragment's navigation and action methods. The count views and
 * their caption views both route to the same guard, followers and following methods, so either one
 * can be tapped. The binder keeps the fragment and every clicked view in its own fields, and
 * unbind releases them all. Unbind must be called once, after the constructor has run and before
 * the views are discarded.
 */
package com.lormedex.feizao.social.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;
import com.google.android.flexbox.FlexboxLayout;

public class OthersFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled in. Unbind sets it to null, and a later unbind call
     * reads that null as a sign the bindings are already cleared.
     */
    private OthersFragment target;

    /**
     * These hold each view that gets a click listener, kept only so unbind can detach the
     * listener. Seven of them are also stored on the fragment. The last four (guard, followers,
     * following and left group) have no field on the fragment at all.
     */
    private View guardCountView;
    private View followersCountView;
    private View followingCountView;
    private View followGroupView;
    private View chatGroupView;
    private View rightGroupView;
    private View sayHiView;
    private View guardView;
    private View followersView;
    private View followingView;
    private View leftGroupView;
    /**
     * Must run on the UI thread, with source being the root of the fragment's inflated layout. If
     * any listed id is missing or has the wrong class, the Utils lookup throws an error that names
     * the field or method from the description string.
     */
    @UiThread
    public OthersFragment_ViewBinding(final OthersFragment target, View source) {
        this.target = target;

        View view;
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
        target.mTvBio = Utils.findRequiredViewAsType(source, R.id.tv_bio, "field 'mTvBio'", TextView.class);
        // The view is fetched once, untyped, so the same instance can be cast into the field and
        // also given the listener. The description names both uses, so a failed lookup reports
        // each of them.
        view = Utils.findRequiredView(source, R.id.tv_guard_count, "field 'mTvGuardCount' and method 'go2GuardUI'");
        target.mTvGuardCount = Utils.castView(view, R.id.tv_guard_count, "field 'mTvGuardCount'", TextView.class);
        guardCountView = view;
        // Butter Knife's debouncing listener drops further clicks until the main thread has run
        // again after the first one. A rapid double tap therefore calls go2GuardUI only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.go2GuardUI();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_followers_count, "field 'mTvFollowersCount' and method 'go2FollowersUI'");
        target.mTvFollowersCount = Utils.castView(view, R.id.tv_followers_count, "field 'mTvFollowersCount'", TextView.class);
        followersCountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.go2FollowersUI();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_following_count, "field 'mTvFollowingCount' and method 'go2FollowingUI'");
        target.mTvFollowingCount = Utils.castView(view, R.id.tv_following_count, "field 'mTvFollowingCount'", TextView.class);
        followingCountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.go2FollowingUI();
            }
        });
        target.mTvVUser = Utils.findRequiredViewAsType(source, R.id.tv_v_user, "field 'mTvVUser'", TextView.class);
        target.mTvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mTvGender'", TextView.class);
        target.mTvConstellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'mTvConstellation'", TextView.class);
        target.mTvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'mTvUserId'", TextView.class);
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
        target.mRecyclerViewGallery = Utils.findRequiredViewAsType(source, R.id.recyclerView_gallery, "field 'mRecyclerViewGallery'", RecyclerView.class);
        target.mGroupGallery = Utils.findRequiredViewAsType(source, R.id.group_gallery, "field 'mGroupGallery'", LinearLayout.class);
        target.mGroupLocation = Utils.findRequiredViewAsType(source, R.id.group_location, "field 'mGroupLocation'", RelativeLayout.class);
        // This id is resolved from a different generated R class than the other lookups. It still
        // has to match the id in the fragment's layout, or the lookup throws.
        target.mTvLocation = Utils.findRequiredViewAsType(source, com.tuhao.kuaishou.R.id.tv_location, "field 'mTvLocation'", TextView.class);
        target.mGroupDistance = Utils.findRequiredViewAsType(source, R.id.group_distance, "field 'mGroupDistance'", RelativeLayout.class);
        target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
        target.mGroupPersonalityTags = Utils.findRequiredViewAsType(source, R.id.group_personality_tags, "field 'mGroupPersonalityTags'", RelativeLayout.class);
        target.mFlPersonalityTags = Utils.findRequiredViewAsType(source, R.id.fl_personality_tags, "field 'mFlPersonalityTags'", FlexboxLayout.class);
        target.mGroupInterestTags = Utils.findRequiredViewAsType(source, R.id.group_interest_tags, "field 'mGroupInterestTags'", RelativeLayout.class);
        target.mFlInterestTags = Utils.findRequiredViewAsType(source, R.id.fl_interest_tags, "field 'mFlInterestTags'", FlexboxLayout.class);
        target.mTvIdealType = Utils.findRequiredViewAsType(source, R.id.tv_ideal_type, "field 'mTvIdealType'", TextView.class);
        target.mGroupIdealType = Utils.findRequiredViewAsType(source, R.id.group_ideal_type, "field 'mGroupIdealType'", RelativeLayout.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
        target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
        // Tapping the follow group calls click2Follow. mTvFollow, bound just before, is a separate
        // field and gets no listener of its own.
        view = Utils.findRequiredView(source, R.id.group_follow, "field 'mGroupFollow' and method 'click2Follow'");
        target.mGroupFollow = Utils.castView(view, R.id.group_follow, "field 'mGroupFollow'", RelativeLayout.class);
        followGroupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click2Follow();
            }
        });
        view = Utils.findRequiredView(source, R.id.group_chat, "field 'mGroupChat' and method 'click2Chat'");
        target.mGroupChat = Utils.castView(view, R.id.group_chat, "field 'mGroupChat'", RelativeLayout.class);
        chatGroupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click2Chat();
            }
        });
        target.mGroupBottom = Utils.findRequiredViewAsType(source, R.id.group_bottom, "field 'mGroupBottom'", LinearLayout.class);
        target.mTvUserMedals = Utils.findRequiredViewAsType(source, R.id.tv_user_medals, "field 'mTvUserMedals'", TextView.class);
        // The right-hand group opens the extra-options screen through click2ShowMoreUI and is also
        // kept as a field for the fragment to change.
        view = Utils.findRequiredView(source, R.id.group_right, "field 'mGroupRight' and method 'click2ShowMoreUI'");
        target.mGroupRight = Utils.castView(view, R.id.group_right, "field 'mGroupRight'", RelativeLayout.class);
        rightGroupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click2ShowMoreUI();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_say_hi, "field 'mTvSayHi' and method 'click2SayHi'");
        target.mTvSayHi = Utils.castView(view, R.id.tv_say_hi, "field 'mTvSayHi'", TextView.class);
        sayHiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click2SayHi();
            }
        });
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
        // These caption views have no fragment field and are bound only for clicks. They repeat
        // the count views' targets, so tapping either the guard label or its number reaches
        // go2GuardUI.
        view = Utils.findRequiredView(source, R.id.tv_guard, "method 'go2GuardUI'");
        guardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.go2GuardUI();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_followers, "method 'go2FollowersUI'");
        followersView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.go2FollowersUI();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_following, "method 'go2FollowingUI'");
        followingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.go2FollowingUI();
            }
        });
        // The left group acts as the back control and calls click2Back.
        view = Utils.findRequiredView(source, R.id.group_left, "method 'click2Back'");
        leftGroupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click2Back();
            }
        });
    }

    /**
     * Reads and clears target first, so a second call finds null and throws instead of clearing
     * the fields twice. CallSuper requires any subclass override to call this method.
     */
    @Override
    @CallSuper
    public void unbind() {
        OthersFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the fragment's view fields stops it from holding on to the old view tree.
        // Fragment code that reads these fields after unbinding will see null.
        target.mIvAvatar = null;
        target.mTvBio = null;
        target.mTvGuardCount = null;
        target.mTvFollowersCount = null;
        target.mTvFollowingCount = null;
        target.mTvVUser = null;
        target.mTvGender = null;
        target.mTvConstellation = null;
        target.mTvUserId = null;
        target.mTvNickname = null;
        target.mRecyclerViewGallery = null;
        target.mGroupGallery = null;
        target.mGroupLocation = null;
        target.mTvLocation = null;
        target.mGroupDistance = null;
        target.mTvDistance = null;
        target.mGroupPersonalityTags = null;
        target.mFlPersonalityTags = null;
        target.mGroupInterestTags = null;
        target.mFlInterestTags = null;
        target.mTvIdealType = null;
        target.mGroupIdealType = null;
        target.mTvEmpty = null;
        target.mTvFollow = null;
        target.mGroupFollow = null;
        target.mGroupChat = null;
        target.mGroupBottom = null;
        target.mTvUserMedals = null;
        target.mGroupRight = null;
        target.mTvSayHi = null;
        target.mScrollView = null;

        // Removing each listener drops the view's reference to a listener that holds the fragment.
        // Nulling the binder's own fields lets the views be collected even if the binder itself is
        // kept.
        guardCountView.setOnClickListener(null);
        guardCountView = null;
        followersCountView.setOnClickListener(null);
        followersCountView = null;
        followingCountView.setOnClickListener(null);
        followingCountView = null;
        followGroupView.setOnClickListener(null);
        followGroupView = null;
        chatGroupView.setOnClickListener(null);
        chatGroupView = null;
        rightGroupView.setOnClickListener(null);
        rightGroupView = null;
        sayHiView.setOnClickListener(null);
        sayHiView = null;
        guardView.setOnClickListener(null);
        guardView = null;
        followersView.setOnClickListener(null);
        followersView = null;
        followingView.setOnClickListener(null);
        followingView = null;
        leftGroupView.setOnClickListener(null);
        leftGroupView = null;
    }
}
