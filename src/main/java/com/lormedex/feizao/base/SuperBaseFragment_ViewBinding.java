/*
 * ButterKnife binding for SuperBaseFragment. The constructor looks up the loadingPager view in
 * source and stores it in mLoadingLayout, which stays null when the layout lacks that id. unbind
 * clears both that field and the binding's own target.
 */
package com.lormedex.feizao.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import com.lormedex.feizao.R;
import com.lormedex.feizao.ui.widget.SuperLoadingLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SuperBaseFragment_ViewBinding implements Unbinder {
    private SuperBaseFragment target;

    @UiThread
    public SuperBaseFragment_ViewBinding(SuperBaseFragment target, View source) {
        this.target = target;

        target.mLoadingLayout = Utils.findOptionalViewAsType(source, R.id.loadingPager, "field 'mLoadingLayout'", SuperLoadingLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SuperBaseFragment target = this.target;
        // The first unbind nulls target, so any second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLoadingLayout = null;
    }
}
