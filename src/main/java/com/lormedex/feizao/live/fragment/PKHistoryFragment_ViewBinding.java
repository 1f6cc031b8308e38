/*
 * Binds PKHistoryFragment's title text and list to its fields, and sends the back view's debounced
 * click to onBackClick, on top of the base fragment binding. The base constructor runs first.
 * unbind clears this class's fields and listener before calling the base unbind, and a second
 * unbind throws.
 */
package com.lormedex.feizao.live.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormedex.feizao.base.SuperBaseFragment_ViewBinding;
import com.sobot.chat.R;

public class PKHistoryFragment_ViewBinding extends SuperBaseFragment_ViewBinding {

    private PKHistoryFragment target;
    private View viewBack;

    @UiThread
    public PKHistoryFragment_ViewBinding(final PKHistoryFragment target, View source) {
        super(target, source);
        this.target = target;

        target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTopTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, com.lormedex.feizao.R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        View view;
        // The back view has no field in the fragment, so this class keeps it only to remove its
        // listener later.
        view = Utils.findRequiredView(source, com.tuhao.kuaishou.R.id.rlBack, "method 'onBackClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        PKHistoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopTitle = null;
        target.mRecyclerView = null;

        viewBack.setOnClickListener(null);
        viewBack = null;

        super.unbind();
    }
}
