/*
 * Shows each guard of an anchor as a square avatar built in code. A recycled view is reused as is,
 * and only its image is reloaded.
 */
package com.lormedex.feizao.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.live.model.http.LiveAnchorGuard;

/**
 * 主播守护列表：每位守护一个头像（列表宽度按每项44dp计）
 */
public class ModeratorGuardAdapter extends BaseAdapter<LiveAnchorGuard> {

    public ModeratorGuardAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are always the ImageViews created below, so the cast holds.
        ImageView avatar = (ImageView) convertView;
        if (avatar == null) {
            avatar = new ImageView(mContext);
            // A 44dp square with 4dp padding on each side leaves a 36dp image area, which the
            // image is cropped to fill.
            int size = Utils.dip2px(44);
            avatar.setLayoutParams(new AbsListView.LayoutParams(size, size));
            int padding = Utils.dip2px(4);
            avatar.setPadding(padding, padding, padding, padding);
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        ImageLoader.getInstance().loadImage(mContext, avatar, getItem(position).headPic,
                R.drawable.bg_user_default, R.drawable.bg_user_default);
        return avatar;
    }
}
