// Stands in for com.scwang.smartrefresh.layout.SmartRefreshLayout (1.x, not served): hosts its content
// child, starts a refresh when pulled down at the top (or on r()) and a load-more when pulled up at
// the bottom, and keeps each state until the app finishes it. Obfuscated names as the app calls
// them: a(boolean) = setEnableLoadMore, a(d) = setOnRefreshListener, a(b_2) = setOnLoadMoreListener,
// h(int) = finishRefresh(delay), n() = finishLoadMore(), r() = autoRefresh().
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.b.b_2;
import com.scwang.smartrefresh.layout.b.d;

public class SmartRefreshLayout extends FrameLayout implements h {
    private final int touchSlop;
    private boolean enableLoadMore;
    private boolean refreshing;
    private boolean loading;
    private d refreshListener;
    private b_2 loadMoreListener;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public h a(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public h a(d listener) {
        refreshListener = listener;
        return this;
    }

    public h a(b_2 listener) {
        loadMoreListener = listener;
        return this;
    }

    /** autoRefresh: enters the refreshing state and tells the listener. */
    public boolean r() {
        if (refreshing || loading) {
            return false;
        }
        refreshing = true;
        if (refreshListener != null) {
            refreshListener.a_(this);
        }
        return true;
    }

    /** finishRefresh(delayed). */
    public h h(int delayed) {
        if (delayed <= 0) {
            refreshing = false;
        } else {
            postDelayed(() -> refreshing = false, delayed);
        }
        return this;
    }

    /** finishLoadMore(). */
    public h n() {
        loading = false;
        return this;
    }

    private boolean loadMore() {
        if (refreshing || loading || !enableLoadMore) {
            return false;
        }
        loading = true;
        if (loadMoreListener != null) {
            loadMoreListener.a(this);
        }
        return true;
    }

    /** 1 for a pull down at the top, -1 for a pull up at the bottom, else 0. */
    private int pull(float dy) {
        View content = getChildAt(0);
        if (content == null || refreshing || loading) {
            return 0;
        }
        if (dy > touchSlop && !content.canScrollVertically(-1)) {
            return 1;
        }
        return dy < -touchSlop && enableLoadMore && !content.canScrollVertically(1) ? -1 : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && pull(ev.getY() - downY) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            int direction = pull(ev.getY() - downY);
            if (direction > 0) {
                r();
            } else if (direction < 0) {
                loadMore();
            }
        }
        return true;
    }
}
