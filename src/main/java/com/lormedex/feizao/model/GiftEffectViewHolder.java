/*
 * Keeps direct references to one gift-combo slot's views so they can be updated without repeated
 * lookups. All fields are public and start null until assigned.
 */
package com.lormedex.feizao.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.lormedex.feizao.ui.ShadowGradientTextView;

/**
 * 礼物连击槽位的视图
 */
public class GiftEffectViewHolder {
    public TextView tvNickname;
    public TextView tvGiftName;
    public TextView tvGroupGiftNum;
    public ShadowGradientTextView tvGiftGroupCount;
    public ImageView ivAvatar;
    public ImageView ivGiftIcon;
    public View background;
    public View tvContinue;
    public View bgHighLight;
    public LottieAnimationView starsImg;
    public View ivActivityIcon;
    public View content;
}
