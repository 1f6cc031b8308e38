/*
 * Reuses the rank-one binder with the early-rank layout and replaces only the place images.
 */
package com.lormedex.feizao.live.itembinder;

import android.content.Context;

import com.lormedex.feizao.R;

/**
 * 描述:粉丝排行榜第二、三名
 */
public class FansRankItemBinder extends FansRankTopBinder {

    public FansRankItemBinder(Context context) {
        super(context, R.layout.item_fans_rank_early);
    }

    @Override
    void bindOrder(ViewHolder holder) {
        // Adapter position 1 gets the second-place crown and icon. Any other position, such as 2,
        // gets the third-place ones.
        boolean second = holder.getAdapterPosition() == 1;
        holder.crownView.setImageResource(second ? R.drawable.rank_crown_two : R.drawable.rank_crown_three);
        holder.orderView.setImageResource(second ? R.drawable.ic_icon_ranking_2rd : R.drawable.ic_icon_ranking_3rd);
    }
}
