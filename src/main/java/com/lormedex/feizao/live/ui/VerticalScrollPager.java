/*
 * Pages between rooms by dragging with the content of a FrameLayout. onInterceptTouchEvent records
 * where the press started and takes the gesture once vertical movement passes the system touch
 * slop. onTouchEvent then moves every child by the drag distance and decides on release. After a
 * page change the content is left shifted a full height until reset is called, and a snap-back
 * happens otherwise.
 */
package com.lormedex.feizao.live.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 上下滑动切换直播间：拖动超过高度的 1/4 松手即换页（上滑 1 = 下一个，下滑 -1 = 上一个），
 * 否则内容弹回。换页后内容停在移出的位置，直到 reset()。
 */
public class VerticalScrollPager extends FrameLayout {

    public static final int PAGE_PREVIOUS = -1;
    public static final int PAGE_NEXT = 1;

    /**
     * Per-device distance in pixels that a finger may move before the gesture counts as a drag.
     */
    private final int touchSlop;
    /**
     * Set only in onInterceptTouchEvent on ACTION_DOWN; onTouchEvent measures every offset from
     * it.
     */
    private float downY;
    private boolean dragging;
    private OnPageChangeListener listener;

    public VerticalScrollPager(Context context) {
        this(context, null);
    }

    public VerticalScrollPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    /** Puts the content back in place. */
    public void reset() {
        // Also clears dragging so a stale drag flag cannot make the next gesture be taken at once.
        dragging = false;
        setOffset(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Recomputed on each move. Once this returns true the parent takes the gesture and
                // intercept stops being consulted, so it cannot flip back mid-drag.
                dragging = Math.abs(ev.getY() - downY) > touchSlop;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Computed before the switch for every action. On ACTION_DOWN it is not used.
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            // Claiming the down lets the pager receive the rest of the gesture when no child
            // consumed it.
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                setOffset(dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // The threshold is a quarter of the height: with height 1600 it is 400, so a 500
                // px upward drag (dy -500) pages to PAGE_NEXT and a 300 px drag snaps back.
                // ACTION_CANCEL always snaps back.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) > getHeight() / 4f) {
                    // Moves the content fully off screen in the drag direction, -1600 for an
                    // upward drag of a 1600 px view.
                    setOffset(dy < 0 ? -getHeight() : getHeight());
                    if (listener != null) {
                        listener.onPageChanged(dy < 0 ? PAGE_NEXT : PAGE_PREVIOUS);
                    }
                } else {
                    setOffset(0);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * Only the children are translated, not the pager itself, so its touch area stays in place
     * during the drag.
     */
    private void setOffset(float offset) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setTranslationY(offset);
        }
    }

    public interface OnPageChangeListener {
        void onPageChanged(int position);
    }
}
