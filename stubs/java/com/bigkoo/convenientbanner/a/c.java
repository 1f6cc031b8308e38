// Stands in for the banner library's image page holder (obfuscated as com.bigkoo.convenientbanner.a.c,
// not served): a page that shows a BannerItem's picture.
package com.bigkoo.convenientbanner.a;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.common.banner.model.BannerItem;

public class c implements b<BannerItem> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void updateUI(Context context, int position, BannerItem data) {
        Glide.with(context).load(data.getPic()).into(imageView);
    }
}
