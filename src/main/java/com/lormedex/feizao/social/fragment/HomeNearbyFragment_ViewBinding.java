/*
 * Finds the fragment's recycler view and refresh layout in the inflated view by id and assigns
 * them to its fields, failing if either is missing or of the wrong type; unbind reverses this.
 */
package com.lormedex.feizao.social.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.lormedex.feizao.base.SuperBaseFragment_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tuhao.kuaishou.R;

public class HomeNearbyFragment_ViewBinding extends SuperBaseFragment_ViewBinding {
    private HomeNearbyFragment target;

    @UiThread
    public HomeNearbyFragment_ViewBinding(HomeNearbyFragment target, View source) {
        super(target, source);

        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.lormedex.feizao.R.id.refresh_layout, "field 'mRefreshLayout'",
                SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        HomeNearbyFragment target = this.target;
        // target is cleared first, so a second unbind throws IllegalStateException. super.unbind
        // runs last, after this class's fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;

        super.unbind();
    }
}
