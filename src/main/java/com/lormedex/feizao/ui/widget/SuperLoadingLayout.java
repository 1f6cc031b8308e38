/*
 * A FrameLayout that adds a progress bar, an error text and, when the inflated layout has none, an
 * empty text, then shows or hides children according to the status. These status views are created
 * once, lazily, by whichever of onFinishInflate, setStatus or getEmptyView runs first. setStatus
 * makes each direct child visible or gone: the loading, error and empty views match their own
 * status, and every other child counts as content. A tap on the error text switches back to
 * loading before the retry listener is called.
 */
package com.lormedex.feizao.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lormedex.feizao.R;

/**
 * Wraps a screen's content and shows one of: 0 loading, 1 empty, 2 error, 3 the content
 * (setStatus). The empty view is the descendant with id tvEmpty if the layout has one, otherwise
 * a text of its own with that id. A tap on the error text asks the listener to load again.
 */
public class SuperLoadingLayout extends FrameLayout {

    public static final int STATUS_LOADING = 0;
    public static final int STATUS_EMPTY = 1;
    public static final int STATUS_ERROR = 2;
    public static final int STATUS_CONTENT = 3;

    public interface OnRetryListener {
        void onRetry();
    }

    private ProgressBar loadingView;
    private View emptyView;
    private TextView errorView;
    private OnRetryListener retryListener;
    /**
     * The status starts as loading, so a freshly inflated layout shows the spinner.
     */
    private int status = STATUS_LOADING;

    public SuperLoadingLayout(Context context) {
        this(context, null);
    }

    public SuperLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureStatusViews();
    }

    private void ensureStatusViews() {
        // The loading view is created last, so its presence means all the status views exist; this
        // stops repeated calls from adding duplicates.
        if (loadingView != null) {
            return;
        }
        Context context = getContext();
        LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // findViewById searches the whole subtree, so the empty view may sit deep inside the
        // content.
        emptyView = findViewById(R.id.tvEmpty);
        if (emptyView == null) {
            TextView text = new TextView(context);
            text.setId(R.id.tvEmpty);
            text.setText(R.string.ui_loading_empty);
            text.setTextColor(context.getResources().getColor(R.color.ui_text_gray));
            addView(text, new LayoutParams(center));
            emptyView = text;
        }
        errorView = new TextView(context);
        errorView.setText(R.string.ui_loading_failed);
        errorView.setTextColor(context.getResources().getColor(R.color.ui_text_gray));
        errorView.setOnClickListener(v -> {
            // The spinner is shown before the listener runs, so the error text is replaced at once
            // even if the reload is slow.
            setStatus(STATUS_LOADING);
            if (retryListener != null) {
                retryListener.onRetry();
            }
        });
        addView(errorView, new LayoutParams(center));
        loadingView = new ProgressBar(context);
        addView(loadingView, new LayoutParams(center));
        // Applies the stored status to the views just added, so a status set before they existed
        // still takes effect.
        setStatus(status);
    }

    public void setOnRetryListener(OnRetryListener listener) {
        this.retryListener = listener;
    }

    /** As setOnRetryListener; while the layout shows loading, the listener is also asked to load now. */
    public void setOnLoadListener(OnRetryListener listener) {
        setOnRetryListener(listener);
        // A caller that registers after inflation, while the layout is still loading, gets its
        // first load started at once.
        if (status == STATUS_LOADING && listener != null) {
            listener.onRetry();
        }
    }

    public void setOnReloadingListener(OnRetryListener listener) {
        setOnLoadListener(listener);
    }

    public View getEmptyView() {
        ensureStatusViews();
        return emptyView;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
        ensureStatusViews();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean visible;
            if (child == loadingView) {
                visible = status == STATUS_LOADING;
            } else if (child == errorView) {
                visible = status == STATUS_ERROR;
            } else if (child == emptyView || isAncestorOf(child, emptyView)) {
                visible = status == STATUS_EMPTY || (child != emptyView && status == STATUS_CONTENT);
            } else {
                visible = status == STATUS_CONTENT;
            }
            child.setVisibility(visible ? VISIBLE : GONE);
        }
        // When the empty view is nested, the loop above only toggled its container, so the empty
        // view itself is shown or hidden here. For example, with status content the container
        // stays visible but the nested empty text is gone.
        if (emptyView.getParent() != this) {
            emptyView.setVisibility(status == STATUS_EMPTY ? VISIBLE : GONE);
        }
    }

    private static boolean isAncestorOf(View ancestor, View view) {
        // Walks up through the parents until the chain leaves the view hierarchy.
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == ancestor) {
                return true;
            }
        }
        return false;
    }
}
