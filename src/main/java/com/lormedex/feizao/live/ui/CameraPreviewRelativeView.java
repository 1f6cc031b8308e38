/*
 * Turns touches on a live preview layout into a horizontal swipe distance or a tap for a listener.
 * A gesture becomes a swipe once it passes the system touch slop and stays one until the finger
 * lifts.
 */
package com.lormedex.feizao.live.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * 直播画面层：横向滑动时报告滑过的距离，轻点时报告这次点击。
 */
public class CameraPreviewRelativeView extends RelativeLayout {

    /**
     * Minimum movement in pixels before a gesture counts as a swipe.
     */
    private final int touchSlop;
    private CameraPreviewCallback listener;
    private float downX;
    private boolean swiping;

    public CameraPreviewRelativeView(Context context) {
        this(context, null);
    }

    public CameraPreviewRelativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setListener(CameraPreviewCallback listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener the layout handles touches normally.
        if (listener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                swiping = false;
                // Returning true on down keeps the following move and up events coming here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, not the last move: with slop 8, +5 reports
                // nothing, +12 reports 12, and a later +3 still reports 3 because swiping stays
                // set.
                float offset = event.getX() - downX;
                swiping = swiping || Math.abs(offset) > touchSlop;
                if (swiping) {
                    listener.onSwipeOffset(offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!swiping) {
                    listener.onPreviewTouch(event);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface CameraPreviewCallback {
        /** 横向滑动了 xOffset 像素；返回 true 表示已处理 */
        boolean onSwipeOffset(float xOffset);

        /** 画面被轻点；返回 true 表示已处理 */
        boolean onPreviewTouch(MotionEvent event);
    }
}
