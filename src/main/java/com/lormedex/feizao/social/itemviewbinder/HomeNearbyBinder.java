/*
 * Binds NearbyUser rows in a MultiType list. The binder inflates the nearby-user cell, loads the
 * avatar through the app's ImageLoader, fills the nickname and signature, and shows or hides the
 * live marker. A tap opens OthersActivity for that user's uid.
 */
package com.lormedex.feizao.social.itemviewbinder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.social.activity.OthersActivity;
import com.lormedex.feizao.social.model.NearbyUser;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 附近的人一格：头像、昵称、签名，直播中显示标记；点击进入其个人主页。
 */
public class HomeNearbyBinder extends ItemViewBinder<NearbyUser, HomeNearbyBinder.Holder> {

    /**
     * The Activity is used both as the image-loading context and as the start point for
     * OthersActivity.
     */
    private final Activity activity;

    public HomeNearbyBinder(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_home_nearby, parent, false));
    }

    @Override
    protected void onBindViewHolder(Holder holder, NearbyUser item) {
        // bg_user_default is passed for both trailing drawable arguments, so the cell shows the
        // default art whenever the real avatar is not shown.
        ImageLoader.getInstance().loadImage(activity, holder.avatar, item.headPic, R.drawable.bg_user_default, R.drawable.bg_user_default);
        holder.nickname.setText(item.nickname);
        holder.signature.setText(item.signature);
        // Only the exact string "1" shows the marker; null, "0" or any other value sets it to
        // GONE, so it takes no space.
        holder.playing.setVisibility("1".equals(item.isPlaying) ? View.VISIBLE : View.GONE);
        // The listener is replaced on every bind, so a recycled holder opens the user it currently
        // shows, not the user it first showed.
        holder.itemView.setOnClickListener(v -> OthersActivity.start(activity, item.uid));
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView nickname;
        final TextView signature;
        final View playing;

        Holder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
            nickname = itemView.findViewById(R.id.tv_nickname);
            signature = itemView.findViewById(R.id.tv_bio);
            playing = itemView.findViewById(R.id.tv_playing);
        }
    }
}
