/*
 * Replaces the glyph color with a vertical gradient shader rebuilt on each draw, and adds a
 * default shadow when none was configured.
 */
package com.lormedex.feizao.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView drawn with a top-to-bottom yellow-to-orange gradient over a dark shadow, as the gift
 * combo counts use.
 */
public class ShadowGradientTextView extends TextView {

    private static final int TOP_COLOR = Color.parseColor("#FFF35B");
    private static final int BOTTOM_COLOR = Color.parseColor("#FF8A00");

    public ShadowGradientTextView(Context context) {
        this(context, null);
    }

    public ShadowGradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A shadow set in XML is kept. Otherwise the shadow gets a radius of 2dp, an offset of 1dp
        // right and down, and a dark color.
        if (getShadowRadius() == 0) {
            float density = context.getResources().getDisplayMetrics().density;
            setShadowLayer(2 * density, density, density, Color.parseColor("#99000000"));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The gradient spans the padded text area at the current height and clamps beyond it, so a
        // resize is picked up on the next draw.
        getPaint().setShader(new LinearGradient(0, getPaddingTop(), 0, getHeight() - getPaddingBottom(),
                TOP_COLOR, BOTTOM_COLOR, Shader.TileMode.CLAMP));
        super.onDraw(canvas);
    }
}
