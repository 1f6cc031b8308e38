/*
 * Extends the base ranking binding with RankPkFragment's four views. The base views are bound
 * first, and on unbind this class's views are cleared before the base ones.
 */
package com.lormedex.feizao.fragments.ranking;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lormedex.feizao.R;

/**
 * Binds RankPkFragment's @BindView fields after those of BaseRankFragment.
 */
public class RankPkFragment_ViewBinding extends BaseRankFragment_ViewBinding {
    /**
     * This reference is separate from the base class's private target, so each level clears only
     * its own fields.
     */
    private RankPkFragment target;

    @UiThread
    public RankPkFragment_ViewBinding(RankPkFragment target, View source) {
        // The base constructor binds mRankInstruction, mViewPager and mTabLayout before the fields
        // below.
        super(target, source);
        this.target = target;
        target.mTvWinP = Utils.findRequiredViewAsType(source, R.id.tv_win_p, "field 'mTvWinP'", TextView.class);
        target.mTvWin = Utils.findRequiredViewAsType(source, R.id.tv_win, "field 'mTvWin'", TextView.class);
        target.mTvLost = Utils.findRequiredViewAsType(source, R.id.tv_lost, "field 'mTvLost'", TextView.class);
        target.mRyPkInfo = Utils.findRequiredViewAsType(source, R.id.ry_pk_info, "field 'mRyPkInfo'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RankPkFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTvWinP = null;
        target.mTvWin = null;
        target.mTvLost = null;
        target.mRyPkInfo = null;
        // The base unbind clears the inherited fields. It throws on its own if its target was
        // already cleared.
        super.unbind();
    }
}
