/*
 * Binds two views from a LiveActiveFragment's root into its fields on construction and clears them
 * on unbind. The constructor looks up each view by id and casts it to the field's type. unbind
 * nulls the fields and forgets the target, so a second unbind throws.
 */
package com.lormedex.feizao.live.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;
import com.lormedex.feizao.live.ui.SocialLiveActiveLayout;
import com.lormedex.feizao.live.ui.livebox.LiveBoxLayout;

public class LiveActiveFragment_ViewBinding implements Unbinder {

    private LiveActiveFragment target;

    @UiThread
    public LiveActiveFragment_ViewBinding(LiveActiveFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at once if the id is absent or of another type, and the
        // field name is given for its message.
        target.mLiveBoxLayout = Utils.findRequiredViewAsType(source, R.id.live_box_layout, "field 'mLiveBoxLayout'", LiveBoxLayout.class);
        target.mWelfareLayout = Utils.findRequiredViewAsType(source, R.id.welfare_layout, "field 'mWelfareLayout'", SocialLiveActiveLayout.class);
    }

    @Override
    public void unbind() {
        LiveActiveFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so the check above catches any later unbind.
        this.target = null;

        target.mLiveBoxLayout = null;
        target.mWelfareLayout = null;
    }
}
