/*
 * Binds LiveTaskListPopWindow's titles and list from the popup's content view. It also sets a
 * debouncing click listener on the right title that calls onViewClicked to open the help page.
 * unbind nulls the four fields, removes that listener and throws if called twice.
 */
package com.lormedex.feizao.live.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;

public class LiveTaskListPopWindow_ViewBinding implements Unbinder {
    private LiveTaskListPopWindow target;

    private View rightTitleView;

    @UiThread
    public LiveTaskListPopWindow_ViewBinding(final LiveTaskListPopWindow target, View source) {
        this.target = target;

        target.mTvTaskListTitle = Utils.findRequiredViewAsType(source, R.id.tv_task_list_title, "field 'mTvTaskListTitle'", TextView.class);
        target.mTvTaskLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_task_left_title, "field 'mTvTaskLeftTitle'", TextView.class);
        View rtTitle = Utils.findRequiredView(source,
                R.id.tv_task_right_title,
                "field 'mTvTaskRightTitle' and method 'onViewClicked'");
        target.mTvTaskRightTitle = Utils.castView(rtTitle,
                R.id.tv_task_right_title,
                "field 'mTvTaskRightTitle'", TextView.class);
        rightTitleView = rtTitle;
        // The debouncing listener ignores further taps until it re-enables itself, so a double tap
        // opens the help page once.
        rtTitle.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mLvTaskList = Utils.findRequiredViewAsType(source, R.id.lv_task_list, "field 'mLvTaskList'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveTaskListPopWindow target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTaskListTitle = null;
        target.mTvTaskLeftTitle = null;
        target.mTvTaskRightTitle = null;
        target.mLvTaskList = null;

        // The stored view reference is needed here because the target's field was already nulled
        // above.
        rightTitleView.setOnClickListener(null);
        rightTitleView = null;
    }
}
