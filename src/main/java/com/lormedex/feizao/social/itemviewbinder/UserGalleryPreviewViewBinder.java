package com.lormedex.feizao.social.itemviewbinder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.model.AlbumBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 编辑资料页的相册预览；点击进入相册编辑。
 */
public class UserGalleryPreviewViewBinder extends ItemViewBinder<AlbumBean, UserGalleryPreviewViewBinder.Holder> {

    public interface OnAddClickListener {
        void onAddClick(int position);
    }

    private final Activity activity;
    private final OnAddClickListener listener;

    public UserGalleryPreviewViewBinder(Activity activity, OnAddClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_others_gallery, parent, false));
    }

    @Override
    protected void onBindViewHolder(Holder holder, AlbumBean item) {
        ImageLoader.getInstance().loadImage(activity, holder.image, item.getUrl());
        holder.itemView.setOnClickListener(v -> listener.onAddClick(getPosition(holder)));
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
        }
    }
}
