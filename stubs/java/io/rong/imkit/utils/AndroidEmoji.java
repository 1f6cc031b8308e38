// Stands in for io.rong.imkit.utils.AndroidEmoji (RongCloud IMKit 2.x, not served): makes the emoji in
// a text display at the text's size (here: marks each emoji code point with a RelativeSizeSpan).
package io.rong.imkit.utils;

import android.text.Spannable;
import android.text.style.RelativeSizeSpan;

public class AndroidEmoji {
    public static Spannable ensure(Spannable text) {
        if (text == null) {
            return null;
        }
        for (int i = 0; i < text.length(); ) {
            int cp = Character.codePointAt(text, i);
            int n = Character.charCount(cp);
            if (cp >= 0x1F300 && cp <= 0x1FAFF || cp >= 0x2600 && cp <= 0x27BF) {
                text.setSpan(new RelativeSizeSpan(1.2f), i, i + n, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i += n;
        }
        return text;
    }
}
