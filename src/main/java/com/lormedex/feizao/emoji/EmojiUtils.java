/*
 * Holds the token-to-emoji table, built once at class load by pairing NAMES with CODE_POINTS by
 * index. convert swaps tokens for emoji characters in plain strings. addEmojiSpans leaves the
 * token text in place and lays an EmojiSpan over it, so the text keeps the token and only the
 * drawing changes. EmojiPanel reads EMOJIS to build its pages.
 */
package com.lormedex.feizao.emoji;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ReplacementSpan;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The emoji set. Text carries an emoji as its token ("[smile]"); on screen the token is drawn as
 * the Unicode emoji.
 */
public final class EmojiUtils {

    /**
     * Matches any bracketed run of lowercase letters; matched tokens that are not in EMOJIS are
     * left as they are.
     */
    private static final Pattern TOKEN = Pattern.compile("\\[[a-z]+\\]");
    private static final String[] NAMES = {
            "smile", "laugh", "grin", "joy", "wink", "love", "kiss", "cool", "think", "shy",
            "sweat", "cry", "sob", "angry", "rage", "shock", "sleepy", "sick", "tongue", "silent",
            "dizzy", "sad", "awkward", "smirk", "pray", "clap", "ok", "thumbsup", "strong", "heart",
            "broken", "rose", "gift", "cake", "fire", "star", "sun", "moon", "beer", "party"};
    /**
     * Must line up with NAMES index for index, because the static block reads both arrays with the
     * same i.
     */
    private static final int[] CODE_POINTS = {
            0x1F60A, 0x1F604, 0x1F601, 0x1F602, 0x1F609, 0x1F60D, 0x1F618, 0x1F60E, 0x1F914, 0x1F633,
            0x1F605, 0x1F622, 0x1F62D, 0x1F620, 0x1F621, 0x1F631, 0x1F634, 0x1F637, 0x1F61C, 0x1F910,
            0x1F635, 0x1F61E, 0x1F613, 0x1F60F, 0x1F64F, 0x1F44F, 0x1F44C, 0x1F44D, 0x1F4AA, 0x2764,
            0x1F494, 0x1F339, 0x1F381, 0x1F382, 0x1F525, 0x2B50, 0x2600, 0x1F319, 0x1F37A, 0x1F389};
    /** Token to emoji, in panel order. */
    static final Map<String, String> EMOJIS = new LinkedHashMap<>();

    static {
        for (int i = 0; i < NAMES.length; i++) {
            // Character.toChars gives two chars for code points above 0xFFFF and one char for the
            // others, such as 0x2764.
            EMOJIS.put("[" + NAMES[i] + "]", new String(Character.toChars(CODE_POINTS[i])));
        }
    }

    private EmojiUtils() {
    }

    /** The text with every known token replaced by its emoji. */
    public static String convert(String text) {
        if (text == null) {
            return null;
        }
        Matcher m = TOKEN.matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String emoji = EMOJIS.get(m.group());
            // quoteReplacement keeps any $ or \ in the value from being read as a group reference.
            // Unknown tokens are written back unchanged.
            m.appendReplacement(out, Matcher.quoteReplacement(emoji != null ? emoji : m.group()));
        }
        return m.appendTail(out).toString();
    }

    /** The token as text that shows its emoji. */
    public static SpannableString toSpannable(String token) {
        SpannableString s = new SpannableString(token);
        addEmojiSpans(s);
        return s;
    }

    /** Draws every known token in the text as its emoji. */
    public static void addEmojiSpans(Spannable text) {
        // Changes the given spannable in place and returns nothing.
        Matcher m = TOKEN.matcher(text);
        while (m.find()) {
            String emoji = EMOJIS.get(m.group());
            if (emoji != null) {
                // Exclusive bounds keep text typed at either edge of the token outside the span.
                text.setSpan(new EmojiSpan(emoji), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /** Draws the emoji in place of the token it covers. */
    static final class EmojiSpan extends ReplacementSpan {
        final String emoji;

        EmojiSpan(String emoji) {
            this.emoji = emoji;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // Fills the line metrics from the paint so the line height matches the text around it.
            if (fm != null) {
                paint.getFontMetricsInt(fm);
            }
            // The width is that of the emoji, not of the longer token text it covers.
            return Math.round(paint.measureText(emoji));
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, Paint paint) {
            // Draws at baseline y with the text's own paint; the token characters under the span
            // are not drawn.
            canvas.drawText(emoji, x, y, paint);
        }
    }
}
