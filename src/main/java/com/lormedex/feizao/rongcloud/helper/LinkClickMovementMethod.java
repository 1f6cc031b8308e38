/*
 * Fires a link in a TextView only when the finger lifts within 500 ms of touching it, so a longer
 * press over a link does not open it. Down and up events are mapped to a character offset in the
 * text. A down over a ClickableSpan selects that span and records the time, and an up over a span
 * compares against that time. Touches that miss every span clear the selection and go to the
 * standard LinkMovementMethod handling.
 */
package com.lormedex.feizao.rongcloud.helper;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.lormedex.feizao.library.util.Logger;

public class LinkClickMovementMethod extends LinkMovementMethod {
    private final long clickIntervalMillis;
    /**
     * Lazily created by getDefault; every TextView given this shared instance also shares one
     * lastClickTime.
     */
    private static LinkClickMovementMethod instance;
    private String tag= LinkClickMovementMethod.class.getSimpleName();

    public LinkClickMovementMethod() {
        this.clickIntervalMillis = 500;
    }

    public static MovementMethod getDefault() {
        if (instance == null)
            instance = new LinkClickMovementMethod();
        return instance;
    }

    /**
     * Set on each ACTION_DOWN over a link and read on the following ACTION_UP; 0 until the first
     * down.
     */
    private long lastClickTime = 0;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        Logger.d(tag, "onTouchEvent "+action);
        if (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Removing padding and adding scroll turns view coordinates into Layout coordinates,
            // which getLineForVertical and getOffsetForHorizontal expect.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            // A zero-length range returns every ClickableSpan covering the offset; only the first
            // is used below.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // Example: down at 1000 ms and up at 1300 ms gives 300 < 500, so the click
                    // fires; an up at 1600 ms gives 600 and nothing fires.
                    if ((System.currentTimeMillis() - lastClickTime) < clickIntervalMillis) {
                        link[0].onClick(widget);
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                    lastClickTime = System.currentTimeMillis();
                }
                // Both events are consumed over a link, even a late up that fired nothing, so the
                // parent class never sees them.
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
