/*
 * Binds one ranking row in a MultiType list. The rank is the row's position plus firstRank. Ranks
 * 1 to 3 show an icon and later ranks show a number. The level badge, head picture and nickname
 * are then loaded, and a click opens the person's profile. Subclasses change only the layout and
 * firstRank.
 */
package com.lormedex.feizao.fragments.ranking.itembinder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.android.util.UserProfileRouter;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.model.RankUserBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 排行榜第4名及以后的一行：名次、头像、昵称、等级（主播等级或用户等级）、数值说明；点击打开此人的主页。
 * 第1名、第2/3名的行沿用同样的绑定，只换布局（子类）。
 */
public class RankNormalViewBinder extends ItemViewBinder<RankUserBean, RankNormalViewBinder.ViewHolder> {

    /**
     * Icons for ranks 1 to 3, indexed by rank - 1. The array length marks where numbered text
     * begins.
     */
    private static final int[] ORDER_ICONS = {R.drawable.rank_order_1, R.drawable.rank_order_2, R.drawable.rank_order_3};

    private final Context context;
    private final int layoutRes;
    /** 列表第一行的名次：1，列表上方另显示第1名时为2。 */
    private final int firstRank;
    private final boolean showAnchor;
    private final boolean showCount;

    public RankNormalViewBinder(Context context, boolean showAnchor, boolean showCount, boolean showHot) {
        this(context, R.layout.item_rank_normal, 1, showAnchor, showCount);
    }

    /**
     * The layout must contain every id that ViewHolder looks up; a missing id leaves that holder
     * field null.
     */
    protected RankNormalViewBinder(Context context, int layoutRes, int firstRank, boolean showAnchor, boolean showCount) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.firstRank = firstRank;
        this.showAnchor = showAnchor;
        this.showCount = showCount;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(layoutRes, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull RankUserBean item) {
        // With firstRank 2, position 0 is rank 2 and position 2 is rank 4.
        int rank = getPosition(holder) + firstRank;
        // Rank 3 takes ORDER_ICONS[2] and hides the text, while rank 4 hides the icon and shows
        // "4". Both visibilities are set in each branch because holders are reused.
        if (rank <= ORDER_ICONS.length) {
            holder.orderIcon.setVisibility(View.VISIBLE);
            holder.orderIcon.setImageResource(ORDER_ICONS[rank - 1]);
            holder.orderText.setVisibility(View.GONE);
        } else {
            holder.orderIcon.setVisibility(View.GONE);
            holder.orderText.setVisibility(View.VISIBLE);
            holder.orderText.setText(String.valueOf(rank));
        }

        // Anchor lists show moderatorLevel under the user_anchor_ prefix; other lists show level
        // under userlevel_.
        String uriLevel = showAnchor ? Utils.getLevelImageResourceUri("user_anchor_", String.valueOf(item.moderatorLevel))
                : Utils.getLevelImageResourceUri("userlevel_", String.valueOf(item.level));
        // Zero placeholder and zero error id mean no images for either state.
        ImageLoader.getInstance().loadImage(context, holder.level, uriLevel, 0, 0);
        ImageLoader.getInstance().loadImage(context, holder.photo, item.headPic, R.drawable.bg_user_default,
                R.drawable.bg_user_default);
        holder.nickname.setText(item.nickname);
        // showCount changes only the visibility; the text is set in both cases.
        holder.num.setVisibility(showCount ? View.VISIBLE : View.GONE);
        holder.num.setText(R.string.count);

        holder.itemView.setOnClickListener(v -> {
            if (!Utils.isFastDoubleClick()) {
                // mid is used when present; a null or empty mid falls back to uid.
                UserProfileRouter.openUserProfile(context, TextUtils.isEmpty(item.mid) ? item.uid : item.mid, -1);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView photo;
        final TextView nickname;
        final ImageView level;
        final TextView num;
        final ImageView orderIcon;
        final TextView orderText;

        ViewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.item_rank_iv_photo);
            nickname = itemView.findViewById(R.id.item_rank_tv_nickname);
            level = itemView.findViewById(R.id.item_rank_iv_user_level);
            num = itemView.findViewById(R.id.item_rank_tv_num);
            orderIcon = itemView.findViewById(R.id.item_rank_iv_order);
            orderText = itemView.findViewById(R.id.item_rank_tv_order);
        }
    }
}
