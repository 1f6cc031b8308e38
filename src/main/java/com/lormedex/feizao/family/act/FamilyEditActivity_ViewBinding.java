/*
 * Connects FamilyEditActivity's annotated fields and its onViewClicked handler to views in a
 * layout. The constructor looks up and casts each view by id, and four clickable views get
 * listeners that pass the clicked view to onViewClicked. unbind reverses this once, nulling the
 * fields and removing the listeners.
 */
package com.lormedex.feizao.family.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;

public class FamilyEditActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; it becomes null after unbind, which is how a repeated unbind is
     * detected.
     */
    private FamilyEditActivity target;

    /**
     * Views carrying listeners, kept so unbind can remove them, including the two that have no
     * field on the activity.
     */
    private View headPicLayoutView;
    private View introductionLayoutView;
    private View topRightTextView;
    private View topLeftImageView;

    @UiThread
    public FamilyEditActivity_ViewBinding(FamilyEditActivity target) {
        // Searches from the window's decor view, so the whole window content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FamilyEditActivity_ViewBinding(final FamilyEditActivity target, View source) {
        this.target = target;

        View view;
        target.mIvEditDataHeadPic = Utils.findRequiredViewAsType(source, R.id.iv_edit_data_head_pic, "field 'mIvEditDataHeadPic'", ImageView.class);
        // Fails with this description if the id is absent, and the cast below fails if the view is
        // not a RelativeLayout.
        view = Utils.findRequiredView(source, R.id.iv_edit_data_ll_headpic, "field 'mIvEditDataLlHeadpic' and method 'onViewClicked'");
        target.mIvEditDataLlHeadpic = Utils.castView(view, R.id.iv_edit_data_ll_headpic, "field 'mIvEditDataLlHeadpic'", RelativeLayout.class);
        headPicLayoutView = view;
        // Every listener here calls the same onViewClicked, which switches on the view id; the
        // debouncing listener drops rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvIntroductionText = Utils.findRequiredViewAsType(source, R.id.tv_introduction_text, "field 'mTvIntroductionText'", TextView.class);
        target.mTvEditDataTvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_edit_data_tv_introduction, "field 'mTvEditDataTvIntroduction'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ry_edit_data_ll_introduction, "field 'mRyEditDataLlIntroduction' and method 'onViewClicked'");
        target.mRyEditDataLlIntroduction = Utils.castView(view, R.id.ry_edit_data_ll_introduction, "field 'mRyEditDataLlIntroduction'", RelativeLayout.class);
        introductionLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Only a listener is attached here; the activity has no field for this view.
        view = Utils.findRequiredView(source, R.id.top_right_text_bg, "method 'onViewClicked'");
        topRightTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.top_left_image, "method 'onViewClicked'");
        topLeftImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        FamilyEditActivity target = this.target;
        // A second unbind throws rather than clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mIvEditDataHeadPic = null;
        target.mIvEditDataLlHeadpic = null;
        target.mTvIntroductionText = null;
        target.mTvEditDataTvIntroduction = null;
        target.mRyEditDataLlIntroduction = null;

        // Uses the stored views, since the two top bar views have no activity field to clear.
        headPicLayoutView.setOnClickListener(null);
        headPicLayoutView = null;
        introductionLayoutView.setOnClickListener(null);
        introductionLayoutView = null;
        topRightTextView.setOnClickListener(null);
        topRightTextView = null;
        topLeftImageView.setOnClickListener(null);
        topLeftImageView = null;
    }
}
