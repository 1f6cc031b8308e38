/*
 * Reuses the gallery cell binding and adapts OnAddClickListener to the parent's listener, so a
 * click reports its position through onAddClick.
 */
package com.lormedex.feizao.social.itemviewbinder;

import android.app.Activity;

/**
 * 编辑资料页的相册预览；点击进入相册编辑。
 */
public class UserGalleryPreviewViewBinder extends OthersGalleryViewBinder {

    public interface OnAddClickListener {
        void onAddClick(int position);
    }

    public UserGalleryPreviewViewBinder(Activity activity, OnAddClickListener listener) {
        super(activity, listener::onAddClick);
    }
}
