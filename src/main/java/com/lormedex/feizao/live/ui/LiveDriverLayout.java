/*
 * Builds a vertical panel in code: an unread dot, a countdown line, a progress bar from 0 to 100
 * and a close button. startCountdown posts a one-second tick on a main-thread handler, and each
 * tick takes a second off and redraws until zero. hideWithAnimation, reset and detaching all
 * remove that tick. The ticket and ticket id are only stored for callers, and hasNewResult
 * combines the dot with the ticket's entrance flag.
 */
package com.lormedex.feizao.live.ui;

import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.live.model.LiveTicket;
import com.lormedex.feizao.live.model.OnTicketProgress;

/**
 * 直播间“上车”（车票）面板：发车倒计时、上车进度、新结果的红点和关闭按钮。记着当前车票 id（"0" = 已查过）。
 */
public class LiveDriverLayout extends LinearLayout {

    /**
     * Uses the main looper, so the tick and its text updates run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView countdownText;
    private final ProgressBar progressBar;
    private final View unreadDot;
    private LiveTicket ticket;
    private String ticketId;
    private long secondsLeft;
    private OnCloseDriverLayoutListener closeListener;
    private AnimatorListenerAdapter animatorAdapter;

    /**
     * Posts itself again only while secondsLeft is above zero, so the chain stops by itself once
     * 00:00 has been shown.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (secondsLeft > 0) {
                secondsLeft--;
                showCountdown();
                handler.postDelayed(this, 1000);
            }
        }
    };

    public LiveDriverLayout(Context context) {
        this(context, null);
    }

    public LiveDriverLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        unreadDot = new View(context);
        unreadDot.setId(R.id.v_driver_unread);
        unreadDot.setBackgroundColor(0xffff0071);
        unreadDot.setVisibility(GONE);
        // 16 by 16 in raw pixels, not dp.
        addView(unreadDot, new LayoutParams(16, 16));
        countdownText = new TextView(context);
        countdownText.setId(R.id.tv_driver_countdown);
        addView(countdownText);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setId(R.id.pb_driver_progress);
        progressBar.setMax(100);
        addView(progressBar);
        ImageView close = new ImageView(context);
        close.setId(R.id.iv_driver_close);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setOnClickListener(v -> {
            if (closeListener != null) {
                closeListener.onCloseDriverLayout();
            }
        });
        addView(close);
    }

    public void setData(LiveTicket ticket) {
        this.ticket = ticket;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getTicketId() {
        return ticketId;
    }

    /** A ticket the user has not looked up yet ("0" once the ticket page queried it). */
    public boolean hasTicketId() {
        // False for null, for the empty string and for "0"; any other id counts.
        return !TextUtils.isEmpty(ticketId) && !"0".equals(ticketId);
    }

    public boolean hasNewResult() {
        // A visible dot is enough; otherwise it needs a ticket whose entrance exists and reports a
        // new result (&& binds tighter than ||).
        return unreadDot.getVisibility() == VISIBLE
                || ticket != null && ticket.getEntrance() != null && ticket.getEntrance().getNewResult();
    }

    public void setLargeUnreadVisible(boolean visible) {
        unreadDot.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Counts down the seconds to departure. */
    public void startCountdown(long seconds) {
        // Removing the old tick first keeps a single chain; a second chain would make the count
        // drop two seconds per second.
        handler.removeCallbacks(tick);
        secondsLeft = seconds;
        showCountdown();
        handler.postDelayed(tick, 1000);
    }

    public void updateProgress(OnTicketProgress progress) {
        // Multiplies before dividing to get an integer percent; for example, progress 3 of total 8
        // gives 300 / 8 = 37. A total of zero or less shows 0 and skips the division.
        setProgress(progress.total > 0 ? progress.progress * 100 / progress.total : 0);
    }

    /** Progress in percent. */
    public void setProgress(int percent) {
        progressBar.setProgress(percent);
        progressBar.setContentDescription(getContext().getString(R.string.driver_progress, percent));
    }

    /** Fades the panel out; the animator adapter hears the end. */
    public void hideWithAnimation() {
        handler.removeCallbacks(tick);
        // Only alpha goes to 0 and visibility stays as it is; reset brings alpha back to 1. With
        // no animator adapter set, nobody hears the end.
        animate().alpha(0f).setDuration(300).setListener(animatorAdapter).start();
    }

    public void reset() {
        handler.removeCallbacks(tick);
        // Cancels a running fade before alpha is restored, so the fade cannot finish after the
        // reset.
        animate().cancel();
        setAlpha(1f);
        secondsLeft = 0;
        countdownText.setText("");
        setProgress(0);
    }

    public void setOnCloseDriverLayoutListener(OnCloseDriverLayoutListener listener) {
        this.closeListener = listener;
    }

    public void setAnimatorAdapter(AnimatorListenerAdapter adapter) {
        this.animatorAdapter = adapter;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the tick so the handler does not keep posting once the view is off the window.
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    private void showCountdown() {
        // Formats as mm:ss; for example, 125 seconds gives 02:05. Minutes above 99 print with more
        // digits.
        countdownText.setText(getContext().getString(R.string.driver_countdown,
                String.format("%02d:%02d", secondsLeft / 60, secondsLeft % 60)));
    }

    public interface OnCloseDriverLayoutListener {
        void onCloseDriverLayout();
    }
}
