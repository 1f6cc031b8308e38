/*
 * Row binder for the 2nd and 3rd place layout. Rows are numbered from 1, the same as the plain
 * list.
 */
package com.lormedex.feizao.fragments.ranking.itembinder;

import android.content.Context;

import com.lormedex.feizao.R;

/**
 * 排行榜第2、3名的一行。
 */
public class RankNo23ViewBinder extends RankNormalViewBinder {

    public RankNo23ViewBinder(Context context, boolean showAnchor, boolean showCount, boolean showHot) {
        super(context, R.layout.item_rank_no_23, 1, showAnchor, showCount);
    }
}
