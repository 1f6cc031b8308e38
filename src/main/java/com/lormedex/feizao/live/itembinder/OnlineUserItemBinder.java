/*
 * Binds one online user per row of a multitype list. onCreateViewHolder inflates the row and
 * caches the avatar and name views in ViewHolder. onBindViewHolder fills those views from an
 * OnlineUserBean each time the row is shown. The avatar goes through the shared ImageLoader with
 * the default user drawable in both resource slots, and the nickname is set on every bind.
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
import com.lormedex.feizao.live.model.OnlineUserBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 在线用户：头像（有昵称时显示昵称）
 */
public class OnlineUserItemBinder extends ItemViewBinder<OnlineUserBean, OnlineUserItemBinder.ViewHolder> {

    private final Context context;

    public OnlineUserItemBinder(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout's params are resolved.
        return new ViewHolder(inflater.inflate(R.layout.item_online_user, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull OnlineUserBean item) {
        ImageLoader.getInstance().loadImage(context, holder.ivAvatar, item.headPic, R.drawable.bg_user_default,
                R.drawable.bg_user_default);
        holder.tvName.setText(item.nickname);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivAvatar;
        final TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            // The row layout must contain iv_avatar and tv_name, because the bind writes to both
            // views without a check.
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
