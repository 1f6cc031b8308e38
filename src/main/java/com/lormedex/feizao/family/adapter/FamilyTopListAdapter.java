/*
 * Feeds a RecyclerView with family rows for the income ranking, using the family list's row
 * layout. The adapter owns its list: addData appends a batch and clearData empties it, and each is
 * followed by a full refresh. Binding fills the name, level and member count, the owner's name and
 * level badge, and the logo, and it shows the anchor line only for type-2 families. Taps go to the
 * listener given at construction, with the holder's current adapter position.
 */
package com.lormedex.feizao.family.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.family.model.FamilyListBean;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.library.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 家族收入榜: family rows like the family list's; a tap reports the row's position.
 */
public class FamilyTopListAdapter extends RecyclerView.Adapter<FamilyTopListAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    private final Context context;
    private final OnItemClickListener listener;
    /**
     * Owned by the adapter; callers change it only through addData and clearData.
     */
    private final List<FamilyListBean> data = new ArrayList<>();

    public FamilyTopListAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Appends without clearing, so reloading from the start needs clearData first or the rows
     * repeat.
     */
    public void addData(List<FamilyListBean> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_family_list_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        FamilyListBean bean = data.get(position);
        // The format string takes the formatted family name, the level and the member count, in
        // that order.
        holder.nameLevel.setText(String.format(context.getString(R.string.family_name_level_people),
                StringUtils.formatName(bean.familyName), bean.level, bean.memberNumber));
        holder.ownerName.setText(bean.ownerName);
        ImageLoader.getInstance().loadResourceImage(context, holder.ownerLevelIcon,
                Utils.getLevelImageResourceUri("userlevel_", String.valueOf(bean.ownerLevel)));
        ImageLoader.getInstance().loadImage(context, holder.headPic, bean.logo);
        // Type-2 families show the anchor name line; the else branch hides it on recycled holders.
        if (bean.type == 2) {
            holder.anchor.setText(String.format(context.getString(R.string.family_info_anchor_name_simple), bean.moderatorName));
            holder.anchor.setVisibility(View.VISIBLE);
        } else {
            holder.anchor.setVisibility(View.GONE);
        }
        // A new click listener is set on every bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it reflects moves made since the bind; it
                // is RecyclerView.NO_POSITION (-1) while the holder has no position.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView headPic;
        final ImageView ownerLevelIcon;
        final TextView nameLevel;
        final TextView ownerName;
        final TextView anchor;

        Holder(View view) {
            super(view);
            // Views are looked up once per holder and reused on every bind.
            headPic = (ImageView) view.findViewById(R.id.item_family_list_headpic);
            ownerLevelIcon = (ImageView) view.findViewById(R.id.item_family_list_owner_level);
            nameLevel = (TextView) view.findViewById(R.id.item_family_list_name_level);
            ownerName = (TextView) view.findViewById(R.id.item_family_list_owner_name);
            anchor = (TextView) view.findViewById(R.id.item_family_list_anchor);
        }
    }
}
