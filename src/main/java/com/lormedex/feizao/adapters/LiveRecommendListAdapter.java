/*
 * Binds a growing list of AnchorBean entries to rows inflated from item_home_discovery, giving
 * each row a cover image, caption, online count, city and a corner tag. clear and addItems change
 * the backing list and call notifyDataSetChanged, and getView then reads entries by position.
 * getView looks up child views only when it inflates a new row, then caches them in a Holder kept
 * as the view's tag. The tag style follows the entry's rType, and getRecommendTagBackground
 * colours the plain text tag.
 */
package com.lormedex.feizao.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.common.AppConstants;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.model.AnchorBean;

import java.util.ArrayList;
import java.util.List;

import tv.guojiang.baselib.image.ImageLoaderManager;

/**
 * 直播推荐列表adapter
 */
public class LiveRecommendListAdapter extends android.widget.BaseAdapter {

    /**
     * Padding in dp for one side of each row; converted to pixels by Utils.dpToPx each time
     * getView runs.
     */
    public static final int UNIFORM_SPACE = 7;

    private Context mContext;

    /**
     * Entries in display order; the list position is both the adapter position and the item id.
     */
    private List<AnchorBean> anchors = new ArrayList<AnchorBean>();

    public LiveRecommendListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Notifying makes the attached list redraw with zero rows.
     */
    public void clear() {
        anchors.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends after the current entries; items must not be null, because ArrayList.addAll throws
     * on a null collection.
     */
    public void addItems(List<AnchorBean> items) {
        anchors.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return anchors.size();
    }

    @Override
    public Object getItem(int position) {
        return anchors.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay with an entry once the list is cleared and
        // refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A new row is inflated only when there is no recycled view; its child lookups are stored
        // in the tag so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_home_discovery, null);
            holder = new Holder();
            holder.ivCover = (ImageView) convertView.findViewById(R.id.iv_cover);
            holder.ivTagBg = (ImageView) convertView.findViewById(R.id.iv_tag_bg);
            holder.ivCap = (ImageView) convertView.findViewById(R.id.iv_cap);
            holder.tvHotTag = (TextView) convertView.findViewById(R.id.tv_hot_tag);
            holder.tvDefaultTag = (TextView) convertView.findViewById(R.id.tv_default_tag);
            holder.tvNumber = (TextView) convertView.findViewById(R.id.tv_number);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvLocation = (TextView) convertView.findViewById(R.id.tv_location);
            holder.rlHot = (RelativeLayout) convertView.findViewById(R.id.rl_hot);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Even positions get left padding and odd positions right padding; for example position 0
        // gets 7dp on the left and position 1 gets 7dp on the right.
        if(position % 2 == 0){
            convertView.setPadding(Utils.dpToPx(UNIFORM_SPACE),0,0,0);
        }else{
            convertView.setPadding(0,0,Utils.dpToPx(UNIFORM_SPACE),0);
        }

        AnchorBean anchor = anchors.get(position);
        ImageLoader.getInstance().display(mContext, holder.ivCover, anchor.headPic, AppConstants.DEFAULT_PLACEHOLDER);
        holder.tvName.setText(anchor.announcement);
        // Concatenating with an empty string turns the online count into display text.
        holder.tvNumber.setText("" + anchor.onlineNum);
        holder.tvLocation.setText(anchor.city);
        // rType 1 or 2 shows the hot tag with an icon and a loaded background, 3 shows the plain
        // text tag coloured by bgColor, and any other value hides both. Every branch sets both
        // visibilities because a recycled row still carries the previous entry's state.
        switch (anchor.rType){
            case 1:
            case 2:
                holder.rlHot.setVisibility(View.VISIBLE);
                holder.tvDefaultTag.setVisibility(View.GONE);
                holder.tvHotTag.setText(anchor.cornerTxt);
                ImageLoader.getInstance().displayIcon(mContext, holder.ivCap, anchor.hotIcon);
                // FIT_XY stretches the loaded background to fill the tag view whatever its aspect
                // ratio.
                ImageLoaderManager.getInstance().with(mContext).load(anchor.hotBg).scaleType(ImageView.ScaleType.FIT_XY).into(holder.ivTagBg);
                break;
            case 3:
                // INVISIBLE keeps the hot layout's space in the row, whereas GONE on the default
                // tag removes it.
                holder.rlHot.setVisibility(View.INVISIBLE);
                holder.tvDefaultTag.setVisibility(View.VISIBLE);
                holder.tvDefaultTag.setText(anchor.cornerTxt);
                holder.tvDefaultTag.setBackgroundDrawable(getRecommendTagBackground(mContext, anchor.bgColor));
                break;
            default:
                holder.rlHot.setVisibility(View.INVISIBLE);
                holder.tvDefaultTag.setVisibility(View.GONE);
                break;
        }

        return convertView;
    }

    /**
     * Colours the shared shape resource with the entry's colour string, for example "#FF0000". If
     * Color.parseColor throws on the string, the tag falls back to the a_text_color_ff0071
     * resource colour.
     */
    private Drawable getRecommendTagBackground(Context context,String color){
        Resources res = context.getResources();
        // mutate so each tag gets its own color instead of sharing the resource state
        GradientDrawable drawable = (GradientDrawable) res.getDrawable(R.drawable.a_bg_recommend_tag).mutate();
        try{
            drawable.setColor(Color.parseColor(color));
        }catch (Exception e) {
            drawable.setColor(res.getColor(R.color.a_text_color_ff0071));
        }
        return drawable;
    }

    /**
     * Child views of one inflated row, filled once in getView and reused each time the row is
     * recycled.
     */
    private class Holder {
        ImageView ivCover;
        ImageView ivTagBg;
        ImageView ivCap;
        RelativeLayout rlHot;
        TextView tvHotTag;
        TextView tvDefaultTag;
        TextView tvNumber;
        TextView tvName;
        TextView tvLocation;
    }

}
