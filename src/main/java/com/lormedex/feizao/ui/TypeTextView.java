/*
 * Reveals text by re-posting one Runnable on a main-thread Handler: each run shows one more
 * character, and the last run notifies the listener. startTyping resets the state and cancels any
 * pending step, so a new text replaces one that is still typing.
 */
package com.lormedex.feizao.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that types its text in one character at a time (startTyping, setTypeText) and tells
 * the listener when typing starts and ends.
 */
public class TypeTextView extends TextView {

    private static final int DEFAULT_INTERVAL = 80;

    /** The end of typing reaches both onTypeFinish and onTypeEnd; callers implement one. */
    public interface OnTypeViewListener {
        default void onTypeStart() {
        }

        default void onTypeFinish() {
        }

        default void onTypeEnd() {
        }
    }

    public interface OnTypeListener extends OnTypeViewListener {
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnTypeViewListener listener;
    private CharSequence typeText = "";
    private int typed;
    private int interval = DEFAULT_INTERVAL;

    private final Runnable typeStep = new Runnable() {
        @Override
        public void run() {
            // For example, "abc" at interval 80 and delay 0 shows "a", then "ab" at 80 ms, then
            // "abc" at 160 ms, and that same run reports the end.
            if (typed < typeText.length()) {
                typed++;
                setText(typeText.subSequence(0, typed));
            }
            // Empty text goes straight to the end callbacks once the delay passes.
            if (typed < typeText.length()) {
                handler.postDelayed(this, interval);
            } else if (listener != null) {
                listener.onTypeFinish();
                listener.onTypeEnd();
            }
        }
    };

    public TypeTextView(Context context) {
        super(context);
    }

    public TypeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTypeViewListener(OnTypeViewListener listener) {
        this.listener = listener;
    }

    public void setTypeText(CharSequence text) {
        startTyping(text);
    }

    public void startTyping(CharSequence text) {
        startTyping(text, DEFAULT_INTERVAL, 0);
    }

    public void startTyping(CharSequence text, int interval, int delay) {
        handler.removeCallbacks(typeStep);
        this.typeText = text == null ? "" : text;
        this.interval = interval;
        this.typed = 0;
        setText("");
        // onTypeStart fires synchronously, before the first character appears.
        if (listener != null) {
            listener.onTypeStart();
        }
        handler.postDelayed(typeStep, delay);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A view detached mid-typing stops where it is, and its listener never hears the end.
        handler.removeCallbacks(typeStep);
        super.onDetachedFromWindow();
    }
}
