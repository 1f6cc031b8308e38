/*
 * Shows a small floating panel with one centered line of white text giving a room's hot rank. The
 * constructor builds the whole view. update fills in the text. destroy dismisses the panel and
 * drops the text view, and update does nothing after that.
 */
package com.lormedex.feizao.live.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.live.model.LiveHotRank;

import tv.guojiang.core.util.ToastUtils;

/**
 * 直播间热度排行弹窗：显示本房间当前的热度排名，点外面关闭
 */
public class HotRankPopup extends PopupWindow {

    private TextView rankText;

    public HotRankPopup(Context context) {
        super(context);
        rankText = new TextView(context);
        rankText.setId(R.id.tv_hot_rank_popup);
        rankText.setGravity(Gravity.CENTER);
        rankText.setTextColor(Color.WHITE);
        // 16dp converted to pixels and used as padding on all four sides.
        int padding = ToastUtils.dp2px(16);
        rankText.setPadding(padding, padding, padding, padding);
        setContentView(rankText);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xcc000000));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /** The room rid's latest hot rank. */
    public void update(LiveHotRank rank, String rid) {
        if (rankText != null) {
            // The string resource takes the room id first and the rank second; for example, rid
            // "123" and rank 5 fill its two placeholders in that order.
            rankText.setText(rankText.getContext().getString(R.string.hot_rank_popup_text, rid, rank.rank));
        }
    }

    public void destroy() {
        dismiss();
        rankText = null;
    }
}
