package com.lormedex.feizao.library.util;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;

import com.lormedex.feizao.emoji.EmojiUtils;

/**
 * Turns a message's rich text (HTML: links, images, fonts, line breaks, the app's own clickable tags
 * through a TagHandler, and emoji tokens) into styled text.
 */
public final class RichTextParser {

    private RichTextParser() {
    }

    /**
     * Plain line breaks stay line breaks; images come from the getter (Html's default when null);
     * tags Html doesn't know go to the tag handler.
     */
    @SuppressWarnings("deprecation")
    public static SpannableString parse(Context context, String text, Html.ImageGetter imageGetter,
                                        Html.TagHandler tagHandler) {
        String html = text == null ? "" : text.replace("\r\n", "<br>").replace("\n", "<br>");
        SpannableString result = new SpannableString(Html.fromHtml(html, imageGetter, tagHandler));
        EmojiUtils.addEmojiSpans(result);
        return result;
    }
}
