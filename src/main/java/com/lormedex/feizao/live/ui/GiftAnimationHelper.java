/*
 * Picks backgrounds for the gift combo slot from the size of one send and builds animators for it;
 * each animator is returned unstarted, so callers must start it.
 */
package com.lormedex.feizao.live.ui;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import com.lormedex.feizao.R;
import com.lormedex.feizao.model.GiftEffectViewData;

/**
 * 礼物连击槽位的背景与动画
 */
public final class GiftAnimationHelper {

    private GiftAnimationHelper() {
    }

    /**
     * 按单次送出的总价值选背景
     */
    public static int resolveBackground(GiftEffectViewData data) {
        // Computed as long so price times count cannot overflow int. For example 500 × 30 = 15000
        // gives the high background, 100 × 10 = 1000 mid, 999 low.
        long value = (long) data.giftPrice * data.giftNum;
        if (value >= 10000) {
            return R.drawable.bg_gift_effect_high;
        }
        return value >= 1000 ? R.drawable.bg_gift_effect_mid : R.drawable.bg_gift_effect_low;
    }

    /**
     * @return 高亮背景，不需要高亮时为-1
     */
    public static int resolveHighlightRes(GiftEffectViewData data) {
        // Only the count matters here, not the price: 66 or more highlights.
        return data.giftNum >= 66 ? R.drawable.bg_gift_effect_high_light : -1;
    }

    public static ObjectAnimator pulseAnimator(View view) {
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.6f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.6f, 1f)).setDuration(300);
    }

    public static ObjectAnimator glowAnimator(View view) {
        return ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f, 0f).setDuration(600);
    }

    public static ObjectAnimator slideInAnimator(View view) {
        // Starts one full screen width to the left and slides into place.
        return ObjectAnimator.ofFloat(view, View.TRANSLATION_X, -view.getResources().getDisplayMetrics().widthPixels, 0f).setDuration(300);
    }

    public static ObjectAnimator fadeInAnimator(View view) {
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, -100f, 0f)).setDuration(300);
    }
}
