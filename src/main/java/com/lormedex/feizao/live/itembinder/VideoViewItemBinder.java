/*
 * Renders one seat of a multi-person room from a SocialLiveAnchorCameraInfoBean. An occupied seat
 * (isPlaying) shows the nickname, the avatar and a gift button. An empty seat shows a numbered
 * placeholder, the default avatar and no gift button. Each bind sends both the row tap and the
 * gift tap to one shared Function3, which gets the seat, its current adapter position and whether
 * the gift button was tapped. Subclasses swap the layout through getLayoutRes and extend the bind
 * after calling super.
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
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.live.model.SocialLiveAnchorCameraInfoBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import me.drakeet.multitype.ItemViewBinder;
import tv.guojiang.core.util.ToastUtils;

/**
 * 多人房麦位：上麦主播的头像、昵称与送礼入口，空麦位显示麦序；点击回调 (麦位, 列表位置, 是否点了送礼)
 */
public class VideoViewItemBinder extends ItemViewBinder<SocialLiveAnchorCameraInfoBean, VideoViewItemBinder.ViewHolder> {

    protected final Context context;
    private final Function3<SocialLiveAnchorCameraInfoBean, Integer, Boolean, Unit> onClick;

    public VideoViewItemBinder(Context context, Function3<SocialLiveAnchorCameraInfoBean, Integer, Boolean, Unit> onClick) {
        this.context = context;
        this.onClick = onClick;
    }

    /**
     * onCreateViewHolder reads this for every new row. An override layout must still contain
     * iv_avatar, tv_name and iv_gift, because ViewHolder looks all three up by id and both bind
     * branches use them.
     */
    protected int getLayoutRes() {
        return R.layout.item_social_video_view;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(getLayoutRes(), parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SocialLiveAnchorCameraInfoBean item) {
        if (item.isPlaying) {
            holder.tvName.setText(item.nickname);
            ImageLoader.getInstance().loadImage(context, holder.ivAvatar, item.headPic, R.drawable.bg_user_default,
                    R.drawable.bg_user_default);
            holder.ivGift.setVisibility(View.VISIBLE);
        } else {
            // The empty-seat label is formatted from the seat's position; for example, position 3
            // puts 3 into social_seat_empty.
            holder.tvName.setText(ToastUtils.getString(R.string.social_seat_empty, item.position));
            holder.ivAvatar.setImageResource(R.drawable.bg_user_default);
            holder.ivGift.setVisibility(View.GONE);
        }
        // getAdapterPosition is read at tap time, so it reflects moves made since binding; it is
        // RecyclerView.NO_POSITION (-1) if the row is tapped while being removed.
        holder.itemView.setOnClickListener(v -> onClick.invoke(item, holder.getAdapterPosition(), false));
        holder.ivGift.setOnClickListener(v -> onClick.invoke(item, holder.getAdapterPosition(), true));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView ivAvatar;
        public final TextView tvName;
        public final ImageView ivGift;

        ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            ivGift = (ImageView) itemView.findViewById(R.id.iv_gift);
        }
    }
}
