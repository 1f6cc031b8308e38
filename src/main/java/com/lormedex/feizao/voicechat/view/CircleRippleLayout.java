/*
 * Frame around an avatar ripple; stopRipple cancels any running view animation and resets both
 * scales to 1, whatever state it stopped in.
 */
package com.lormedex.feizao.voicechat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 头像外的波纹层。stopRipple 停止波纹动画，回到原大小。
 */
public class CircleRippleLayout extends FrameLayout {

    public CircleRippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void stopRipple() {
        animate().cancel();
        setScaleX(1f);
        setScaleY(1f);
    }
}
