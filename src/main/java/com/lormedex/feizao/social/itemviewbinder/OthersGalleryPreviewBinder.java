/*
 * Binds AlbumBean cells for the profile's gallery preview. Each cell loads its image and shows a
 * "+N" overlay only when extraCount is positive. A click reports the adapter position to an
 * optional listener that is set after construction.
 */
package com.lormedex.feizao.social.itemviewbinder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.model.AlbumBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 个人主页的相册预览格；最后一格盖上剩余张数（extraCount 大于 0 时）。
 */
public class OthersGalleryPreviewBinder extends ItemViewBinder<AlbumBean, OthersGalleryPreviewBinder.Holder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Activity activity;
    /**
     * Optional and settable at any time; while it is null, clicks are ignored.
     */
    private OnItemClickListener listener;

    public OthersGalleryPreviewBinder(Activity activity) {
        this.activity = activity;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_others_gallery_preview, parent, false));
    }

    @Override
    protected void onBindViewHolder(Holder holder, AlbumBean item) {
        ImageLoader.getInstance().loadImage(activity, holder.image, item.getUrl());
        // Only a positive count shows the overlay; with 0 or a negative count the view is GONE.
        holder.count.setVisibility(item.getExtraCount() > 0 ? View.VISIBLE : View.GONE);
        // The text is set even while hidden, for example extraCount 5 gives "+5" and 0 gives "+0"
        // on a hidden view, so a recycled cell never keeps an old number.
        holder.count.setText("+" + item.getExtraCount());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // getPosition is read when the click happens, not at bind time, so the reported
                // index stays correct after items shift without a rebind.
                listener.onItemClick(getPosition(holder));
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView count;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            count = itemView.findViewById(R.id.tv_count);
        }
    }
}
