/*
 * Tracks each gesture with one routine that both the intercept path and the touch path call. A
 * down resets the state, a move past the touch slop that is more sideways than up-down marks the
 * gesture as a slide, and an up ending a slide tells the listener which way it went. Once a slide
 * starts, the layout takes the remaining events from its children and stops its parent from
 * intercepting, so an enclosing scrolling list does not take the swipe. Gestures that never become
 * slides are handled as ordinary touches.
 */
package com.lormedex.feizao.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * Row that reports sideways swipes: a swipe to the left calls onSlideOpen, one to the right
 * onSlideClose. The listener moves the row's views; taps still reach the click listener.
 */
public class HorizontalSliderLayout extends RelativeLayout {

    public interface OnSlidingListener {
        void onSlideOpen();

        void onSlideClose();
    }

    /**
     * This is the distance in pixels a finger must move before it counts as a drag, read from the
     * system configuration.
     */
    private final int touchSlop;
    private OnSlidingListener slidingListener;
    private float downX;
    private float downY;
    private boolean sliding;

    public HorizontalSliderLayout(Context context) {
        this(context, null);
    }

    public HorizontalSliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlidingListener(OnSlidingListener listener) {
        this.slidingListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        // Returning true once a slide starts redirects the rest of the gesture from the child to
        // this layout's onTouchEvent.
        return sliding;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // sliding is read before tracking because an ACTION_UP clears it. Without this, the final
        // up of a slide would fall through to super and could fire a click.
        boolean wasSliding = sliding;
        track(ev);
        if (sliding || wasSliding) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private void track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                sliding = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // A slide needs both conditions: the move passes the slop, and it is more sideways
                // than vertical. With a slop of 16, dx 30 and dy 10 starts a slide, but dx 30 and
                // dy 40 does not.
                if (!sliding && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    sliding = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (sliding && slidingListener != null) {
                    // Direction is judged only from the down point to the up point. A finger that
                    // moves left and then comes back to end right of where it started counts as a
                    // close.
                    if (ev.getX() < downX) {
                        slidingListener.onSlideOpen();
                    } else {
                        slidingListener.onSlideClose();
                    }
                }
                sliding = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                sliding = false;
                break;
            default:
                break;
        }
    }
}
