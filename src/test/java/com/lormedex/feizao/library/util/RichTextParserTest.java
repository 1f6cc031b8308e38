/*
 * Parses one mixed string with RichTextParser and checks the spans it leaves on the plain text.
 * The app's own topic tag is stripped to its inner text and wrapped in a clickable span that
 * reports tag type and name to the TagHandler listener. The emoji token keeps its characters but
 * gets a drawing span. A standard anchor becomes a URLSpan.
 */
package com.lormedex.feizao.library.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.ReplacementSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RichTextParserTest {

    @Test
    public void ownTagsBecomeClicksLinksStayAndEmojiTokensAreDrawn() {
        // Array slots let the lambda record the click, since captured locals must be effectively
        // final.
        final String[] clicked = new String[2];
        TagHandler tagHandler = new TagHandler();
        tagHandler.setOnTagClickListener((type, name) -> {
            clicked[0] = type;
            clicked[1] = name;
        });

        SpannableString text = RichTextParser.parse(RuntimeEnvironment.getApplication(),
                "看<topic>好声音</topic>[smile]\n<a href=\"http://example.com\">链接</a>", null, tagHandler);

        // Index map of the result: 看 at 0, 好声音 at 1–3, [smile] at 4–10, the newline at 11 and 链接
        // at 12–13.
        assertEquals("看好声音[smile]\n链接", text.toString());
        ClickableSpan[] tags = text.getSpans(0, text.length(), ClickableSpan.class);
        ClickableSpan tag = null;
        // URLSpan is itself a ClickableSpan, so links are skipped to find the tag span.
        for (ClickableSpan span : tags) {
            if (!(span instanceof URLSpan)) {
                tag = span;
            }
        }
        assertNotNull(tag);
        assertEquals(1, text.getSpanStart(tag));
        assertEquals(4, text.getSpanEnd(tag));
        tag.onClick(new TextView(RuntimeEnvironment.getApplication()));
        assertEquals("topic", clicked[0]);
        assertEquals("好声音", clicked[1]);

        ReplacementSpan[] emoji = text.getSpans(0, text.length(), ReplacementSpan.class);
        assertEquals(1, emoji.length);
        assertEquals(4, text.getSpanStart(emoji[0]));
        // [smile] is 7 characters long, so the span runs from 4 to 4 + 7 = 11.
        assertEquals(11, text.getSpanEnd(emoji[0]));

        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        assertEquals("http://example.com", links[0].getURL());
    }
}
