/*
 * Binds a LiveGift to a cell of the gift grid and reports taps to a GiftSelectionListener, which
 * must not be null. The gift's isSelected flag drives the cell's selected state, so the highlight
 * follows that data flag on each rebind. The count label shows only when the binder was built with
 * showCount.
 */
package com.lormedex.feizao.live.itembinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.live.gift.GiftSelectionListener;
import com.lormedex.feizao.live.model.LiveGift;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 礼物面板中的礼物
 */
public class GiftItemBinder extends ItemViewBinder<LiveGift, GiftItemBinder.ViewHolder> {

    private final GiftSelectionListener listener;

    /**
     * 是否显示数量（背包）
     */
    private final boolean showCount;

    public GiftItemBinder(GiftSelectionListener listener, boolean showCount) {
        this.listener = listener;
        this.showCount = showCount;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_live_gift, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull LiveGift gift) {
        // setSelected lets any state-list drawables in the cell react to the gift's flag.
        holder.itemView.setSelected(gift.isSelected);
        holder.tvName.setText(gift.name);
        holder.tvPrice.setText(gift.price);
        holder.tvNum.setVisibility(showCount ? View.VISIBLE : View.GONE);
        // The text is set even while hidden, so a recycled cell always holds this gift's number.
        holder.tvNum.setText(String.valueOf(gift.num));
        // A null or empty cornerMark hides the label. The text is still set next, so a hidden
        // label never keeps an old mark.
        holder.tvCornerMark.setVisibility(TextUtils.isEmpty(gift.cornerMark) ? View.GONE : View.VISIBLE);
        holder.tvCornerMark.setText(gift.cornerMark);
        ImageLoader.getInstance().loadImage(holder.itemView.getContext(), holder.ivGift, gift.imgPreview);
        // getAdapterPosition is read at tap time, so it gives the cell's current position rather
        // than its position when bound.
        holder.itemView.setOnClickListener(v -> listener.onGiftSelected(holder.getAdapterPosition(), gift));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivGift;
        /**
         * All four text views and the image must exist in item_live_gift.
         */
        final TextView tvName, tvPrice, tvNum, tvCornerMark;

        ViewHolder(View itemView) {
            super(itemView);
            ivGift = itemView.findViewById(R.id.iv_gift);
            tvName = itemView.findViewById(R.id.tv_gift_name);
            tvPrice = itemView.findViewById(R.id.tv_gift_price);
            tvNum = itemView.findViewById(R.id.tv_gift_num);
            tvCornerMark = itemView.findViewById(R.id.tv_corner_mark);
        }
    }
}
