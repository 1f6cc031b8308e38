/*
 * Lists the gifts a host can pick for a mission. setData copies the given list into the adapter's
 * own list and redraws everything. Each row shows the gift's preview image, its name and a
 * formatted price string. A tap reports the row's current position to the GiftSelectListener given
 * at construction. The adapter keeps no selection state of its own.
 */
package com.lormedex.feizao.live.mission.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.live.model.LiveMissionGiftBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置任务时可选的礼物（网格），点一个礼物即选中它
 */
public class LiveMissionGiftAdapter extends RecyclerView.Adapter<LiveMissionGiftAdapter.Holder> {

    private final Context context;
    private final GiftSelectListener listener;
    private final List<LiveMissionGiftBean> gifts = new ArrayList<>();

    public LiveMissionGiftAdapter(Context context, GiftSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Clearing comes first, so null or an empty list empties the grid. The caller's elements are
     * copied into the adapter's own list, so adding to or removing from the caller's list later
     * has no effect until setData is called again.
     */
    public void setData(List<LiveMissionGiftBean> data) {
        gifts.clear();
        if (data != null) {
            gifts.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_live_mission_gift, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        LiveMissionGiftBean gift = gifts.get(position);
        ImageLoader.getInstance().loadImage(context, holder.icon, gift.imgPreview);
        holder.name.setText(gift.name);
        holder.price.setText(context.getString(R.string.live_mission_gift_price, gift.price));
        // The listener is called without a null check, so the constructor must get a non-null one.
        // The position is read at tap time, not at bind time.
        holder.itemView.setOnClickListener(v -> listener.onGiftSelected(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView price;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_mission_gift);
            name = view.findViewById(R.id.tv_mission_gift_name);
            price = view.findViewById(R.id.tv_mission_gift_price);
        }
    }

    public interface GiftSelectListener {
        void onGiftSelected(int position);
    }
}
