/*
 * Binds LiveRankFragment's four rank and medal views by id when constructed and sets them back to
 * null in unbind; it installs no listeners. A missing or mistyped view makes
 * findRequiredViewAsType throw.
 */
package com.lormedex.feizao.live.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;

/**
 * 排行榜视图绑定
 */
public class LiveRankFragment_ViewBinding implements Unbinder {
    private LiveRankFragment target;


    @UiThread
    public LiveRankFragment_ViewBinding(LiveRankFragment target, View source) {
        this.target = target;

        target.mTvMyFansRank = Utils.findRequiredViewAsType(source, R.id.tv_my_fans_rank, "field 'mTvMyFansRank'", TextView.class);
        target.mTvMyFansMedal = Utils.findRequiredViewAsType(source, R.id.tv_my_fans_medal, "field 'mTvMyFansMedal'", TextView.class);
        target.mTvFansQus = Utils.findRequiredViewAsType(source, R.id.tv_fans_qus, "field 'mTvFansQus'", TextView.class);
        target.mRyBottom = Utils.findRequiredViewAsType(source, R.id.ry_bottom, "field 'mRyBottom'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveRankFragment target = this.target;
        // target is nulled before the fields, so unbinding a second time hits this check and
        // throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvMyFansRank = null;
        target.mTvMyFansMedal = null;
        target.mTvFansQus = null;
        target.mRyBottom = null;
    }
}
