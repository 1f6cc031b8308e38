/*
 * Animates three concentric rings from one shared phase, which a looping 3-second linear animator
 * moves from 0 to 1. Each ring is offset by a third of a cycle, grows to the shorter half-side of
 * the view and fades as it grows. start does nothing while an animation is already running. stop,
 * and detaching from the window, cancel the animator and clear the drawing.
 */
package com.lormedex.feizao.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.lormedex.feizao.R;

/**
 * Rings that grow from the centre and fade out, over and over, while running.
 */
public class RippleView extends View {

    private static final int RINGS = 3;
    private static final long DURATION = 3000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    /**
     * phase is the current point in the cycle, from 0 to 1; the animator writes it and onDraw
     * reads it.
     */
    private float phase;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(context.getResources().getColor(R.color.ui_ripple));
    }

    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    public void start() {
        // This check keeps a second animator from being stacked on the one that is running.
        if (isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            phase = (Float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            // The animator is set to null so that isRunning reports false and onDraw draws
            // nothing.
            animator = null;
        }
        phase = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The infinite animator is stopped here so it does not keep invalidating a view that is
        // off screen.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isRunning()) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        int baseAlpha = paint.getAlpha();
        for (int i = 0; i < RINGS; i++) {
            // Ring i is offset by i/3 and wrapped into 0..1. At phase 0.8 the rings are at 0.8,
            // 0.133 and 0.467, so the three stay evenly staggered.
            float progress = (phase + (float) i / RINGS) % 1f;
            // Opacity falls linearly with size and reaches 0 at full radius. The base alpha is
            // restored after the loop so the next frame scales from the same value.
            paint.setAlpha((int) (baseAlpha * (1f - progress)));
            canvas.drawCircle(cx, cy, maxRadius * progress, paint);
        }
        paint.setAlpha(baseAlpha);
    }
}
