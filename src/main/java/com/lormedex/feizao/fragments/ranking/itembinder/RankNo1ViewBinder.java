/*
 * Row binder for the first-place entry. It uses the large layout, numbers rows from 1 and
 * otherwise binds exactly like RankNormalViewBinder.
 */
package com.lormedex.feizao.fragments.ranking.itembinder;

import android.content.Context;

import com.lormedex.feizao.R;

/**
 * 排行榜第1名的一行（大头像）。
 */
public class RankNo1ViewBinder extends RankNormalViewBinder {

    public RankNo1ViewBinder(Context context, boolean showAnchor, boolean showCount, boolean showHot) {
        super(context, R.layout.item_rank_no_1, 1, showAnchor, showCount);
    }
}
