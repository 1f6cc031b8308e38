/*
 * Binds the group and bottom-bar FrameLayouts of a LiveBaseLayerFragment into its fields and nulls
 * both on unbind. The target reference is dropped first, so a second unbind throws instead of
 * running again.
 */
package com.lormedex.feizao.live.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;

public class LiveBaseLayerFragment_ViewBinding implements Unbinder {

    private LiveBaseLayerFragment target;

    @UiThread
    public LiveBaseLayerFragment_ViewBinding(LiveBaseLayerFragment target, View source) {
        this.target = target;

        // Both lookups are required, so a layout lacking either id fails at bind time rather than
        // leaving a null field.
        target.mFyGroup = Utils.findRequiredViewAsType(source, R.id.fy_group, "field 'mFyGroup'", FrameLayout.class);
        target.mFyLiveBottom = Utils.findRequiredViewAsType(source, R.id.fy_live_bottom, "field 'mFyLiveBottom'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        LiveBaseLayerFragment target = this.target;
        // An unbind after an earlier one lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFyGroup = null;
        target.mFyLiveBottom = null;
    }
}
