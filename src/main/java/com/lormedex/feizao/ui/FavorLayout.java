/*
 * Animates like hearts over its own area. addFavor adds one tinted heart ImageView at the bottom
 * centre and grows it from 0.2 to full scale in 300 ms. For the next 3000 ms it moves the heart
 * along a cubic Bézier curve to a random point on the top edge while its alpha falls from 1 to 0,
 * then removes the view when the whole sequence ends. The colour and curve points all come from
 * the one shared Random.
 */
package com.lormedex.feizao.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lormedex.feizao.R;

import java.util.Random;

/**
 * Like hearts: each addFavor() lets a heart of a random colour rise from the bottom centre along a
 * random curve, fading out, and removes it at the top.
 */
public class FavorLayout extends RelativeLayout {

    private static final int[] COLORS = {
            Color.parseColor("#FF5C8D"), Color.parseColor("#FFB300"), Color.parseColor("#7C4DFF"),
            Color.parseColor("#00BFA5"), Color.parseColor("#40C4FF"), Color.parseColor("#FF6E40")};

    private final Random random = new Random();

    public FavorLayout(Context context) {
        this(context, null);
    }

    public FavorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFavor() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.ui_favor_heart);
        // SRC_IN paints the chosen colour over the drawable's opaque pixels, so the heart keeps
        // its shape but takes one of the six colours.
        heart.setColorFilter(COLORS[random.nextInt(COLORS.length)], PorterDuff.Mode.SRC_IN);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(heart, lp);
        // The heart has not been laid out yet, so it is measured unconstrained here to learn its
        // natural drawable size for the path maths.
        heart.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        int w = getWidth();
        int h = getHeight();
        int size = heart.getMeasuredWidth();
        // This is the same spot the layout rules give the heart: w 400, h 600 and size 40 give
        // (180, 560).
        final PointF start = new PointF((w - size) / 2f, h - size);
        // Math.max keeps the bound of nextInt at least 1, since nextInt throws on zero or less
        // when the layout is unsized or narrower than the heart; with w 400 and size 40, end x is
        // 0..359 at y 0.
        final PointF end = new PointF(random.nextInt(Math.max(1, w - size)), 0);
        // The control points pull the curve sideways at two thirds and one third of the height: h
        // 600 gives y 396 and 198.
        final PointF c1 = new PointF(random.nextInt(Math.max(1, w)), h * 0.66f);
        final PointF c2 = new PointF(random.nextInt(Math.max(1, w)), h * 0.33f);

        ValueAnimator path = ValueAnimator.ofFloat(0f, 1f);
        path.addUpdateListener(a -> {
            float t = (Float) a.getAnimatedValue();
            float u = 1 - t;
            // This is the cubic Bézier sum; at t 0.5 the weights are 1/8, 3/8, 3/8 and 1/8 of
            // start, c1, c2 and end.
            heart.setX(u * u * u * start.x + 3 * u * u * t * c1.x + 3 * u * t * t * c2.x + t * t * t * end.x);
            heart.setY(u * u * u * start.y + 3 * u * u * t * c1.y + 3 * u * t * t * c2.y + t * t * t * end.y);
            heart.setAlpha(1 - t);
        });
        path.setDuration(3000);

        AnimatorSet grow = new AnimatorSet();
        grow.playTogether(ObjectAnimator.ofFloat(heart, SCALE_X, 0.2f, 1f),
                ObjectAnimator.ofFloat(heart, SCALE_Y, 0.2f, 1f));
        grow.setDuration(300);

        AnimatorSet all = new AnimatorSet();
        // Grow runs first, so the heart swells at its laid-out bottom-centre position before the
        // path moves it; the end listener fires once after both, 3.3 s in total.
        all.playSequentially(grow, path);
        all.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(heart);
            }
        });
        all.start();
    }
}
