/*
 * Connects HomeVoiceChatFragment to its layout. The constructor looks up each required view in the
 * source view, stores it in the fragment's fields and attaches debounced click handlers that call
 * the fragment's methods. The binding keeps its own reference to every view that got a listener,
 * so unbind can detach them later. unbind clears the fragment's fields and the listeners and may
 * run only once; a second call throws IllegalStateException. Three views, tv_make, iv_make and
 * iv_make_money, all lead to onClickMakeMoney.
 */
package com.lormedex.feizao.voicechat.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gj.effect.GJEffectView;
import com.lormedex.feizao.voicechat.view.CircleRippleLayout;
import com.lormedex.feizao.R;

/**
 * Binds the views and click handlers of HomeVoiceChatFragment.
 */
public class HomeVoiceChatFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are already gone.
     */
    private HomeVoiceChatFragment target;

    /**
     * Every view that gets a click listener is kept here so unbind can remove it. Six of them,
     * from the records row to iv_make_money, have no field in the fragment at all.
     */
    private View viewBtnAcceptSwitch;
    private View viewEffectView;
    private View viewTvCharge;
    private View viewRlVoiceChatRecords;
    private View viewTvHelp;
    private View viewMoreRecommend;
    private View viewTvMake;
    private View viewIvMake;
    private View viewIvMakeMoney;

    /**
     * Must run on the UI thread. findRequiredView throws when an id is missing from source, and
     * its description string names the field or method in that error.
     */
    @UiThread
    public HomeVoiceChatFragment_ViewBinding(final HomeVoiceChatFragment target, View source) {
        this.target = target;

        View view;
        // The switch is both a fragment field and a click target, so it is found once, cast to
        // SwitchCompat and then given its listener.
        view = Utils.findRequiredView(source, R.id.btn_accept_switch, "field 'mAcceptSwitch' and method 'onClickAcceptSwitch'");
        target.mAcceptSwitch = Utils.castView(view, R.id.btn_accept_switch, "field 'mAcceptSwitch'", SwitchCompat.class);
        viewBtnAcceptSwitch = view;
        // DebouncingOnClickListener ignores a further click that arrives before it re-enables
        // itself, which it schedules with a post on the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAcceptSwitch();
            }
        });
        // Tapping the effect view starts a match through onClickOneButtonToMatch.
        view = Utils.findRequiredView(source, R.id.effect_view, "field 'mEffectView' and method 'onClickOneButtonToMatch'");
        target.mEffectView = Utils.castView(view, R.id.effect_view, "field 'mEffectView'", GJEffectView.class);
        viewEffectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickOneButtonToMatch();
            }
        });
        // The fee text both shows the fee and, when tapped, opens fee setting through
        // onSetChatFeeClick.
        view = Utils.findRequiredView(source, R.id.tv_charge, "field 'mTvCharge' and method 'onSetChatFeeClick'");
        target.mTvCharge = Utils.castView(view, R.id.tv_charge, "field 'mTvCharge'", TextView.class);
        viewTvCharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSetChatFeeClick();
            }
        });
        // From here on the targets are click-only: the view is kept in this class but not stored
        // in the fragment.
        view = Utils.findRequiredView(source, R.id.rl_voice_chat_records, "method 'onChatRecordClick'");
        viewRlVoiceChatRecords = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChatRecordClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_help, "method 'onChatHelpClick'");
        viewTvHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChatHelpClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.more_recommend, "method 'onMoreRecommendClick'");
        viewMoreRecommend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMoreRecommendClick();
            }
        });
        // Three views call onClickMakeMoney. Each gets its own listener object and its own
        // reference here so unbind can detach it.
        view = Utils.findRequiredView(source, R.id.tv_make, "method 'onClickMakeMoney'");
        viewTvMake = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMakeMoney();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_make, "method 'onClickMakeMoney'");
        viewIvMake = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMakeMoney();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_make_money, "method 'onClickMakeMoney'");
        viewIvMakeMoney = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMakeMoney();
            }
        });
        // Display-only views are fetched already cast and stored straight into the fragment; they
        // get no listener and no reference here.
        target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
        target.mTvPersonCount = Utils.findRequiredViewAsType(source, R.id.tv_person_count, "field 'mTvPersonCount'", TextView.class);
        target.mGroup = Utils.findRequiredViewAsType(source, R.id.group, "field 'mGroup'", Group.class);
        target.mIvUnReadRecord = Utils.findRequiredViewAsType(source, R.id.unread_record, "field 'mIvUnReadRecord'", ImageView.class);
        target.mTvAcceptSwitchHint = Utils.findRequiredViewAsType(source, R.id.tv_accept_switch_hint, "field 'mTvAcceptSwitchHint'", TextView.class);
        target.mRippleLayout = Utils.findRequiredViewAsType(source, R.id.ripple_layout, "field 'mRippleLayout'", CircleRippleLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mGroupMakeMoney = Utils.findRequiredViewAsType(source, R.id.group_make_money, "field 'mGroupMakeMoney'", Group.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local first so the fragment's fields can still be cleared
        // after this.target is set to null.
        HomeVoiceChatFragment target = this.target;
        // A second unbind finds null here and throws, so each binding can be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All eleven fields the constructor set on the fragment are nulled, so the fragment holds
        // no views after unbind.
        target.mIvBg = null;
        target.mAcceptSwitch = null;
        target.mTvPersonCount = null;
        target.mTvCharge = null;
        target.mGroup = null;
        target.mIvUnReadRecord = null;
        target.mTvAcceptSwitchHint = null;
        target.mRippleLayout = null;
        target.mRecyclerView = null;
        target.mEffectView = null;
        target.mGroupMakeMoney = null;

        // Each listener is removed before its reference is dropped, so these views stop calling
        // into the fragment.
        viewBtnAcceptSwitch.setOnClickListener(null);
        viewBtnAcceptSwitch = null;
        viewEffectView.setOnClickListener(null);
        viewEffectView = null;
        viewTvCharge.setOnClickListener(null);
        viewTvCharge = null;
        viewRlVoiceChatRecords.setOnClickListener(null);
        viewRlVoiceChatRecords = null;
        viewTvHelp.setOnClickListener(null);
        viewTvHelp = null;
        viewMoreRecommend.setOnClickListener(null);
        viewMoreRecommend = null;
        viewTvMake.setOnClickListener(null);
        viewTvMake = null;
        viewIvMake.setOnClickListener(null);
        viewIvMake = null;
        viewIvMakeMoney.setOnClickListener(null);
        viewIvMakeMoney = null;
    }
}
