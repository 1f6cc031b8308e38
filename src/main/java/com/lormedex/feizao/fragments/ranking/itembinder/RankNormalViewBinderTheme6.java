/*
 * Theme 6 row for rank 4 onward. With firstRank 2, position 2 shows rank 4.
 */
package com.lormedex.feizao.fragments.ranking.itembinder;

import android.content.Context;

import com.lormedex.feizao.R;

/**
 * 第6套皮肤：第4名及以后的一行（列表从第2名开始）。
 */
public class RankNormalViewBinderTheme6 extends RankNormalViewBinder {

    public RankNormalViewBinderTheme6(Context context, boolean showAnchor, boolean showCount, boolean showHot) {
        super(context, R.layout.item_rank_normal_theme_6, 2, showAnchor, showCount);
    }
}
