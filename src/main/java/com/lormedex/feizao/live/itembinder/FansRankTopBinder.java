/*
 * Binds a LiveRoomRankBean to a fans-rank row: nickname, avatar, level and medal images, the cost
 * figure, and a tap that opens the user's profile. onBindViewHolder fills these shared parts and
 * then calls bindOrder, the hook that subclasses override to set their place images. The
 * package-private constructor lets a subclass swap the layout while keeping the same view holder.
 */
package com.lormedex.feizao.live.itembinder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.android.util.UserProfileRouter;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.config.AppConfig;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.live.model.LiveRoomRankBean;

import me.drakeet.multitype.ItemViewBinder;
import tv.guojiang.core.util.UIUtils;

/**
 * 描述:粉丝排行榜第一名
 */
public class FansRankTopBinder extends ItemViewBinder<LiveRoomRankBean, FansRankTopBinder.ViewHolder> {

    private final Context context;
    /**
     * Inflated for every row. It must contain every id the ViewHolder looks up.
     */
    private final int layout;

    public FansRankTopBinder(Context context) {
        this(context, R.layout.item_fans_rank_top);
    }

    /**
     * Used by FansRankItemBinder to supply another layout.
     */
    FansRankTopBinder(Context context, int layout) {
        this.context = context;
        this.layout = layout;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull LiveRoomRankBean data) {
        Context ctx = holder.itemView.getContext();
        // A tap that Utils.isFastDoubleClick reports as a fast repeat is ignored. Otherwise the
        // profile opens with the constructor's context and the uid as text.
        holder.itemView.setOnClickListener(v -> {
            if (!Utils.isFastDoubleClick()) {
                UserProfileRouter.openUserProfile(context, String.valueOf(data.uid), 0);
            }
        });
        holder.nicknameView.setText(data.nickname);
        // bg_user_default is passed for both extra drawables of this load.
        ImageLoader.getInstance().load(ctx, holder.avatarView, data.headPic, R.drawable.bg_user_default, R.drawable.bg_user_default);
        // The level image URI is built from the "userlevel_" prefix and the level as text.
        ImageLoader.getInstance().load(ctx, holder.levelView, Utils.getLevelImageResourceUri("userlevel_", String.valueOf(data.level)));
        // The medal address is usermodel_base with fansMedal appended directly, with nothing added
        // between them.
        ImageLoader.getInstance().load(ctx, holder.medalView, AppConfig.getInstance().usermodel_base + data.fansMedal);
        // The rank_totalP_num pattern is filled with data.cost.
        holder.numView.setText(String.format(UIUtils.getString(R.string.rank_totalP_num), data.cost));
        // Runs after the shared fields are set, so an override only needs to set the place images.
        bindOrder(holder);
    }

    void bindOrder(ViewHolder holder) {
        // Rank one only sets the order icon and leaves crownView as the layout defines it.
        holder.orderView.setImageResource(R.drawable.ic_icon_ranking_1rd);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * crownView is looked up for every layout but is only changed by FansRankItemBinder.
         */
        final ImageView orderView, avatarView, levelView, medalView, crownView;
        final TextView nicknameView, numView;

        ViewHolder(View view) {
            super(view);
            orderView = view.findViewById(R.id.item_playing_ranking_iv_order);
            avatarView = view.findViewById(R.id.item_playing_ranking_iv_photo);
            crownView = view.findViewById(R.id.item_play_ranking_iv_crown);
            nicknameView = view.findViewById(R.id.item_playing_ranking_nick_name);
            levelView = view.findViewById(R.id.item_playing_ranking_user_level);
            medalView = view.findViewById(R.id.iv_fans_medal);
            numView = view.findViewById(R.id.item_playing_ranking_num);
        }
    }
}
