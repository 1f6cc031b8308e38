/*
 * Butter Knife binding for BaseRankFragment. The constructor finds the instruction text, view
 * pager and tab layout in the source view and stores them in the fragment's fields. unbind nulls
 * those fields and the held target. Subclasses call this constructor first and this unbind last.
 */
package com.lormedex.feizao.fragments.ranking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;

/**
 * Binds BaseRankFragment's @BindView fields (also for subclasses without a binding of their own).
 */
public class BaseRankFragment_ViewBinding implements Unbinder {
    private BaseRankFragment target;

    @UiThread
    public BaseRankFragment_ViewBinding(BaseRankFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is missing or the view has a different type.
        // The quoted field name appears in that error.
        target.mRankInstruction = Utils.findRequiredViewAsType(source, R.id.rank_instruction, "field 'mRankInstruction'", TextView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.rank_viewPager, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseRankFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRankInstruction = null;
        target.mViewPager = null;
        target.mTabLayout = null;
    }
}
