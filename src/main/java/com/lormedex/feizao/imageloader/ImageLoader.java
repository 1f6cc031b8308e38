package com.lormedex.feizao.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads images (URLs, file paths, resource Uris, resource ids) into views with Glide. A placeholder
 * or error id of 0 means none; RequestOptions carry shapes such as circle crops.
 */
public final class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    static {
        // Glide keeps its request under a tag id of its own, so a view's plain tag stays the app's
        // (pages keep a picture's path there). Glide refuses this once it has loaded elsewhere.
        try {
            ViewTarget.setTagId(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        } catch (IllegalArgumentException ignored) {
        }
    }

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void display(Context context, ImageView view, String url, RequestOptions options) {
        if (canLoad(context)) {
            Glide.with(context).load(url).apply(options).into(view);
        }
    }

    public void loadImage(Context context, ImageView view, String url, RequestOptions options) {
        display(context, view, url, options);
    }

    public void loadImage(Context context, ImageView view, String url, int placeholderId, int errorId) {
        display(context, view, url, options(placeholderId, errorId));
    }

    public void loadImage(Context context, ImageView view, String url) {
        loadImage(context, view, url, 0, 0);
    }

    public void loadImage(Context context, ImageView view, int resId) {
        if (canLoad(context)) {
            Glide.with(context).load(resId).into(view);
        }
    }

    public void loadImageWithPlaceholder(Context context, ImageView view, String url, int placeholderId, int errorId) {
        loadImage(context, view, url, placeholderId, errorId);
    }

    public void load(Context context, ImageView view, String url, int placeholderId, int errorId) {
        loadImage(context, view, url, placeholderId, errorId);
    }

    public void load(Context context, ImageView view, String url) {
        loadImage(context, view, url);
    }

    public void displayImage(Context context, ImageView view, String url) {
        loadImage(context, view, url);
    }

    public void displayImageWithDefaults(Context context, ImageView view, String url, int placeholderId, int errorId) {
        loadImage(context, view, url, placeholderId, errorId);
    }

    /** Small icons keep their proportions inside the view. */
    public void displayIcon(Context context, ImageView view, String url) {
        display(context, view, url, new RequestOptions().fitCenter());
    }

    /** An image named by a Uri string such as android.resource://package/drawable/name. */
    public void loadResourceImage(Context context, ImageView view, String uri) {
        if (canLoad(context)) {
            Glide.with(context).load(uri == null ? null : Uri.parse(uri)).into(view);
        }
    }

    /** Loads the image as a Drawable and hands it to the callback when ready. */
    public void loadDrawable(Context context, String url, final ImageLoaderCallback callback) {
        if (!canLoad(context)) {
            return;
        }
        Glide.with(context).load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                callback.onResourceReady(resource);
            }
        });
    }

    private static RequestOptions options(int placeholderId, int errorId) {
        RequestOptions options = new RequestOptions();
        if (placeholderId != 0) {
            options = options.placeholder(placeholderId);
        }
        if (errorId != 0) {
            options = options.error(errorId);
        }
        return options;
    }

    /** Glide refuses loads for a destroyed activity; such a late load is dropped. */
    private static boolean canLoad(Context context) {
        return context != null && !(context instanceof Activity && ((Activity) context).isDestroyed());
    }
}
