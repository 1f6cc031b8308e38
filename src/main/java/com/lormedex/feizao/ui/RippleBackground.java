/*
 * Puts a full-size RippleView behind the layout's children and forwards start and stop calls to
 * it.
 */
package com.lormedex.feizao.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lormedex.feizao.ui.widget.RippleView;

/**
 * RelativeLayout with ripples behind its children while the ripple animation runs.
 */
public class RippleBackground extends RelativeLayout {

    private final RippleView rippleView;

    public RippleBackground(Context context) {
        this(context, null);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        rippleView = new RippleView(context);
        // Index 0 keeps it first in drawing order, so children added afterwards, including those
        // inflated from XML, draw over it.
        addView(rippleView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void startRippleAnimation() {
        rippleView.start();
    }

    public void stopRippleAnimation() {
        rippleView.stop();
    }
}
