/*
 * Wires a LiveGiftBottomFragment's gift panel and clickable gift view to its fields through
 * ButterKnife's Utils, and sends debounced clicks on the gift view to target.onClick. unbind later
 * clears those fields and the listener. It may run only once; a second call throws.
 */
package com.lormedex.feizao.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;

public class LiveGiftBottomFragment_ViewBinding implements Unbinder {
    private LiveGiftBottomFragment target;

    /**
     * Holds the clicked view apart from target's field, so unbind can still detach the listener
     * after it nulls that field.
     */
    private View viewRyGiftView;

    @UiThread
    public LiveGiftBottomFragment_ViewBinding(final LiveGiftBottomFragment target, View source) {
        this.target = target;

        View view;
        target.mFyGiftPanel = Utils.findRequiredViewAsType(source, R.id.fy_gift_panel, "field 'mFyGiftPanel'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.ry_gift_view, "field 'mRyGiftView' and method 'onClick'");
        target.mRyGiftView = Utils.castView(view, R.id.ry_gift_view, "field 'mRyGiftView'", RelativeLayout.class);
        viewRyGiftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveGiftBottomFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFyGiftPanel = null;
        target.mRyGiftView = null;

        viewRyGiftView.setOnClickListener(null);
        viewRyGiftView = null;
    }
}
