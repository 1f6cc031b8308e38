/*
 * Counts down whole seconds on the main looper. start reports the full count at once, then the
 * tick runnable reposts itself every second until the count runs out and onFinish runs.
 */
package com.lormedex.feizao.android.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts down whole seconds on the main thread: onTick(seconds left) once a second, then onFinish.
 */
public abstract class CountDownTimer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int seconds;
    private int left;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The count drops before the test: with seconds = 3 the calls are onTick(3) from
            // start, then onTick(2), onTick(1) and finally onFinish, one second apart, and
            // onTick(0) is never called.
            if (--left > 0) {
                onTick(left);
                handler.postDelayed(this, 1000);
            } else {
                onFinish();
            }
        }
    };

    public CountDownTimer(int seconds) {
        this.seconds = seconds;
    }

    public abstract void onTick(int secondsRemaining);

    public abstract void onFinish();

    public void start() {
        // Drops any pending tick first, so restarting never leaves two tick chains running.
        cancel();
        left = seconds;
        onTick(left);
        handler.postDelayed(tick, 1000);
    }

    public void cancel() {
        handler.removeCallbacks(tick);
    }
}
