/*
 * Single-line TextView that scrolls its text as a marquee with no end. The marquee runs only while
 * the view is selected, which startScroll and stopScroll switch on and off.
 */
package com.lormedex.feizao.live.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯文字（房间公告）：单行滚动显示，点击回调
 */
public class MarqueeView extends TextView {

    public interface OnMarqueeClickListener {
        void onClick();
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without limit.
        setMarqueeRepeatLimit(-1);
    }

    public void setClickListener(OnMarqueeClickListener listener) {
        // The listener is called without a null check, so it must not be null.
        setOnClickListener(v -> listener.onClick());
    }

    public void setMarqueeContent(String content) {
        setText(content);
    }

    public void startScroll() {
        setSelected(true);
    }

    public void stopScroll() {
        setSelected(false);
    }
}
