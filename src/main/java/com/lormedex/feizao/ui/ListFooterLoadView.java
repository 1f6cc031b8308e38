package com.lormedex.feizao.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lormedex.feizao.R;

/**
 * Footer of a paged list. One status, set through the names the callers use:
 * 0 ready (resetStatus, reset, setNormal, showNormal, showReady, setPullUpToLoad; hide shows
 * nothing), 1 loading (showLoading, setLoading), 2 failed (showLoadError, showLoadFailed,
 * showFailed, showError, setLoadError, setLoadFailed), 3 no more data (showNoMore,
 * showNoMoreData, setNoMore, setNoMoreData). Callers retry on a tap in status 2 or 3.
 */
public class ListFooterLoadView extends LinearLayout {

    public static final int STATUS_READY = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_FAILED = 2;
    public static final int STATUS_NO_MORE = 3;

    private final ProgressBar progressBar;
    private final TextView textView;
    private int status = STATUS_READY;

    public ListFooterLoadView(Context context) {
        this(context, null);
    }

    public ListFooterLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.view_list_footer, this, true);
        progressBar = (ProgressBar) findViewById(R.id.footer_progress);
        textView = (TextView) findViewById(R.id.footer_text);
        apply(STATUS_READY, R.string.ui_footer_pull_up);
    }

    public int getStatus() {
        return status;
    }

    private void apply(int newStatus, int textRes) {
        status = newStatus;
        progressBar.setVisibility(newStatus == STATUS_LOADING ? VISIBLE : GONE);
        textView.setVisibility(VISIBLE);
        textView.setText(textRes);
    }

    // ready
    public void resetStatus() {
        apply(STATUS_READY, R.string.ui_footer_pull_up);
    }

    public void reset() {
        resetStatus();
    }

    public void setNormal() {
        resetStatus();
    }

    public void showNormal() {
        resetStatus();
    }

    public void showReady() {
        resetStatus();
    }

    public void setPullUpToLoad() {
        resetStatus();
    }

    /** Ready for the next page, with nothing shown. */
    public void hide() {
        status = STATUS_READY;
        progressBar.setVisibility(GONE);
        textView.setVisibility(GONE);
    }

    // loading
    public void showLoading() {
        apply(STATUS_LOADING, R.string.ui_footer_loading);
    }

    public void setLoading() {
        showLoading();
    }

    // failed
    public void showLoadError() {
        apply(STATUS_FAILED, R.string.ui_footer_failed);
    }

    public void showLoadFailed() {
        showLoadError();
    }

    public void showFailed() {
        showLoadError();
    }

    public void showError() {
        showLoadError();
    }

    public void setLoadError() {
        showLoadError();
    }

    public void setLoadFailed() {
        showLoadError();
    }

    // no more data
    public void showNoMore() {
        apply(STATUS_NO_MORE, R.string.ui_footer_no_more);
    }

    public void showNoMoreData() {
        showNoMore();
    }

    public void setNoMore() {
        showNoMore();
    }

    public void setNoMoreData() {
        showNoMore();
    }
}
