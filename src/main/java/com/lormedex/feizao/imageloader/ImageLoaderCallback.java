package com.lormedex.feizao.imageloader;

import android.graphics.drawable.Drawable;

/** Receives an image ImageLoader.loadDrawable has loaded. */
public interface ImageLoaderCallback {
    void onResourceReady(Drawable drawable);
}
