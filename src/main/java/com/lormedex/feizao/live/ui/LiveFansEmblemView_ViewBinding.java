/*
 * Wires LiveFansEmblemView to its layout. The constructor looks up each required child by id and
 * casts it into the target's field; on the anchor, both help views and the take button it also
 * installs a debouncing click listener that calls onViewClicked. A missing view, or one of the
 * wrong type, makes the lookup throw with the field's name in the message. unbind clears the
 * fields and listeners and can run only once.
 */
package com.lormedex.feizao.live.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;
import com.viewpagerindicator.IconPageIndicator;

public class LiveFansEmblemView_ViewBinding implements Unbinder {
    private LiveFansEmblemView target;

    /**
     * Kept so unbind can remove the listeners set on these views.
     */
    private View anchorView;
    private View helpView;
    private View takeView;
    private View help2View;

    @UiThread
    public LiveFansEmblemView_ViewBinding(LiveFansEmblemView target) {
        // The one-argument form searches the target view's own children.
        this(target, target);
    }

    @UiThread
    public LiveFansEmblemView_ViewBinding(final LiveFansEmblemView target, View source) {
        this.target = target;


        target.mVpFansEmblem = Utils.findRequiredViewAsType(source, R.id.vp_fans_emblem, "field 'mVpFansEmblem'", ViewPager.class);
        View tvEmblemAnchor = Utils.findRequiredView(source, R.id.tv_emblem_anchor, "field 'mTvEmblemAnchor' and method 'onViewClicked'");
        target.mTvEmblemAnchor = Utils.castView(tvEmblemAnchor, R.id.tv_emblem_anchor, "field 'mTvEmblemAnchor'", TextView.class);
        anchorView = tvEmblemAnchor;
        // The debouncing listener ignores further clicks until it re-enables itself on a later
        // main-thread pass, so a double tap calls onViewClicked once.
        tvEmblemAnchor.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View tvEmblemHelp = Utils.findRequiredView(source, R.id.tv_emblem_help, "field 'mTvEmblemHelp' and method 'onViewClicked'");
        target.mTvEmblemHelp = Utils.castView(tvEmblemHelp, R.id.tv_emblem_help, "field 'mTvEmblemHelp'", TextView.class);
        helpView = tvEmblemHelp;
        tvEmblemHelp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Of the four listeners set here, only this one stays in effect: LiveFansEmblemView
        // replaces the other three with itself right after binding.
        View btnEmblemTake = Utils.findRequiredView(source, R.id.btn_emblem_take, "field 'mBtnEmblemTake' and method 'onViewClicked'");
        target.mBtnEmblemTake = Utils.castView(btnEmblemTake, R.id.btn_emblem_take, "field 'mBtnEmblemTake'", Button.class);
        takeView = btnEmblemTake;
        btnEmblemTake.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIndicatorEmblem = Utils.findRequiredViewAsType(source, R.id.indicator_emblem, "field 'mIndicatorEmblem'", IconPageIndicator.class);
        View tvEmblemHelp2 = Utils.findRequiredView(source, R.id.tv_emblem_help2, "field 'mTvEmblemHelp2' and method 'onViewClicked'");
        target.mTvEmblemHelp2 = Utils.castView(tvEmblemHelp2, R.id.tv_emblem_help2, "field 'mTvEmblemHelp2'", TextView.class);
        help2View = tvEmblemHelp2;
        tvEmblemHelp2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLyNoMedal = Utils.findRequiredViewAsType(source, R.id.ly_no_medal, "field 'mLyNoMedal'", LinearLayout.class);

        target.mTvNoFansMsg = Utils.findRequiredViewAsType(source, R.id.tv_no_fans_msg, "field 'mTvNoFansMsg'", TextView.class);
        target.mIvFansMedal = Utils.findRequiredViewAsType(source, R.id.iv_fans_medal, "field 'mIvFansMedal'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveFansEmblemView target = this.target;
        // A second unbind throws here, before it can reach the fields and views that were already
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.mVpFansEmblem = null;
        target.mTvEmblemAnchor = null;
        target.mTvEmblemHelp = null;
        target.mBtnEmblemTake = null;
        target.mIndicatorEmblem = null;
        target.mTvEmblemHelp2 = null;
        target.mLyNoMedal = null;
        target.mTvNoFansMsg = null;
        target.mIvFansMedal = null;

        // Setting null removes whatever listener each view has at this point, including the ones
        // the target set itself.
        anchorView.setOnClickListener(null);
        anchorView = null;
        helpView.setOnClickListener(null);
        helpView = null;
        takeView.setOnClickListener(null);
        takeView = null;
        help2View.setOnClickListener(null);
        help2View = null;
    }
}
