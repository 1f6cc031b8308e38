/*
 * Theme 6 row for 2nd and 3rd place. With firstRank 2, position 0 shows rank 2 and position 1
 * shows rank 3.
 */
package com.lormedex.feizao.fragments.ranking.itembinder;

import android.content.Context;

import com.lormedex.feizao.R;

/**
 * 第6套皮肤：第2、3名的一行（第1名显示在列表上方，列表从第2名开始）。
 */
public class RankNo23ViewBinderTheme6 extends RankNormalViewBinder {

    public RankNo23ViewBinderTheme6(Context context, boolean showAnchor, boolean showCount, boolean showHot) {
        super(context, R.layout.item_rank_no_23_theme_6, 2, showAnchor, showCount);
    }
}
