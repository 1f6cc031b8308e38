// Stand-in for the maker's effect library (com.gj.effect, not served): the view an effect plays in.
// Playing runs for the composition's duration, then calls the listener's end, as the real view does;
// no frames are drawn.
package com.gj.effect;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GJEffectView extends FrameLayout {
    private EffectComposition composition;
    private ValueAnimator animator;

    public GJEffectView(Context context) {
        super(context);
    }

    public GJEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setConfig(EffectComposition composition) {
        this.composition = composition;
    }

    public void playEffect(Animator.AnimatorListener listener) {
        stopEffect();
        if (composition == null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(composition.getDuration());
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    public void stopEffect() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
