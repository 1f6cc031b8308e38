/*
 * Row binder for a multi-type RecyclerView list. The view holder looks up its two views once per
 * inflated row. Each bind resets the text, the image and the click target to the current bean, so
 * a recycled row keeps nothing from its previous item. The callback is a Kotlin Function1, so Java
 * callers pass a function that returns Unit.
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
import kotlin.jvm.functions.Function1;
import me.drakeet.multitype.ItemViewBinder;

/**
 * One mic slot of the social room's bottom list: avatar and nickname; a tap passes the slot position on.
 */
public class CameraInfoItemBinder extends ItemViewBinder<SocialLiveAnchorCameraInfoBean, CameraInfoItemBinder.ViewHolder> {

    private final Context context;
    /**
     * Its Unit result is ignored by the click handler.
     */
    private final Function1<Integer, Unit> onClick;

    public CameraInfoItemBinder(Context context, Function1<Integer, Unit> onClick) {
        this.context = context;
        this.onClick = onClick;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_social_camera_info, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final SocialLiveAnchorCameraInfoBean item) {
        holder.tvName.setText(item.nickname);
        // Loaded with the context given to the constructor, not the row's own context.
        ImageLoader.getInstance().loadImage(context, holder.ivAvatar, item.headPic);
        // A new listener on every bind captures this item, so a tap reports the bean shown now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bean's own position field, not the adapter position of the row.
                onClick.invoke(item.position);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivAvatar;
        final TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            // The casts expect the row layout to declare these ids as an ImageView and a TextView.
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
