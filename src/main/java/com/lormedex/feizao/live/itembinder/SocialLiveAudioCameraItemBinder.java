/*
 * Extends the seat binder for voice rooms and supplies the audio seat layout through getLayoutRes.
 * After the base bind fills the avatar, name and gift button, it adds a ripple for a seated user
 * who is talking. It shows a mic-off icon for a seated user whose voice is closed. A disabled seat
 * is dimmed to half alpha and its row and gift button are disabled.
 */
package com.lormedex.feizao.live.itembinder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.lormedex.feizao.R;
import com.lormedex.feizao.live.model.SocialLiveAnchorCameraInfoBean;
import com.lormedex.feizao.ui.widget.RippleView;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * 语音房麦位：在麦位基础上显示说话波纹、闭麦标识；不可用时不响应点击
 */
public class SocialLiveAudioCameraItemBinder extends VideoViewItemBinder {

    public SocialLiveAudioCameraItemBinder(Context context,
                                           Function3<SocialLiveAnchorCameraInfoBean, Integer, Boolean, Unit> onClick) {
        super(context, onClick);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.item_social_audio_camera;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SocialLiveAnchorCameraInfoBean item) {
        super.onBindViewHolder(holder, item);
        RippleView ripple = (RippleView) holder.itemView.findViewById(R.id.ripple_view);
        // Talking counts only for an occupied seat, so an isTalking flag left on an empty seat
        // still hides and stops the ripple.
        boolean talking = item.isPlaying && item.isTalking;
        ripple.setVisibility(talking ? View.VISIBLE : View.INVISIBLE);
        if (talking) {
            ripple.start();
        } else {
            ripple.stop();
        }
        holder.itemView.findViewById(R.id.iv_mic_off)
                .setVisibility(item.isPlaying && !item.isOpenVoice ? View.VISIBLE : View.GONE);
        holder.itemView.setEnabled(!item.disable);
        holder.ivGift.setEnabled(!item.disable);
        holder.itemView.setAlpha(item.disable ? 0.5f : 1f);
    }
}
