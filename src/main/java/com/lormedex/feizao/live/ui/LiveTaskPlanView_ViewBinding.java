/*
 * Binds LiveTaskPlanView's annotated fields to views found by id in a source view and sends clicks
 * on the icon background to onViewClicked; unbind nulls every bound field and removes that
 * listener.
 */
package com.lormedex.feizao.live.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;

public class LiveTaskPlanView_ViewBinding implements Unbinder {
    private LiveTaskPlanView target;

    private View iconBgView;

    @UiThread
    public LiveTaskPlanView_ViewBinding(LiveTaskPlanView target) {
        // With only the target, the view itself is searched for the ids, since its layout is
        // inflated into it.
        this(target, target);
    }

    @UiThread
    public LiveTaskPlanView_ViewBinding(final LiveTaskPlanView target, View source) {
        this.target = target;

        View view;
        target.mIvTaskIcon = Utils.findRequiredViewAsType(source, R.id.iv_task_icon, "field 'mIvTaskIcon'", ImageView.class);
        // The icon background is looked up once, cast for its field and kept in iconBgView so
        // unbind can detach its click listener.
        view = Utils.findRequiredView(source, R.id.ry_icon_bg, "field 'mRyIconBg' and method 'onViewClicked'");
        target.mRyIconBg = Utils.castView(view, R.id.ry_icon_bg, "field 'mRyIconBg'", RelativeLayout.class);
        iconBgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mPbTaskPlanBar = Utils.findRequiredViewAsType(source, R.id.pb_task_plan_bar, "field 'mPbTaskPlanBar'", ProgressBar.class);
        target.mTvTaskPlan = Utils.findRequiredViewAsType(source, R.id.tv_task_plan, "field 'mTvTaskPlan'", TextView.class);
        target.mIvNewIc = Utils.findRequiredViewAsType(source, R.id.iv_new_ic, "field 'mIvNewIc'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveTaskPlanView target = this.target;
        // Clearing target on the first call makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvTaskIcon = null;
        target.mRyIconBg = null;
        target.mPbTaskPlanBar = null;
        target.mTvTaskPlan = null;
        target.mIvNewIc = null;

        iconBgView.setOnClickListener(null);
        iconBgView = null;
    }
}
