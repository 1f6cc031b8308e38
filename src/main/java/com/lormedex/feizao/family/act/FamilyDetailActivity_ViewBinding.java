/*
 * Wires the family-detail screen's layout into a FamilyDetailActivity. The constructor looks up
 * each required view by id under a root view, stores it in the activity's fields, and attaches
 * click listeners that forward to the activity's handler methods. Clickable views are also kept in
 * this object's own fields so that unbind can later detach their listeners. Binding happens once
 * at construction, and unbind may run only once afterwards; a second call throws. Between the two,
 * the activity's view fields and handlers are live, and this object holds what is needed to undo
 * them.
 */
package com.lormedex.feizao.family.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;
import com.lormedex.feizao.ui.HorizontalListView;

public class FamilyDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is set in the constructor and cleared by unbind, where null
     * marks the bindings as already released.
     */
    private FamilyDetailActivity target;

    /**
     * Each of these holds a view that received a click listener, so unbind can set that listener
     * back to null; views bound only to a field need no entry here.
     */
    private View headBgView;
    private View headView;
    private View leaderView;
    private View anchorView;
    private View levelView;
    private View joinView;
    private View rejectView;
    private View backView;
    private View settingView;
    private View memberView;

    @UiThread
    public FamilyDetailActivity_ViewBinding(FamilyDetailActivity target) {
        // Uses the window's decor view as the search root, so every id below is looked up across
        // the whole activity window; the window's content must already be set or the lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FamilyDetailActivity_ViewBinding(final FamilyDetailActivity target, View source) {
        // Stored before any lookup so that unbind can later reach the activity's fields.
        this.target = target;

        View view;
        // The description string goes into the exception message when the id is missing from the
        // layout, naming the field and handler that needed it.
        view = Utils.findRequiredView(source, R.id.iv_family_head_bg, "field 'mIvFamilyHeadBg' and method 'onViewClicked'");
        target.mIvFamilyHeadBg = Utils.castView(view, R.id.iv_family_head_bg, "field 'mIvFamilyHeadBg'", ImageView.class);
        headBgView = view;
        // The debouncing listener suppresses repeated clicks arriving in quick succession, so a
        // fast double tap reaches the handler once. This view and the back, setting and member
        // views all route to onViewClicked with the clicked view, so that handler has to tell them
        // apart, for example by the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This view and the leader, anchor, level, join and reject views each call their own
        // no-argument handler, so the clicked view is not passed on.
        view = Utils.findRequiredView(source, R.id.iv_family_head, "field 'mIvFamilyHead' and method 'onClickFamilyHead'");
        target.mIvFamilyHead = Utils.castView(view, R.id.iv_family_head, "field 'mIvFamilyHead'", ImageView.class);
        headView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFamilyHead();
            }
        });
        // Views that only need a field are found and cast in one step; a missing id or a view of
        // another class fails here with the field named in the message.
        target.mTvFamilyName = Utils.findRequiredViewAsType(source, R.id.tv_family_name, "field 'mTvFamilyName'", TextView.class);
        target.mIvFamilyMedal = Utils.findRequiredViewAsType(source, R.id.iv_family_medal, "field 'mIvFamilyMedal'", ImageView.class);
        target.mTvFamilyLeaderName = Utils.findRequiredViewAsType(source, R.id.tv_family_leader_name, "field 'mTvFamilyLeaderName'", TextView.class);
        target.mIvFamilyLeaderLevel = Utils.findRequiredViewAsType(source, R.id.iv_family_leader_level, "field 'mIvFamilyLeaderLevel'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ry_family_leader, "field 'mRyFamilyLeader' and method 'onClickFamilyLeader'");
        target.mRyFamilyLeader = Utils.castView(view, R.id.ry_family_leader, "field 'mRyFamilyLeader'", RelativeLayout.class);
        leaderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFamilyLeader();
            }
        });
        view = Utils.findRequiredView(source, R.id.ry_family_anchor, "field 'mRyFamilyAnchor' and method 'onClickFamilyAnchor'");
        target.mRyFamilyAnchor = Utils.castView(view, R.id.ry_family_anchor, "field 'mRyFamilyAnchor'", RelativeLayout.class);
        anchorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFamilyAnchor();
            }
        });
        target.mTvFamilyAnchorName = Utils.findRequiredViewAsType(source, R.id.tv_family_anchor_name, "field 'mTvFamilyAnchorName'", TextView.class);
        target.mIvFamilyAnchorLevel = Utils.findRequiredViewAsType(source, R.id.iv_family_anchor_level, "field 'mIvFamilyAnchorLevel'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ry_family_level, "field 'mRyFamilyLevel' and method 'onClickFamilyLevel'");
        target.mRyFamilyLevel = Utils.castView(view, R.id.ry_family_level, "field 'mRyFamilyLevel'", RelativeLayout.class);
        levelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFamilyLevel();
            }
        });
        target.mBtnFamilyLevel = Utils.findRequiredViewAsType(source, R.id.btn_family_level, "field 'mBtnFamilyLevel'", Button.class);
        target.mBtnFamilyType = Utils.findRequiredViewAsType(source, R.id.btn_family_type, "field 'mBtnFamilyType'", Button.class);
        target.mRyFamilyManifasto = Utils.findRequiredViewAsType(source, R.id.ry_family_manifesto, "field 'mRyFamilyManifasto'", RelativeLayout.class);
        target.mTvFamilyManifasto = Utils.findRequiredViewAsType(source, R.id.tv_family_manifesto, "field 'mTvFamilyManifasto'", TextView.class);
        target.mTvFamilyMember = Utils.findRequiredViewAsType(source, R.id.tv_family_member, "field 'mTvFamilyMember'", TextView.class);
        target.mHlvMember = Utils.findRequiredViewAsType(source, R.id.hlv_member, "field 'mHlvMember'", HorizontalListView.class);
        target.mTvJoinMsg = Utils.findRequiredViewAsType(source, R.id.tv_join_msg, "field 'mTvJoinMsg'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_join, "field 'mBtnJoin' and method 'onClickFamilyJoin'");
        target.mBtnJoin = Utils.castView(view, R.id.btn_join, "field 'mBtnJoin'", Button.class);
        joinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFamilyJoin();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_reject, "field 'mBtnReject' and method 'onClickFamilyReject'");
        target.mBtnReject = Utils.castView(view, R.id.btn_reject, "field 'mBtnReject'", Button.class);
        rejectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFamilyReject();
            }
        });
        // Bound as a plain View with no cast, so any view type at this id is accepted.
        target.mTvLine = Utils.findRequiredView(source, R.id.iv_line, "field 'mTvLine'");
        target.mTvFamilyLeader = Utils.findRequiredViewAsType(source, R.id.tv_family_leader, "field 'mTvFamilyLeader'", TextView.class);
        target.mTvFamilyAnchor = Utils.findRequiredViewAsType(source, R.id.tv_family_anchor, "field 'mTvFamilyAnchor'", TextView.class);
        target.mTvFamilyLevelN = Utils.findRequiredViewAsType(source, R.id.tv_family_level_n, "field 'mTvFamilyLevelN'", TextView.class);
        target.mTvFamilyType = Utils.findRequiredViewAsType(source, R.id.tv_family_type, "field 'mTvFamilyType'", TextView.class);
        target.mTvFamilyMa = Utils.findRequiredViewAsType(source, R.id.tv_family_ma, "field 'mTvFamilyMa'", TextView.class);
        target.mTvFamilyM = Utils.findRequiredViewAsType(source, R.id.tv_family_m, "field 'mTvFamilyM'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ry_back, "field 'mRyBack' and method 'onViewClicked'");
        target.mRyBack = Utils.castView(view, R.id.ry_back, "field 'mRyBack'", RelativeLayout.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ry_setting, "field 'mRySetting' and method 'onViewClicked'");
        target.mRySetting = Utils.castView(view, R.id.ry_setting, "field 'mRySetting'", RelativeLayout.class);
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Only a click listener is attached here; the activity keeps no field for this view, so
        // the sole reference this binding holds is memberView.
        view = Utils.findRequiredView(source, R.id.ry_member, "method 'onViewClicked'");
        memberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Releases the binding by nulling the activity's view fields and removing every listener
     * attached in the constructor, so the views stop calling into the activity.
     */
    @CallSuper
    @Override
    public void unbind() {
        FamilyDetailActivity target = this.target;
        // A second call finds target already null and throws instead of touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the field resets, so any later call to unbind is rejected by the check
        // above.
        this.target = null;

        target.mIvFamilyHeadBg = null;
        target.mIvFamilyHead = null;
        target.mTvFamilyName = null;
        target.mIvFamilyMedal = null;
        target.mTvFamilyLeaderName = null;
        target.mIvFamilyLeaderLevel = null;
        target.mRyFamilyLeader = null;
        target.mRyFamilyAnchor = null;
        target.mTvFamilyAnchorName = null;
        target.mIvFamilyAnchorLevel = null;
        target.mRyFamilyLevel = null;
        target.mBtnFamilyLevel = null;
        target.mBtnFamilyType = null;
        target.mRyFamilyManifasto = null;
        target.mTvFamilyManifasto = null;
        target.mTvFamilyMember = null;
        target.mHlvMember = null;
        target.mTvJoinMsg = null;
        target.mBtnJoin = null;
        target.mBtnReject = null;
        target.mTvLine = null;
        target.mTvFamilyLeader = null;
        target.mTvFamilyAnchor = null;
        target.mTvFamilyLevelN = null;
        target.mTvFamilyType = null;
        target.mTvFamilyMa = null;
        target.mTvFamilyM = null;
        target.mRyBack = null;
        target.mRySetting = null;

        // The stored views are used here rather than the activity's fields, which were just nulled
        // and which do not cover the member view.
        headBgView.setOnClickListener(null);
        headBgView = null;
        headView.setOnClickListener(null);
        headView = null;
        leaderView.setOnClickListener(null);
        leaderView = null;
        anchorView.setOnClickListener(null);
        anchorView = null;
        levelView.setOnClickListener(null);
        levelView = null;
        joinView.setOnClickListener(null);
        joinView = null;
        rejectView.setOnClickListener(null);
        rejectView = null;
        backView.setOnClickListener(null);
        backView = null;
        settingView.setOnClickListener(null);
        settingView = null;
        memberView.setOnClickListener(null);
        memberView = null;
    }
}
