/*
 * Butter Knife binder for OthersGalleryFragment. The constructor finds the back container,
 * recycler view and title under the inflated root and stores them in the fragment's fields. It
 * also makes the back container call clickBackUI through a debouncing listener. Unbind, allowed
 * only once, nulls those fields and detaches the listener.
 */
package com.lormedex.feizao.social.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tuhao.kuaishou.R;

public class OthersGalleryFragment_ViewBinding implements Unbinder {
    private OthersGalleryFragment target;

    private View topLeftView;
    @UiThread
    public OthersGalleryFragment_ViewBinding(final OthersGalleryFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rlBack, "field 'mTopLeft' and method 'clickBackUI'");
        target.mTopLeft = Utils.castView(view, R.id.rlBack, "field 'mTopLeft'", RelativeLayout.class);
        topLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBackUI();
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        // The title id comes from a different generated R class. The lookup throws if the layout
        // has no TextView with that id.
        target.mTvTitle = Utils.findRequiredViewAsType(source, com.sobot.chat.R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OthersGalleryFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTopLeft = null;
        target.mRecyclerView = null;
        target.mTvTitle = null;

        topLeftView.setOnClickListener(null);
        topLeftView = null;
    }
}
