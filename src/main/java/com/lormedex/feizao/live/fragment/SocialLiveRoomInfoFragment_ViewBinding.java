/*
 * Connects the info fragment's views and clicks to its fields in the way ButterKnife's generated
 * bindings do. The constructor looks up each required view and assigns it to the target. Clicks on
 * the audience text and the question icon are routed to target.onClick. unbind reverses this by
 * clearing the fields and listeners, and it can run only once per binding.
 */
package com.lormedex.feizao.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;
import com.lormedex.feizao.live.ui.MarqueeView;

/**
 * 多人房用户信息栏
 */
public class SocialLiveRoomInfoFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value afterwards marks the binding as cleared.
     */
    private SocialLiveRoomInfoFragment target;

    /**
     * The click views are kept only so unbind can remove their listeners.
     */
    private View viewLiveAudience;
    private View viewQuestion;

    @UiThread
    public SocialLiveRoomInfoFragment_ViewBinding(final SocialLiveRoomInfoFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.live_audience, "field 'mTvAudience' and method 'onClick'");
        target.mTvAudience = Utils.castView(view, R.id.live_audience, "field 'mTvAudience'", TextView.class);
        viewLiveAudience = view;
        // The debouncing listener drops further clicks until the main thread has handled the first
        // one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rc_newest_user, "field 'mRecyclerView'", RecyclerView.class);

        target.mTvAnnouncement = Utils.findRequiredViewAsType(source, R.id.tv_announcement, "field 'mTvAnnouncement'", MarqueeView.class);
        // The star view's id comes from com.tuhao.kuaishou.R, matching the @BindView in the
        // fragment.
        target.mTvStar = Utils.findRequiredViewAsType(source, com.tuhao.kuaishou.R.id.tv_star, "field 'mTvStar'", TextView.class);
        target.mTvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'mTvTimer'", TextView.class);

        // iv_question
        view = Utils.findRequiredView(source, R.id.iv_question, "method 'onClick'");
        viewQuestion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        SocialLiveRoomInfoFragment target = this.target;
        // A second call to unbind throws instead of passing silently.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTvAudience = null;
        target.mRecyclerView = null;
        target.mTvAnnouncement = null;
        target.mTvStar = null;
        target.mTvTimer = null;

        viewLiveAudience.setOnClickListener(null);
        viewLiveAudience = null;
        viewQuestion.setOnClickListener(null);
        viewQuestion = null;
    }
}
