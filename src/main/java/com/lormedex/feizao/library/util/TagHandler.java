/*
 * Turns each tag that Html passes on into a clickable span over the text inside it. An opening tag
 * leaves a zero-width Start marker at the current end of the output. The closing tag finds that
 * marker, removes it and spans the text written since, and a click hands the tag name and that
 * text to the listener.
 */
package com.lormedex.feizao.library.util;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import org.xml.sax.XMLReader;

/**
 * Makes the text of the rich text's own tags clickable: {@code <topic>好声音</topic>} becomes a link
 * that reports ("topic", "好声音") to the listener. Standard HTML tags are left to Html.
 */
public class TagHandler implements Html.TagHandler {

    public interface OnTagClickListener {
        void onClick(String type, String name);
    }

    private OnTagClickListener listener;

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleTag(boolean opening, final String tag, Editable output, XMLReader xmlReader) {
        if ("html".equalsIgnoreCase(tag) || "body".equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            // SPAN_MARK_MARK keeps the marker before any text appended at its position, so it
            // stays where the tag opened.
            output.setSpan(new Start(tag), output.length(), output.length(), Spanned.SPAN_MARK_MARK);
            return;
        }
        Start start = null;
        // When several markers share the tag name, the last one returned is used. A closing tag
        // with no marker is ignored.
        for (Start s : output.getSpans(0, output.length(), Start.class)) {
            if (s.tag.equals(tag)) {
                start = s;
            }
        }
        if (start == null) {
            return;
        }
        int from = output.getSpanStart(start);
        output.removeSpan(start);
        // With "Hi " before the tag and "abc" inside it, from is 3, the span covers 3 to 6, and
        // name is "abc". An empty tag gets no span.
        if (from == output.length()) {
            return;
        }
        final String name = output.subSequence(from, output.length()).toString();
        output.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The listener is read when the click happens, so it can be set or replaced after
                // parsing.
                if (listener != null) {
                    listener.onClick(tag, name);
                }
            }
        }, from, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** Marks where an open tag began. */
    private static final class Start {
        final String tag;

        Start(String tag) {
            this.tag = tag;
        }
    }
}
