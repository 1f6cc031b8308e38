/*
 * Adds pull-to-refresh to a ListView by changing the height of one layout inside a header row that
 * can't be selected. onTouchEvent turns finger travel into that height and moves through idle,
 * pulling, release and refreshing, while setState keeps the hint text matched to the state. A
 * release past the threshold and a call from code both go through startRefreshing, which opens the
 * area to the hint's height and runs the task on the calling thread. completeRefresh animates the
 * area back to the resting height.
 */
package com.lormedex.feizao.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lormedex.feizao.R;

/**
 * ListView with pull-down refresh. Pulling at the top opens the hint view (setPullnReleaseHintView)
 * by half the finger's travel; released past the hint's height it runs the task (setTask) until
 * the caller ends the refresh (completeRefresh = finishRefresh = onRefreshComplete).
 * refreshFromTop = startRefresh starts one from code. The top head height is the pull area's
 * resting height; the bottom footer height is space kept below the last row.
 */
public class PullRefreshListView extends ListView {

    private static final int STATE_IDLE = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;

    private final LinearLayout pullArea;
    private View hintView;
    private TextView hintText;
    private Runnable task;
    private int topHeadHeight;
    private int state = STATE_IDLE;
    /**
     * -1 marks that no gesture is being tracked; a move that arrives without a down seeds the
     * position from itself.
     */
    private float lastY = -1;
    private ValueAnimator animator;

    public PullRefreshListView(Context context) {
        this(context, null);
    }

    public PullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout header = new LinearLayout(context);
        pullArea = new LinearLayout(context);
        pullArea.setOrientation(LinearLayout.VERTICAL);
        // Bottom gravity keeps the hint against the lower edge, so growing the area reveals the
        // hint from its bottom up.
        pullArea.setGravity(Gravity.BOTTOM);
        // The area starts at zero height, so nothing shows until setTopHeadHeight or a pull opens
        // it.
        header.addView(pullArea, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(header, null, false);
    }

    public void setTask(Runnable task) {
        this.task = task;
    }

    public void setTopHeadHeight(int height) {
        // Negative heights clamp to 0. During a pull or a refresh the new height is only stored,
        // and it takes effect when the area next springs back or completes.
        topHeadHeight = Math.max(0, height);
        if (state == STATE_IDLE) {
            setPullHeight(topHeadHeight);
        }
    }

    public void setBottomFooterHeight(int height) {
        // Turning clipping off lets rows scroll through the padding, so the last row can come to
        // rest above that space.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), height);
        setClipToPadding(false);
    }

    public void setPullnReleaseHintView(View view) {
        pullArea.removeAllViews();
        hintView = view;
        hintText = (TextView) view.findViewById(R.id.list_header_hint_text);
        pullArea.addView(view);
    }

    public void setHeaderBackgroudColor(int color) {
        pullArea.setBackgroundColor(color);
    }

    public void refreshFromTop() {
        if (state == STATE_REFRESHING) {
            return;
        }
        setSelection(0);
        startRefreshing();
    }

    public void startRefresh() {
        refreshFromTop();
    }

    public void completeRefresh() {
        setState(STATE_IDLE);
        animatePullHeight(topHeadHeight);
    }

    public void finishRefresh() {
        completeRefresh();
    }

    public void onRefreshComplete() {
        completeRefresh();
    }

    private void startRefreshing() {
        setState(STATE_REFRESHING);
        // The refresh rests at the larger of the hint height and the rest height. With rest 40 and
        // hint 120 the area settles at 120, although a manual pull needed 160 to arm.
        animatePullHeight(Math.max(hintHeight(), topHeadHeight));
        if (task != null) {
            task.run();
        }
    }

    private int hintHeight() {
        if (hintView == null) {
            return 0;
        }
        ViewGroup.LayoutParams lp = hintView.getLayoutParams();
        // An explicit positive layout height wins; otherwise the view is measured unconstrained to
        // get its natural height.
        if (lp != null && lp.height > 0) {
            return lp.height;
        }
        hintView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return hintView.getMeasuredHeight();
    }

    private int pullHeight() {
        return pullArea.getLayoutParams().height;
    }

    private void setPullHeight(int height) {
        ViewGroup.LayoutParams lp = pullArea.getLayoutParams();
        lp.height = Math.max(0, height);
        pullArea.setLayoutParams(lp);
    }

    private void animatePullHeight(int target) {
        // Cancelling the running animation keeps two animators from writing the height at once.
        // The new animation starts from wherever the height stands.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(pullHeight(), target);
        animator.setDuration(200);
        animator.addUpdateListener(a -> setPullHeight((Integer) a.getAnimatedValue()));
        animator.start();
    }

    private void setState(int newState) {
        state = newState;
        if (hintText == null) {
            return;
        }
        if (newState == STATE_RELEASE) {
            hintText.setText(R.string.ui_release_to_refresh);
        } else if (newState == STATE_REFRESHING) {
            hintText.setText(R.string.ui_refreshing);
        } else {
            hintText.setText(R.string.ui_pull_to_refresh);
        }
    }

    private boolean atTop() {
        if (getFirstVisiblePosition() != 0) {
            return false;
        }
        View first = getChildAt(0);
        // Row 0 is the header, so this holds while the header's top is not scrolled above the list
        // padding. A list with no children counts as at the top.
        return first == null || first.getTop() >= getListPaddingTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY < 0) {
                    lastY = ev.getRawY();
                }
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (state != STATE_REFRESHING && hintView != null && task != null && atTop()
                        && (dy > 0 || pullHeight() > topHeadHeight)) {
                    // Half the finger's travel is added and truncated on each event, and the
                    // result never drops below the rest height. Starting from 0, a 300 px downward
                    // drag opens about 150 px.
                    setPullHeight(Math.max(topHeadHeight, (int) (pullHeight() + dy / 2)));
                    // With rest 0 and a 120 px hint, that 150 px pull arms release; below 120 the
                    // state stays pulling.
                    setState(pullHeight() >= hintHeight() + topHeadHeight ? STATE_RELEASE : STATE_PULLING);
                    if (pullHeight() > topHeadHeight) {
                        setSelection(0);
                        // Consuming the move while the area is open keeps the list from scrolling
                        // under the finger.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (state == STATE_RELEASE) {
                    startRefreshing();
                } else if (state == STATE_PULLING) {
                    // A pull let go before it arms springs back. When the state is idle or
                    // refreshing, the area is left as it is.
                    setState(STATE_IDLE);
                    animatePullHeight(topHeadHeight);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
