/*
 * Gives Html an empty placeholder for each image right away. Glide then fills the placeholder when
 * the picture arrives, and the TextView lays out again.
 */
package com.lormedex.feizao.library.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads a rich text's images for a TextView: each starts empty, then shows once loaded, scaled down
 * to the given maximum width, and the text lays out again.
 */
public class RichTextImageGetter implements Html.ImageGetter {

    private final TextView textView;
    private final int maxWidth;

    public RichTextImageGetter(TextView textView, int maxWidth) {
        this.textView = textView;
        this.maxWidth = maxWidth;
    }

    @Override
    public Drawable getDrawable(String source) {
        // No level is added yet, so the holder draws nothing until the image arrives.
        final LevelListDrawable holder = new LevelListDrawable();
        Glide.with(textView).load(source).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable image, Transition<? super Drawable> transition) {
                int width = image.getIntrinsicWidth();
                int height = image.getIntrinsicHeight();
                if (maxWidth > 0 && width > maxWidth) {
                    // A 1200x800 image with maxWidth 600 becomes 600x400, keeping its proportions.
                    // A maxWidth of 0 or less leaves the loaded size as it is.
                    height = height * maxWidth / width;
                    width = maxWidth;
                }
                image.setBounds(0, 0, width, height);
                holder.addLevel(1, 1, image);
                holder.setBounds(0, 0, width, height);
                // The image is added as level 1 and then selected, so the holder draws it inside
                // the new bounds.
                holder.setLevel(1);
                // Setting the same text again makes the TextView lay out with the image's new
                // size.
                textView.setText(textView.getText());
            }
        });
        return holder;
    }
}
