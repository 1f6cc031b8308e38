/*
 * Fills list rows for moderator records: each row shows a head picture, a nickname and a level
 * badge, and both images are loaded through ImageLoader. A row is built once with bindRow and a
 * fresh Holder, then reused; getView relies on bindRow having stored that Holder as the row's tag.
 */
package com.lormedex.feizao.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.adapters.BaseAdapter;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.user.model.ModeratorBean;

/**
 * 选择主播列表行：头像、昵称、主播等级
 */
public class SearchModeratorByIDAdapter extends BaseAdapter<ModeratorBean> {

    public SearchModeratorByIDAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = bindRow(parent, R.layout.item_search_moderator, new Holder());
        }
        Holder holder = (Holder) convertView.getTag();
        ModeratorBean bean = getItem(position);
        ImageLoader.getInstance().loadImage(mContext, holder.ivItemIdSearchHeadpic, bean.headPic);
        holder.tvItemIdSearchName.setText(bean.nickname);
        // The badge is found from the prefix "user_anchor_" plus the level as text. For example,
        // moderatorLevel 5 passes "user_anchor_" and "5" to Utils.getLevelImageResourceUri.
        ImageLoader.getInstance().loadImage(mContext, holder.ivItemIdSearchLevel,
                Utils.getLevelImageResourceUri("user_anchor_", String.valueOf(bean.moderatorLevel)));
        return convertView;
    }

    /**
     * The row's views are kept on the row's tag, so a reused row skips looking them up again.
     */
    static class Holder {
        ImageView ivItemIdSearchHeadpic;
        TextView tvItemIdSearchName;
        ImageView ivItemIdSearchLevel;
        ImageView ivVip;
    }
}
