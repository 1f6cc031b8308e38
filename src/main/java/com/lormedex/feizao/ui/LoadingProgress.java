/*
 * Shows one of three list states in a centred vertical column, or hides itself: a spinning
 * progress image, an empty message with an optional image, or a failure message. Every show method
 * ends in apply, which records the state, picks which child views are visible and starts or stops
 * the spin. apply also hides the whole view when it is the empty view of a list that already has
 * rows. The recorded state then decides what a tap on the view does, and subclasses can extend
 * both apply and onTap.
 */
package com.lormedex.feizao.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormedex.feizao.R;

/**
 * Stand-in view for a list while it loads, is empty or failed. Each state has several names the
 * callers use (showLoading = showProgress, showNoData = showEmpty = showEmptyMessage,
 * showError = showFailed). A tap in the failed state asks the listener to reload; a tap in the
 * empty state reaches its onClick. As the empty view of a list it stays hidden while the list
 * has rows.
 */
public class LoadingProgress extends LinearLayout {

    /**
     * STATE_HIDDEN is the starting state and the one hide() records.
     */
    public static final int STATE_HIDDEN = -1;
    public static final int STATE_LOADING = 0;
    public static final int STATE_EMPTY = 1;
    public static final int STATE_FAILED = 2;

    /**
     * onClick answers a tap on the empty state; the reload tap in the failed state reaches
     * whichever of onProgressClick, onRetry, onReload, onReloadClick the caller implements.
     */
    public interface ProgressClickListener {
        void onClick(View v);

        default void onProgressClick(View v) {
        }

        default void onRetry(View v) {
        }

        default void onReload(View v) {
        }

        default void onReloadClick(View v) {
        }
    }

    protected final ImageView progressImage;
    protected final ImageView showImage;
    protected final TextView infoText;
    /**
     * The spin makes one full turn per second around the image centre, repeated endlessly at
     * constant speed by the linear interpolator.
     */
    private final RotateAnimation rotate;
    private int state = STATE_HIDDEN;
    protected ProgressClickListener progressClickListener;

    public LoadingProgress(Context context) {
        this(context, null);
    }

    public LoadingProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.view_loading_progress, this, true);
        progressImage = (ImageView) findViewById(R.id.loading_progress);
        showImage = (ImageView) findViewById(R.id.loading_showimage);
        infoText = (TextView) findViewById(R.id.loading_info);
        rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        // Every tap on the whole view goes through onTap, which checks the current state.
        super.setOnClickListener(v -> onTap(v));
    }

    protected void onTap(View v) {
        if (progressClickListener == null) {
            return;
        }
        // All four reload hooks run in this order; their default bodies are empty, so only those
        // the listener overrides act, and each overridden one runs. Taps while loading or hidden
        // do nothing.
        if (state == STATE_FAILED) {
            progressClickListener.onProgressClick(v);
            progressClickListener.onRetry(v);
            progressClickListener.onReload(v);
            progressClickListener.onReloadClick(v);
        } else if (state == STATE_EMPTY) {
            progressClickListener.onClick(v);
        }
    }

    public void setProgressClickListener(ProgressClickListener listener) {
        this.progressClickListener = listener;
    }

    public int getState() {
        return state;
    }

    /** -1 hidden, 0 loading, 1 empty, 2 failed; the texts are the defaults of each state. */
    public void setState(int state) {
        switch (state) {
            case STATE_LOADING:
                // A null text hides the caption while loading.
                showLoading(null);
                break;
            case STATE_EMPTY:
                showNoData(null, 0);
                break;
            case STATE_FAILED:
                showFailed(null, 0);
                break;
            // Any value other than 0, 1 or 2 hides the view, not only -1.
            default:
                hide();
                break;
        }
    }

    public void showLoading(String text) {
        apply(STATE_LOADING, text, 0);
    }

    public void showProgress(String text) {
        showLoading(text);
    }

    public void showNoData(String text, int imageRes) {
        // A null or empty text falls back to the default empty message; an imageRes of 0 shows no
        // image.
        apply(STATE_EMPTY, TextUtils.isEmpty(text) ? getContext().getString(R.string.ui_loading_empty) : text, imageRes);
    }

    public void showEmpty(String text, int imageRes) {
        showNoData(text, imageRes);
    }

    public void showEmptyMessage(String text) {
        showNoData(text, 0);
    }

    public void showError(String text, int imageRes) {
        apply(STATE_FAILED, TextUtils.isEmpty(text) ? getContext().getString(R.string.ui_loading_failed) : text, imageRes);
    }

    public void showFailed(String text, int imageRes) {
        showError(text, imageRes);
    }

    public void showFailed(String text) {
        showError(text, 0);
    }

    public void hide() {
        state = STATE_HIDDEN;
        // The spin stops along with hiding the view.
        progressImage.clearAnimation();
        setVisibility(GONE);
    }

    protected void apply(int newState, String text, int imageRes) {
        state = newState;
        // The state is recorded even when the view stays GONE because the list it serves as empty
        // view for has rows.
        setVisibility(standsInForFilledList() ? GONE : VISIBLE);
        boolean loading = newState == STATE_LOADING;
        progressImage.setVisibility(loading ? VISIBLE : GONE);
        if (loading) {
            progressImage.startAnimation(rotate);
        } else {
            progressImage.clearAnimation();
        }
        // While loading, the image is hidden even if a resource is passed, so the spinner shows
        // alone.
        if (imageRes != 0 && !loading) {
            showImage.setImageResource(imageRes);
            showImage.setVisibility(VISIBLE);
        } else {
            showImage.setVisibility(GONE);
        }
        infoText.setText(text);
        // An empty caption is hidden rather than shown as blank space.
        infoText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /** True when this is the empty view of a sibling list that has rows. */
    private boolean standsInForFilledList() {
        // Without a ViewGroup parent there is no sibling list to check, so the view shows.
        if (!(getParent() instanceof ViewGroup)) {
            return false;
        }
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The first sibling that uses this view as its empty view decides; a sibling with no
            // adapter yet counts as empty, so the view shows.
            if (child instanceof AdapterView && ((AdapterView<?>) child).getEmptyView() == this) {
                Adapter adapter = ((AdapterView<?>) child).getAdapter();
                return adapter != null && !adapter.isEmpty();
            }
        }
        return false;
    }
}
