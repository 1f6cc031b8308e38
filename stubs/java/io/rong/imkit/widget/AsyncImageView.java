// Stands in for io.rong.imkit.widget.AsyncImageView (RongCloud IMKit 2.x, not served): an avatar view
// that loads its picture with Glide, showing the placeholder until then (or when there is no url).
package io.rong.imkit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class AsyncImageView extends ImageView {
    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAvatar(String url, int defaultResId) {
        setImageResource(defaultResId);
        if (!TextUtils.isEmpty(url)) {
            Glide.with(getContext()).load(url).apply(new RequestOptions().placeholder(defaultResId)).into(this);
        }
    }
}
