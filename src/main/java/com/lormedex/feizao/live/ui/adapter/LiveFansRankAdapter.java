/*
 * Builds the rows of a live room's fan ranking list using three layouts: the first entry, entries
 * two and three, and all later entries. getView reuses a recycled row when its holder's viewType
 * matches the position's type; otherwise it inflates the layout for that type and looks up its
 * views. It then fills the avatar, rank badge or number, contribution, level icon, nickname and
 * fan medal from the LiveRoomRankBean at that position.
 */
package com.lormedex.feizao.live.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.adapters.BaseAdapter;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.config.AppConfig;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.live.model.LiveRoomRankBean;

/**
 * Describe: 直播间粉丝榜单适配器
 */
public class LiveFansRankAdapter extends BaseAdapter {

    /**
     * Indexed by getItemViewType: 0 for the top entry, 1 for entries two and three, 2 for the
     * rest.
     */
    private final int[] layoutIds = {R.layout.item_fans_rank_top, R.layout.item_fans_rank_early, R.layout.item_fans_rank};

    /**
     * Rank badges for positions 0, 1 and 2, indexed directly by position.
     */
    private final int[] rankIconIds = {R.drawable.ic_icon_ranking_1rd, R.drawable.ic_icon_ranking_2rd,
            R.drawable.ic_icon_ranking_3rd};

    public LiveFansRankAdapter(Context context){
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: position 0 gives 0, positions 1 and 2 give 1, position 5 gives 2.
        return position==0 ? 0 : position < 3 ? 1 : 2;
    }

    @SuppressLint({"InflateParams", "ResourceAsColor"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final int type = getItemViewType(position);
        ViewHolder holder;
        if (convertView == null || type != ((ViewHolder)convertView.getTag()).viewType) {
            convertView = LayoutInflater.from(mContext).inflate(layoutIds[type], null);
            holder = new ViewHolder();

            holder.nickNameView = (TextView) convertView.findViewById(R.id.item_playing_ranking_nick_name);
            holder.numView = (TextView) convertView.findViewById(R.id.item_playing_ranking_num);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.item_playing_ranking_iv_photo);
            holder.levelView = (ImageView) convertView.findViewById(R.id.item_playing_ranking_user_level);
            holder.medalView = (ImageView) convertView.findViewById(R.id.iv_fans_medal);

            // Only the top three layouts hold crown and order image views; later rows hold a text
            // view for the order number instead.
            if (position < 3) {
                holder.crownView = (ImageView) convertView.findViewById(R.id.item_play_ranking_iv_crown);
                holder.orderView = (ImageView) convertView.findViewById(R.id.item_playing_ranking_iv_order);
            }else{
                holder.orderNumView = (TextView) convertView.findViewById(R.id.item_playing_ranking_tv_order_num);
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LiveRoomRankBean model = (LiveRoomRankBean) getItem(position);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.avatarView.getLayoutParams();
        // Positions 1 and 2 resize the avatar to 57 and 51 dp with top margins of 16 and 14; other
        // positions keep their params. The params are changed in place and set back below.
        switch (position){
            case 1:
                holder.crownView.setImageResource(R.drawable.rank_crown_two);
                lp.height = Utils.dip2px(mContext, 57);
                lp.width = Utils.dip2px(mContext, 57);
                lp.setMargins(0, Utils.dpToPx(16), 0, 0);
                break;
            case 2:
                holder.crownView.setImageResource(R.drawable.rank_crown_three);
                lp.height = Utils.dip2px(mContext, 51);
                lp.width =  Utils.dip2px(mContext, 51);
                lp.setMargins(0, Utils.dpToPx(14), 0, 0);
                break;
        }
        holder.avatarView.setLayoutParams(lp);

        if (position < 3) {
            holder.orderView.setImageResource(rankIconIds[position]);
        }else{
            // Position is zero-based, so position 3 shows as NO.4.
            holder.orderNumView.setText("NO." + String.valueOf(position + 1));
        }

        if (model.headPic != null) {
            ImageLoader.getInstance().loadImage(mContext, holder.avatarView, model.headPic);
        }

        //设置贡献值
        if(position == 0){
            // Only the first entry has its cost wrapped in a coloured font tag and rendered
            // through Html.fromHtml; the others are formatted as plain text.
            String colour = "<font color = '" + "#ff0071" + "'>" + model.cost + "</font>";
            String num = String.format(mContext.getString(R.string.rank_totalP_num), colour);
            holder.numView.setText(Html.fromHtml(num));
        }else{
            holder.numView.setText(String.format(mContext.getString(R.string.rank_totalP_num), "" + model.cost));
        }

        //设置用户等级
        ImageLoader.getInstance().loadImageWithPlaceholder(mContext, holder.levelView, Utils.getLevelImageResourceUri("userlevel_", String.valueOf(model.level)), 0, 0);

        if (model.nickname != null) {
            holder.nickNameView.setText(model.nickname);
        }

        // Medal image path is the configured base address with the bean's fansMedal appended.
        ImageLoader.getInstance().displayImage(mContext, holder.medalView, AppConfig.getInstance().usermodel_base + model.fansMedal);

        return convertView;
    }


    protected class ViewHolder{
        ImageView crownView, orderView, levelView, avatarView,medalView;
        TextView nickNameView, numView,orderNumView;
        int viewType;
    }
}
