/*
 * Takes over rightward drags from its children, shifts its content right through a negative
 * scrollX, and on release animates the content either off the right edge or back.
 * onInterceptTouchEvent decides when a drag starts, and onTouchEvent then follows the finger from
 * the same down point. slideTo finishes the activity given by setActivity or attachToActivity once
 * the exit animation ends.
 */
package com.lormedex.feizao.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Layout whose content follows a rightward swipe; let go past a third of the width, it slides
 * away and finishes the activity, otherwise it springs back. setScrollEnable turns it on and off.
 */
public class SwipeBackLayout extends FrameLayout {

    private final int touchSlop;
    private Activity activity;
    private boolean scrollEnable = true;
    private float downX;
    private float downY;
    private boolean dragging;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void attachToActivity(Activity activity) {
        setActivity(activity);
    }

    public void setScrollEnable(boolean enable) {
        this.scrollEnable = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollEnable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downX;
                float dy = ev.getRawY() - downY;
                // A drag begins only when the move is rightward beyond the touch slop and more
                // than twice the vertical travel. Once this returns true, the children get a
                // cancel and the rest of the gesture comes here.
                if (dx > touchSlop && dx > Math.abs(dy) * 2) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Leftward movement clamps to 0, so the content never moves past its resting
                // position.
                scrollTo(-(int) Math.max(0, ev.getRawX() - downX), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // The threshold is an integer third of the width: on a 900 px layout, a 350 px
                // drag slides away and finishes, while a 250 px drag springs back.
                boolean leave = -getScrollX() > getWidth() / 3;
                slideTo(leave ? -getWidth() : 0, leave);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void slideTo(int target, final boolean finish) {
        ValueAnimator animator = ValueAnimator.ofInt(getScrollX(), target);
        animator.setDuration(200);
        animator.addUpdateListener(a -> {
            scrollTo((Integer) a.getAnimatedValue(), 0);
            // Finishing waits for the last animation frame. Without an activity, the content still
            // slides off but nothing is finished.
            if (finish && a.getAnimatedFraction() >= 1f && activity != null) {
                activity.finish();
            }
        });
        animator.start();
    }
}
